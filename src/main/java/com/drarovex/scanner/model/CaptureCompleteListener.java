/*
 * Forwards the capture result to the engine's capture callback, if one is set. It then marks the
 * LED state green for errCode 0 and red for any other code, and stops the algorithm.
 */
package com.drarovex.scanner.model;

import com.drarovex.ia.AlgorithmCallbacks;
import com.drarovex.irisalgo.util.EnrFeatrueStruct;

final class CaptureCompleteListener implements AlgorithmCallbacks.OnCaptureCompleteListener {

    private IrisScannerImpl engine;

    CaptureCompleteListener(IrisScannerImpl engine) {
        this.engine = engine;
    }

    @Override
    public void onCaptureComplete(int errCode, EnrFeatrueStruct left, EnrFeatrueStruct right, EnrFeatrueStruct face) {
        if (engine.captureCallback != null) {
            engine.captureCallback.onCaptureComplete(errCode, left, right, face);
        }
        if (errCode == 0) {
            // OR adds the colour and keeps any flags that are already set in flashState.
            engine.flashState |= CameraManager.FLASH_LED_GREEN;
        } else {
            engine.flashState |= CameraManager.FLASH_LED_RED;
        }
        // The algorithm is stopped only after the caller has had the result.
        engine.stopAlgo();
    }
}
