package com.drarovex.scanner.model;

import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.USBMonitor;

/**
 * USB events of the scanner: an attached scanner is asked for permission, a connected one opens
 * the UVC camera with its control block; the preview callback hears of each change.
 */
final class UsbDeviceConnectListener implements USBMonitor.OnDeviceConnectListener {
    private final UVCCameraWrapper wrapper;

    UsbDeviceConnectListener(UVCCameraWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAttach(UsbDevice device) {
        if (wrapper.usbMonitor != null) {
            wrapper.usbMonitor.requestPermission(device);
        }
    }

    @Override
    public void onDettach(UsbDevice device) {
        if (wrapper.previewCB != null) {
            wrapper.previewCB.onCameraDettached();
        }
    }

    @Override
    public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
        wrapper.ctrlBlock = ctrlBlock;
        if (UVCCameraWrapper.camera != null) {
            UVCCameraWrapper.camera.open(ctrlBlock);
        }
        if (wrapper.previewCB != null) {
            wrapper.previewCB.onCameraConnected();
        }
    }

    @Override
    public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
        if (wrapper.previewCB != null) {
            wrapper.previewCB.onCameraDisconnected();
        }
    }

    @Override
    public void onCancel(UsbDevice device) {
        if (wrapper.previewCB != null) {
            wrapper.previewCB.onCameraDisconnected();
        }
    }
}
