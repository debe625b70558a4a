package com.drarovex.irisalgo.util;

/** The images of one eye from an enroll or capture: enrCount of them (at most 9) in irisInfo. */
public class EnrFeatrueStruct {
    public IrisInfo[] irisInfo = new IrisInfo[12];
    public int enrCount;
}
