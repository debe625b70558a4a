package com.drarovex.ia;

import android.content.Context;

import com.drarovex.ia.capture.CaptureFrame;
import com.drarovex.ia.capture.ImageSelectTask;
import com.drarovex.ia.capture.ValueSlot;
import com.drarovex.scanner.model.CameraManager;

import drarovex.algo.algorithm.EyeDetectionInfo;

/**
 * A running capture, enroll or identify task: the detector hands it the eye crops of each frame
 * (putFrame), which its ImageSelectTask takes from the slot. Both of a task's AsyncTasks run on the
 * thread pool, since the selector loops until stopped.
 */
public abstract class EyeParams {
    protected final Context context;
    protected final ValueSlot<CaptureFrame> frames = new ValueSlot<>();
    protected ImageSelectTask selector;

    protected EyeParams(Context context) {
        this.context = context;
    }

    /** One frame's 480x640 eye crops (null for an eye not usable) with the detection in crop coordinates. */
    public void putFrame(byte[] face, int frameCounter, int dnRows, int dnCols, int leftRow, int leftCol,
            int rightRow, int rightCol, byte[] leftEye, byte[] rightEye, int irisRadius, EyeDetectionInfo info) {
        frames.put(new CaptureFrame(System.currentTimeMillis(), frameCounter, leftEye, rightEye, 640, 480,
                CameraManager.getInstance().getCameraBrightness(), face, dnCols, dnRows, leftCol, leftRow, rightCol, rightRow, info));
    }

    public abstract void stop();
}
