package drarovex.algo.algorithm;

/** Stand-in for the native algorithm's match result: the index of the matching template, or -1. */
public class IrisMatchIndex {
    public int matchIndex = -1;
}
