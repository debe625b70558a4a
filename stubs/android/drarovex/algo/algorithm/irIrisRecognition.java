package drarovex.algo.algorithm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for the native iris recognition library (not available off the device). Images are
 * Y (grey) planes. A template is 512 bytes: bytes 0..479 hold 3840 bits, one per sample of the
 * iris ring unwrapped into 8 rings of 480 angles (set where the sample is brighter than its
 * ring's mean); bytes 492..511 hold the random UID. Two templates match when under 32% of their
 * bits differ. There is no glasses, face, blink or chip-encryption algorithm.
 */
public final class irIrisRecognition {
    static final int TEMPLATE = 512, UID_AT = 492, RINGS = 8, ANGLES = 480, BITS = RINGS * ANGLES;
    static final double MATCH_DISTANCE = 0.32;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Averages factor x factor blocks of src into dst, then rotates (0/90/180/270) and mirrors. */
    public static int IKIRYChannelToDnIm(byte[] src, int srcRows, int srcCols, byte[] dst, int dstRows,
            int dstCols, int factor, int rotation, int mirror) {
        for (int r = 0; r < dstRows; r++) {
            for (int c = 0; c < dstCols; c++) {
                int cc = mirror == 1 ? dstCols - 1 - c : c, sr, sc;
                switch (rotation) {
                    case 90: sr = dstCols - 1 - cc; sc = r; break;
                    case 180: sr = dstRows - 1 - r; sc = dstCols - 1 - cc; break;
                    case 270: sr = cc; sc = dstRows - 1 - r; break;
                    default: sr = r; sc = cc;
                }
                int sum = 0, n = 0;
                for (int y = sr * factor; y < sr * factor + factor && y < srcRows; y++) {
                    for (int x = sc * factor; x < sc * factor + factor && x < srcCols; x++, n++) {
                        sum += src[y * srcCols + x] & 0xff;
                    }
                }
                dst[r * dstCols + c] = (byte) (n == 0 ? 0 : sum / n);
            }
        }
        return 0;
    }

    /** Grey ARGB pixels of the width x height region at (left, top); no rotation is applied. */
    public static int IKIRYChannelROIToBitmap8888(byte[] src, int srcWidth, int srcHeight, int left, int top,
            int width, int height, int[] argb, int rotation, int mirror, int flip) {
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                int v = src[(top + r) * srcWidth + left + (mirror == 1 ? width - 1 - c : c)] & 0xff;
                argb[r * width + c] = 0xff000000 | v * 0x010101;
            }
        }
        return 0;
    }

    /** Copies the cropRows x cropCols windows at (rowL, colL) and (rowR, colR); 0 outside the frame. */
    public static int IKIRCropIRImFromYChannel(byte[] src, int rows, int cols, byte[] outL, int validL, int rowL,
            int colL, byte[] outR, int validR, int rowR, int colR, int cropRows, int cropCols, int rotation,
            int mirror) {
        if (validL == 1) {
            crop(src, rows, cols, outL, rowL, colL, cropRows, cropCols);
        }
        if (validR == 1) {
            crop(src, rows, cols, outR, rowR, colR, cropRows, cropCols);
        }
        return 0;
    }

    private static void crop(byte[] src, int rows, int cols, byte[] out, int row0, int col0, int cropRows, int cropCols) {
        for (int r = 0; r < cropRows; r++) {
            for (int c = 0; c < cropCols; c++) {
                int y = row0 + r, x = col0 + c;
                out[r * cropCols + c] = y >= 0 && y < rows && x >= 0 && x < cols ? src[y * cols + x] : 0;
            }
        }
    }

    public static int IKIRInitIrisInfo(IrisImageInfo info) {
        info.imType = -1;
        info.irisRow = info.irisCol = info.irisRadius = 0;
        info.focusScore = info.percentVisible = info.QualityScore = 0;
        Arrays.fill(info.irisInfoUnkonwn, 0);
        return 0;
    }

    /** Splits the stacked crops (left on rows 0..479, right below) and measures each found eye. */
    public static int IKIRGetROIImageKD(byte[] stacked, int rows, int cols, EyeDetectionInfo e,
            IrisImageInfo left, IrisImageInfo right) {
        roi(stacked, cols, 0, e.lImFlag, e.lIrisRow, e.lIrisCol, e.lIrisRadius, left, 1);
        roi(stacked, cols, rows / 2, e.rImFlag, e.rIrisRow - rows / 2, e.rIrisCol, e.rIrisRadius, right, 2);
        return 0;
    }

    private static void roi(byte[] stacked, int cols, int row0, int flag, int row, int col, int radius,
            IrisImageInfo info, int type) {
        if (flag == -1 || radius <= 0) {
            info.imType = -1;
            return;
        }
        System.arraycopy(stacked, row0 * cols, info.imageData, 0, info.imageData.length);
        System.arraycopy(stacked, row0 * cols, info.locImage, 0, info.locImage.length);
        info.imType = type;
        info.imageW = cols;
        info.imageH = info.imageData.length / cols;
        info.irisRow = info.pupilRow = row;
        info.irisCol = info.pupilCol = col;
        info.irisRadius = radius;
        int visible = 0, edges = 0, dark = 0, n = 0;
        double[] ring = new double[ANGLES];
        for (int k = 0; k < RINGS; k++) {
            unwrap(info, k, ring);
            for (int j = 0; j < ANGLES; j++) {
                visible += ring[j] > 0 ? 1 : 0;
                edges += Math.abs(ring[j] - ring[(j + 1) % ANGLES]);
            }
        }
        for (int y = row - radius / 4; y <= row + radius / 4; y++) {
            for (int x = col - radius / 4; x <= col + radius / 4; x++, n++) {
                dark += sample(info, y, x);
            }
        }
        info.percentVisible = 100 * visible / BITS;
        info.focusScore = edges / RINGS;
        info.QualityScore = info.percentVisible;
        info.irisInfoUnkonwn[8] = dark / n;                  // mean brightness of the pupil
    }

    /** Selects each eye that has an image with at least half of its iris in view. */
    public static int IKIRImageSelection(int minScore, int mode, IrisImageInfo left, IrisImageInfo leftSelected,
            IrisImageInfo right, IrisImageInfo rightSelected) {
        return select(left, leftSelected) + select(right, rightSelected);
    }

    private static int select(IrisImageInfo in, IrisImageInfo out) {
        if (in.imType == -1 || in.percentVisible < 50) {
            in.irisInfoUnkonwn[12] = in.imType == -1 ? 0 : -8106;
            out.imType = -1;
            return 0;
        }
        in.irisInfoUnkonwn[12] = 0;
        IKIRCopyIrisInfo(out, in);
        return 1;
    }

    public static int IKIRQEGetOrgRd(IrisImageInfo info, int radius, int[] out) {
        out[0] = info.imType == -1 ? 0 : radius;
        return 0;
    }

    /** Adds the image and its template to the group of 3; returns the images now in the group. */
    public static int IKIREnrollment(JIrisImageInfoArray group, IrisImageInfo info) {
        if (info.imType == -1) {
            return -8501;
        }
        if (group.count >= 3) {
            return group.count;
        }
        if (group.IrisImageInfoArray[group.count] == null) {
            group.IrisImageInfoArray[group.count] = new IrisImageInfo();
        }
        IrisImageInfo slot = group.IrisImageInfoArray[group.count];
        IKIRCopyIrisInfo(slot, info);
        encode(slot, slot.irisEnrTemplate);
        System.arraycopy(slot.irisEnrTemplate, 0, slot.irisRecTemplate, 0, TEMPLATE);
        return ++group.count;
    }

    /**
     * Compares the probe with the first n templates. Writes the score (1000 for identical codes)
     * to irisInfoUnkonwn[10] and the matching index (or -1) to [11]; 0 on a match, else -8601.
     */
    public static int IKIRIdentification(byte[] templates, int n, IrisImageInfo probe, IrisMatchIndex index) {
        byte[] code = new byte[TEMPLATE];
        encode(probe, code);
        int best = -1, bestBits = BITS;
        for (int k = 0; k < n && (k + 1) * TEMPLATE <= templates.length; k++) {
            int bits = 0;
            for (int i = 0; i < BITS / 8; i++) {
                bits += Integer.bitCount((code[i] ^ templates[k * TEMPLATE + i]) & 0xff);
            }
            if (bits < bestBits) {
                bestBits = bits;
                best = k;
            }
        }
        double distance = (double) bestBits / BITS;
        probe.irisInfoUnkonwn[10] = (int) Math.round(1000 * (1 - distance));
        index.matchIndex = distance <= MATCH_DISTANCE ? best : -1;
        probe.irisInfoUnkonwn[11] = index.matchIndex;
        return index.matchIndex >= 0 ? 0 : -8601;
    }

    public static int IKIRMarkPreProcResults(IrisImageInfo info) {
        return 0;
    }

    /** Deep copy of every field; arrays are copied into dst's own arrays. */
    public static int IKIRCopyIrisInfo(IrisImageInfo dst, IrisImageInfo src) {
        try {
            for (Field f : IrisImageInfo.class.getFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Object from = f.get(src), to = f.get(dst);
                if (f.getType().isArray()) {
                    System.arraycopy(from, 0, to, 0, Math.min(java.lang.reflect.Array.getLength(from),
                            java.lang.reflect.Array.getLength(to)));
                } else {
                    f.set(dst, from);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    public static int IKIRGenerateRandomUID4EnrCodes(byte[] uid, int length) {
        byte[] b = new byte[length];
        RANDOM.nextBytes(b);
        System.arraycopy(b, 0, uid, 0, length);
        return 0;
    }

    public static int IKIRSetRandomUID2EnrCodes(byte[] templates, int n, byte[] uid, int length) {
        for (int k = 0; k < n; k++) {
            System.arraycopy(uid, 0, templates, k * TEMPLATE + UID_AT, length);
        }
        return 0;
    }

    public static int IKIRGetRandomUID8EnrCodes(byte[] templates, int n, int index, byte[] uid, int length) {
        if (index < 0 || index >= n) {
            return -1;
        }
        System.arraycopy(templates, index * TEMPLATE + UID_AT, uid, 0, length);
        return 0;
    }

    public static int IKIRIsEqualUID(byte[] a, byte[] b, int length) {
        return Arrays.equals(a, 0, length, b, 0, length) ? 0 : -1;
    }

    /** Both eyes together match when their mean score reaches the single-eye threshold. */
    public static int IKIRIrisFaceFusion(int scoreL, int modeL, int scoreR, int modeR, int flag, int param,
            IrisMatchIndex index) {
        return (scoreL + scoreR) / 2 >= (int) Math.round(1000 * (1 - MATCH_DISTANCE)) ? 0 : -8601;
    }

    public static int IKIRGDresultInfoInit(GlassDetectionInfo info, int dev, int frames, int workMode) {
        info.finalRes = 0;
        return 0;
    }

    public static int IKIRGDresultInfoUpdate8ID(EyeDetectionInfo eyes, GlassDetectionInfo info) {
        return 0;
    }

    public static int IKIRGDresultInfoUpdate8IS(IrisImageInfo left, IrisImageInfo right, GlassDetectionInfo info) {
        return 0;
    }

    public static int IKIRGDresultInfoUpdate8Loc(IrisImageInfo image, int result, GlassDetectionInfo info) {
        return 0;
    }

    public static int IKIRGDresultInfoFinalize(GlassDetectionInfo info) {
        return info.finalRes;
    }

    /** There is no scanner chip to verify here, so the check fails. */
    public static int IKIRChipEncrytInit() {
        return -1;
    }

    public static int IKIRRBinitRemoveBlinkInfo(JRemoveBlinkInfoArray info) {
        info.previewFlag = 0;
        return 0;
    }

    /** No blink detection: every frame is passed on. */
    public static int IKIRRBremoveBlinkImages(byte[] in, byte[] out, int rows, int cols, JRemoveBlinkInfoArray info) {
        System.arraycopy(in, 0, out, 0, rows * cols);
        info.previewFlag = 1;
        return 0;
    }

    /** Iris code: ring k of 8 between 45% and 95% of the iris radius, 480 samples round it. */
    static void encode(IrisImageInfo info, byte[] code) {
        Arrays.fill(code, 0, BITS / 8, (byte) 0);
        double[] ring = new double[ANGLES];
        for (int k = 0; k < RINGS; k++) {
            double mean = unwrap(info, k, ring);
            for (int j = 0; j < ANGLES; j++) {
                int bit = k * ANGLES + j;
                if (ring[j] > mean) {
                    code[bit >> 3] |= (byte) (1 << (bit & 7));
                }
            }
        }
    }

    private static double unwrap(IrisImageInfo info, int k, double[] ring) {
        double radius = info.irisRadius * (0.45 + 0.5 * (k + 0.5) / RINGS), sum = 0;
        for (int j = 0; j < ANGLES; j++) {
            double a = 2 * Math.PI * j / ANGLES;
            ring[j] = sample(info, (int) Math.round(info.irisRow + radius * Math.sin(a)),
                    (int) Math.round(info.irisCol + radius * Math.cos(a)));
            sum += ring[j];
        }
        return sum / ANGLES;
    }

    private static int sample(IrisImageInfo info, int y, int x) {
        int w = info.imageW > 0 ? info.imageW : 640, h = info.imageData.length / w;
        return y >= 0 && y < h && x >= 0 && x < w ? info.imageData[y * w + x] & 0xff : 0;
    }
}
