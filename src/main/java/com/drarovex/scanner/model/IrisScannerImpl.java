/*
 * Drives one iris scanner session: it owns a CameraManager and at most one running EyeParams task
 * (capture, enroll or identify), and wires each task's exit, progress and result hooks to small
 * listener objects built around this instance. Each do*Task call first pushes the iris and work
 * modes into the shared DnSmpDetect and stores the reserve flags. If a task is already active, the
 * call stops it and returns instead of starting a new one. processFrame feeds frames to the eye
 * detection thread and forwards eye positions and UI status to whichever callbacks are set.
 * stopAlgo and updateReserveInfo use the reserve bits to decide whether the LED and the preview
 * stay on.
 */
package com.drarovex.scanner.model;

import android.content.Context;

import com.drarovex.ia.EnrollTask;
import com.drarovex.ia.EyeParams;
import com.drarovex.ia.IdentifyTask;
import com.drarovex.ia.capture.DnSmpDetect;
import com.drarovex.ia.capture.EyeDetectThread;
import com.drarovex.irisalgo.Capture;
import com.drarovex.irisalgo.bean.IKEnrIdenStatus;
import com.drarovex.irisalgo.util.EnumDeviceType;
import com.drarovex.irisalgo.util.FeatureList;
import com.drarovex.sc.dm.CaptureParams;
import com.drarovex.sc.dm.WorkParams;
import com.drarovex.scanner.callback.CameraPreviewCallback;
import com.drarovex.scanner.callback.IrisCaptureCallback;
import com.drarovex.scanner.callback.IrisProcessCallback;
import com.drarovex.scanner.ck.FrameCallback;
import com.drarovex.scanner.dm.DeviceConfig;

import drarovex.algo.algorithm.JRemoveBlinkInfoArray;
import drarovex.algo.algorithm.irIrisRecognition;

public class IrisScannerImpl implements IrisScanner {

    Context appContext;
    CameraPreviewCallback previewCallback;
    byte[] scratchBuffer;
    DnSmpDetect detector;

    int rotateAngle;
    /**
     * Output buffer for the blink filter, allocated by processIrFrame from the dimensions of the
     * first frame it sees.
     */
    byte[] blinkFreeBuffer;

    /**
     * The single running task; isActive reports it, and stopAlgo stops it and clears it.
     */
    private EyeParams activeTask = null;
    int frameHeight = 0;
    int frameWidth = 0;
    /**
     * Holds the last frame the blink filter accepted; until one is accepted it stays all zero.
     */
    byte[] previewBuffer;
    /**
     * Passed to closeFlashLED; stopAlgo sets it back to 0 once the camera is handled.
     */
    int flashState = 0;
    /**
     * Value 1 keeps the preview and value 2 keeps the LED; every do*Task call and
     * updateReserveInfo overwrite it.
     */
    private int reserveFlags = 0;
    boolean saveImageEnabled = false;
    /**
     * Created with the scanner and handed to CameraManager.getInstance, so the camera's frames
     * reach this instance.
     */
    private FrameCallback frameCallback = new PreviewFrameProcessor(this);
    /**
     * Set true when an enroll or identify task starts; stopAlgo and stopRunning set it false.
     */
    boolean running = true;

    IrisCaptureCallback captureCallback;
    CaptureParams captureParams = null;
    WorkParams workParams = null;

    private EyeDetectThread eyeDetectThread;

    private FeatureList leftFeatures;
    private FeatureList rightFeatures;
    private FeatureList faceFeatures;

    /**
     * Algorithm status callback interface
     */
    IrisProcessCallback processCallback;

    private CameraManager cameraManager;

    byte[] yuvData;

    /**
     *
     * @param context				Call the Context of the class
     * @param previewCallback		Camera preview callback
     */
    public IrisScannerImpl(Context context, CameraPreviewCallback previewCallback) {
        // Keeps the application context, so the detector and camera manager do not hold the
        // caller's shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.previewCallback = previewCallback;
        detector = DnSmpDetect.getInstance(this.appContext);
        eyeDetectThread = new EyeDetectThread();
        // Started once here and shut down only in release; nothing restarts it.
        eyeDetectThread.start();
        // On CW_C70, cameraManager exists only between restartCapture and pause, so task methods
        // need restartCapture first there.
        if (!EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C70)) {
            cameraManager = CameraManager.getInstance(this.appContext, previewCallback ,frameCallback);
            cameraManager.openCamera();

        }
    }

    @Override
    public void restartCapture() {
        // Only CW_C70 creates the manager here; other devices reuse the one from the constructor.
        // Both paths then reconnect.
        if (EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C70)) {
            cameraManager = CameraManager.getInstance(appContext, previewCallback ,frameCallback);
            cameraManager.openCamera();
        }
        cameraManager.reconnect();
    }

    @Override
    public void pause() {
        // Stopping the task and applying the reserve bits comes before pausing the camera.
        stopAlgo();
        cameraManager.pause();
        if (EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C70)) {
            // On other devices the manager lives until release().
            cameraManager.release();
            cameraManager = null;
        }
    }

    /**
     * Whether to save the image
     */
    @Override
    public void saveImage(boolean isSaveIrisImage) {
        saveImageEnabled = isSaveIrisImage;
    }

    /**
     * doCaptureTask
     */
    @Override
    public void doCaptureTask(DeviceConfig dc,IrisCaptureCallback icc) {
        captureCallback = icc;
        // Stored before the detector check, so it is kept even when nothing starts.
        captureConfig = dc;
        if (detector == null) {
            return;
        }
        detector.setParam(3, dc.getIrisMode());
        detector.setParam(2, dc.getWorkMode());
        reserveFlags = dc.getReserve();
        // A busy scanner only stops its task here. For example, two calls in a row: the first
        // starts a capture and the second stops it, so a third call is needed to start again.
        if (activeTask != null) {
            stopAlgo();
            return;
        }
        // If the preview cannot start, for example without USB permission, no task is created and
        // activeTask stays null.
        if (cameraManager.startPreview()) {
            cameraManager.openFlashLED(0);
            Capture capture = new Capture(appContext);
            activeTask = capture;
            capture.onCaptureExit = new CaptureExitNotifier(this);
            capture.onCaptureProgress = new CaptureProgressListener(this);
            capture.onCaptureComplete = new CaptureCompleteListener(this);
            capture.start(captureConfig);
        }
    }

    @Override
    public void doEnrollTask(CaptureParams captureParams, IrisProcessCallback ipc) {
        processCallback = ipc;
        this.captureParams = captureParams;
        if (detector == null) {
            return;
        }

        detector.setParam(3, captureParams.getIrisMode());
        detector.setParam(2, captureParams.getWorkMode());

        reserveFlags = captureParams.getReserve();
        if (activeTask != null) {
            stopAlgo();
            return;
        }
        if (cameraManager.startPreview()) {
            cameraManager.openFlashLED(0);
            // Enroll and identify reapply the last AE and gain from detector; capture does not.
            cameraManager.updateAEandGain(detector.lastAE, detector.lastGain);

            EnrollTask enrollTask = new EnrollTask(appContext);
            activeTask = enrollTask;
            // Enroll and identify mark the scanner as running; the capture path leaves the flag as
            // it is.
            running = true;
            enrollTask.onEnrollExit = new AlgoExitStopper(this);
            enrollTask.onEnrollProgress = new EnrollProgressListener(this);
            enrollTask.onEnrollComplete = new EnrollCompleteListener(this);
            enrollTask.start(this.captureParams);
        }
    }

    @Override
    public void doIdentifyTask(WorkParams workParams, IrisProcessCallback ipc) {
        processCallback = ipc;
        this.workParams = workParams;

        if (detector == null) {
            return;
        }

        detector.setParam(3, workParams.getIrisMode());
        detector.setParam(2, workParams.getWorkMode());

        reserveFlags = workParams.getReserve();

        if (activeTask != null) {
            stopAlgo();
            return;
        }
        if (cameraManager.startPreview()) {
            cameraManager.openFlashLED(0);
            cameraManager.updateAEandGain(detector.lastAE, detector.lastGain);
            // Uses the lists last passed to setIrisData; they are null if it was never called.
            IdentifyTask identifyTask = new IdentifyTask(appContext, this.leftFeatures, this.rightFeatures, this.faceFeatures);
            activeTask = identifyTask;
            running = true;
            identifyTask.onIdenExit = new AlgoExitNotifier(this);
            identifyTask.onIdenSuccess = new IdentifySuccessListener(this);
            identifyTask.start(this.workParams);
        }
    }

    /**
     * Used for algorithm processing
     * @param rawFrame		Data captured by camera
     * @param width			The width to be processed
     * @param height		The height to be processed
     */
    public void processFrame(byte[] rawFrame, int width, int height) {

        // Read on every frame because the current device can change when the camera's startPreview
        // detects the USB device.
        rotateAngle = EnumDeviceType.getCurrentDevice().getRotateAngle();
        eyeDetectThread.setData(rawFrame, width, height, rotateAngle,
                false, 0.0f, 1.0f, 0.0f, 1.0f,
                activeTask, detector);
        // Results are read from the thread's fields after setData; a frame counts as having eye
        // data when either eye is valid.
        if (eyeDetectThread.detectionInfo != null && eyeDetectThread.leftEye != null) {

            boolean bHasEyeData = (eyeDetectThread.leftEye.isValid() || eyeDetectThread.rightEye.isValid());
            if (bHasEyeData && this.processCallback != null) {
                // Each callback receives its own EyePosition objects, built separately for the
                // process and the capture receivers.
                EyePosition lc = new EyePosition(eyeDetectThread.leftEye, 0, 0);
                EyePosition rc = new EyePosition(eyeDetectThread.rightEye, 0, 0);
                this.processCallback.onEyeDetected(true, lc, rc, eyeDetectThread.detectionInfo.captureDistance);
            }

            if (bHasEyeData && this.captureCallback != null) {
                EyePosition lc = new EyePosition(eyeDetectThread.leftEye, 0, 0);
                EyePosition rc = new EyePosition(eyeDetectThread.rightEye, 0, 0);
                this.captureCallback.onEyeDetected(true, lc, rc, eyeDetectThread.detectionInfo.captureDistance);
            }
        }

        // UI status is sent on every frame, with or without detected eyes.
        if (processCallback != null) {
            processCallback.onUIStatusUpdate(IKEnrIdenStatus.getInstance().uiueID);
        }
        if (captureCallback != null) {
            captureCallback.onUIStatusUpdate(IKEnrIdenStatus.getInstance().uiueID);
        }

    }

    /**
     * Release resources and destroy objects
     */
    @Override
    public void release() {
        stopAlgo();
        eyeDetectThread.shutdown();
        // On CW_C70, pause has already released and cleared the manager.
        if (!EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C70)) {
            cameraManager.release();
            cameraManager = null;
        }
        detector = null;
        processCallback = null;
        captureCallback = null;
        previewCallback = null;

    }

    /**
     * Stop the algorithm, including closing the light and canceling the capture
     */
    @Override
    public void stopAlgo() {
        if (detector != null) {
            detector.reset();
        }
        if (cameraManager != null) {
            // Bit 2 keeps the LED on, bit 1 keeps the preview running
            if ((reserveFlags & 2) == 0) {
                cameraManager.closeFlashLED(flashState);
            }
            if ((reserveFlags & 1) == 0) {
                cameraManager.stopPreview();
            }
            flashState = 0;
        }
        // The task is stopped after the camera so that the LED and the preview are handled first.
        running = false;
        if (activeTask != null) {
            activeTask.stop();
            activeTask = null;
        }
    }

    @Override
    public boolean isActive() {
        return (activeTask != null);
    }

    /**
     * Set the feature lists handed to the identify task
     */
    @Override
    public void setIrisData(FeatureList leftFeatures, FeatureList rightFeatures, FeatureList faceFeatures) {
        this.leftFeatures = leftFeatures;
        this.rightFeatures = rightFeatures;
        this.faceFeatures = faceFeatures;
    }

    /**
     * Update control bit values
     */
    @Override
    public void updateReserveInfo(int reserve) {
        // Stored even without a camera, so a later stopAlgo uses it. This method only turns things
        // off and never turns the LED or the preview back on.
        reserveFlags =  reserve;
        if (cameraManager == null) {
            return;
        }
        if ((reserveFlags & 2) == 0) {
            cameraManager.closeFlashLED(flashState);
        }
        if ((reserveFlags & 1) == 0) {
            cameraManager.stopPreview();
        }
    }

    /**
     * Per-frame timing starts with detector.startTime, which the frame processor sets; nothing else
     * is timed here.
     */
    static void startFrameTiming(IrisScannerImpl scanner) {
    }

    static void stopRunning(IrisScannerImpl scanner) {
        scanner.running = false;
    }

    static void processIrFrame(IrisScannerImpl scanner, byte[] frame, int width, int height) {
        // One byte per pixel. For example, a 640x480 frame gives 307200 bytes.
        if (scanner.blinkFreeBuffer == null) {
            scanner.blinkFreeBuffer = new byte[height * width];
        }
        if (scanner.previewBuffer == null) {
            scanner.previewBuffer = new byte[height * width];
        }
        // Only frames accepted by the blink filter are copied into the preview buffer
        if (irIrisRecognition.IKIRRBremoveBlinkImages(frame, scanner.blinkFreeBuffer, height, width, JRemoveBlinkInfoArray.getInstance()) == 0
                && JRemoveBlinkInfoArray.getInstance().previewFlag == 1) {
            System.arraycopy(frame, 0, scanner.previewBuffer, 0, height * width);
        }
        // Read into a local so that a release() that clears the field between the check and the
        // call cannot cause a null call.
        CameraPreviewCallback previewCallback = scanner.previewCallback;
        if (previewCallback != null) {
            // Sent on every frame. When the filter rejects a frame, the last accepted frame is
            // sent again.
            previewCallback.onPreviewFrame(scanner.previewBuffer, width, height);
        }
    }

    /**
     * Last DeviceConfig given to doCaptureTask; it is set even when detector is null.
     */
    private DeviceConfig captureConfig;

}
