/*
 * Forwards each enrollment progress report unchanged to the engine's processCallback: the left and
 * right counts and the needed count. The report is dropped when no callback is set.
 */
package com.drarovex.scanner.model;

import com.drarovex.ia.AlgorithmCallbacks;

final class EnrollProgressListener implements AlgorithmCallbacks.OnEnrollProgressListener{

    private IrisScannerImpl engine;

    EnrollProgressListener(IrisScannerImpl engine){
        this.engine = engine;
    }

    @Override
    public void onEnrollProgress(int left, int right, int needed) {
        if (engine.processCallback != null){
            engine.processCallback.onEnrollProgress(left, right, needed);
        }
    }
}
