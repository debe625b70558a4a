package com.drarovex.ia.model;

import drarovex.algo.algorithm.IrisImageInfo;

/**
 * The enrolled images of one eye (up to 12, plus room for the group of three being added); each
 * task keeps to its own instances.
 */
public class IrisInfoArray {
    public int count, imType;
    public IrisImageInfo[] irisInfos = new IrisImageInfo[15];
}
