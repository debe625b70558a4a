/*
 * Bundles one captured frame (timestamp, index, brightness, eye-box coordinates, image and face
 * sizes, eye detection info) with private copies of up to three image buffers.
 */
package com.drarovex.ia.capture;

import drarovex.algo.algorithm.EyeDetectionInfo;

import java.util.ArrayList;
import java.util.List;

public class CaptureFrame {
    public final long timestampMs;
    public final int frameIndex;
    public final int brightness;
    public final int leftEyeLeft;
    public final int leftEyeBottom;
    public final int rightEyeLeft;
    public final int rightEyeBottom;
    /**
     * One entry per non-null buffer, in the order left, right, face, tagged kind 1, 2 and 4; the
     * list can be empty.
     */
    public List<ImageData> images = new ArrayList<>();
    public final int imageWidth;
    public final int imageHeight;
    public final int faceWidth;
    public final int faceHeight;
    public EyeDetectionInfo eyeDetectionInfo;

    static final class ImageData {
        public final byte[] data;
        public final int kind;

        /**
         * Copies the array so later writes to the caller's buffer do not reach the frame; size is
         * stored as kind, not as a length, and null data throws.
         */
        public ImageData(byte[] data, int size) {
            this.data = new byte[data.length];
            System.arraycopy(data, 0, this.data, 0, this.data.length);
            kind = size;
        }
    }

    public CaptureFrame(long timestampMs, int frameIndex, byte[] data_l, byte[] data_r, int imageWidth, int imageHeight, int brightness, byte[] data_f, int width_f, int height_f, int leftEyeLeft, int leftEyeBottom, int rightEyeLeft, int rightEyeBottom, EyeDetectionInfo eyeDetectionInfo) {
        this.timestampMs = timestampMs;
        this.frameIndex = frameIndex;
        this.brightness = brightness;
        this.leftEyeLeft = leftEyeLeft;
        this.leftEyeBottom = leftEyeBottom;
        this.rightEyeLeft = rightEyeLeft;
        this.rightEyeBottom = rightEyeBottom;
        this.eyeDetectionInfo = eyeDetectionInfo;
        // The image list and the sizes are set while holding this object's monitor.
        synchronized (this) {
            if (data_l != null) {
                images.add(new ImageData(data_l, 1));
            }
            if (data_r != null) {
                images.add(new ImageData(data_r, 2));
            }
            if (data_f != null) {
                images.add(new ImageData(data_f, 4));
            }
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.faceWidth = width_f;
            this.faceHeight = height_f;
        }
    }
}
