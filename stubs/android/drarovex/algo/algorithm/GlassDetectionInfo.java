package drarovex.algo.algorithm;

/** Stand-in for the native algorithm's glasses detection result; finalRes 0 means no glasses. */
public class GlassDetectionInfo {
    private static final GlassDetectionInfo INSTANCE = new GlassDetectionInfo();
    public int finalRes;

    public static GlassDetectionInfo getInstance() {
        return INSTANCE;
    }
}
