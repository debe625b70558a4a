/*
 * Base for camera back ends. Subclasses supply open, close, flash and preview size; this class
 * only tracks whether preview is stopped and gives zero or no-op defaults for brightness, exposure
 * and gain.
 */
package com.drarovex.scanner.md;

public abstract class CameraController
{
    /**
     * Starts true. The default start and stop only flip this flag, so overrides that skip super
     * leave isStopPreview unchanged.
     */
    protected boolean isStopPreview = true;

    public boolean startPreview()
    {
        isStopPreview = false;
        return true;
    }

    public boolean stopPreview()
    {
        isStopPreview = true;
        return true;
    }

    public final boolean isStopPreview()
    {
        return isStopPreview;
    }

    public abstract void openCamera();

    public abstract void closeCamera();

    /**
     * The flash is turned off before the camera closes; pause does the same before it stops the
     * preview.
     */
    public void release()
    {
        closeFlashLED(0);
        closeCamera();
    }

    public void reconnect()
    {
        startPreview();
    }

    public void pause()
    {
        closeFlashLED(0);
        stopPreview();
    }

    public void setCameraBrightness(int value)
    {
    }

    public int getCameraBrightness()
    {
        return 0;
    }

    public void updateAEandGain(int ae,float gain)
    {}

    public abstract void openFlashLED(int side);

    public abstract void closeFlashLED(int side);

    public abstract Object getCamera();

    public abstract int getPreviewWidth();

    public abstract int getPreviewHeight();

    public int getCameraRotateAngle()
    {
        return 0;
    }

    public int getAE()
    {
        return 0;
    }

    public float getGain()
    {
        return 0.0f;
    }
}
