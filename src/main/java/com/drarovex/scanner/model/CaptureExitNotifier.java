/*
 * When the algorithm exits, stops the engine's algorithm first and then tells the capture
 * callback, if set; the result flag is ignored.
 */
package com.drarovex.scanner.model;

import com.drarovex.ia.AlgorithmCallbacks;

final class CaptureExitNotifier implements AlgorithmCallbacks.OnExitListener {

    private IrisScannerImpl engine;

    CaptureExitNotifier(IrisScannerImpl engine) {
        this.engine = engine;
    }

    @Override
    public void onExit(boolean result) {
        engine.stopAlgo();
        if (engine.captureCallback != null) {
            engine.captureCallback.onAlgoExit();
        }
    }
}
