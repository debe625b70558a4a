/*
 * Runs one identification against the left, right and face feature lists given at construction.
 * start builds an ImageSelectTask on the frames slot and an IdentificationTask that takes its
 * images, matches them and reports through onIdenSuccess and onIdenExit. The listeners are copied
 * at start, so they must be set first, and stop ends both tasks.
 */
package com.drarovex.ia;

import android.content.Context;
import android.os.AsyncTask;

import com.drarovex.ia.capture.IdentificationTask;
import com.drarovex.ia.capture.ImageSelectTask;
import com.drarovex.irisalgo.util.FeatureList;
import com.drarovex.sc.dm.WorkParams;

/** Identification: image selection feeding IdentificationTask, which matches against the lists. */
public class IdentifyTask extends EyeParams {
    public AlgorithmCallbacks.OnExitListener onIdenExit;
    public AlgorithmCallbacks.OnIdenSuccessListener onIdenSuccess;
    /**
     * Fixed at construction and handed unchanged to every IdentificationTask that start creates.
     */
    private final FeatureList left, right, face;
    private IdentificationTask identification;

    public IdentifyTask(Context context, FeatureList left, FeatureList right, FeatureList face) {
        super(context);
        this.left = left;
        this.right = right;
        this.face = face;
    }

    public void start(WorkParams params) {
        // Unlike enrollment, the force-capture flag is always false here, whatever params hold.
        selector = new ImageSelectTask(context, frames, params.getIrisMode(), 1, false);
        identification = new IdentificationTask(context, selector, left, right, face, params);
        identification.successListener = onIdenSuccess;
        identification.exitListener = onIdenExit;
        selector.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // A second call to start replaces both references, so stop afterwards reaches only the
        // newest pair of tasks.
        identification.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void stop() {
        // selector stays null until start runs, so calling stop before start does nothing; start
        // assigns identification right after selector.
        if (selector != null) {
            selector.stop();
            identification.stop();
        }
    }
}
