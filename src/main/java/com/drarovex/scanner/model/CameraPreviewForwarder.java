package com.drarovex.scanner.model;

import android.hardware.Camera;

final class CameraPreviewForwarder implements android.hardware.Camera.PreviewCallback {
	private IRCameraWrapper owner = null;
	CameraPreviewForwarder(IRCameraWrapper camera) {
		owner = camera;
	}
	/**
	 * Every time the preview needs to be refreshed, the registered PreviewCallback interface 
	 * will be called back, and the onPreviewFrame() method will be automatically called.
	 */
	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		// Frames are dropped while the owner's preview is stopped.
		if (owner.isStopPreview())
			return;

		// Frames are also dropped when no frame callback is set.
		if (owner.frameCallback != null)
			owner.frameCallback.onPreviewFrame(data, owner);

	}
}
