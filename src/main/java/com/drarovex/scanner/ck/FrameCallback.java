package com.drarovex.scanner.ck;

import com.drarovex.scanner.md.CameraController;

/** Receives each raw preview frame from the camera that took it. */
public interface FrameCallback {
    void onPreviewFrame(byte[] frame, CameraController cameraController);
}
