/*
 * Passes each progress report (the left and right counts and the number needed) straight to the
 * engine's capture callback, and drops it when no callback is set.
 */
package com.drarovex.scanner.model;

import com.drarovex.ia.AlgorithmCallbacks;

final class CaptureProgressListener implements AlgorithmCallbacks.OnCaptureProgressListener {

    private IrisScannerImpl engine;

    CaptureProgressListener(IrisScannerImpl engine) {
        this.engine = engine;
    }

    @Override
    public void onCaptureProgress(int left, int right, int needed) {
        if (engine.captureCallback != null) {
            engine.captureCallback.onCaptureProgress(left, right, needed);
        }
    }
}
