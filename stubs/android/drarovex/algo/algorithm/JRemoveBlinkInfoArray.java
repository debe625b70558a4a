package drarovex.algo.algorithm;

/** Stand-in for the native algorithm's blink-removal state; previewFlag 1 means show the frame. */
public class JRemoveBlinkInfoArray {
    private static final JRemoveBlinkInfoArray INSTANCE = new JRemoveBlinkInfoArray();
    public int previewFlag;

    public static JRemoveBlinkInfoArray getInstance() {
        return INSTANCE;
    }
}
