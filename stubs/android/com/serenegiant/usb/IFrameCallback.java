package com.serenegiant.usb;

import java.nio.ByteBuffer;

/** Stand-in for the UVC camera library (not on Maven Central): receives each preview frame. */
public interface IFrameCallback {
    void onFrame(ByteBuffer frame);
}
