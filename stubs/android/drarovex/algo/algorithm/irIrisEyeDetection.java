package drarovex.algo.algorithm;

/**
 * Stand-in for the native eye detection library (not available off the device). It finds the
 * darkest blob (the pupil) in each half of the 1/4-size frame, takes the area darker than most of
 * the half as the iris, and estimates the distance from the iris size.
 */
public final class irIrisEyeDetection {
    /** Iris radius in full-size pixels times the distance it is seen at, in cm. */
    static final int RADIUS_TIMES_CM = 1800;

    /** Measures the mean brightness; the stand-in camera has no exposure to change, so -1. */
    public static int IKIRAEParametersUpdate(byte[] im, int rows, int cols, int[] brightness, int[] count,
            int[] gainUpdate, int[] gn, int mode, int[] newAE, int[] newGain, int[] index, int[] oGain,
            int dev, int[] lw) {
        long sum = 0;
        int n = 0;
        for (int i = 0; i < rows * cols; i += 16, n++) {
            sum += im[i] & 0xff;
        }
        brightness[0] = n == 0 ? 0 : (int) (sum / n);
        count[0] = n;
        return -1;
    }

    public static int IKIRInitEyeDetectResInit(EyeDetectionInfo info) {
        info.captureDistance = info.lImFlag = info.rImFlag = -1;
        info.lIrisRow = info.lIrisCol = info.lIrisRadius = info.lBgR = info.lBgC = info.lROIH = info.lROIW = 0;
        info.rIrisRow = info.rIrisCol = info.rIrisRadius = info.rBgR = info.rBgC = info.rROIH = info.rROIW = 0;
        java.util.Arrays.fill(info.streamInf, 0);
        return 0;
    }

    /** Left eye from the left half of the image, right eye from the right half; -8001 when none. */
    public static int IKIRIrisDetection(byte[] im, int rows, int cols, int minR, int maxR,
            EyeDetectionInfo info, int dev) {
        int[] l = findEye(im, rows, cols, 0, cols / 2, minR, maxR);
        int[] r = findEye(im, rows, cols, cols / 2, cols, minR, maxR);
        if (l != null) {
            info.lImFlag = 1;
            info.lIrisRow = l[0];
            info.lIrisCol = l[1];
            info.lIrisRadius = l[2];
            info.lBgR = l[0] - l[2];
            info.lBgC = l[1] - l[2];
            info.lROIH = info.lROIW = 2 * l[2];
        }
        if (r != null) {
            info.rImFlag = 2;
            info.rIrisRow = r[0];
            info.rIrisCol = r[1];
            info.rIrisRadius = r[2];
            info.rBgR = r[0] - r[2];
            info.rBgC = r[1] - r[2];
            info.rROIH = info.rROIW = 2 * r[2];
        }
        if (l == null && r == null) {
            return -8001;
        }
        int radius = l != null && r != null ? (l[2] + r[2]) / 2 : (l != null ? l[2] : r[2]);
        info.captureDistance = RADIUS_TIMES_CM / (4 * radius);
        return 0;
    }

    /** {row, col, iris radius} of the darkest blob in columns c0..c1-1, or null. */
    static int[] findEye(byte[] im, int rows, int cols, int c0, int c1, int minR, int maxR) {
        int min = 255;
        long sum = 0;
        for (int y = 0; y < rows; y++) {
            for (int x = c0; x < c1; x++) {
                int v = im[y * cols + x] & 0xff;
                min = Math.min(min, v);
                sum += v;
            }
        }
        int mean = (int) (sum / Math.max(1, rows * (c1 - c0)));
        if (mean - min < 40) {
            return null;                                   // nothing dark enough for a pupil
        }
        int pupilT = min + (mean - min) / 4, irisT = min + (mean - min) * 4 / 5;
        long sr = 0, sc = 0;
        int np = 0, ni = 0;
        for (int y = 0; y < rows; y++) {
            for (int x = c0; x < c1; x++) {
                int v = im[y * cols + x] & 0xff;
                if (v <= pupilT) {
                    sr += y;
                    sc += x;
                    np++;
                }
                if (v < irisT) {
                    ni++;
                }
            }
        }
        int radius = (int) Math.round(Math.sqrt(ni / Math.PI));
        if (np < 3 || radius < minR || (maxR > 0 && radius > maxR)) {
            return null;
        }
        return new int[] {(int) Math.round((double) sr / np), (int) Math.round((double) sc / np), radius};
    }

    /** Keeps the detection as it is: no fixed box is needed. */
    public static int IKIRSetIDRt8FixedBox(byte[] im, int rows, int cols, int n, int dev, int eyeDist,
            int posDist, int leftRow, EyeDetectionInfo info) {
        return 0;
    }

    /** Distance from the original iris radii (left, right); -1 when neither eye has one. */
    public static int IKIRGetDistEstimation(int dev, int captureDistance, int s42, int s43, int radiusL,
            int radiusR, int[] cur) {
        int n = (radiusL > 0 ? 1 : 0) + (radiusR > 0 ? 1 : 0);
        if (n == 0) {
            return -1;
        }
        cur[0] = RADIUS_TIMES_CM * n / (Math.max(radiusL, 0) + Math.max(radiusR, 0));
        return 0;
    }
}
