package com.drarovex.ia.eye;

/** One eye found in a frame: its flag (-1 none, 1 left, 2 right) and its iris centre. */
public class EyeRegion {
    public final int lrf, ir, ic;

    public EyeRegion(int bgR, int bgC, int roiH, int roiW, int imFlag, int irisRow, int irisCol, int irisRadius) {
        this.lrf = imFlag;
        this.ir = irisRow;
        this.ic = irisCol;
    }

    /** True when an eye was found. */
    public boolean iv() {
        return lrf != -1;
    }
}
