package com.drarovex.ia.model;

import drarovex.algo.algorithm.IrisImageInfo;

/**
 * Ring of the last 30 enrolled images of one eye with their 512-byte templates, and the 10 x 10
 * table of which groups of three matched each other; each task keeps to its own instances.
 */
public class GroupInfo {
    public int imType, count, cursor;
    public IrisImageInfo[] irisInfos = new IrisImageInfo[30];
    public byte[] groupEnrTp = new byte[30 * 512];
    public byte[] groupMtSum = new byte[10];
    public byte[] groupMtInfo = new byte[100];
}
