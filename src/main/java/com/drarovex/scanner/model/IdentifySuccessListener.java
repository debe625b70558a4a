/*
 * Reports an identification result to processCallback, when set, with errCode, userIndex and
 * score. It then ORs the green LED bit into the engine's flashState for errCode 0, or the red bit
 * otherwise, and stops the algorithm.
 */
package com.drarovex.scanner.model;

import com.drarovex.ia.AlgorithmCallbacks;

final class IdentifySuccessListener implements AlgorithmCallbacks.OnIdenSuccessListener {

    private IrisScannerImpl engine;

    IdentifySuccessListener(IrisScannerImpl engine){
        this.engine = engine;
    }

	@Override
	public void onIdenSuccess(int errCode, int userIndex, int score) {
        if (engine.processCallback != null){
            engine.processCallback.onIdentifyComplete(errCode, userIndex, score);
        }
        //flash green on success, red otherwise
        if (errCode == 0) {
            engine.flashState |= CameraManager.FLASH_LED_GREEN;
        } else {
            engine.flashState |= CameraManager.FLASH_LED_RED;
        }
        engine.stopAlgo();
	}
}
