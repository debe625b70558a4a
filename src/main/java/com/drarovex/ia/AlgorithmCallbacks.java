package com.drarovex.ia;

import com.drarovex.irisalgo.util.EnrFeatrueStruct;

/**
 * Listeners through which the capture, enroll and identify tasks report to the scanner; all are
 * called on the main thread.
 */
public final class AlgorithmCallbacks {
    private AlgorithmCallbacks() {
    }

    public interface OnExitListener {
        void onExit(boolean result);
    }

    public interface OnEnrollProgressListener {
        void onEnrollProgress(int left, int right, int needed);
    }

    public interface OnEnrollCompleteListener {
        void onEnrollComplete(int errCode, EnrFeatrueStruct left, EnrFeatrueStruct right, EnrFeatrueStruct face);
    }

    /** userIndex is the matching template's index; score is the matched eyes (1 left, 2 right, 3 both). */
    public interface OnIdenSuccessListener {
        void onIdenSuccess(int errCode, int userIndex, int score);
    }

    public interface OnCaptureProgressListener {
        void onCaptureProgress(int left, int right, int needed);
    }

    public interface OnCaptureCompleteListener {
        void onCaptureComplete(int errCode, EnrFeatrueStruct left, EnrFeatrueStruct right, EnrFeatrueStruct face);
    }
}
