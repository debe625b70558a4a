package com.drarovex.scanner.model;

import com.drarovex.irisalgo.util.FeatureList;
import com.drarovex.sc.dm.CaptureParams;
import com.drarovex.sc.dm.WorkParams;
import com.drarovex.scanner.callback.IrisCaptureCallback;
import com.drarovex.scanner.callback.IrisProcessCallback;
import com.drarovex.scanner.dm.DeviceConfig;

public interface IrisScanner {

    /**
     * Start the capture thread
     */
    void doCaptureTask(DeviceConfig dc, IrisCaptureCallback icc);

    /**
     * Sets the enroll mode from CaptureParams and reports through ipc.
     */
    void doEnrollTask(CaptureParams captureParams,IrisProcessCallback ipc);

    void doIdentifyTask(WorkParams workParams, IrisProcessCallback ipc);

    void saveImage(boolean isSaveIrisImage);

    /**
     * Stores the lists that the next identify task receives.
     */
    void setIrisData(FeatureList leftFeatures , FeatureList rightFeatures , FeatureList faceFeatures);

    /**
     * Stop the algorithm, including closing the LED and stopping the preview
     * unless the reserve bits keep them
     */
    void stopAlgo();

    /**
     * Reconnect the camera and resume capturing
     */
    void restartCapture();

    /**
     * Update control bits
     * @param reserve 	bit 1 keeps the preview, bit 2 keeps the LED
     */
    void updateReserveInfo(int reserve);

    /**
     * Pause capture action; on CW_C70 also release the camera
     */
    void pause();

    /**
     * True while a capture, enroll or identify task is running.
     */
    boolean isActive();

    void release();

}
