/*
 * Selects iris and face images for recognition from a stream of capture frames, looping on the
 * AsyncTask background thread until cancelled or stop is called. Each pass compares the detector's
 * capture distance with the iris and face ranges; if neither fits, it refreshes eye status and
 * polls again without taking a frame. Otherwise it takes a CaptureFrame from frameQueue and scores
 * the face image with IKIRFaceImageSelection. It merges the left and right eye images into one
 * buffer for IKIRGetROIImageKD and IKIRImageSelection, followed by distance, fake-eye and glasses
 * checks. Images that pass are gathered in a SelectedImages and put into selectedQueue, which
 * takeSelectedImage reads. On finish or cancel, release clears the queue and calls exitListener.
 */
package com.drarovex.ia.capture;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.drarovex.ia.AlgorithmCallbacks;
import com.drarovex.ia.model.DeviceState;
import com.drarovex.irisalgo.bean.IKALGImageInfo;
import com.drarovex.irisalgo.util.Config;
import com.drarovex.irisalgo.util.EnumDeviceType;
import com.drarovex.irisalgo.util.FileUtil;
import com.drarovex.irisalgo.util.Preferences;

import drarovex.algo.algorithm.FaceImageInfo;
import drarovex.algo.algorithm.GlassDetectionInfo;
import drarovex.algo.algorithm.IrisImageInfo;
import drarovex.algo.algorithm.irFaceRecognition;
import drarovex.algo.algorithm.irIrisRecognition;

import java.lang.ref.WeakReference;

public class ImageSelectTask extends AsyncTask<String, Integer, Boolean>
        implements ImageSelector {

    private Context context;
    /**
     * Cleared in the constructor, so frames queued before this task starts are discarded.
     */
    private ValueSlot<CaptureFrame> frameQueue;
    private ValueSlot<SelectedImages> selectedQueue;
    private DnSmpDetect detector;
    private volatile boolean stopRequested = false;
    /**
     * Read from detector params 2, 4 and 1 in the constructor; a work mode of -1 turns off that
     * path.
     */
    private int irisWorkMode;
    private int faceWorkMode;
    private int sensorId;
    /**
     * Replaced in the constructor by detector param 15; both face and iris selection results must
     * reach this threshold.
     */
    private int minScore = 1;

    private DeviceState deviceState;
    private IKALGImageInfo imageResult;
    private GlassDetectionInfo glassInfo;

    /**
     * Recomputed from the capture distance at the top of every pass.
     */
    private boolean irisReady = false;
    private boolean faceReady = false;

    private IrisImageInfo leftIris = new IrisImageInfo();
    private IrisImageInfo rightIris = new IrisImageInfo();
    private FaceImageInfo faceInfo = new FaceImageInfo();

    /**
     * Output slots filled by the selection calls; after one is queued it is replaced by a fresh
     * object, so a queued SelectedImages never shares an instance with later frames.
     */
    private IrisImageInfo leftSelected = new IrisImageInfo();
    private IrisImageInfo rightSelected = new IrisImageInfo();
    private FaceImageInfo selectedFace = new FaceImageInfo();

    public AlgorithmCallbacks.OnExitListener exitListener = null;
    /**
     * 1280*240 = 307200 bytes, one 480x640 mono image as saved to BMP; orgBuf is only read, so it
     * stays zero-filled and is used to clear leftBuf and rightBuf.
     */
    private byte[] leftBuf = new byte[1280 * 240];
    private byte[] rightBuf = new byte[1280 * 240];
    private byte[] orgBuf = new byte[1280 * 240];

    private boolean forceCapture = false;

    private int frameId;

    /**
     * Set once forceCapture has run past 5000 ms and reset when doInBackground starts; being
     * static, it is shared by all instances.
     */
    public static boolean captureOverTime = false;

    public ImageSelectTask(Context context, ValueSlot<CaptureFrame> frameQueue,
                           int irisMode, int minFaceGrade, boolean forceCapture) {
        this.context = context;
        this.frameQueue = frameQueue;
        this.frameQueue.clear();

        // Shared singletons: deviceState holds per-slot frame status bits, imageResult receives
        // ROI, QE and selection results, and glassInfo is passed to the update and finalize calls.
        deviceState = DeviceState.getInstance();
        imageResult = IKALGImageInfo.getInstance();
        glassInfo = GlassDetectionInfo.getInstance();
        this.forceCapture = forceCapture;

        selectedQueue = new ValueSlot<SelectedImages>();
        detector = DnSmpDetect.getInstance();
        this.irisWorkMode = detector.getParam(2);
        faceWorkMode = detector.getParam(4);
        sensorId = detector.getParam(1);
        minScore = detector.getParam(15);
        irisReady = false;
        faceReady = false;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        long start_time;
        // Holds the left image at offset 0 and the right one directly after it; 614400 bytes fit
        // two 307200-byte images exactly, or two 128640-byte ones in the first 257280 bytes.
        byte[] imageData = new byte[640 * 480 * 2];

        // imType -1 marks an info object as holding no image; the selected slots start out empty.
        leftSelected.imType = -1;
        rightSelected.imType = -1;
        leftIris.imType = -1;
        rightIris.imType = -1;

        start_time = System.currentTimeMillis();
        captureOverTime = false;
        while (!isCancelled() && !stopRequested) {
            try {
                // Once set, captureOverTime stays true for the rest of this run and later tags
                // iris info slot 99 with 517 instead of 518.
                if (forceCapture && (System.currentTimeMillis() - start_time) > 5000) {
                    captureOverTime = true;
                }
                // Bounds are inclusive; irisWorkMode -1 turns the iris path off.
                if(detector.dr.captureDistance >= detector.minIrisDist && detector.dr.captureDistance <= detector.maxIrisDist && irisWorkMode != -1) {
                    irisReady = true;
                }else {
                    irisReady = false;
                }

                // The face path needs the face distance range, faceWorkMode not -1, and both eye
                // flags not -1.
                if(detector.dr.captureDistance >= detector.minFaceDist && detector.dr.captureDistance <= detector.maxFaceDist && faceWorkMode != -1 && detector.dr.lImFlag != -1 && detector.dr.rImFlag != -1) {
                    faceReady = true;
                }else {
                    faceReady = false;
                }

                // With neither path ready, no frame is taken from frameQueue in this pass.
                if (!irisReady && !faceReady) {
                    detector.updateEyeStatus();
                    continue;
                }

                // A null frame ends the pass early, without the eye status update at the end.
                CaptureFrame frame = frameQueue.take();
                if (frame == null) {
                    continue;
                }
                WeakReference<byte[]> weakbu = null;
                // Copies a fresh zero-filled 1280*480 buffer over imageData, so bytes from the
                // previous frame's eye images do not remain where this frame has none.
                byte[] buffer = new byte[1280 * 480];
                weakbu = new WeakReference<byte[]>(buffer);
                if (weakbu != null && weakbu.get() != null) {
                    System.arraycopy(weakbu.get(), 0, imageData, 0, 1280 * 480);
                }
                frameId = frame.frameIndex;
                SelectedImages selected = new SelectedImages(frame.timestampMs);
                // Tracks which eye images arrived: -1 none, 1 left, 2 right, 3 both in either
                // order (1 then +2, or 2 then +1); two right images, or two lefts and a right,
                // give 4, which skips the iris path.
                int get_image_mark = -1;
                for (CaptureFrame.ImageData image : frame.images) {
                    // Only 128640- and 307200-byte images are used; any other size is logged and
                    // skipped.
                    if (image.data.length != 128640 && image.data.length != 307200) {
                        Log.e("iris_info_v", "selectimage: invalid image size!");
                        continue;
                    }
                    // left eye image
                    if (irisReady && image.kind == 1) {
                        System.arraycopy(image.data, 0, imageData, 0, image.data.length);
                        if(get_image_mark == -1) {
                            get_image_mark = 1;
                        }else {
                            get_image_mark++;
                        }
                    }

                    // right eye image
                    if (irisReady && image.kind == 2) {
                        // The right image goes directly after a left image of the same size, at an
                        // offset equal to its own length.
                        System.arraycopy(image.data, 0, imageData, image.data.length, image.data.length);
                        if(get_image_mark == -1) {
                            get_image_mark = 2;
                        }else {
                            get_image_mark+=2;
                        }
                    }

                    // face image
                    if (faceReady && image.kind == 4) {
                        // eyePos order: 0 left eye bottom, 1 left eye left, 2 right eye bottom, 3
                        // right eye left.
                        faceInfo.eyePos[1] = frame.leftEyeLeft;
                        faceInfo.eyePos[0] = frame.leftEyeBottom;
                        faceInfo.eyePos[3] = frame.rightEyeLeft;
                        faceInfo.eyePos[2] = frame.rightEyeBottom;

                        faceInfo.imageH = frame.faceHeight;
                        faceInfo.imageW = frame.faceWidth;

                        // Slot 0 carries the sensor id and slot 13 the frame id, as for the iris
                        // infos below.
                        faceInfo.faceInfoUnkonwn[0] = sensorId;
                        faceInfo.faceInfoUnkonwn[13] = frameId;

                        // If faceInfo.imageData is shorter than the image, arraycopy throws and
                        // the outer catch abandons the rest of this frame.
                        System.arraycopy(image.data, 0, faceInfo.imageData, 0, image.data.length);

                        int selectFaceResult = irFaceRecognition.IKIRFaceImageSelection(minScore,
                                faceWorkMode, faceInfo, selectedFace);
                        Log.d("iris_info_d", "SelectImageAsyncTask face selectFaceResult: " + selectFaceResult);
                        // The Toast is shown on the main looper, so this task returns false at once
                        // and release runs.
                        if (selectFaceResult == -8006) {
                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Error: Invalid Date", Toast.LENGTH_LONG).show());
                            return false;
                        }

                        // A passing face is kept and selectedFace is replaced, so the queued
                        // object is not overwritten by the next selection.
                        if (selectFaceResult >= minScore) {
                            if (frameId <= 6)
                                selected.faceImages.add(selectedFace);
                            else
                                selected.faceImages.add(selectedFace);
                            selectedFace = new FaceImageInfo();
                        }
                    }

                }


                // Runs for any eye mark other than -1 and 4; the else branch still finalizes
                // glassInfo and keeps bit 0x4000 in step when no iris images are used.
                if (irisReady && get_image_mark != -1 && get_image_mark != 4) {
                    // Both infos are reinitialised each frame so no result carries over from the
                    // previous one.
                    irIrisRecognition.IKIRInitIrisInfo(leftIris);
                    irIrisRecognition.IKIRInitIrisInfo(rightIris);

                    leftIris.irisInfoUnkonwn[0] = sensorId;
                    rightIris.irisInfoUnkonwn[0] = sensorId;
                    leftIris.irisInfoUnkonwn[13] = frameId;
                    rightIris.irisInfoUnkonwn[13] = frameId;

                    if(EnumDeviceType.isSpecificDevice(EnumDeviceType.BH_L1860)) {
                        leftIris.irisInfoUnkonwn[46] = 1;
                        rightIris.irisInfoUnkonwn[46] = 1;
                        frame.eyeDetectionInfo.streamInf[50] = 1;
                    }

                    // The two images sit one after the other in imageData, so the height is
                    // doubled: an imageHeight of 480 is passed as 960.
                    int getROIResult = irIrisRecognition.IKIRGetROIImageKD(imageData,
                            (frame.imageHeight << 1), frame.imageWidth, frame.eyeDetectionInfo,
                            leftIris, rightIris);
                    // imageResult is updated even when the ROI step fails, so readers see the
                    // latest outcome.
                    imageResult.getROIResult = getROIResult;
                    Log.d("iris_info_d", "SelectImageAsyncTask after IKIRGetROIImageKD getROIResult:" + getROIResult);
                    // A negative ROI result skips selection, so no iris image is added for this
                    // frame.
                    if (getROIResult >= 0) {
                        if(EnumDeviceType.isSpecificDevice(EnumDeviceType.OP_CPH1613) || EnumDeviceType.isSpecificDevice(EnumDeviceType.OP_R11)) {
                            // On the two device types checked, slot 45 is 1 only when brightness
                            // is at most 10 and either slot 8 value is at least 35: brightness 5
                            // with a left value of 40 gives 1, and brightness 11 gives 0 for any
                            // values.
                            int lightValue = readScreenBrightness();
                            int lMeanValue = leftIris.irisInfoUnkonwn[8];
                            int rMeanValue = rightIris.irisInfoUnkonwn[8];
                            boolean bHighLightFlag = false;

                            if(lightValue <= 10 && (lMeanValue >= 35 || rMeanValue >= 35)) {
                                bHighLightFlag = true;
                            }
                            if(bHighLightFlag) {
                                leftIris.irisInfoUnkonwn[45] = 1;
                                rightIris.irisInfoUnkonwn[45] = 1;
                            }else {
                                leftIris.irisInfoUnkonwn[45] = 0;
                                rightIris.irisInfoUnkonwn[45] = 0;
                            }
                        }
                        // Slot 43 depends on irisWorkMode. In mode 0 it is set only for enrolled
                        // counts 0, 1, 3 or 6; in mode 1 it is always set. Other modes leave it as
                        // initialised.
                        if (Config.IfDetectFakeEye) {
                            if (irisWorkMode == 0) {
                                if (Config.totalEnrImNumL == 0 || Config.totalEnrImNumL == 1
                                        || Config.totalEnrImNumL == 3 || Config.totalEnrImNumL == 6) {
                                    leftIris.irisInfoUnkonwn[43] = 1;
                                }
                                if (Config.totalEnrImNumR == 0 || Config.totalEnrImNumR == 1
                                        || Config.totalEnrImNumR == 3 || Config.totalEnrImNumR == 6) {
                                    rightIris.irisInfoUnkonwn[43] = 1;
                                }
                            } else if (irisWorkMode == 1) {
                                leftIris.irisInfoUnkonwn[43] = 1;
                                rightIris.irisInfoUnkonwn[43] = 1;
                            }
                        } else {
                            // With fake-eye detection off, slot 43 is cleared on both eyes.
                            leftIris.irisInfoUnkonwn[43] = 0;
                            rightIris.irisInfoUnkonwn[43] = 0;
                        }

                        // The save buffers are first cleared from the zero-filled orgBuf, then
                        // overwritten with locImage only for eyes that hold an image.
                        if (Config.IfSaveFakeIrImage || Config.IfSaveRealIrImage) {
                            System.arraycopy(orgBuf, 0, leftBuf, 0, leftBuf.length);
                            System.arraycopy(orgBuf, 0, rightBuf, 0, rightBuf.length);
                            if (leftIris.imType != -1) System.arraycopy(leftIris.locImage, 0, leftBuf, 0, leftBuf.length);
                            if (rightIris.imType != -1) System.arraycopy(rightIris.locImage, 0, rightBuf, 0, rightBuf.length);
                        }

                        // Slot 99 is 517 for forced capture after the 5000 ms limit, 518 before
                        // it, and 0 without forced capture.
                        if(forceCapture) {
                            if(captureOverTime) {
                                leftIris.irisInfoUnkonwn[99] = 517;
                                rightIris.irisInfoUnkonwn[99] = 517;
                            }else {
                                leftIris.irisInfoUnkonwn[99] = 518;
                                rightIris.irisInfoUnkonwn[99] = 518;
                            }

                            Log.d("iris_info_d", "SelectImage: forceCapture: " + forceCapture +
                                    "captureOverTime: " + captureOverTime + " irisInfoUnkonwn[99]: " + leftIris.irisInfoUnkonwn[99]);
                        }else {
                            leftIris.irisInfoUnkonwn[99] = 0;
                            rightIris.irisInfoUnkonwn[99] = 0;
                        }

                        // The device flags set before ROI extraction are set again before image
                        // selection.
                        if(EnumDeviceType.isSpecificDevice(EnumDeviceType.BH_L1860)) {
                            leftIris.irisInfoUnkonwn[46] = 1;
                            rightIris.irisInfoUnkonwn[46] = 1;
                            frame.eyeDetectionInfo.streamInf[50] = 1;
                        }

                        // The same minScore threshold also gates the iris selection results
                        // below.
                        int selectIrisResult = irIrisRecognition.IKIRImageSelection(minScore,
                                irisWorkMode, leftIris, leftSelected, rightIris, rightSelected);
                        Log.i("iris_info_v", "class_SelectImageAsyncTask, method_doInBackground focusScoreL:"
                                + leftIris.focusScore
                                + ", focusScorR:" + rightIris.focusScore);

                        if (EnumDeviceType.isSpecificDevice(EnumDeviceType.USB_M21C)) {
                        }else if(EnumDeviceType.isSpecificDevice(EnumDeviceType.OP_CPH1613)
                                || EnumDeviceType.isSpecificDevice(EnumDeviceType.OP_R11)){

                        }

                        // After selection, slot 12 holds the per-eye status used below for image
                        // saving, QE results and the security check.
                        int fakeEyeStatusL = leftIris.irisInfoUnkonwn[12];
                        int fakeEyeStatusR = rightIris.irisInfoUnkonwn[12];

                        Log.d("iris_info_d", "SelectImageAsyncTask after IKIRImageSelection fakeEyeStatusL:" + fakeEyeStatusL
                                + ", fakeEyeStatusR:" + fakeEyeStatusR + ", selectIrisResult:" + selectIrisResult);

                        if(Config.IfSaveRealIrImage) {
                            // Statuses from -8798 to -8701 save that eye as a 480x640 mono BMP in
                            // the IrisTest/SelectImage folder for the register name, named with
                            // the status, side and original radius.
                            if(fakeEyeStatusL < -8700 && fakeEyeStatusL > -8799 && leftIris.imType != -1) {
                                int[] orgRd = new int[1];
                                irIrisRecognition.IKIRQEGetOrgRd(leftIris, (int) leftIris.irisRadius, orgRd);
                                String folderName = Preferences.getInstance(context).getRegisterName();
                                String imageBasePath = Environment.getExternalStorageDirectory() +
                                        "/IrisTest//SelectImage/" + folderName;
                                FileUtil.saveMonoBMPImage(imageBasePath,
                                        leftBuf, 480, 640,
                                        "_" + fakeEyeStatusL + "_L_" + orgRd[0]);
                            }

                            if(fakeEyeStatusR < -8700 && fakeEyeStatusR > -8799 && rightIris.imType != -1) {
                                int[] orgRd = new int[1];
                                irIrisRecognition.IKIRQEGetOrgRd(rightIris, (int) rightIris.irisRadius, orgRd);
                                String folderName = Preferences.getInstance(context).getRegisterName();
                                String imageBasePath = Environment.getExternalStorageDirectory() +
                                        "/IrisTest//SelectImage/" + folderName;
                                FileUtil.saveMonoBMPImage(imageBasePath,
                                        rightBuf, 480, 640,
                                        "_" + fakeEyeStatusR + "_R_" + orgRd[0]);
                            }
                        }

                        if(Config.IfSaveFakeIrImage) {
                            // Status 0 saves the eye the same way when fake images are to be kept.
                            if(fakeEyeStatusL == 0 && leftIris.imType != -1) {
                                int[] orgRd = new int[1];
                                irIrisRecognition.IKIRQEGetOrgRd(leftIris, (int) leftIris.irisRadius, orgRd);
                                String folderName = Preferences.getInstance(context).getRegisterName();
                                String imageBasePath = Environment.getExternalStorageDirectory() +
                                        "/IrisTest//SelectImage/" + folderName;
                                FileUtil.saveMonoBMPImage(imageBasePath,
                                        leftBuf, 480, 640,
                                        "_" + fakeEyeStatusL + "_L_" + orgRd[0]);
                            }

                            if(fakeEyeStatusR == 0 && rightIris.imType != -1) {
                                int[] orgRd = new int[1];
                                irIrisRecognition.IKIRQEGetOrgRd(rightIris, (int) rightIris.irisRadius, orgRd);
                                String folderName = Preferences.getInstance(context).getRegisterName();
                                String imageBasePath = Environment.getExternalStorageDirectory() +
                                        "/IrisTest//SelectImage/" + folderName;
                                FileUtil.saveMonoBMPImage(imageBasePath,
                                        rightBuf, 480, 640,
                                        "_" + fakeEyeStatusR + "_R_" + orgRd[0]);
                            }
                        }

                        // Updates glassInfo from both eye infos before the finalize step below.
                        irIrisRecognition.IKIRGDresultInfoUpdate8IS(leftIris, rightIris, glassInfo);


                        if (Config.IfDetectFakeEye || Config.IfDetectContactLenses) {
                            detector.markInfoErrors(leftIris, rightIris);
                        }

                        // Each eye's original radius goes to updateDistStatus, which writes the
                        // distance into idis[0].
                        int orgRdL[] = new int[1];
                        int orgRdR[] = new int[1];
                        irIrisRecognition.IKIRQEGetOrgRd(leftIris, (int) leftIris.irisRadius, orgRdL);
                        irIrisRecognition.IKIRQEGetOrgRd(rightIris, (int) rightIris.irisRadius, orgRdR);
                        int idis[] = new int[1];
                        detector.updateDistStatus(orgRdL, orgRdR, idis);

                        int qL;
                        int qR;

                        // A distance of -1 or one outside the iris range forces selectIrisResult
                        // to -1; QE is -8234 below minIrisDist and -8235 otherwise, e.g. with a
                        // range of 20 to 40, 15 gives -8234 and 45 gives -8235.
                        if (idis[0] == -1 || idis[0] < detector.minIrisDist || idis[0] > detector.maxIrisDist) {
                            qL = (idis[0] < detector.minIrisDist) ? -8234 : -8235;
                            qR = (idis[0] < detector.minIrisDist) ? -8234 : -8235;
                            selectIrisResult = -1;
                        } else {
                            // In range, an eye without an image reports -8202, otherwise its slot
                            // 12 status.
                            qL = (leftIris.imType == -1) ? -8202 : leftIris.irisInfoUnkonwn[12];
                            qR = (rightIris.imType == -1) ? -8202 : rightIris.irisInfoUnkonwn[12];
                        }
                        imageResult.leftQEResult = qL;
                        imageResult.rightQEResult = qR;
                        imageResult.selectResult = selectIrisResult;
                        // Eye status is updated from both infos even when the distance check
                        // rejected the frame.
                        detector.updateEyeStatusFromInfo(leftIris);
                        detector.updateEyeStatusFromInfo(rightIris);

                        // updateScanStatus runs only when selection passed or either status is in
                        // -8708..-8703; otherwise nSecurityResult stays -2100. A passing selection
                        // is replaced by any non-zero security result, e.g. a passing 3 with
                        // security -2150 becomes -2150, while -2180 with uan above 0 replaces the
                        // result in every case.
                        int nSecurityResult = -2100;
                        if (Config.IfDetectFakeEye) {
                            if (selectIrisResult >= minScore || (fakeEyeStatusL >= -8708 && fakeEyeStatusL <= -8703)
                                    || (fakeEyeStatusR >= -8708 && fakeEyeStatusR <= -8703)) {
                                nSecurityResult = detector.updateScanStatus();
                            }

                            Log.d("iris_info_v", "SelectImageAsyncTask nSecurityResult = " + nSecurityResult);
                            if (selectIrisResult >= minScore
                                    && nSecurityResult != 0
                                    && !(nSecurityResult == -2180 && DeviceState.getInstance().uan > 0)) {
                                Log.d("iris_info_v", "SelectImageAsyncTask selectIrisResult = nSecurityResult :" + nSecurityResult);
                                selectIrisResult = nSecurityResult;
                            }
                            if (nSecurityResult == -2180 && DeviceState.getInstance().uan > 0)
                                selectIrisResult = nSecurityResult;
                        }

                        // With glasses enrollment on, finalize runs but the result is forced to 0;
                        // otherwise images are added only when finalize returns 0.
                        if (selectIrisResult >= minScore) {
                            if (Config.IfEnableEnrollWithGlasses) {
                                irIrisRecognition.IKIRGDresultInfoFinalize(glassInfo);
                                selectIrisResult = 0;
                            } else {
                                selectIrisResult = irIrisRecognition.IKIRGDresultInfoFinalize(glassInfo);
                            }
                            // Bit 0x4000 of frameStatus[currentSlot] is set exactly when
                            // glassInfo.finalRes is non-zero.
                            if(glassInfo.finalRes == 0) {
                                deviceState.frameStatus[deviceState.currentSlot] &= ~0x4000;
                            }else {
                                deviceState.frameStatus[deviceState.currentSlot] |= 0x4000;
                            }

                            if (selectIrisResult == 0) {
                                if (leftSelected.imType != -1) {
                                    selected.addIrisImage(leftSelected);
                                    // The queued info is replaced by a new empty slot so later
                                    // selections do not overwrite it.
                                    leftSelected = new IrisImageInfo();
                                    leftSelected.imType = -1;
                                }
                                if (rightSelected.imType != -1) {
                                    selected.addIrisImage(rightSelected);
                                    rightSelected = new IrisImageInfo();
                                    rightSelected.imType = -1;
                                }

                            }
                        }
                    }

                } else {
                    irIrisRecognition.IKIRGDresultInfoFinalize(glassInfo);
                    if(glassInfo.finalRes == 0) {
                        deviceState.frameStatus[deviceState.currentSlot] &= ~0x4000;
                    }else {
                        deviceState.frameStatus[deviceState.currentSlot] |= 0x4000;
                    }
                }

                /// only when detected images, should set them to queue
                if (selected.irisImages.size() > 0 || selected.faceImages.size() > 0)
                    selectedQueue.put(selected);
                // Eye status is refreshed after each processed frame, including frames that select
                // nothing.
                detector.updateEyeStatus();
            } catch (Exception e) {
                Log.d("iris_info_v", "SelectImageAsyncTask Exception: " + e.getMessage());
                e.printStackTrace();
            }
        }

        // The only false result is the -8006 face case; either way onPostExecute runs release.
        return true;
    }

    /**
     * The loop ends after its current pass; the task then completes normally and release runs.
     */
    public void stop() {
        stopRequested = true;
    }

    /**
     * Runs on the main thread from onPostExecute or onCancelled; it empties selectedQueue, drops
     * the working info objects and reports exit with true.
     */
    private void release() {
        stopRequested = true;
        if (selectedQueue != null)
            selectedQueue.clear();
        leftIris = null;
        rightIris = null;
        faceInfo = null;

        leftSelected = null;
        rightSelected = null;
        selectedFace = null;

        if (exitListener != null) {
            exitListener.onExit(true);
        }
    }

    @Override
    protected void onCancelled(Boolean result) {
        release();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        release();
    }

    @Override
    public SelectedImages takeSelectedImage() {
        return selectedQueue.take();
    }

    @Override
    public SelectedImages clearSelectedImage() {
        return selectedQueue.clear();
    }

    public SelectedImages quitSelectedImage() {
        return selectedQueue.quit();
    }

    /**
     * Reads the system brightness setting and returns 0 when it is missing, a value that passes
     * the brightness limit of 10 in the high-light check.
     */
    private int readScreenBrightness() {
        ContentResolver contentResolver = context.getContentResolver();
        int brightness;
        try {
            brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            brightness = 0;
        }
        return brightness;
    }
}
