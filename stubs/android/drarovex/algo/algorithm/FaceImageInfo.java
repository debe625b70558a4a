package drarovex.algo.algorithm;

/** Stand-in for the native algorithm's face image record. */
public class FaceImageInfo {
    public int[] eyePos = new int[4];
    public int imageH, imageW;
    public int[] faceInfoUnkonwn = new int[100];
    public byte[] imageData = new byte[480 * 640];
}
