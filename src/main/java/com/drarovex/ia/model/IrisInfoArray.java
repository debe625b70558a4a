package com.drarovex.ia.model;

import drarovex.algo.algorithm.IrisImageInfo;

/**
 * The enrolled images of one eye (up to 12, plus room for the group of three being added).
 * SaveCaptureTask uses the short field names (c, iT, IIIA) and SaveRegisterInfoTask the long ones
 * (count, imType, irisInfos); each task keeps to its own instances.
 */
public class IrisInfoArray {
    public int c, iT;
    public IrisImageInfo[] IIIA = new IrisImageInfo[15];
    public int count, imType;
    public IrisImageInfo[] irisInfos = new IrisImageInfo[15];
}
