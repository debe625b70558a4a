/*
 * startPreview opens the first permitted device with a bulk IN endpoint on interface 0, claims
 * that interface, and starts one reader thread. The reader fills a frame buffer of width x height
 * bytes and hands each full buffer to the frame callback. stopPreview clears the flag the reader
 * loops on and waits for it to finish.
 */
package com.drarovex.scanner.model;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;

import com.drarovex.irisalgo.util.EnumDeviceType;
import com.drarovex.scanner.callback.CameraPreviewCallback;
import com.drarovex.scanner.ck.FrameCallback;
import com.drarovex.scanner.md.CameraController;

/**
 * A USB scanner read without the UVC library: the first bulk IN endpoint of a permitted device
 * streams raw Y planes of the preview size, each handed to the frame callback.
 */
final class RawUsbCameraWrapper extends CameraController {
    private final UsbManager usbManager;
    private final CameraPreviewCallback.UVCPreviewCallback previewCB;
    private FrameCallback frameCallback;
    private final EnumDeviceType deviceType;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpoint;
    private Thread reader;

    RawUsbCameraWrapper(Context context, CameraPreviewCallback previewCallback, FrameCallback callback) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The callback must be a UVCPreviewCallback, or this cast throws ClassCastException.
        previewCB = (CameraPreviewCallback.UVCPreviewCallback) previewCallback;
        frameCallback = callback;
        // The frame size is fixed by the device type that is current at construction; a later
        // setCurrentDevice does not change it.
        deviceType = EnumDeviceType.getCurrentDevice();
    }

    @Override
    public void openCamera() {
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (connection != null || !usbManager.hasPermission(device) || device.getInterfaceCount() == 0) {
                continue;
            }
            UsbInterface intf = device.getInterface(0);
            for (int i = 0; i < intf.getEndpointCount() && connection == null; i++) {
                UsbEndpoint ep = intf.getEndpoint(i);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    connection = usbManager.openDevice(device);
                    usbInterface = intf;
                    endpoint = ep;
                    // A failed claim closes the device and resets connection to null, so the
                    // search goes on with the next endpoint or device.
                    if (connection != null && !connection.claimInterface(intf, true)) {
                        connection.close();
                        connection = null;
                    }
                }
            }
        }
        if (connection != null) {
            previewCB.onCameraConnected();
        }
    }

    @Override
    public void closeCamera() {
        stopPreview();
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
    }

    @Override
    public boolean startPreview() {
        if (connection == null) {
            openCamera();
        }
        if (connection == null) {
            previewCB.onCameraDisconnected();
            return false;
        }
        super.startPreview();
        if (reader == null) {
            reader = new Thread(this::readFrames, "RawUsbCamera");
            reader.start();
        }
        return true;
    }

    @Override
    public boolean stopPreview() {
        super.stopPreview();
        // reader is cleared first, so a later startPreview starts a fresh thread. The join is
        // skipped when the reader itself calls this from the frame callback, since it would
        // otherwise wait for itself forever.
        Thread t = reader;
        reader = null;
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    private void readFrames() {
        byte[] frame = new byte[getPreviewWidth() * getPreviewHeight()], chunk = new byte[16384];
        int filled = 0;
        while (!isStopPreview()) {
            // Asks for no more than the frame still lacks, so no transfer spills into the next
            // frame. An empty or failed read waits 10 ms and retries, which lets the loop recheck
            // the stop flag.
            int n = connection.bulkTransfer(endpoint, chunk, Math.min(chunk.length, frame.length - filled), 500);
            if (n <= 0) {
                SystemClock.sleep(10);
                continue;
            }
            System.arraycopy(chunk, 0, frame, filled, n);
            filled += n;
            FrameCallback callback = frameCallback;
            // The callback is read once, so a release between the check and the call cannot null
            // it. The same array is handed out every time and refilled afterwards, so the callback
            // must copy any data it keeps.
            if (filled == frame.length && callback != null) {
                callback.onPreviewFrame(frame, this);
            }
            // This resets filled to 0 after a full frame. For 640x480 a frame is 307200 bytes: 18
            // full 16384-byte chunks, then a last request of 12288 bytes.
            filled %= frame.length;
        }
    }

    @Override
    public void release() {
        super.release();
        // super.release closes the camera first, which stops the reader, so no frame can reach the
        // callback once it is dropped.
        frameCallback = null;
    }

    @Override
    public void openFlashLED(int side) {
    }

    @Override
    public void closeFlashLED(int side) {
    }

    @Override
    public Object getCamera() {
        return connection;
    }

    @Override
    public int getPreviewWidth() {
        return deviceType.getPreviewWidth();
    }

    @Override
    public int getPreviewHeight() {
        return deviceType.getPreviewHeight();
    }
}
