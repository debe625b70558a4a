/*
 * A single process-wide instance, made when the class loads, holds the latest detection and task
 * results. Every caller of getInstance reads and writes the same fields, without locking.
 */
package com.drarovex.irisalgo.bean;

/** The detector's and tasks' latest results, for status reporting (eye positions in 1/4 size). */
public class IKALGImageInfo {
    private static final IKALGImageInfo INSTANCE = new IKALGImageInfo();

    public int leftEyeRow, leftEyeCol, rightEyeRow, rightEyeCol, captureDist, distEstimation, imageH, imageW,
            newImFlag, rotation1, rotation2, rotation3, blink, final_uiue_status, detectResult, leftIrisRadius,
            rightIrisRadius, detectType, displayFrameNum, selectResult, leftQEResult, rightQEResult,
            leftEnrollResult, rightEnrollResult, leftGroupCount, rightGroupCount, leftGroupEnrMode,
            rightGroupEnrMode, getROIResult;

    public static IKALGImageInfo getInstance() {
        return INSTANCE;
    }
}
