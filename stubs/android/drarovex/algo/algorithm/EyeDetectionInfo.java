package drarovex.algo.algorithm;

/** Stand-in for the native algorithm's eye detection result (flags are -1 for no eye). */
public class EyeDetectionInfo {
    public int captureDistance = -1;
    public int lImFlag = -1, lIrisRow, lIrisCol, lIrisRadius, lBgR, lBgC, lROIH, lROIW;
    public int rImFlag = -1, rIrisRow, rIrisCol, rIrisRadius, rBgR, rBgC, rROIH, rROIW;
    public int[] streamInf = new int[IKConstant.IR_VIDEO_HIST_INFO_LEN];
}
