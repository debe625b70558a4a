/*
 * Turns each camera preview frame into engine work. Device-specific steps either crop the raw
 * frame into the engine's yuvData or use the frame as it is, and set the frame size. The full-size
 * frame goes to engine.processFrame. A downsampled IR image is built into a reused buffer and
 * passed to the engine's IR handler or its preview callback. Every fifth frame can also be saved
 * as a debug image.
 */
package com.drarovex.scanner.model;

import android.os.Environment;

import com.drarovex.irisalgo.util.EnumDeviceType;
import com.drarovex.irisalgo.util.FileUtil;
import com.drarovex.irisalgo.util.Preferences;
import com.drarovex.scanner.ck.FrameCallback;
import com.drarovex.scanner.md.CameraController;
import com.drarovex.scanner.util.ImageUtil;
import com.drarovex.scanner.util.TimeArray;

import drarovex.algo.algorithm.irIrisRecognition;

final class PreviewFrameProcessor implements FrameCallback{

    private TimeArray timeArray;
    private IrisScannerImpl engine;
    /**
     * Reused across frames and handed out to the callbacks, so each new frame overwrites what the
     * last callback received.
     */
    private byte[] irBuffer;
    /**
     * Starts at 4; the first LONGKE or YLT_BM5300 frame raises it to 6, and it stays 6 from then
     * on.
     */
    private int downsampleFactor;
    /**
     * Counts every frame with a controller; it only sets the pace of debug saves.
     */
    private int frameCount;

    PreviewFrameProcessor(IrisScannerImpl engine){
        this.engine = engine;
        this.downsampleFactor = 4;
        this.timeArray = new TimeArray();
    }

    @Override
    public void onPreviewFrame(byte[] frameData, CameraController cameraController){
        // Frames without a controller are dropped before any counter or timing changes.
        if (cameraController == null){
            return;
        }
        int height;
        int width;
        int destOffset;

        frameCount++;

        // Frame timing starts only while the engine is running.
        if (engine.running) {
            engine.detector.startTime = System.currentTimeMillis();
            IrisScannerImpl.startFrameTiming(engine);
        }
        
        // The device branches below may overwrite both.
        engine.frameWidth = cameraController.getPreviewWidth();
        engine.frameHeight = cameraController.getPreviewHeight();

        timeArray.newTime();

        // Copies 1920 rows (row 12 up to 1931) of 1080 bytes each, with a source stride of 2592
        // starting at byte 700. Source row n starts at 700 + 2592 * (n - 12). Only the first
        // 1080*1920 bytes of the larger buffer are filled.
        if (EnumDeviceType.isSpecificDevice(EnumDeviceType.XM_NOTE2)) {
            if (engine.yuvData == null) {
                engine.yuvData = new byte[1080 * 1920 * 3/2];
            }
            int offset = 700;
            width = 1080;
            height = 1920;
            destOffset = 0;
            for (int row = 12; row < 1932; row ++){
                System.arraycopy(frameData, offset, engine.yuvData, destOffset, width);
                offset+= 2592;
                destOffset += width;
            }
            engine.frameWidth = 1080;
            engine.frameHeight = 1920;
        } else if (EnumDeviceType.isSpecificDevice(EnumDeviceType.OP_R11)){
            engine.frameWidth = 1976;
            engine.frameHeight = 1200;
            if (engine.yuvData == null) {
                engine.yuvData = new byte[1920 * 1080];
            }
            if (engine.scratchBuffer == null){
                engine.scratchBuffer = new byte[1976 * 1200];
            }
            // The frame is mirrored into the 1976x1200 scratch buffer. The loop below then keeps
            // the first 1920 bytes of each of the first 1080 rows.
            ImageUtil.nativeImageMirror(frameData, engine.scratchBuffer, 1200, 1976, true);
            engine.frameWidth = 1920;
            engine.frameHeight = 1080;
            width = 1920;
            height = 1080;
            for (int row = 0; row < height; row++) {
                System.arraycopy(engine.scratchBuffer, row * 1976, engine.yuvData, row * width, width);
            }
        } else {
            // Other devices use the incoming frame directly, without copying it.
            engine.yuvData = frameData;
            if (EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C70) || EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C71)) {
                EnumDeviceType.getCurrentDevice().setL2rFlag(1);
            } else if (EnumDeviceType.isSpecificDevice(EnumDeviceType.LONGKE)) {
                downsampleFactor = 6;
            } else if (EnumDeviceType.isSpecificDevice(EnumDeviceType.YLT_BM5300)) {
                downsampleFactor = 6;
            }
        }

        // Downsampling
        width   = engine.frameWidth / downsampleFactor;
        // Integer division: 1920x1080 with factor 4 gives 480x270, which is 129600 bytes; with
        // factor 6 it gives 320x180.
        height  = engine.frameHeight / downsampleFactor;

        // Allocated again whenever the downsampled size changes, so it always fits this frame.
        if (irBuffer == null || irBuffer.length != width * height) {
            irBuffer = new byte[width * height];
        }

        // Saves at most every fifth frame, and only when saving is on and work mode 1 or capture
        // mode 0 is set.
        if (frameCount % 5 == 0 && engine.saveImageEnabled) {
            if ((engine.workParams != null && engine.workParams.getWorkMode() == 1) || engine.captureParams != null && engine.captureParams.getWorkMode() == 0) {
                // 尝试保存 debug 图像
                String name = Preferences.getInstance(engine.appContext).getRegisterName();
                String path = Environment.getExternalStorageDirectory()+"/IK_FaceDemo/" + name + "/";
                FileUtil.saveMonoBMPImage(path, engine.yuvData, engine.frameHeight, engine.frameWidth, "mYuvData");
            }
        }
        // The engine gets the full-size frame before the downsampled image is built.
        engine.processFrame(engine.yuvData, engine.frameHeight, engine.frameWidth);

        // For these two devices the last argument is 1 for the front camera and 0 otherwise; every
        // other device passes its own l2rFlag.
        if (EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C70) || EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C71)) {
            if (EnumDeviceType.getCurrentDevice().isFrontCamera()) {
                irIrisRecognition.IKIRYChannelToDnIm(engine.yuvData, engine.frameHeight, engine.frameWidth, irBuffer, height, width,
                        downsampleFactor, engine.rotateAngle, 1);
            } else {
                irIrisRecognition.IKIRYChannelToDnIm(engine.yuvData, engine.frameHeight, engine.frameWidth, irBuffer, height, width,
                        downsampleFactor, engine.rotateAngle, 0);
            }
        } else {
            irIrisRecognition.IKIRYChannelToDnIm(engine.yuvData, engine.frameHeight, engine.frameWidth, irBuffer, height, width,
                    downsampleFactor, engine.rotateAngle, EnumDeviceType.getCurrentDevice().l2rFlag());
        }

        // USB_21B frames go to the engine's own IR handler instead of the preview callback.
        if (EnumDeviceType.isSpecificDevice(EnumDeviceType.USB_21B)){
            IrisScannerImpl.processIrFrame(engine, irBuffer, width, height);
        } else if  (engine.previewCallback != null){
            // The callback receives the shared buffer together with its downsampled width and
            // height.
            engine.previewCallback.onPreviewFrame(irBuffer, width,  height);
        }
    }
}
