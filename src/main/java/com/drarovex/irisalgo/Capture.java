/*
 * Runs an image selector over the inherited frames together with a SaveCaptureTask that turns its
 * selections into results for the three listeners. Both tasks run on the thread pool, and stop
 * halts both. Set the listener fields before start, because start copies them into the save task.
 */
package com.drarovex.irisalgo;

import android.content.Context;
import android.os.AsyncTask;

import com.drarovex.ia.AlgorithmCallbacks;
import com.drarovex.ia.EyeParams;
import com.drarovex.ia.capture.ImageSelectTask;
import com.drarovex.ia.capture.SaveCaptureTask;
import com.drarovex.scanner.dm.DeviceConfig;

/** Capture: image selection feeding SaveCaptureTask, which hands the images to the listeners. */
public class Capture extends EyeParams {
    public AlgorithmCallbacks.OnExitListener onCaptureExit;
    public AlgorithmCallbacks.OnCaptureProgressListener onCaptureProgress;
    public AlgorithmCallbacks.OnCaptureCompleteListener onCaptureComplete;
    private SaveCaptureTask save;

    public Capture(Context context) {
        super(context);
    }

    public void start(DeviceConfig config) {
        selector = new ImageSelectTask(context, frames, config.getIrisMode(), 1, false);
        save = new SaveCaptureTask(selector, context, config);
        // The listeners are copied here, so changing a Capture field after start does not reach
        // the running task.
        save.exitListener = onCaptureExit;
        save.captureProgressListener = onCaptureProgress;
        save.captureCompleteListener = onCaptureComplete;
        // THREAD_POOL_EXECUTOR lets both tasks run at once, where plain execute would queue them
        // one after the other on one background thread.
        selector.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        save.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void stop() {
        if (selector != null) {
            selector.stop();
            save.stopCapture();
        }
    }
}
