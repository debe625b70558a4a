package com.serenegiant.usb;

import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Stand-in for the UVC camera library's camera (not on Maven Central). There is no USB video
 * device here: the camera delivers the frame last given to {@link #feed}, every 40 ms while it is
 * open and previewing, to the frame callback. Settings are only stored.
 */
public class UVCCamera {
    private static volatile byte[] scene;
    private USBMonitor.UsbControlBlock ctrlBlock;
    private IFrameCallback frameCallback;
    private Thread previewThread;
    private volatile boolean previewing;
    int width, height, format, brightness, contrast, hue, saturation, sharpness, gamma, whiteBalance, gain,
            exposureMode, exposure;
    final int[] lamps = new int[8];

    /** What the scanner sees from now on: a Y plane (width x height bytes). */
    public static void feed(byte[] frame) {
        scene = frame.clone();
    }

    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
        this.ctrlBlock = ctrlBlock;
    }

    public synchronized void startPreview() {
        if (ctrlBlock == null || previewing) {
            return;
        }
        previewing = true;
        previewThread = new Thread(() -> {
            while (previewing) {
                byte[] frame = scene;
                IFrameCallback callback = frameCallback;
                if (frame != null && callback != null) {
                    callback.onFrame(ByteBuffer.wrap(frame.clone()));
                }
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "UVCCamera");
        previewThread.setDaemon(true);
        previewThread.start();
    }

    public synchronized void stopPreview() {
        previewing = false;
        if (previewThread != null && previewThread != Thread.currentThread()) {
            try {
                previewThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        previewThread = null;
    }

    public void destroy() {
        stopPreview();
        ctrlBlock = null;
    }

    /**
     * Empty here, so nothing is drawn to the surface, whereas the library shows the camera preview
     * on it.
     */
    public void setPreviewDisplay(Surface surface) {
    }

    /**
     * The pixel format is ignored and frames arrive exactly as fed, whereas the library converts
     * each frame to the requested format.
     */
    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        frameCallback = callback;
    }

    public void setPreviewSize(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void updateCameraParams() {
    }

    public void setBrightness(int v) { brightness = v; }

    public void setContrast(int v) { contrast = v; }

    public void setHue(int v) { hue = v; }

    public void setSaturation(int v) { saturation = v; }

    public void setSharpness(int v) { sharpness = v; }

    public void setGamma(int v) { gamma = v; }

    public void setWhiteBlance(int v) { whiteBalance = v; }

    public void setGain(int v) { gain = v; }

    public void setExposureMode(int v) { exposureMode = v; }

    public void setExposure(int v) { exposure = v; }

    public void setLamp(int lamp, int on) {
        lamps[lamp] = on;
    }
}
