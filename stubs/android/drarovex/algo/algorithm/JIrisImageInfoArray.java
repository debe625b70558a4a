package drarovex.algo.algorithm;

/** Stand-in for the native algorithm's enrollment group: up to 4 images, count of them in use. */
public class JIrisImageInfoArray {
    public IrisImageInfo[] IrisImageInfoArray = new IrisImageInfo[4];
    public int count;
}
