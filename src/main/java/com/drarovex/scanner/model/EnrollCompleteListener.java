/*
 * Ends an enrollment: processCallback, when set, gets the error code and the left, right and face
 * feature structs. The engine's LED flag state is then updated from the error code, and the
 * algorithm is stopped last.
 */
package com.drarovex.scanner.model;

import com.drarovex.ia.AlgorithmCallbacks;
import com.drarovex.irisalgo.util.EnrFeatrueStruct;

final class EnrollCompleteListener implements AlgorithmCallbacks.OnEnrollCompleteListener{
    private IrisScannerImpl engine;

    EnrollCompleteListener(IrisScannerImpl engine){
        this.engine = engine;
    }

    @Override
    public void onEnrollComplete(int errCode, EnrFeatrueStruct left, EnrFeatrueStruct right, EnrFeatrueStruct face){
        if (engine.processCallback != null){
            engine.processCallback.onEnrollComplete(errCode, left, right, face);
        }
        //flash state
        if (errCode == 0) {
            // The bit is OR-ed in, so bits set earlier stay set. errCode 0 adds green and any
            // other code adds red.
            engine.flashState |= CameraManager.FLASH_LED_GREEN;
        } else { //caution error occurred
            engine.flashState |= CameraManager.FLASH_LED_RED;
        }
        engine.stopAlgo();
    }
}
