/*
 * Adapts a USB video class camera to CameraController. The camera object and the exposure step are
 * static, so the static exposure helpers can reach them without an instance. A USBMonitor exists
 * only when the preview callback is a UVCPreviewCallback; without one, startPreview returns false.
 * startPreview finds the device and checks permission, then sets the global device type from it.
 * It sets up model parameters once per camera object on USB_UVC100 and resets the blink-removal
 * state on USB_21B. It then attaches the off-screen surface and frame callback and starts
 * streaming. previewReady is cleared through clearPreviewReady and set again by closeFlashLED.
 */
package com.drarovex.scanner.model;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.view.Surface;

import com.drarovex.irisalgo.util.Config;
import com.drarovex.irisalgo.util.EnumDeviceType;
import com.drarovex.scanner.callback.CameraPreviewCallback;
import com.drarovex.scanner.ck.FrameCallback;
import com.drarovex.scanner.md.CameraController;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

import drarovex.algo.algorithm.JRemoveBlinkInfoArray;
import drarovex.algo.algorithm.irIrisRecognition;

public class UVCCameraWrapper extends CameraController{

    private Context ctx;
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    FrameCallback imageCallback;
    /**
     * Shared by every wrapper, so openCamera or closeCamera on one instance replaces or destroys
     * the camera of all of them.
     */
    static UVCCamera camera = null;
    byte[] frameBuffer;

    USBMonitor usbMonitor;
    /**
     * True until startPreview runs the one-time setup; closeCamera sets it back so the next camera
     * object is set up again.
     */
    private boolean m_bInitUVCDevice = true;
    EnumDeviceType deviceType;
    USBMonitor.UsbControlBlock ctrlBlock;
    CameraPreviewCallback.UVCPreviewCallback previewCB;

    private USBMonitor.OnDeviceConnectListener onDeviceConnectListener = new UsbDeviceConnectListener(this);
    /**
     * Exposure steps indexed by exposureStep, which always stays within 0..3.
     */
    private static final int exposureSteps[] = {300, 350, 425, 500};
    /**
     * Reset to 0 by initParaforUVCDevice; addExposure and reduceExposure keep it inside exposureSteps.
     */
    public static int exposureStep = 0;
    /**
     * Camera preview callback interface, used to receive the callback data when the camera captures the image
     */
    private IFrameCallback frameCallback = new UvcFrameCallback(this);
    /**
     * Set true by closeFlashLED; only clearPreviewReady sets it false.
     */
    boolean previewReady = true;

    /**
     *
     * @param context				Camera's Context
     * @param previewCallback		Camera's preview callback
     * @param imageCallback		Frame callback of the algorithm
     */
    public UVCCameraWrapper(final Context context, CameraPreviewCallback previewCallback ,FrameCallback imageCallback) {
        ctx = context ;
        this.imageCallback = imageCallback;
        // A SurfaceTexture with texture name 0 backs the Surface the camera draws into, so frames
        // can flow without any visible view.
        surface = new Surface(surfaceTexture = new SurfaceTexture(0));
        deviceType = EnumDeviceType.getCurrentDevice();
        // Other callback types get no USB monitoring, so usbMonitor stays null and startPreview
        // returns false.
        if (previewCallback instanceof CameraPreviewCallback.UVCPreviewCallback) {
            previewCB = (CameraPreviewCallback.UVCPreviewCallback) previewCallback;

            usbMonitor = new USBMonitor(ctx, onDeviceConnectListener);
            usbMonitor.register();
        }
    }

    /**
     * Open the camera and register the preview callback.
     */
    @Override
    public void openCamera() {
        // Destroys any earlier camera first; the new UVCCamera is only constructed here, and
        // preview setup happens in startPreview.
        if (camera != null) {
            closeCamera();
        }
        camera = new UVCCamera();
    }

    /**
     * Does nothing; this class changes lamps only in closeFlashLED.
     */
    @Override
    public void openFlashLED(int flag) {
    }

    @Override
    public void closeFlashLED(int flag) {
        // Other device types ignore the call entirely.
        if (EnumDeviceType.isSpecificDevice(EnumDeviceType.USB_UVC100))
        {

            if (null== camera){
                return;
            }
            camera.setLamp(6, 0);
            // Flag bit 2 pulses lamp 2, flag bit 4 pulses lamp 1
            if ((flag & 2) !=0)
            {
                // Each pulse writes 1 then 0. Bit 2 is checked first, so flag 6 pulses only lamp
                // 2.
                this.camera.setLamp(2, 1);
                this.camera.setLamp(2, 0);
            }else if ((flag & 4) !=0)
            {
                this.camera.setLamp(1, 1);
                this.camera.setLamp(1, 0);
            }
            previewReady=true;

        }
    }

    @Override
    public void release() {
        // The base class is released first, then the USB monitor, the camera, the surface and its
        // texture.
        super.release();
        if (usbMonitor != null) {
            usbMonitor.destroy();
            usbMonitor = null;
        }
        // Destroys the shared static camera, which affects any other wrapper too.
        closeCamera();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        frameBuffer = null;
        deviceType = null;
        imageCallback = null;
        frameCallback = null;
        previewCB = null;
        onDeviceConnectListener = null;

    }
    /**
     * Close the camera and destroy the UVCCamera object
     */
    @Override
    public void closeCamera() {
        if (camera != null) {
            camera.destroy();
            m_bInitUVCDevice = true;
            camera = null;
        }
    }

    /**
     *  Start displaying camera pictures
     * @return  Return true if the startup is successful, otherwise false
     */
    @Override
    public boolean startPreview() {
        // The base class is notified first; its result does not change this method's return value.
        super.startPreview();
        if (camera==null){
            openCamera();
        }
        if (usbMonitor != null) {
            UsbDevice device = usbMonitor.getIKDevice();
            if (usbMonitor.hasPermission(device)) {
                // The type comes from the attached USB device and is made current globally, so the
                // isSpecificDevice checks below see it.
                deviceType =  EnumDeviceType.createEnumDeviceFromUsbDevice(device);
                EnumDeviceType.setCurrentDevice(deviceType);
                if (EnumDeviceType.isSpecificDevice(EnumDeviceType.USB_UVC100)) {
                    // Runs once per camera object: applies the model parameters, then briefly
                    // starts and stops the preview before the real start below.
                    if (m_bInitUVCDevice) {
                        initParaforUVCDevice();
                        camera.startPreview();
                        camera.stopPreview();
                        m_bInitUVCDevice = false;
                    }
                }
                if (EnumDeviceType.isSpecificDevice(EnumDeviceType.USB_21B)) {
                    // Resets the shared blink-removal state on every preview start for this model.
                    irIrisRecognition.IKIRRBinitRemoveBlinkInfo(JRemoveBlinkInfoArray.getInstance());
                }
                camera.setPreviewDisplay(surface);
                camera.setFrameCallback(frameCallback, 3);
                camera.startPreview();

                // True only on the permission path, after streaming has started.
                return true;
            } else {
                // Without USB permission, report the camera as disconnected
                // Ask permission
                if (previewCB != null) {
                    // Callers see a disconnect and a false return; the preview can start on a
                    // later call once permission is granted.
                    previewCB.onCameraDisconnected();
                }
                usbMonitor.requestPermission(usbMonitor.getIKDevice());
            }
        }

        return false;
    }

    /**
     *  Stop displaying camera pictures
     * @return  Return true if stop successfully, otherwise false
     */
    @Override
    public boolean stopPreview() {
        super.stopPreview();
        if (camera != null) {
            // The display is detached before the preview stops.
            camera.setPreviewDisplay((Surface) null);
            if (camera != null) {
                camera.stopPreview();
            }
        }
        // Returns true even when there is no camera.
        return true;
    }

    @Override
    public void reconnect() {
    }

    // Apply the current device's preview size and the camera parameters of its model
    final void initParaforUVCDevice() {
        if (null== camera){
            return;
        }
        // Re-read because startPreview has just set the current device from the USB device.
        deviceType = EnumDeviceType.getCurrentDevice();
        int width = deviceType.getPreviewWidth();
        int height = deviceType.getPreviewHeight();
        int format = deviceType.getIntParam();
        String model = deviceType.getModelName();
        try {
            camera.setPreviewSize(width, height, format);
            camera.updateCameraParams();
            // After this, getExposure reports exposureSteps[0], which is 300, until addExposure or
            // reduceExposure runs.
            exposureStep = 0;
            // Models other than the four listed only get the preview size and the parameter
            // refresh.
            if (model == "100A")
            {
                camera.setBrightness(50);
                camera.setContrast(55);
                camera.setHue(0);
                camera.setSaturation(0);
                camera.setSharpness(0);
                camera.setGamma(75);
                camera.setWhiteBlance(4600);
                camera.setGain(0);
            } else if (model == "SUNPLUS") {
                camera.setBrightness(146);
                camera.setContrast(41);
                camera.setHue(0);
                camera.setSaturation(64);
                camera.setSharpness(1);
                camera.setGamma(98);
                camera.setWhiteBlance(4000);
            } else if (model == "M21C") {
                // Config.M21C_DIST_40 is checked first, so it wins when both M21C flags are set.
                if (Config.M21C_DIST_40) {
                    camera.setBrightness(-13);
                    camera.setContrast(45);
                    camera.setHue(0);
                    camera.setSaturation(64);
                    camera.setSharpness(60);
                    camera.setGamma(400);
                    camera.setWhiteBlance(4600);
                    camera.setGain(2);
                    camera.setExposureMode(1);
                    camera.setExposure(700);
                }
                else if (Config.M21C_SINGLE_LED) {
                    camera.setBrightness(-13);
                    camera.setContrast(40);
                    camera.setHue(0);
                    camera.setSaturation(64);
                    camera.setSharpness(50);
                    camera.setGamma(320);
                    camera.setWhiteBlance(4600);
                    camera.setGain(0);
                    camera.setExposureMode(1);
                    camera.setExposure(330);
                } else {
                    camera.setBrightness(42);
                    camera.setContrast(59);
                    camera.setHue(0);
                    camera.setSaturation(64);
                    camera.setSharpness(60);
                    camera.setGamma(167);
                    camera.setWhiteBlance(4200);
                    camera.setGain(18);
                    camera.setExposureMode(1);
                    camera.setExposure(140);
                }
            } else if (model == "21B") {
                camera.setBrightness(155);
                camera.setContrast(45);
                camera.setHue(0);
                camera.setSaturation(1);
                camera.setSharpness(5);
                camera.setGamma(160);
                camera.setWhiteBlance(4000);
                camera.setGain(0);
                camera.setExposure(625);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Attach the preview surface and the frame callback

        try {
            camera.setPreviewDisplay(surface);
            camera.setFrameCallback(frameCallback, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void clearPreviewReady(UVCCameraWrapper wrapper) {
        wrapper.previewReady = false;
    }

    @Override
    public void pause() {
        super.pause();

    }

    @Override
    public Object getCamera() {
        // Returns the shared static camera, which is null after closeCamera.
        return camera;
    }

    /**
     * At step 0 this does nothing. Otherwise it steps down and restarts the preview; for example,
     * step 2 (425) becomes step 1 (350).
     */
    public static void reduceExposure() {
        if (null== camera){
            return ;
        }
        if (exposureStep <= 0) {
            return;
        }
        // Parameters are refreshed before the new exposure is set.
        camera.updateCameraParams();
        --exposureStep;
        camera.setExposure(exposureSteps[exposureStep]);
        camera.startPreview();
    }
    public static void addExposure() {
        if (null== camera){
            return ;
        }

        // At step 3 (500) this does nothing; from step 1 (350) it moves to step 2 (425).
        if (exposureStep >= exposureSteps.length - 1) {
            return;
        }
        camera.updateCameraParams();
        ++exposureStep;
        camera.setExposure(exposureSteps[exposureStep]);
        camera.startPreview();
    }

    public static int getExposure() {
        return exposureSteps[exposureStep];
    }

    @Override
    public int getPreviewWidth() {
        // Returns 0 after release(), which clears deviceType.
        if (deviceType != null) {
            return deviceType.getPreviewWidth();
        }
        return 0;
    }

    @Override
    public int getPreviewHeight() {
        if (deviceType != null) {
            return deviceType.getPreviewHeight();
        }
        return 0;
    }
}
