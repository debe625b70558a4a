package com.drarovex.scanner.model;

import com.serenegiant.usb.IFrameCallback;

import java.nio.ByteBuffer;

/** Copies each UVC frame into the wrapper's buffer and hands it to the algorithm's frame callback. */
final class UvcFrameCallback implements IFrameCallback {
    private final UVCCameraWrapper wrapper;

    UvcFrameCallback(UVCCameraWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onFrame(ByteBuffer frame) {
        if (wrapper.imageCallback == null || wrapper.isStopPreview()) {
            return;
        }
        if (wrapper.frameBuffer == null || wrapper.frameBuffer.length != frame.remaining()) {
            wrapper.frameBuffer = new byte[frame.remaining()];
        }
        frame.get(wrapper.frameBuffer);
        wrapper.imageCallback.onPreviewFrame(wrapper.frameBuffer, wrapper);
    }
}
