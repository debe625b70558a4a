/*
 * Hosts an IrisScannerImpl in a Robolectric sandbox and records what it reports. The constructor
 * registers a shadow USB device with permission, feeds the camera a face, and only then builds the
 * scanner and waits for onCameraConnected. Tests start tasks on scanner, and the callbacks below
 * write results into public volatile fields. await pumps the main looper until a condition holds,
 * and awaitExit pairs it with the exited flag so that a task's results are read only after its
 * onAlgoExit.
 */
package com.drarovex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.drarovex.irisalgo.util.EnrFeatrueStruct;
import com.drarovex.scanner.callback.CameraPreviewCallback;
import com.drarovex.scanner.callback.IrisCaptureCallback;
import com.drarovex.scanner.callback.IrisProcessCallback;
import com.drarovex.scanner.model.EyePosition;
import com.drarovex.scanner.model.IrisScannerImpl;
import com.serenegiant.usb.UVCCamera;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * Host of the iris scanner under Robolectric, as a caller uses it: a USB scanner attached with
 * permission, its camera fed a person's face, and every callback recorded.
 */
public class IrisRig implements CameraPreviewCallback.UVCPreviewCallback, IrisProcessCallback, IrisCaptureCallback {
    public final IrisScannerImpl scanner;
    public volatile boolean connected, exited;
    public volatile int previewFrames, distance;
    public volatile EyePosition left, right;
    /**
     * Each stays null until its completion callback runs; callers reset identifyCode before each
     * identification so a stale value is not read.
     */
    public volatile Integer enrollCode, captureCode, identifyCode;
    public volatile int personIndex, eyes;
    public volatile EnrFeatrueStruct leftEye, rightEye;

    public IrisRig(int person) {
        Application app = RuntimeEnvironment.getApplication();
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        // The true grants permission for the device in the shadow UsbManager.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        show(person);
        scanner = new IrisScannerImpl(app, this);
        // The result of the wait is ignored, so the constructor returns after 5 s even if the
        // camera never connected.
        await(() -> connected, 5000);
    }

    /** The scanner sees this person from now on. */
    public void show(int person) {
        UVCCamera.feed(SyntheticEyes.face(person));
    }

    /** Runs the main looper until done or the time is up; true when done. */
    public static boolean await(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper. Under Robolectric such work runs only when
            // the test idles the looper, so without this step a condition set by posted work would
            // never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up early with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // Checked once more so that a condition which came true at the deadline still counts.
        return done.getAsBoolean();
    }

    /** Waits for the running task's onAlgoExit, then clears the record of it. */
    public boolean awaitExit(long millis) {
        boolean done = await(() -> exited, millis);
        // Reset even after a timeout, so the next call waits for the next task's onAlgoExit rather
        // than this one's.
        exited = false;
        return done;
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        previewFrames++;
    }

    @Override
    public void onCameraConnected() {
        connected = true;
    }

    @Override
    public void onCameraDisconnected() {
        connected = false;
    }

    @Override
    public void onCameraDettached() {
        connected = false;
    }

    @Override
    public void onDeviceFlip(boolean isFlip) {
    }

    @Override
    public void onEyeDetected(boolean result, EyePosition leftEye, EyePosition rightEye, int state) {
        left = leftEye;
        right = rightEye;
        distance = state;
    }

    @Override
    public void onEnrollProgress(int type, int left, int right) {
    }

    @Override
    public void onEnrollComplete(int type, EnrFeatrueStruct leftEye, EnrFeatrueStruct rightEye, EnrFeatrueStruct feature) {
        // The templates are stored before the code. Because the fields are volatile, a thread that
        // sees enrollCode set also sees these eyes.
        this.leftEye = leftEye;
        this.rightEye = rightEye;
        enrollCode = type;
    }

    @Override
    public void onIdentifyComplete(int type, int personId, int score) {
        personIndex = personId;
        eyes = score;
        identifyCode = type;
    }

    @Override
    public void onCaptureProgress(int type, int left, int right) {
    }

    @Override
    public void onCaptureComplete(int type, EnrFeatrueStruct leftEye, EnrFeatrueStruct rightEye, EnrFeatrueStruct feature) {
        // Capture writes the same eye fields as enrollment, so it replaces any enrolled templates
        // held here.
        this.leftEye = leftEye;
        this.rightEye = rightEye;
        captureCode = type;
    }

    @Override
    public void onUIStatusUpdate(int state) {
    }

    @Override
    public void onAlgoExit() {
        exited = true;
    }
}
