/*
 * Handles the algorithm's exit in the reverse order: the engine stops the algorithm first, and
 * only then does processCallback, when set, get onAlgoExit.
 */
package com.drarovex.scanner.model;

import com.drarovex.ia.AlgorithmCallbacks;

final class AlgoExitStopper implements AlgorithmCallbacks.OnExitListener {

    private IrisScannerImpl engine;

    AlgoExitStopper(IrisScannerImpl engine){
        this.engine = engine;
    }

    @Override
    public void onExit(boolean result) {
        engine.stopAlgo();
        if (engine.processCallback != null){
            engine.processCallback.onAlgoExit();
        }
    }
}
