/*
 * Runs iris enrollment on an AsyncTask worker thread. It pulls selected images from an
 * ImageSelector until every requested eye has the configured number of accepted images, the time
 * limit passes, or the task is stopped. The constructor reads CaptureParams and the shared
 * singletons (DnSmpDetect, EnrollState, DeviceState, IKALGImageInfo) and registers light and
 * proximity listeners that write into DeviceState. doInBackground hands each image to the native
 * enrollment; once three images have gathered in EnrollDatabase, enrollGroup appends them to the
 * per-eye master arrays, keeps a 30-image history for recombining consistent groups, and can ask
 * for a reset through DnSmpDetect. onPostExecute copies the master arrays into EnrFeatrueStruct
 * results for enrollCompleteListener, and both it and onCancelled finish in release, which
 * unregisters the sensors and drops the buffers.
 */
package com.drarovex.ia.capture;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.util.Log;

import com.drarovex.ia.AlgorithmCallbacks;
import com.drarovex.ia.model.GroupInfo;
import com.drarovex.ia.model.IrisInfoArray;
import com.drarovex.ia.model.EnrollState;
import com.drarovex.ia.model.DeviceState;
import com.drarovex.ia.data.EnrollDatabase;
import com.drarovex.irisalgo.bean.IKALGImageInfo;
import com.drarovex.irisalgo.util.Config;
import com.drarovex.irisalgo.util.EnrFeatrueStruct;
import com.drarovex.irisalgo.util.EnumDeviceType;
import com.drarovex.irisalgo.util.IrisInfo;
import com.drarovex.sc.dm.CaptureParams;
import com.drarovex.scanner.util.ImageUtil;

import drarovex.algo.algorithm.FaceImageInfo;
import drarovex.algo.algorithm.GlassDetectionInfo;
import drarovex.algo.algorithm.IrisImageInfo;
import drarovex.algo.algorithm.IrisMatchIndex;
import drarovex.algo.algorithm.JIrisImageInfoArray;
import drarovex.algo.algorithm.irFaceRecognition;
import drarovex.algo.algorithm.irIrisRecognition;

import java.lang.ref.WeakReference;

/**
 * The Integer result is 0 on success, -1001 on timeout and -2101 or -2103 for rejected settings.
 * It also stays 0 when the loop ends through requestStop, so onPostExecute checks the per-eye
 * counts before reporting templates. Progress goes straight to enrollProgressListener from the
 * worker thread rather than through publishProgress.
 */
public class SaveRegisterInfoTask extends AsyncTask<String, Integer, Integer> {
    private ImageSelector imageSource;
    /**
     * Copy of the locImage of the image that was cropped; onPostExecute hands it to the first
     * result entry and then drops it.
     */
    private byte[] leftLocalImage;
    private byte[] rightLocalImage;
    private CaptureParams enrollConfig;      //采集配置，一般由调用者设定

    private IKALGImageInfo algoInfo;
    private DeviceState statusInfo;
    private GlassDetectionInfo glassInfo;
    /**
     * Shared detection state that carries the per-eye needed flags, feedback errors and the
     * resetPending/resetIrisType request that enrollGroup raises and resetEnrollment consumes.
     */
    private DnSmpDetect detectState;
    private EnrollState enrollState;

    /**
     * Master arrays: slots 0 to need-1 receive accepted images three at a time from enrollGroup,
     * and onPostExecute reads the first count of them.
     */
    private IrisInfoArray leftInfos, rightInfos;    //左右注册模板
    /**
     * Per-eye ring of the last 30 images (ten groups of three) with their templates.
     * resetEnrollment leaves it untouched, so groups collected before a reset can still be picked
     * during recombination.
     */
    private GroupInfo leftGroupInfo, rightGroupInfo;

    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private Sensor lightSensor;
    /**
     * Written by requestStop and release from other threads and read by the loop condition on each
     * pass, hence volatile.
     */
    private volatile boolean stopRequested = false;

    /**
     * Single-element arrays so enrollGroup can update the caller's counters and results in place,
     * for the left and right eye alike.
     */
    private int[] leftEnrollResults = new int[1]; //iris enroll result 值
    private int[] rightEnrollResults = new int[1];
    private int[] faceEnrollResult = new int[1];  //face enroll result 值

    /**
     * Number of images accepted into the master array per eye; enrollGroup only changes it in
     * steps of three or resets it to zero.
     */
    private int[] leftEnrolledCount = new int[1];
    private int[] rightEnrolledCount = new int[1];
    private int[] faceEnrolledCount = new int[1];

    private long elapsedMillis = 0; //time elapsed in the enroll loop
    private int faceHandle = 0x0;      //face enroll handle
    private int irisMode;            // -1/0/1/2/3
    private int irisWorkMode = -1;     // iris enroll work mode
    private int faceWorkMode = -1;     // face enroll work mode, always -1 here

    /**
     * Public listeners set by the caller before execute. enrollProgressListener is dereferenced
     * without a null check whenever iris mode is 0, so it must be set for enrollment to run.
     */
    public AlgorithmCallbacks.OnExitListener exitListener = null;
    public AlgorithmCallbacks.OnEnrollCompleteListener enrollCompleteListener = null;
    public AlgorithmCallbacks.OnEnrollProgressListener enrollProgressListener = null;

    /**
     * The constructor always overwrites this from CaptureParams.getOverTime.
     */
    private int timeoutMillis = 120000;
    /**
     * 1 while that eye still needs images; enrollGroup clears it when the eye completes, and the
     * loop clears both when the end condition holds.
     */
    private int[] leftNeeded = new int[1];
    private int[] rightNeeded = new int[1];
    private int[] faceNeeded = new int[1];

    /**
     * Target states: 2 when that enrollment kind was requested, -1 otherwise; the loop ends once
     * enrollState reaches both targets and one of them is 2.
     */
    private int irisEnrollState = -1;
    private int faceEnrollState = -1;

    /**
     * 4 * 1536 bytes gives twelve 512-byte enrollment templates, the most a need count of 12 fills.
     */
    private byte[] leftEnrTemplateBuf = new byte[4 * 1536];
    private byte[] rightEnrTemplateBuf = new byte[4 * 1536];

    /**
     * When true, each iris image gets a marker in irisInfoUnkonwn[99] that depends on
     * ImageSelectTask.captureOverTime; otherwise the marker is cleared to 0.
     */
    private boolean forceCapture = false;

    /**
     * Crop size and radius set by cropIrisImage, kept per eye.
     */
    private int leftCropHeight = 0;
    private int leftCropWidth = 0;
    private int leftIrisRadius = 0;
    private int rightCropHeight = 0;
    private int rightCropWidth = 0;
    private int rightIrisRadius = 0;

    /**
     * Reads all settings once; the values from DnSmpDetect are snapshots, so changing
     * detectState.irisMode after construction has no effect on this task.
     */
    public SaveRegisterInfoTask(ImageSelector imgSelector, Context context, CaptureParams enrollParams) {
        this.imageSource = imgSelector;
        this.enrollConfig = enrollParams;

        faceHandle = enrollConfig.getFaceHandle();
        forceCapture = enrollConfig.getForceCapture();
        algoInfo = IKALGImageInfo.getInstance();
        statusInfo = DeviceState.getInstance();
        glassInfo = GlassDetectionInfo.getInstance();
        detectState = DnSmpDetect.getInstance();
        irisMode = detectState.irisMode;
        // A single-eye device always enrolls the left eye, whatever DnSmpDetect asked for;
        // doInBackground forces the needed flags the same way.
        if (Config.DEVICE_SINGLE_EYE) {
            irisMode = 1;
        }
        irisWorkMode = detectState.irisWorkMode;
        faceWorkMode = -1;
        // getOverTime is taken in seconds and only 30 to 60 is accepted. For example, 45 gives
        // 45000 ms, while 20 or 90 falls back to 60000 ms.
        timeoutMillis = enrollConfig.getOverTime();
        if (timeoutMillis < 30 || timeoutMillis > 60) {
            timeoutMillis = 60000;
        } else {
            timeoutMillis = timeoutMillis * 1000;
        }
        // Only the lower bound is enforced here, so the need count is at least 3; values above 12
        // are rejected later in doInBackground with -2101.
        if (enrollConfig.getIrisNeedCount() < 3) {
            enrollConfig.setIrisNeedCount(3);
        }

        enrollState = EnrollState.getInstance();
        // Publishes the iris work mode on the shared EnrollState so other parts of the program see
        // the active mode.
        enrollState.workMode = irisWorkMode;

        leftInfos = new IrisInfoArray();
        rightInfos = new IrisInfoArray();
        initInfos(leftInfos);
        initInfos(rightInfos);

        leftGroupInfo = new GroupInfo();
        rightGroupInfo = new GroupInfo();
        initGroupInfo(leftGroupInfo);
        initGroupInfo(rightGroupInfo);

        // The listeners are registered with a 500000 microsecond (0.5 s) sampling period and stay
        // registered until release unregisters both.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        //sensors for light and proximity
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (lightSensor != null) {
            sensorManager.registerListener(lightListener, lightSensor, 500000);
        }
        // The proximity sensor is only listened to when Config.ifPsensorControl is set and the
        // device has one.
        if (Config.ifPsensorControl && proximitySensor != null) {
            sensorManager.registerListener(proximityListener, proximitySensor, 500000);
        }
    }

    /**
     * Fills every slot with a fresh IrisImageInfo so enrollGroup can copy into them without null
     * checks; cursor and count start at 0, so the ring starts at slot 0.
     */
    private static void initGroupInfo(GroupInfo groupInfo) {
        groupInfo.imType = 0;
        groupInfo.count = 0;
        groupInfo.cursor = 0;
        for (int i = 0; i < groupInfo.irisInfos.length; i++) {
            groupInfo.irisInfos[i] = new IrisImageInfo();
        }
    }

    /**
     * Nulls every slot; used only by release, after which the task does not touch the group again.
     */
    private static void resetGroupInfo(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        groupInfo.imType = 0;
        groupInfo.count = 0;
        groupInfo.cursor = 0;
        for (int i = 0; i < groupInfo.irisInfos.length; i++) {
            groupInfo.irisInfos[i] = null;
        }
    }

    /**
     * Gives every slot of a master array a fresh IrisImageInfo, with count and imType zeroed.
     */
    private static void initInfos(IrisInfoArray infos) {
        infos.count = 0;
        infos.imType = 0;
        for (int i = 0; i < infos.irisInfos.length; i++) {
            infos.irisInfos[i] = new IrisImageInfo();
        }
    }

    /**
     * Nulls the slots of a master array; only called from release.
     */
    private static void resetInfos(IrisInfoArray infos) {
        if (infos == null) {
            return;
        }
        infos.count = 0;
        infos.imType = 0;
        for (int i = 0; i < infos.irisInfos.length; i++) {
            infos.irisInfos[i] = null;
        }
    }

    /**
     * Clears the enrollment of the eyes chosen by detectState.resetIrisType: 0 means both eyes, 1
     * left, 2 right, 4 face. An eye is only cleared while its needed flag is 1, so an eye that
     * already finished keeps its templates.
     */
    private void resetEnrollment() {
        // Zeroes the enrolled count and shown count, re-initializes the master slots and the three
        // EnrollDatabase slots, and clears the last result, so the next image starts a new group
        // of three.
        if (1 == leftNeeded[0] && (1 == detectState.resetIrisType || 0 == detectState.resetIrisType)) {
            leftEnrolledCount[0] = 0;
            enrollState.leftCount = 0;
            if (null != leftInfos) {
                leftInfos.count = 0;
                leftInfos.imType = 1;
                int i = 0;
                // Only the first need-count slots are re-initialized, which are the only ones
                // enrollGroup writes.
                while (i < enrollConfig.getIrisNeedCount()) {
                    irIrisRecognition.IKIRInitIrisInfo(leftInfos.irisInfos[i]);
                    ++i;
                }
            }
            //reset leftEnrolling Info
            for (int i = 0; i < 3; ++i) {
                // EnrollDatabase holds three images per eye; IKIREnrollment collects into them
                // until its result reaches 3.
                irIrisRecognition.IKIRInitIrisInfo(EnrollDatabase.leftEnrollInfo.IrisImageInfoArray[i]);
            }
            EnrollDatabase.leftEnrollInfo.count = 0;
            leftEnrollResults[0] = 0;
        }
        if (1 == rightNeeded[0] && (2 == detectState.resetIrisType || 0 == detectState.resetIrisType)) {
            rightEnrolledCount[0] = 0;
            enrollState.rightCount = 0;
            if (null != rightInfos) {
                rightInfos.count = 0;
                rightInfos.imType = 2;
                int i = 0;
                while (i < enrollConfig.getIrisNeedCount()) {
                    irIrisRecognition.IKIRInitIrisInfo(rightInfos.irisInfos[i]);
                    ++i;
                }
            }
            //reset rightEnrolling Info
            for (int i = 0; i < 3; ++i) {
                irIrisRecognition.IKIRInitIrisInfo(EnrollDatabase.rightEnrollInfo.IrisImageInfoArray[i]);
            }
            EnrollDatabase.rightEnrollInfo.count = 0;
            rightEnrollResults[0] = 0;
        }
        // Face reset only zeroes the counters; face enrollment stays off while faceWorkMode is -1.
        if (1 == faceNeeded[0] && 4 == detectState.resetIrisType) {
            faceEnrolledCount[0] = 0;
            enrollState.faceCount = 0;
            int i = 0;
            while (i < enrollConfig.getFaceNeedCount()) {
                ++i;
            }
            faceEnrollResult[0] = 0;
        }
        // Clearing the request here means a reset raised by enrollGroup is handled once, at the
        // top of the next loop pass.
        detectState.resetPending = 0;
        detectState.resetIrisType = -1;
    }

    ///0:successful, other:failure
    @Override
    protected Integer doInBackground(String... args) {
        // All flags are rebuilt from the work modes on every run so that nothing from an earlier
        // run carries over.
        faceNeeded[0] = 0;
        leftNeeded[0] = 0;
        rightNeeded[0] = 0;
        irisEnrollState = -1;
        faceEnrollState = -1;
        int status = 0;
        // irisWorkMode 0 turns iris enrollment on; irisMode then picks the eyes: 0 and 3 both, 1
        // left, 2 right.
        if (0 == irisWorkMode) {
            enrollState.irisState = 1;
            irisEnrollState = 2;
            switch (irisMode) {
                case 0:    //双眼
                    leftNeeded[0] = 1;
                    rightNeeded[0] = 1;
                    break;
                case 1:    //左眼
                    leftNeeded[0] = 1;
                    rightNeeded[0] = 0;
                    break;
                case 2:    //右眼
                    leftNeeded[0] = 0;
                    rightNeeded[0] = 1;
                    break;
                // Mode 3 needs both eyes like mode 0, but the end check below waits for
                // successEyes to equal 3, meaning both eyes done, while mode 0 accepts any
                // non-negative successEyes.
                case 3:
                    leftNeeded[0] = 1;
                    rightNeeded[0] = 1;
                    break;
                default:  //请求无效，退出
                    // Any other irisMode, including -1, ends the task at once with this status and
                    // no image is taken.
                    return -2103;
            }
        } else {
            enrollState.irisState = -1;
            irisEnrollState = -1;
            leftNeeded[0] = 0;
            rightNeeded[0] = 0;
        }
        // Repeats the single-eye rule after the switch so the flags match the forced irisMode of
        // 1.
        if (Config.DEVICE_SINGLE_EYE) {
            leftNeeded[0] = 1;
            rightNeeded[0] = 0;
        }

        // faceWorkMode is set to -1 in the constructor, so this branch leaves face enrollment off
        // and faceEnrollState at -1.
        if (0 == faceWorkMode) {
            enrollState.faceState = 1;
            faceEnrollState = 2;
            faceNeeded[0] = 1;
        } else {
            enrollState.faceState = -1;
            faceEnrollState = -1;
            faceNeeded[0] = 0;
        }

        // Other code reads these shared flags to know which eye still needs images.
        detectState.leftNeeded = leftNeeded[0];
        detectState.rightNeeded = rightNeeded[0];

        // check input validation
        status = -2101;
        // Passes only when iris or face mode is 0, neither is 1, and each active kind has a valid
        // setting: for iris irisMode other than -1 and a need count of 3 to 12. For example, a
        // need count of 15 fails and the task returns -2101 without touching the enrollment data.
        if (((0 == irisWorkMode) || (0 == faceWorkMode)) &&
                (irisWorkMode != 1 && faceWorkMode != 1) &&
                ((0 != irisWorkMode) || ((-1 != irisMode) && (enrollConfig.getIrisNeedCount() >= 3) && (enrollConfig.getIrisNeedCount() <= 12))) &&
                ((0 != faceWorkMode) || ((enrollConfig.getFaceNeedCount() >= 3) && (enrollConfig.getFaceNeedCount() <= 12)))) {
            status = 0;
        }

        if (status != 0) {
            return status;
        }

        // Type 0 clears both eyes, so each run starts with empty master arrays and EnrollDatabase
        // slots.
        detectState.resetIrisType = 0;
        resetEnrollment();

        // Wall-clock time is used, so the limit also counts time spent waiting for images.
        long beginElapsed = System.currentTimeMillis();
        long timeElapsed = 0;
        while (!this.isCancelled() &&
                !stopRequested &&
                ((1 == enrollState.irisState) || (1 == enrollState.faceState))) {
            try {
                timeElapsed = System.currentTimeMillis() - beginElapsed;
                elapsedMillis = timeElapsed;
                // Checked before taking an image, so a run of null images still ends at the limit.
                if (timeElapsed > timeoutMillis) {
                    status = -1001;
                    //timeover
                    break;
                }
                // resetPending is set by enrollGroup when a new group matches none of the accepted
                // templates; the clear happens here, before the next image is processed.
                if (1 == detectState.resetPending) {
                    resetEnrollment();
                    detectState.resetPending = 0;
                    detectState.resetIrisType = -1;
                }

                SelectedImages algoImage = imageSource.takeSelectedImage();
                // With no image the current counts are still reported so the listener keeps
                // getting progress, and the loop moves on to the next timeout check.
                if (algoImage == null) {
                    Log.d("iris_info_d", "SaveRegisterInfoAsync takeSelectedImage() algoImage == null");
                    if (0 == irisWorkMode) {
                        notifyProgress(enrollState.leftCount, enrollState.rightCount, enrollConfig.getIrisNeedCount());
                    }
                    if (0 == faceWorkMode) {
                        notifyProgress(faceEnrollResult[0], faceEnrollResult[0], enrollConfig.getFaceNeedCount());
                    }
                    continue;
                }
                // imType says which eye an image shows: 1 left, 2 right, 0 either, and an image of
                // type 0 is offered to both eyes in turn.
                for(IrisImageInfo irisImg : algoImage.irisImages) {
                // The marker written into irisInfoUnkonwn[99] is set before enrollment so the
                // native call sees it with this image.
                if (forceCapture) {
                    if (ImageSelectTask.captureOverTime) {
                        irisImg.irisInfoUnkonwn[99] = 0x205;
                    } else {
                        irisImg.irisInfoUnkonwn[99] = 0x206;
                    }
                    Log.d("iris_info_d", "Enroll: forceCapture: " + forceCapture + "captureOverTime: " +
                            ImageSelectTask.captureOverTime + " irisInfoUnkonwn[99]: " + irisImg.irisInfoUnkonwn[99]);
                } else {
                    irisImg.irisInfoUnkonwn[99] = 0;
                }

                //left: register
                if ((1 == leftNeeded[0]) && ((1 == irisImg.imType) || (0 == irisImg.imType))) {
                    // The result is the number of images now gathered in
                    // EnrollDatabase.leftEnrollInfo (up to 3); a value of 0 or below means the
                    // image was not taken.
                    leftEnrollResults[0] = irIrisRecognition.IKIREnrollment(EnrollDatabase.leftEnrollInfo, irisImg);
                    Log.d("iris_info_d", "SaveRegisterInfoAsync IKIREnrollment() resultL : " + leftEnrollResults[0]);
                    algoInfo.leftEnrollResult = leftEnrollResults[0];

                    detectState.updateFeedbackError(leftEnrollResults[0]);

                    // Updates glassInfo with this image's outcome for the glasses detection.
                    irIrisRecognition.IKIRGDresultInfoUpdate8Loc(irisImg, leftEnrollResults[0], glassInfo);

                    if (Config.IfDetectFakeEye || Config.IfDetectContactLenses) {
                        detectState.markChipError(leftEnrollResults[0]);
                    }
                    //statistics
                    if (leftEnrollResults[0] > 0) {
                        enrollState.leftCount = leftEnrolledCount[0] + leftEnrollResults[0];
                        Config.totalEnrImNumL = enrollState.leftCount;
                    }
                    // The blink state is switched on only once, when both eyes show at least three
                    // images and blinkThreshold is positive.
                    if (detectState.blinkThreshold > 0 && 0 == statusInfo.blinkState &&
                            enrollState.leftCount >= 3 && enrollState.rightCount >= 3) {
                        statusInfo.blinkState = 1;
                        statusInfo.sFC = 0;
                    }
                    //crop iris image
                    if ((Config.ifSTQC) || (EnumDeviceType.getCurrentDevice().getDeviceType() == 68)
                            || (EnumDeviceType.getCurrentDevice().getDeviceType() == 69)) {
                        if (3 == leftEnrollResults[0]) {
                            cropIrisImage(EnrollDatabase.leftEnrollInfo.IrisImageInfoArray[0], true);
                        }
                    }
                    // A result of 3 means the group of three is full and is merged into the master
                    // array; the returned value is 1 when the master array was rebuilt by
                    // recombination, 0 when it was not, or -2182 when the group ring count and
                    // cursor disagree.
                    if (leftEnrollResults[0] >= 3) {
                        int enrollL = enrollGroup(1, leftEnrolledCount, leftEnrollResults, leftNeeded, leftEnrTemplateBuf, leftInfos, EnrollDatabase.leftEnrollInfo, enrollState, leftGroupInfo);
                        algoInfo.leftGroupCount = leftGroupInfo.count;
                        algoInfo.leftGroupEnrMode = enrollL;
                    }
                    // enrollGroup may have cleared leftNeeded, so the shared copy is refreshed
                    // after each left enrollment.
                    detectState.leftNeeded = leftNeeded[0];
                }

                //right: register
                if ((1 == rightNeeded[0]) && ((2 == irisImg.imType) || (0 == irisImg.imType))) {
                    rightEnrollResults[0] = irIrisRecognition.IKIREnrollment(EnrollDatabase.rightEnrollInfo, irisImg);
                    Log.d("iris_info_d", "SaveRegisterInfoAsync IKIREnrollment: resultR = " + rightEnrollResults[0]);
                    algoInfo.rightEnrollResult = rightEnrollResults[0];

                    detectState.updateFeedbackError(rightEnrollResults[0]);
                    irIrisRecognition.IKIRGDresultInfoUpdate8Loc(irisImg, rightEnrollResults[0], glassInfo);
                    if (Config.IfDetectFakeEye || Config.IfDetectContactLenses) {
                        detectState.markChipError(rightEnrollResults[0]);
                    }
                    //statistics
                    if (rightEnrollResults[0] > 0) {
                        enrollState.rightCount = rightEnrolledCount[0] + rightEnrollResults[0];
                        Config.totalEnrImNumR = enrollState.rightCount;
                    }
                    if (detectState.blinkThreshold > 0 && 0 == statusInfo.blinkState &&
                            enrollState.leftCount >= 3 && enrollState.rightCount >= 3) {
                        statusInfo.blinkState = 1;
                        statusInfo.sFC = 0;
                    }
                    //crop iris image
                    if ((Config.ifSTQC) || (EnumDeviceType.getCurrentDevice().getDeviceType() == 68)
                            || (EnumDeviceType.getCurrentDevice().getDeviceType() == 69)) {
                        if (3 == rightEnrollResults[0]) {
                            cropIrisImage(EnrollDatabase.rightEnrollInfo.IrisImageInfoArray[0], false);
                        }
                    }
                    if (rightEnrollResults[0] >= 3) {
                        int enrollR = enrollGroup(2, rightEnrolledCount, rightEnrollResults, rightNeeded, rightEnrTemplateBuf, rightInfos, EnrollDatabase.rightEnrollInfo, enrollState, rightGroupInfo);
                        algoInfo.rightGroupCount = rightGroupInfo.count;
                        algoInfo.rightGroupEnrMode = enrollR;
                    }
                    detectState.rightNeeded = rightNeeded[0];
                }
                }

                // Face images are only enrolled while faceNeeded is 1, which stays 0 with
                // faceWorkMode at -1.
                for(FaceImageInfo faceImg : algoImage.faceImages) {
                //face: register
                if ((1 == faceNeeded[0])) {
                    faceEnrollResult[0] = irFaceRecognition.IKIRFaceEnrollment(faceHandle, EnrollDatabase.faceEnrollInfo, faceImg);
                    if (faceEnrollResult[0] > 0) {
                        enrollState.faceCount = faceEnrolledCount[0] + faceEnrollResult[0];
                    }
                }
                }

                // Reports the shown counts after every image, not only when they change.
                if (0 == irisWorkMode) {
                    notifyProgress(enrollState.leftCount, enrollState.rightCount, enrollConfig.getIrisNeedCount());
                }
                if (0 == faceWorkMode) {
                    notifyProgress(faceEnrollResult[0], faceEnrollResult[0], enrollConfig.getFaceNeedCount());
                }

                // successEyes becomes 1 for the left eye, 2 for the right and 3 for both. For
                // example, with irisMode 2 the loop stops needing images once the right eye makes
                // successEyes 2.
                if ((2 == irisEnrollState) &&
                        (((enrollState.successEyes == irisMode) && (-1 != enrollState.successEyes)) ||
                                ((0 == irisMode) && (enrollState.successEyes >= 0)))) {
                    detectState.leftNeeded = leftNeeded[0] = 0;
                    detectState.rightNeeded = rightNeeded[0] = 0;
                    enrollState.irisState = 2;
                }
                // With face mode off, faceState and faceEnrollState are both -1, so this reduces
                // to irisState having reached 2.
                if ((enrollState.irisState == irisEnrollState) &&
                        (enrollState.faceState == faceEnrollState) &&
                        ((2 == enrollState.irisState) || (2 == enrollState.faceState))) {
                    if (2 == enrollState.irisState) {
                        // Both eyes' templates get the same random UID before the loop ends, so it
                        // is applied once per successful run.
                        applyRandomUid(leftInfos, rightInfos);
                    }
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }

        // A normal finish and a stop both leave status at 0, and a timeout returns -1001.
        return status;
    }

    //整体crop
    private void cropIrisImage(IrisImageInfo irisInfo, boolean isLeft) {
        // Crops a window of 3.2 by 2.4 iris radii around the iris centre from a 480 by 640 image,
        // mirrors it, and stores it as ISO data in slot 0 of that eye's master array. The two
        // branches are the same apart from the eye fields they write.
        if (isLeft) {
            leftIrisRadius = (int) irisInfo.irisRadius;
            // Width and height are rounded down to multiples of 4. For example, a radius of 100
            // gives a 320 by 240 window whose top-left starts 120 rows above and 160 columns left
            // of the centre.
            leftCropWidth = (int) (leftIrisRadius * 3.2);
            leftCropWidth = leftCropWidth / 4 * 4;
            leftCropHeight = (int) (leftIrisRadius * 2.4);
            leftCropHeight = leftCropHeight / 4 * 4;
            // For example, irisRow 100 and radius 100 give a start row of -20, which the clamp
            // below raises to 1.
            int irisRow = (int) (irisInfo.irisRow - leftIrisRadius * 1.2);
            int irisCol = (int) (irisInfo.irisCol - leftIrisRadius * 1.6);
            // Rows are treated as 1-based, so (iRow - 1) * 640 indexes a 640-pixel-wide source.
            // Starts are clamped to 1, and so that the window ends inside the 480 x 640 source.
            if (irisRow <= 0) {
                irisRow = 1;
            }
            if (irisCol <= 0) {
                irisCol = 1;
            }
            if (irisRow + leftCropHeight - 1 > 480) {
                irisRow = 480 - leftCropHeight + 1;
            }
            if (irisCol + leftCropWidth > 640) {
                irisCol = 640 - leftCropWidth;
            }
            // All three buffers are width times height bytes; when neither copy branch below runs,
            // croppedImg stays zero-filled.
            byte[] croppedImg = new byte[leftCropWidth * leftCropHeight];
            byte[] croppedImg_Mirror = new byte[leftCropWidth * leftCropHeight];
            byte[] croppedImg_Mirror0 = new byte[leftCropWidth * leftCropHeight];
            // The full locImage is kept so onPostExecute can pass it on with the templates.
            leftLocalImage = new byte[irisInfo.locImage.length];
            System.arraycopy(irisInfo.locImage, 0, leftLocalImage, 0, irisInfo.locImage.length);
            // Copies one row per pass: row iRow of the 640-wide source to row (iRow - irisRow) of
            // the crop. The source is locImage under IfKind2AndCrop and imageData under IfKind7
            // without IfKind2.
            for (int iRow = irisRow; iRow < irisRow + leftCropHeight; iRow++) {
                if (Config.IfKind2AndCrop) {
                    System.arraycopy(irisInfo.locImage, 640 * (iRow - 1) + irisCol, croppedImg, (iRow - irisRow) * leftCropWidth, leftCropWidth);
                } else if (!Config.IfKind2) {
                    if (Config.IfKind7) {
                        System.arraycopy(irisInfo.imageData, 640 * (iRow - 1) + irisCol, croppedImg, (iRow - irisRow) * leftCropWidth, leftCropWidth);
                    }
                }
            }
            // Two mirror passes with different flags, except on SP50 devices, which keep only the
            // first pass.
            ImageUtil.nativeImageMirror(croppedImg, croppedImg_Mirror0, leftCropHeight, leftCropWidth, false);
            if (EnumDeviceType.isSpecificDevice(EnumDeviceType.SP50)) {
                System.arraycopy(croppedImg_Mirror0, 0, croppedImg_Mirror, 0, leftCropWidth * leftCropHeight);
            } else {
                ImageUtil.nativeImageMirror(croppedImg_Mirror0, croppedImg_Mirror, leftCropHeight, leftCropWidth, true);
            }

            // copyIrisInfo does not copy the iso fields, so these values stay in slot 0 when
            // enrollGroup later copies an image into that slot.
            leftInfos.irisInfos[0].isoWidth = leftCropWidth;
            leftInfos.irisInfos[0].isoHeight = leftCropHeight;

            // Under IfKind2AndCrop the existing isoIrisData array is written in place and must
            // already hold the crop; under IfKind7 a new array of exactly the crop size is made.
            if (Config.IfKind2AndCrop) {
                leftInfos.irisInfos[0].isoIrisDataActualLen = croppedImg_Mirror.length;
                System.arraycopy(croppedImg_Mirror, 0, leftInfos.irisInfos[0].isoIrisData, 0, croppedImg_Mirror.length);
            } else if (Config.IfKind7) {
                leftInfos.irisInfos[0].isoIrisDataActualLen = croppedImg_Mirror.length;
                leftInfos.irisInfos[0].isoIrisData = new byte[croppedImg_Mirror.length];
                System.arraycopy(croppedImg_Mirror, 0, leftInfos.irisInfos[0].isoIrisData, 0, croppedImg_Mirror.length);
            }
        } else {
            // Right-eye copy of the steps above, using the right-eye crop fields and rightInfos.
            rightIrisRadius = (int) irisInfo.irisRadius;
            rightCropWidth = (int) (rightIrisRadius * 3.2);
            rightCropWidth = rightCropWidth / 4 * 4;
            rightCropHeight = (int) (rightIrisRadius * 2.4);
            rightCropHeight = rightCropHeight / 4 * 4;

            int irisRow = (int) (irisInfo.irisRow - rightIrisRadius * 1.2);
            int irisCol = (int) (irisInfo.irisCol - rightIrisRadius * 1.6);
            if (irisRow <= 0) {
                irisRow = 1;
            }
            if (irisCol <= 0) {
                irisCol = 1;
            }
            if (irisRow + rightCropHeight - 1 > 480) {
                irisRow = 480 - rightCropHeight + 1;
            }
            if (irisCol + rightCropWidth > 640) {
                irisCol = 640 - rightCropWidth;
            }
            byte[] croppedImg = new byte[rightCropWidth * rightCropHeight];
            byte[] croppedImg_Mirror = new byte[rightCropWidth * rightCropHeight];
            byte[] croppedImg_Mirror0 = new byte[rightCropWidth * rightCropHeight];
            rightLocalImage = new byte[irisInfo.locImage.length];
            System.arraycopy(irisInfo.locImage, 0, rightLocalImage, 0, irisInfo.locImage.length);
            for (int iRow = irisRow; iRow < irisRow + rightCropHeight; iRow++) {
                if (Config.IfKind2AndCrop) {
                    System.arraycopy(irisInfo.locImage, 640 * (iRow - 1) + irisCol, croppedImg, (iRow - irisRow) * rightCropWidth, rightCropWidth);
                } else if (!Config.IfKind2) {
                    if (Config.IfKind7) {
                        System.arraycopy(irisInfo.imageData, 640 * (iRow - 1) + irisCol, croppedImg, (iRow - irisRow) * rightCropWidth, rightCropWidth);
                    }
                }
            }
            ImageUtil.nativeImageMirror(croppedImg, croppedImg_Mirror0, rightCropHeight, rightCropWidth, false);
            if (EnumDeviceType.isSpecificDevice(EnumDeviceType.SP50)) {
                System.arraycopy(croppedImg_Mirror0, 0, croppedImg_Mirror, 0, rightCropWidth * rightCropHeight);
            } else {
                ImageUtil.nativeImageMirror(croppedImg_Mirror0, croppedImg_Mirror, rightCropHeight, rightCropWidth, true);
            }

            rightInfos.irisInfos[0].isoWidth = rightCropWidth;
            rightInfos.irisInfos[0].isoHeight = rightCropHeight;
            if (Config.IfKind2AndCrop) {
                rightInfos.irisInfos[0].isoIrisDataActualLen = croppedImg_Mirror.length;
                System.arraycopy(croppedImg_Mirror, 0, rightInfos.irisInfos[0].isoIrisData, 0, croppedImg_Mirror.length);
            } else if (Config.IfKind7) {
                rightInfos.irisInfos[0].isoIrisDataActualLen = croppedImg_Mirror.length;
                rightInfos.irisInfos[0].isoIrisData = new byte[croppedImg_Mirror.length];
                System.arraycopy(croppedImg_Mirror, 0, rightInfos.irisInfos[0].isoIrisData, 0, croppedImg_Mirror.length);
            }
        }
    }

    /**
     * Generates one 20-byte random UID and writes it into the enrollment template of every
     * accepted image of each completed eye. Always returns 0.
     */
    private int applyRandomUid(IrisInfoArray lefts, IrisInfoArray rights) {
        byte[] randomUids = new byte[20];
        irIrisRecognition.IKIRGenerateRandomUID4EnrCodes(randomUids, 20);
        // The left eye is stamped when its master count reached the need count and successEyes
        // shows left success (1 or 3).
        if ((null != lefts) && lefts.count >= enrollConfig.getIrisNeedCount() &&
                enrollState.successEyes != -1 && enrollState.successEyes != 2) {
            for (int i = 0; i < lefts.count; ++i) {
                irIrisRecognition.IKIRSetRandomUID2EnrCodes(lefts.irisInfos[i].irisEnrTemplate, 1, randomUids, 20);
            }
        }
        // The right eye is stamped when successEyes is 2 or 3.
        if ((null != rights) && rights.count >= enrollConfig.getIrisNeedCount() &&
                ((enrollState.successEyes == 2) || (enrollState.successEyes == 3))) {
            for (int i = 0; i < rights.count; ++i) {
                irIrisRecognition.IKIRSetRandomUID2EnrCodes(rights.irisInfos[i].irisEnrTemplate, 1, randomUids, 20);
            }
        }
        return 0;
    }

    //注册
    private int enrollGroup(int enrIrisType, int[] enrolledCount, int[] enrolledResults, int[] needed, byte[] enrTemplateBuf, IrisInfoArray masterInfos, JIrisImageInfoArray slaveInfos, EnrollState state, GroupInfo groupInfo) {
        // Called with three new images in slaveInfos. It checks them against the accepted
        // templates, appends them to the master array and the group ring, tries recombination
        // while the master array is short, and marks the eye complete once the need count is
        // reached. Returns 1 after a recombination, 0 otherwise, or -2182 when the ring count and
        // cursor disagree.
        int otherUser = 0;
        IrisMatchIndex judge = new IrisMatchIndex();
        // The first group is accepted without a check; later groups must match the templates
        // already in enrTemplateBuf.
        if (enrolledCount[0] >= 3) {
            //no new image matches the enrolled templates: request a reset
            otherUser = 1;
            for (int i = 0; i < 3; ++i) {
                int irMatchS = 0;
                if (Config.ifIdenInEnroll) {
                    // A return of 0 counts as a match, and one matching image out of three is
                    // enough to accept the group. When Config.ifIdenInEnroll is off, irMatchS
                    // stays 0, so every group is accepted.
                    irMatchS = irIrisRecognition.IKIRIdentification(enrTemplateBuf, enrolledCount[0], slaveInfos.IrisImageInfoArray[i], judge);
                }
                if (0 == irMatchS) {
                    otherUser = 0;
                    break;
                }
            }
            // A group matching nothing is still added to the ring but not to the master array. If
            // a reset is already pending, the type widens to 0 (both eyes); otherwise this eye's
            // type is requested.
            if (1 == otherUser) {
                if (1 == detectState.resetPending) {
                    detectState.resetIrisType = 0;
                } else {
                    detectState.resetIrisType = enrIrisType;
                    detectState.resetPending = 1;
                }
            }
        }
        //update result
        //deep copy, mark proc results
        for (int i = 0; i < 3; ++i) {
            // Each image is marked and copied into the ring whether accepted or not, so rejected
            // groups remain available for recombination.
            irIrisRecognition.IKIRMarkPreProcResults(slaveInfos.IrisImageInfoArray[i]);
            if (0 == otherUser) {
                // Master slots are filled at enrolledCount plus i. For example, with 3 accepted,
                // the new group fills slots 3, 4 and 5.
                copyIrisInfo(slaveInfos.IrisImageInfoArray[i], masterInfos.irisInfos[enrolledCount[0] + i]);
                // Each enrolled template takes 512 bytes at offset (slot << 9), so slot 4 starts
                // at byte 2048. The 6144-byte buffer holds twelve slots (0 to 11), so enrolledCount
                // plus i must stay below 12.
                System.arraycopy(slaveInfos.IrisImageInfoArray[i].irisEnrTemplate, 0, enrTemplateBuf, ((enrolledCount[0] + i) << 9), 512);
            }
            //group enroll
            irIrisRecognition.IKIRCopyIrisInfo(groupInfo.irisInfos[groupInfo.cursor], slaveInfos.IrisImageInfoArray[i]);
            // The ring template buffer uses the same 512-byte slot layout, so cursor 7 writes at
            // byte 3584.
            System.arraycopy(slaveInfos.IrisImageInfoArray[i].irisEnrTemplate, 0, groupInfo.groupEnrTp, groupInfo.cursor << 9, 512);
            groupInfo.cursor++;
            // After 30 images the cursor wraps to slot 0 and the oldest group is overwritten;
            // since it moves three slots per call, groups stay aligned on multiples of 3.
            if (groupInfo.cursor >= 30) {
                groupInfo.cursor = 0;
            }
        }
        // count keeps growing past 30 while cursor wraps, so count modulo 30 must equal cursor.
        // For example, after 11 calls count is 33 and cursor is 3.
        groupInfo.count = groupInfo.count + 3;
        if ((groupInfo.count % 30) != groupInfo.cursor) {
            return -2182;						//error
        }
        // The accepted count grows only for a matching group, keeping it equal to the number of
        // filled master slots.
        if (0 == otherUser) {
            enrolledCount[0] = enrolledCount[0] + 3;
        }
        //recombination
        boolean compound = false;
        // Recombination is tried only when the master array is short and more images than the need
        // count have been seen, for example after a rejected group.
        if ((enrolledCount[0] < enrollConfig.getIrisNeedCount()) && (groupInfo.count > enrollConfig.getIrisNeedCount())) {
            zeroBytes(groupInfo.groupMtSum);
            zeroBytes(groupInfo.groupMtInfo);
            // At most ten groups are compared, since the ring holds 30 images. groupMtInfo is a 10
            // by 10 match table indexed i * 10 + j, and groupMtSum counts matches per group.
            int validCount = Math.min(groupInfo.count, 30) / 3;
            byte[] testTemplate = new byte[1536];
            byte maxSum = 0;
            int maxId = -1;
            // Every pair of groups i < j is compared; a pair counts as matched when any of the
            // three images of group i matches group j's three templates.
            for (int i = 0; i < validCount - 1; ++i) {
                for (int j = i + 1; j < validCount; ++j) {
                    for (int k = 0; k < 3; ++k) {
                        int irMatchS = 0;
                        // Copies group j's three templates, 1536 bytes, as the gallery for
                        // IKIRIdentification.
                        System.arraycopy(groupInfo.groupEnrTp, (j * 3) << 9, testTemplate, 0, 3 << 9);
                        if (Config.ifIdenInEnroll) {
                            irMatchS = irIrisRecognition.IKIRIdentification(testTemplate, 3, groupInfo.irisInfos[(i * 3) + k], judge);
                        }
                        if (0 == irMatchS) {
                            groupInfo.groupMtSum[i] += 1;
                            groupInfo.groupMtInfo[i * 10 + j] = 1;
                            groupInfo.groupMtSum[j] += 1;
                            groupInfo.groupMtInfo[j * 10 + i] = 1;
                            // The >= comparison lets a later group with an equal sum take maxId.
                            if (groupInfo.groupMtSum[i] >= maxSum) {
                                maxSum = groupInfo.groupMtSum[i];
                                maxId = i;
                            }
                            if (groupInfo.groupMtSum[j] >= maxSum) {
                                maxSum = groupInfo.groupMtSum[j];
                                maxId = j;
                            }
                            break;
                        }
                    }
                }
            }
            // A group matching at least two others is chosen. For example, with need 6 and group 1
            // matching groups 0 and 2, the sums are 1, 2 and 1. Group 1 fills master slots 0 to 2,
            // group 0 fills 3 to 5, the count reaches 6 and the loop stops.
            if (maxSum >= 2) {
                //select maxId
                masterInfos.count = 0;
                enrolledCount[0] = 0;
                for (int i = 0; i < 3; ++i) {
                    copyIrisInfo(groupInfo.irisInfos[maxId * 3 + i], masterInfos.irisInfos[enrolledCount[0] + i]);
                }
                enrolledCount[0] = enrolledCount[0] + 3;
                // Scans maxId's row of the match table in group order, appending each matching
                // group until the need count is reached.
                for (int i = 0; i < 10; ++i) {
                    if (groupInfo.groupMtInfo[maxId * 10 + i] == 1) {
                        for (int j = 0; j < 3; ++j) {
                            copyIrisInfo(groupInfo.irisInfos[i * 3 + j], masterInfos.irisInfos[enrolledCount[0] + j]);
                        }
                        enrolledCount[0] += 3;
                    }
                    // Stops as soon as enough images are in place; compound stays false if the
                    // matching groups run out first.
                    if (enrolledCount[0] >= enrollConfig.getIrisNeedCount()) {
                        compound = true;
                        break;
                    }
                }
            }
        }
        //verify len
        if (enrolledCount[0] >= enrollConfig.getIrisNeedCount()) {
            //update enroll state
            if (1 == enrIrisType) {
                // successEyes adds 1 for the left eye and 2 for the right, so both eyes done gives
                // 3 in either order.
                state.leftCount = enrollConfig.getIrisNeedCount();
                if (state.successEyes > 0) {
                    state.successEyes += 1;
                } else {
                    state.successEyes = 1;
                }
            } else {
                state.rightCount = enrollConfig.getIrisNeedCount();
                if (state.successEyes <= 0) {
                    state.successEyes = 2;
                } else {
                    state.successEyes += 2;
                }
            }
            // The count is capped at the need count. For example, need 4 with 6 accepted gives
            // count 4, and onPostExecute reads only the first four slots.
            needed[0] = 0;
            masterInfos.imType = masterInfos.irisInfos[0].imType;
            masterInfos.count = enrollConfig.getIrisNeedCount();
        } else {
            // When the eye is still short, the database group and its last result are cleared so
            // the next images start a new group of three.
            slaveInfos.count = 0;
            enrolledResults[0] = 0;
        }
        return (compound ? 1 : 0);
    }

    /**
     * Overwrites the buffer with a newly allocated zero array of the same length, leaving it all
     * zeros.
     */
    private static void zeroBytes(byte[] buffer) {
        byte[] zeros = new byte[buffer.length];
        WeakReference<byte[]> weakRef = new WeakReference<byte[]>(zeros);
        byte[] refZeros = weakRef.get();
        if (null != refZeros) {
            System.arraycopy(refZeros, 0, buffer, 0, buffer.length);
        }
    }

    /**
     * Copies the quality and geometry fields and the image and template arrays into the existing
     * arrays of dst. Array lengths come from dst, so src arrays must be at least as long, and the
     * iso fields are not copied.
     */
    private static void copyIrisInfo(IrisImageInfo src, IrisImageInfo dst) {
        dst.focusScore = src.focusScore;
        dst.ifSpoofDetect = src.ifSpoofDetect;
        dst.imageH = src.imageH;
        dst.imageW = src.imageW;
        dst.imType = src.imType;
        dst.interlaceValue = src.interlaceValue;
        dst.irisCol = src.irisCol;
        dst.irisPos = src.irisPos;
        dst.irisRadius = src.irisRadius;
        dst.irisRow = src.irisRow;
        dst.irisVisiblePercent = src.irisVisiblePercent;
        dst.locMethod = src.locMethod;
        dst.numValidBits = src.numValidBits;
        dst.overallVisiblePercent = src.overallVisiblePercent;
        dst.percentVisible = src.percentVisible;
        dst.processStatus = src.processStatus;
        dst.pupilCol = src.pupilCol;
        dst.pupilPos = src.pupilPos;
        dst.pupilRadius = src.pupilRadius;
        dst.pupilRow = src.pupilRow;
        dst.pupilVisiblePercent = src.pupilVisiblePercent;
        dst.QualityLevel = src.QualityLevel;
        dst.QualityScore = src.QualityScore;
        dst.Saturation = src.Saturation;
        dst.SNR = src.SNR;
        dst.spoofValue = src.spoofValue;
        System.arraycopy(src.imageData, 0, dst.imageData, 0, dst.imageData.length);
        System.arraycopy(src.locImage, 0, dst.locImage, 0, dst.locImage.length);
        System.arraycopy(src.irisEnrTemplate, 0, dst.irisEnrTemplate, 0, dst.irisEnrTemplate.length);
        System.arraycopy(src.irisRecTemplate, 0, dst.irisRecTemplate, 0, dst.irisRecTemplate.length);
    }

    /**
     * Only sets the flag; the loop sees it at the start of its next pass, and release still runs
     * via onPostExecute.
     */
    public void requestStop() {
        //stop task running
        stopRequested = true;
    }

    /**
     * Runs on the main thread after the task ends or is cancelled. The buffers and arrays are
     * nulled here, so nothing may use the task's enrollment data afterwards.
     */
    private void release() {
        //  stop sensor listener
        sensorManager.unregisterListener(proximityListener);
        sensorManager.unregisterListener(lightListener);
        stopRequested = true;

        // The slots are nulled before the references are dropped, so other holders of these arrays
        // also see empty slots.
        resetInfos(leftInfos);
        resetInfos(rightInfos);
        resetGroupInfo(leftGroupInfo);
        resetGroupInfo(rightGroupInfo);
        leftInfos = null;
        rightInfos = null;
        leftGroupInfo = null;
        rightGroupInfo = null;
        leftEnrTemplateBuf = null;
        rightEnrTemplateBuf = null;

        // call onExit
        if (exitListener != null) {
            // onExit is called with true on every release, whether enrollment succeeded, failed or
            // was cancelled.
            exitListener.onExit(true);
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls onCancelled instead of onPostExecute after cancel, so release runs on
        // that path as well.
        release();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Integer status) {
        // Empty result structs are built even when a listener is absent; the cleanup in release
        // runs in every case.
        EnrFeatrueStruct leftInfo = new EnrFeatrueStruct();
        EnrFeatrueStruct rightInfo = new EnrFeatrueStruct();
        if (enrollCompleteListener != null) {
            // onSuccess
            if (status == 0) {
                boolean leftSuccess = false;
                // An eye counts as successful only when its shown count reached the need count;
                // for an eye that was not requested, leftCount is 0 after the first reset and the
                // check fails.
                if (enrollState.leftCount != 0 && enrollConfig.getIrisNeedCount() <= enrollState.leftCount) {
                    leftSuccess = true;
                    leftNeeded[0] = 0;
                }
                if (leftSuccess) {
                    // Copies the first leftInfos.count master images, equal to the need count,
                    // into the result entries.
                    for (int i = 0; i < leftInfos.count; i++) {
                        leftInfo.irisInfo[i] = new IrisInfo();
                        leftInfo.irisInfo[i].ImgHeight = leftInfos.irisInfos[i].imageH;
                        leftInfo.irisInfo[i].ImgWidth = leftInfos.irisInfos[i].imageW;
                        leftInfo.irisInfo[i].ImgType = leftInfos.irisInfos[i].imType;
                        leftInfo.irisInfo[i].IrisRow = (int) leftInfos.irisInfos[i].irisRow;
                        leftInfo.irisInfo[i].IrisCol = (int) leftInfos.irisInfos[i].irisCol;
                        leftInfo.irisInfo[i].IrisRadius = (int) leftInfos.irisInfos[i].irisRadius;
                        leftInfo.irisInfo[i].FocusScore = leftInfos.irisInfos[i].focusScore;
                        leftInfo.irisInfo[i].PercentVisible = leftInfos.irisInfos[i].percentVisible;
                        leftInfo.irisInfo[i].saturation = (int) leftInfos.irisInfos[i].Saturation;
                        leftInfo.irisInfo[i].InterlaceValue = (int) leftInfos.irisInfos[i].interlaceValue;
                        leftInfo.irisInfo[i].QualityScore = leftInfos.irisInfos[i].QualityScore;
                        leftInfo.irisInfo[i].jpegImSize = leftInfos.irisInfos[i].imageData.length;
                        leftInfo.irisInfo[i].isoIrisDataActualLen = leftInfos.irisInfos[i].isoIrisDataActualLen;
                        leftInfo.irisInfo[i].isoHeight = leftInfos.irisInfos[i].isoHeight;
                        leftInfo.irisInfo[i].isoWidth = leftInfos.irisInfos[i].isoWidth;
                        // Templates are copied with the source length, so the result's template
                        // arrays must be at least as long.
                        System.arraycopy(leftInfos.irisInfos[i].irisEnrTemplate, 0, leftInfo.irisInfo[i].irisEnrTemplate, 0, leftInfos.irisInfos[i].irisEnrTemplate.length);
                        System.arraycopy(leftInfos.irisInfos[i].irisRecTemplate, 0, leftInfo.irisInfo[i].irisRecTemplate, 0, leftInfos.irisInfos[i].irisRecTemplate.length);
                        if (Config.SAVE_IMAGEDATA) {
                            System.arraycopy(leftInfos.irisInfos[i].imageData, 0, leftInfo.irisInfo[i].imgData, 0, leftInfos.irisInfos[i].imageData.length);
                            // The local image goes only into the first entry, because
                            // leftLocalImage is set to null right after the copy.
                            if (leftLocalImage != null && leftLocalImage.length > 0) {
                                System.arraycopy(leftLocalImage, 0, leftInfo.irisInfo[i].localImg, 0, leftLocalImage.length);
                                leftLocalImage = null;
                            }
                        }
                        if ((Config.ifSTQC) || (EnumDeviceType.getCurrentDevice().getDeviceType() == 68)
                                || (EnumDeviceType.getCurrentDevice().getDeviceType() == 69)) {
                            // Only entry 0 carries ISO data, matching cropIrisImage, which writes
                            // only master slot 0.
                            if (i == 0 && leftInfos.irisInfos[i].isoIrisDataActualLen > 0) {
                                leftInfo.irisInfo[0].isoIrisData = new byte[leftInfos.irisInfos[0].isoIrisDataActualLen];
                                System.arraycopy(leftInfos.irisInfos[0].isoIrisData, 0, leftInfo.irisInfo[0].isoIrisData, 0, leftInfos.irisInfos[0].isoIrisDataActualLen);
                            }
                        }
                    }
                    // The count reported to the listener is capped at 12, the twelve template slots.
                    leftInfo.enrCount = enrollState.leftCount > 12 ? 12 : enrollState.leftCount;
                }

                boolean rightSuccess = false;
                if (enrollState.rightCount != 0 && enrollConfig.getIrisNeedCount() <= enrollState.rightCount) {
                    rightSuccess = true;
                    rightNeeded[0] = 0;
                }
                if (rightSuccess) {
                    for (int i = 0; i < rightInfos.count; i++) {
                        rightInfo.irisInfo[i] = new IrisInfo();
                        rightInfo.irisInfo[i].ImgHeight = rightInfos.irisInfos[i].imageH;
                        rightInfo.irisInfo[i].ImgWidth = rightInfos.irisInfos[i].imageW;
                        rightInfo.irisInfo[i].ImgType = rightInfos.irisInfos[i].imType;
                        rightInfo.irisInfo[i].IrisRow = (int) rightInfos.irisInfos[i].irisRow;
                        rightInfo.irisInfo[i].IrisCol = (int) rightInfos.irisInfos[i].irisCol;
                        rightInfo.irisInfo[i].IrisRadius = (int) rightInfos.irisInfos[i].irisRadius;
                        rightInfo.irisInfo[i].FocusScore = rightInfos.irisInfos[i].focusScore;
                        rightInfo.irisInfo[i].PercentVisible = rightInfos.irisInfos[i].percentVisible;
                        rightInfo.irisInfo[i].saturation = (int) rightInfos.irisInfos[i].Saturation;
                        rightInfo.irisInfo[i].InterlaceValue = (int) rightInfos.irisInfos[i].interlaceValue;
                        rightInfo.irisInfo[i].QualityScore = rightInfos.irisInfos[i].QualityScore;
                        rightInfo.irisInfo[i].jpegImSize = rightInfos.irisInfos[i].imageData.length;
                        rightInfo.irisInfo[i].isoIrisDataActualLen = rightInfos.irisInfos[i].isoIrisDataActualLen;
                        rightInfo.irisInfo[i].isoHeight = rightInfos.irisInfos[i].isoHeight;
                        rightInfo.irisInfo[i].isoWidth = rightInfos.irisInfos[i].isoWidth;
                        System.arraycopy(rightInfos.irisInfos[i].irisEnrTemplate, 0, rightInfo.irisInfo[i].irisEnrTemplate, 0, rightInfos.irisInfos[i].irisEnrTemplate.length);
                        System.arraycopy(rightInfos.irisInfos[i].irisRecTemplate, 0, rightInfo.irisInfo[i].irisRecTemplate, 0, rightInfos.irisInfos[i].irisRecTemplate.length);
                        if (Config.SAVE_IMAGEDATA) {
                            System.arraycopy(rightInfos.irisInfos[i].imageData, 0, rightInfo.irisInfo[i].imgData, 0, rightInfos.irisInfos[i].imageData.length);
                            if (rightLocalImage != null && rightLocalImage.length > 0) {
                                System.arraycopy(rightLocalImage, 0, rightInfo.irisInfo[i].localImg, 0, rightLocalImage.length);
                                rightLocalImage = null;
                            }
                        }
                        if ((Config.ifSTQC) || (EnumDeviceType.getCurrentDevice().getDeviceType() == 68)
                                || (EnumDeviceType.getCurrentDevice().getDeviceType() == 69)) {
                            if (i == 0 && rightInfos.irisInfos[0].isoIrisDataActualLen > 0) {
                                rightInfo.irisInfo[0].isoIrisData = new byte[rightInfos.irisInfos[0].isoIrisDataActualLen];
                                System.arraycopy(rightInfos.irisInfos[0].isoIrisData, 0, rightInfo.irisInfo[0].isoIrisData, 0, rightInfos.irisInfos[0].isoIrisDataActualLen);
                            }
                        }
                    }
                    rightInfo.enrCount = enrollState.rightCount > 12 ? 12 : enrollState.rightCount;
                }

                // A success call passes both structs; a struct for an eye that did not succeed
                // keeps empty entries.
                enrollCompleteListener.onEnrollComplete(0, leftInfo, rightInfo, null);
            } else {
                // On failure the status code is passed with null results.
                enrollCompleteListener.onEnrollComplete(status, null, null, null);
            }
        }
        // release runs after the listener, so the listener may read the structs, but not this
        // task's arrays, once the call returns.
        release();
    }

    /**
     * Shared by the iris and face progress calls; for face the same count is passed as both
     * progress values.
     */
    private void notifyProgress(int leftProgress, int rightProgress, int needNum) {
        enrollProgressListener.onEnrollProgress(leftProgress, rightProgress, needNum);
    }

    //sensor listener
    private SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading that truncates to 0 sets presenceState to 1; no branch here sets it back.
            if ((int) event.values[0] == 0) {
                statusInfo.presenceState = 1;
            }
        }
    };

    private final SensorEventListener lightListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The light reading, truncated to an int, is stored for other code to read.
            statusInfo.backLight = (int) event.values[0];
        }
    };

}
