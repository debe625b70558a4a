/*
 * Passes the algorithm's exit to the engine: processCallback, when set, hears onAlgoExit first,
 * then the algorithm is stopped; the boolean result is ignored.
 */
package com.drarovex.scanner.model;

import com.drarovex.ia.AlgorithmCallbacks;

final class AlgoExitNotifier implements AlgorithmCallbacks.OnExitListener{

    private IrisScannerImpl engine;

    AlgoExitNotifier(IrisScannerImpl engine){
        this.engine = engine;
    }

    @Override
    public void onExit(boolean result) {
        if (engine.processCallback != null){
            engine.processCallback.onAlgoExit();
        }
        engine.stopAlgo();
    }
}
