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

/**
 * Only one task runs at a time. A task request made while one is active stops it and returns, so
 * the request must be repeated to start.
 */
public class IrisScannerImpl implements IrisScanner {

    Context appContext;
    CameraPreviewCallback mPC;
    byte[] scratchBuffer;
    DnSmpDetect dSD;

    int rotateAngle;
    byte[] blinkFreeBuffer;

    private EyeParams activeTask = null;
    int pendingSlot = 0;
    int pendingMode = 0;
    byte[] previewBuffer;
    int flashState = 0;
    private int reserveFlags = 0;
    boolean saveImageEnabled = false;
    /**
     * Field initialiser runs before the constructor body, so the processor exists when it is
     * handed to CameraManager.
     */
    private FrameCallback mIC = new PreviewFrameProcessor(this);
    boolean running = true;

    IrisCaptureCallback mCC;
    CaptureParams mea = null;
    WorkParams mib = null;

    private EyeDetectThread previewSetter;

    private FeatureList enrolledFeatures;
    private FeatureList referenceFeatures;
    private FeatureList candidateFeatures;

    /**
     * Algorithm status callback interface
     */
    IrisProcessCallback processCallback;

    private CameraManager m_cm;

    byte[] mYD;

    /**
     *
     * @param context				Call the Context of the class
     * @param previewCallback		Camera preview callback
     */
    public IrisScannerImpl(Context context, CameraPreviewCallback previewCallback) {
        // Keeps the application context rather than the caller's Context.
        this.appContext = context.getApplicationContext();
        mPC = previewCallback;
        dSD = DnSmpDetect.getInstance(this.appContext);
        previewSetter = new EyeDetectThread();
        previewSetter.start();
        // On CW_C70, m_cm exists only between restartCapture and pause, so task methods need
        // restartCapture first there.
        if (!EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C70)) {
            m_cm = CameraManager.getInstance(this.appContext, mPC ,mIC);
            m_cm.openCamera();

        }
    }

    @Override
    public void restartCapture() {
        if (EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C70)) {
            m_cm = CameraManager.getInstance(appContext, mPC ,mIC);
            m_cm.openCamera();
        }
        m_cm.reconnect();
    }

    @Override
    public void pause() {
        stopAlgo();
        m_cm.pause();
        // On CW_C70 the camera manager is released on every pause and recreated by restartCapture.
        if (EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C70)) {
            m_cm.release();
            m_cm = null;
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
        mCC = icc;
        currentTask = dc;
        if (dSD == null) {
            return;
        }
        dSD.setParam(3, dc.getIrisMode());
        dSD.setParam(2, dc.getWorkMode());
        // Reserve bits are stored before the possible stopAlgo, so that stop honours this
        // request's bits.
        reserveFlags = dc.getReserve();
        if (activeTask != null) {
            stopAlgo();
            return;
        }
        // The task starts only if preview started; otherwise activeTask stays null.
        if (m_cm.startPreview()) {
            m_cm.openFlashLED(0);
            Capture capture = new Capture(appContext);
            // Set before listeners and start, so isActive and stopAlgo see the task from its first
            // callback.
            activeTask = capture;
            capture.onCaptureExit = new CaptureExitNotifier(this);
            capture.onCaptureProgress = new CaptureProgressListener(this);
            capture.onCaptureComplete = new CaptureCompleteListener(this);
            capture.start(currentTask);
        }
    }

    @Override
    public void doEnrollTask(CaptureParams mea, IrisProcessCallback ipc) {
        processCallback = ipc;
        this.mea = mea;
        if (dSD == null) {
            return;
        }

        dSD.setParam(3, mea.getIrisMode());
        dSD.setParam(2, mea.getWorkMode());

        reserveFlags = mea.getReserve();
        if (activeTask != null) {
            stopAlgo();
            return;
        }
        if (m_cm.startPreview()) {
            m_cm.openFlashLED(0);
            // Enroll and identify reapply the last AE and gain from dSD; capture does not.
            m_cm.updateAEandGain(dSD.lastAE, dSD.lastGain);

            EnrollTask enrollTask = new EnrollTask(appContext);
            activeTask = enrollTask;
            running = true;
            enrollTask.onEnrollExit = new AlgoExitStopper(this);
            enrollTask.onEnrollProgress = new EnrollProgressListener(this);
            enrollTask.onEnrollComplete = new EnrollCompleteListener(this);
            enrollTask.start(this.mea);
        }
    }

    @Override
    public void doIdentifyTask(WorkParams mib, IrisProcessCallback ipc) {
        processCallback = ipc;
        this.mib = mib;

        if (dSD == null) {
            return;
        }

        dSD.setParam(3, mib.getIrisMode());
        dSD.setParam(2, mib.getWorkMode());

        reserveFlags = mib.getReserve();

        if (activeTask != null) {
            stopAlgo();
            return;
        }
        if (m_cm.startPreview()) {
            m_cm.openFlashLED(0);
            m_cm.updateAEandGain(dSD.lastAE, dSD.lastGain);
            // Receives whatever lists setIrisData last set, or null if it was never called.
            IdentifyTask identifyTask = new IdentifyTask(appContext, this.enrolledFeatures, this.referenceFeatures, this.candidateFeatures);
            activeTask = identifyTask;
            running = true;
            identifyTask.onIdenExit = new AlgoExitNotifier(this);
            identifyTask.onIdenSuccess = new IdentifySuccessListener(this);
            identifyTask.start(this.mib);
        }
    }

    /**
     * Used for algorithm processing
     * @param rawFrame		Data captured by camera
     * @param width			The width to be processed
     * @param height		The height to be processed
     */
    public void processFrame(byte[] rawFrame, int width, int height) {

        // Rotation is read from the current device on every frame.
        rotateAngle = EnumDeviceType.getCurrentDevice().getRotateAngle();
        previewSetter.setData(rawFrame, width, height, rotateAngle,
                false, 0.0f, 1.0f, 0.0f, 1.0f,
                activeTask, dSD);
        if (previewSetter.detectionInfo != null && previewSetter.leftEye != null) {

            boolean bHasEyeData = (previewSetter.leftEye.isValid() || previewSetter.rightEye.isValid());
            if (bHasEyeData && this.processCallback != null) {
                // Each callback gets its own EyePosition objects.
                EyePosition lc = new EyePosition(previewSetter.leftEye, 0, 0);
                EyePosition rc = new EyePosition(previewSetter.rightEye, 0, 0);
                this.processCallback.onEyeDetected(true, lc, rc, previewSetter.detectionInfo.captureDistance);
            }

            if (bHasEyeData && this.mCC != null) {
                EyePosition lc = new EyePosition(previewSetter.leftEye, 0, 0);
                EyePosition rc = new EyePosition(previewSetter.rightEye, 0, 0);
                this.mCC.onEyeDetected(true, lc, rc, previewSetter.detectionInfo.captureDistance);
            }
        }

        // The UI status goes out on every frame, with or without eye data.
        if (processCallback != null) {
            processCallback.onUIStatusUpdate(IKEnrIdenStatus.getInstance().uiueID);
        }
        if (mCC != null) {
            mCC.onUIStatusUpdate(IKEnrIdenStatus.getInstance().uiueID);
        }

    }

    /**
     * Release resources and destroy objects
     */
    @Override
    public void release() {
        stopAlgo();
        // stopAlgo runs before the detect thread shuts down. CW_C70 releases its camera manager in
        // pause instead.
        previewSetter.shutdown();
        if (!EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C70)) {
            m_cm.release();
            m_cm = null;
        }
        dSD = null;
        processCallback = null;
        mCC = null;
        mPC = null;

    }

    /**
     * Stop the algorithm, including closing the light and canceling the capture
     */
    @Override
    public void stopAlgo() {
        if (dSD != null) {
            dSD.reset();
        }
        if (m_cm != null) {
            // Bit 2 keeps the LED on, bit 1 keeps the preview running
            if ((reserveFlags & 2) == 0) {
                m_cm.closeFlashLED(flashState);
            }
            if ((reserveFlags & 1) == 0) {
                m_cm.stopPreview();
            }
            // flashState returns to 0 after every stop.
            flashState = 0;
        }
        // running is cleared before the task is stopped.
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
    public void setIrisData(FeatureList enrolledFeatures, FeatureList referenceFeatures, FeatureList candidateFeatures) {
        this.enrolledFeatures = enrolledFeatures;
        this.referenceFeatures = referenceFeatures;
        this.candidateFeatures = candidateFeatures;
    }

    /**
     * Update control bit values
     */
    @Override
    public void updateReserveInfo(int reserve) {
        // Stored even without a camera manager, so the next stopAlgo uses them. Cleared bits act
        // at once.
        reserveFlags =  reserve;
        if (m_cm == null) {
            return;
        }
        if ((reserveFlags & 2) == 0) {
            m_cm.closeFlashLED(flashState);
        }
        if ((reserveFlags & 1) == 0) {
            m_cm.stopPreview();
        }
    }

    /**
     * Per-frame timing starts with dSD.startTime, which the frame processor sets; nothing else is
     * timed here.
     */
    static void startFrameTiming(IrisScannerImpl scanner) {
    }

    static void stopRunning(IrisScannerImpl scanner) {
        scanner.running = false;
    }

    static void processIrFrame(IrisScannerImpl scanner, byte[] frame, int width, int height) {
        // Buffers are sized from the first frame and never reallocated, so frames must keep that
        // size; 640x480 gives 307200 bytes.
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
        // The callback always gets previewBuffer, which holds the last accepted frame and stays
        // all zero until one is accepted.
        CameraPreviewCallback previewCallback = scanner.mPC;
        if (previewCallback != null) {
            previewCallback.onPreviewFrame(scanner.previewBuffer, width, height);
        }
    }

    /**
     * Last DeviceConfig given to doCaptureTask; it is set even when dSD is null.
     */
    private DeviceConfig currentTask;

}
