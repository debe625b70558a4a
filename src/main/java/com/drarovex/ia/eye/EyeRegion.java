package com.drarovex.ia.eye;

/** One eye found in a frame: its flag (-1 none, 1 left, 2 right) and its iris centre. */
public class EyeRegion {
    public final int lrFlag, irisRow, irisCol;

    public EyeRegion(int bgR, int bgC, int roiH, int roiW, int imFlag, int irisRow, int irisCol, int irisRadius) {
        this.lrFlag = imFlag;
        this.irisRow = irisRow;
        this.irisCol = irisCol;
    }

    /** True when an eye was found. */
    public boolean isValid() {
        return lrFlag != -1;
    }
}
