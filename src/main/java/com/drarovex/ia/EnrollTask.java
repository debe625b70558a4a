/*
 * Runs one enrollment. start builds an ImageSelectTask that reads the frames slot putFrame fills,
 * and a SaveRegisterInfoTask that takes images from that selector and reports to the three
 * listeners. start copies the listener fields into the new SaveRegisterInfoTask, so they must be
 * set before start; setting them afterwards does not reach a running enrollment. stop asks both
 * tasks to end.
 */
package com.drarovex.ia;

import android.content.Context;
import android.os.AsyncTask;

import com.drarovex.ia.capture.ImageSelectTask;
import com.drarovex.ia.capture.SaveRegisterInfoTask;
import com.drarovex.sc.dm.CaptureParams;

/** Enrollment: image selection feeding SaveRegisterInfoTask, which reports to the listeners. */
public class EnrollTask extends EyeParams {
    public AlgorithmCallbacks.OnExitListener onEnrollExit;
    public AlgorithmCallbacks.OnEnrollProgressListener onEnrollProgress;
    public AlgorithmCallbacks.OnEnrollCompleteListener onEnrollComplete;
    private SaveRegisterInfoTask register;

    public EnrollTask(Context context) {
        super(context);
    }

    /** Starts enrolling with the given settings. */
    public void start(CaptureParams params) {
        // The iris mode and the force-capture flag come from params, while the fourth argument is
        // fixed at 1.
        selector = new ImageSelectTask(context, frames, params.getIrisMode(), 1, params.getForceCapture());
        register = new SaveRegisterInfoTask(selector, context, params);
        register.exitListener = onEnrollExit;
        register.enrollProgressListener = onEnrollProgress;
        register.enrollCompleteListener = onEnrollComplete;
        // A second call to start replaces both references, so stop afterwards reaches only the
        // newest pair of tasks.
        selector.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        register.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void stop() {
        // selector stays null until start runs, so calling stop before start does nothing; start
        // assigns register right after selector.
        if (selector != null) {
            selector.stop();
            register.requestStop();
        }
    }
}
