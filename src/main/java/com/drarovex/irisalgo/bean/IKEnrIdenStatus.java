package com.drarovex.irisalgo.bean;

/** Status of the running task as shown to the user: iris positions, progress and the UI status. */
public class IKEnrIdenStatus {
    private static final IKEnrIdenStatus INSTANCE = new IKEnrIdenStatus();

    public final IrisPos irisPos = new IrisPos();
    public int workMode, irisMode, leftIrisProgress, rightIrisProgress, distEstimation, uiueID, detectType;
    public int[] reservedInfo = new int[50];

    public static IKEnrIdenStatus getInstance() {
        return INSTANCE;
    }

    public static class IrisPos {
        public int xPixelLeft, yPixelLeft, xPixelRight, yPixelRight, dist, radiusLeft, radiusRight;
    }
}
