package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the UVC camera library's USB monitor (not on Maven Central), over Android's
 * UsbManager: the scanner is the first attached USB device. Attach and connect events are posted
 * to the main looper; a device without permission is reported as cancelled.
 */
public class USBMonitor {
    private final UsbManager usbManager;
    private OnDeviceConnectListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    /** The open connection to one device, handed to UVCCamera.open. */
    public static class UsbControlBlock {
        private final UsbDevice device;

        UsbControlBlock(UsbDevice device) {
            this.device = device;
        }

        public UsbDevice getDevice() {
            return device;
        }
    }

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.listener = listener;
    }

    public void register() {
        final UsbDevice device = getIKDevice();
        if (device != null) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onAttach(device);
                }
            });
        }
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public UsbDevice getIKDevice() {
        return usbManager.getDeviceList().isEmpty() ? null : usbManager.getDeviceList().values().iterator().next();
    }

    public boolean hasPermission(UsbDevice device) {
        return device != null && usbManager.hasPermission(device);
    }

    public void requestPermission(final UsbDevice device) {
        final boolean granted = hasPermission(device);
        handler.post(() -> {
            if (listener != null && granted) {
                listener.onConnect(device, new UsbControlBlock(device), true);
            } else if (listener != null) {
                listener.onCancel(device);
            }
        });
    }
}
