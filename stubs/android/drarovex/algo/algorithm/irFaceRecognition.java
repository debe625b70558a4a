package drarovex.algo.algorithm;

/**
 * Stand-in for the native face recognition library (not available off the device). It has no
 * face algorithm: no face image is ever selected or enrolled.
 */
public final class irFaceRecognition {
    public static int IKIRFaceImageSelection(int minScore, int faceMode, FaceImageInfo info, FaceImageInfo selected) {
        return 0;
    }

    public static int IKIRFaceEnrollment(int handle, FaceImageInfo[] group, FaceImageInfo info) {
        return 0;
    }
}
