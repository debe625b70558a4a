package drarovex.algo.algorithm;

/**
 * Stand-in for the native algorithm's iris image record: one 480x640 eye crop, the iris found in
 * it and its 512-byte template. Every array is allocated here, since copies use the destination's
 * length.
 */
public class IrisImageInfo {
    public int imType = -1;
    public byte[] imageData = new byte[480 * 640];
    public byte[] locImage = new byte[480 * 640];
    public float irisRow, irisCol, irisRadius, pupilRow, pupilCol, pupilRadius;
    public int focusScore, percentVisible, imageH, imageW, QualityScore, QualityLevel;
    public float Saturation, interlaceValue;
    public int pupilPos, irisPos, processStatus, locMethod, irisVisiblePercent, pupilVisiblePercent,
            overallVisiblePercent, spoofValue, ifSpoofDetect, SNR, numValidBits;
    public byte[] irisEnrTemplate = new byte[512];
    public byte[] irisRecTemplate = new byte[512];
    public int[] irisInfoUnkonwn = new int[100];
    public int isoWidth, isoHeight, isoIrisDataActualLen;
    public byte[] isoIrisData = new byte[480 * 640];
}
