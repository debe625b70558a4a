/*
 * Runs iris enrollment, and a face path that the constructor switches off, on a background thread
 * until each wanted eye holds the needed number of images. Each pass takes the selected images
 * from an ImageSelector and feeds them to the native enrollment routine for each eye still needed.
 * Whenever an eye completes a group of three images, processIrisEnrollment checks the group
 * against that eye's stored templates, keeps it, and may rebuild the eye from a 30-slot ring of
 * recent groups. Progress goes to captureProgressListener after every pass. The loop ends on
 * timeout, stopCapture, cancellation, or when every active kind is finished, and a finished iris
 * run gets one shared random UID. State is shared through the EnrollState, DnSmpDetect,
 * DeviceState and IKALGImageInfo singletons and the static EnrollDatabase buffers, and
 * onPostExecute or onCancelled must run release to unregister the sensors.
 */
package com.drarovex.ia.capture;

import android.content.Context;
import android.hardware.Sensor;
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
import com.drarovex.irisalgo.util.IrisInfo;
import com.drarovex.scanner.dm.DeviceConfig;

import drarovex.algo.algorithm.FaceImageInfo;
import drarovex.algo.algorithm.GlassDetectionInfo;
import drarovex.algo.algorithm.IrisImageInfo;
import drarovex.algo.algorithm.IrisMatchIndex;
import drarovex.algo.algorithm.JIrisImageInfoArray;
import drarovex.algo.algorithm.irFaceRecognition;
import drarovex.algo.algorithm.irIrisRecognition;

import java.lang.ref.WeakReference;

/**
 * iris capture task
 */
public class SaveCaptureTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Android sensor
     */
    private SensorManager sensorManager;
    /**
     * Light and proximity sensors; getDefaultSensor may return null on devices without them, so
     * the constructor checks each before registering.
     */
    private Sensor mLSensor;
    private Sensor mPSensor;

    /**
     * Written by stopCapture and release and read by the worker loop; volatile makes a write from
     * another thread visible to doInBackground.
     */
    private volatile boolean stopped = false;
    /**
     * One-element arrays, so processIrisEnrollment can reset the caller's value through the
     * reference. Each holds the last enrollment result for that eye, and a value of 3 or more
     * means a full group is waiting.
     */
    private int[] result_left = new int[1];
    private int[] result_r = new int[1];
    private int[] result_face = new int[1];
    private long elapsedTime = 0;
    /**
     * Handle taken from DeviceConfig and passed to every face enrollment call.
     */
    private int faceHandle = 0;
    private int irisWorkMode = -1;
    /**
     * Only the constructor assigns this, and it sets -1, so the face branches in doInBackground
     * stay inactive.
     */
    private int faceWorkMode = -1;
    public AlgorithmCallbacks.OnExitListener exitListener = null;
    /**
     * Public listeners the caller sets before execute. captureProgressListener must be non-null,
     * because notifyProgress calls it without a check.
     */
    public AlgorithmCallbacks.OnCaptureCompleteListener captureCompleteListener = null;
    public AlgorithmCallbacks.OnCaptureProgressListener captureProgressListener = null;
    /**
     * The constructor always replaces this default with the clamped value from DeviceConfig.
     */
    private int timeoutMillis = 120000;
    /**
     * 1 while that kind still needs images, 0 once done or not wanted. The iris flags are mirrored
     * into dnSmpDetect.leftNeeded and rightNeeded.
     */
    private int[] need_left = new int[1];
    private int[] need_r = new int[1];
    private int[] need_face = new int[1];
    /**
     * Target state values: 2 when that kind is active and -1 otherwise. The loop's end check
     * compares the live EnrollState states against them.
     */
    private int irisEnrollState = -1;
    private int faceEnrollState = -1;
    /**
     * Twelve 512-byte enrollment templates per eye, the most a need count of up to 12 fills.
     */
    private byte[] templateL = new byte[4 * 1536];
    private byte[] templateR = new byte[4 * 1536];
    private SensorEventListener pSensorListener = new ProximitySensorListener();
    private final SensorEventListener mLSensorListener = new LightSensorListener();
    /**
     * Number of images accepted so far for each eye. It grows in steps of 3 as
     * processIrisEnrollment keeps whole groups, and the templates at index k live at byte k * 512
     * of templateL or templateR.
     */
    private int[] leftEnrolled = new int[1];
    private int[] rightEnrolled = new int[1];
    private int[] faceEnrolled = new int[1];

    private ImageSelector imageSource;
    private DeviceConfig irisConfig;
    private IKALGImageInfo imageInfo;
    private DeviceState sessionInfo;
    private GlassDetectionInfo glassDetection;
    private DnSmpDetect dnSmpDetect;
    private int eyeMode;

    /**
     * enrollIL and enrollIR hold the accepted images per eye. groupL and groupR hold the last 30
     * group images per eye, in a ring used for regrouping.
     */
    private EnrollState enrStatus;
    private IrisInfoArray enrollIL;
    private IrisInfoArray enrollIR;
    private GroupInfo groupL;
    private GroupInfo groupR;

    /**
     * Binds the shared singletons, takes eye and work mode from DnSmpDetect, clamps the timeout,
     * enforces a need count of at least 3, allocates the per-eye arrays and registers the sensors.
     * The listeners stay registered until release runs.
     */
    public SaveCaptureTask(ImageSelector source, Context context, DeviceConfig irisConfig) {
        this.imageSource = source;
        this.irisConfig = irisConfig;
        faceHandle = irisConfig.getFaceHandle();
        imageInfo = IKALGImageInfo.getInstance();
        sessionInfo = DeviceState.getInstance();
        glassDetection = GlassDetectionInfo.getInstance();
        dnSmpDetect = DnSmpDetect.getInstance();
        // eyeMode is 1 left, 2 right, 0 or 3 both. Single-eye devices are forced to left.
        eyeMode = dnSmpDetect.irisMode;
        if (Config.DEVICE_SINGLE_EYE) {
            eyeMode = 1;
        }
        irisWorkMode = dnSmpDetect.irisWorkMode;
        faceWorkMode = -1;

         //更改算法回调的时间
        timeoutMillis = this.irisConfig.getOverTime();
        // The configured time is in seconds and anything outside 30 to 60 becomes 60. For example,
        // 45 gives 45000 ms and 20 gives 60000 ms.
        if (timeoutMillis < 30 || timeoutMillis > 60) {
            timeoutMillis = 60;
        }
        timeoutMillis = timeoutMillis * 1000 ;

        // A group of three is the smallest unit processIrisEnrollment stores, so fewer than 3
        // could never be met. The fix is written back into DeviceConfig, so other readers see 3 as
        // well.
        if(this.irisConfig.getIrisNeedCount() < 3 )
        {
            this.irisConfig.setIrisNeedCount(3);
        }

        // EnrollState is shared, so its counts and states from an earlier task stay in place until
        // doInBackground and resetEnrollment overwrite them.
        enrStatus = EnrollState.getInstance();
        enrStatus.workMode = irisWorkMode;
        enrollIL = new IrisInfoArray();
        enrollIR = new IrisInfoArray();
        // Every slot gets its own IrisImageInfo, because copyIrisInfo writes into the
        // destination's existing arrays instead of replacing them.
        initIrisInfoArray(enrollIL);
        initIrisInfoArray(enrollIR);
        groupL = new GroupInfo();
        groupR = new GroupInfo();
        initGroupInfo(groupL);
        initGroupInfo(groupR);
        
        // The third argument is the sampling period in microseconds, so both sensors report about
        // every half second.
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        mLSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        mPSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        
        if(mLSensor != null) {
            sensorManager.registerListener(mLSensorListener,mLSensor, 500000);
        }
        
        // The proximity sensor is registered only when Config.ifPsensorControl is set.
        if (Config.ifPsensorControl) {
            if (mPSensor != null) {
                sensorManager.registerListener(pSensorListener, 
                        mPSensor, 500000);
            }
        }
    }

    /**
     * Empties the group ring (count and cursor 0) and fills every slot with a fresh IrisImageInfo
     * for later native copies.
     */
    private static void initGroupInfo(GroupInfo g) {
        g.imType = 0;
        g.count = 0;
        g.cursor = 0;
        for (int i = 0; i < g.irisInfos.length; i++) {
            g.irisInfos[i] = new IrisImageInfo();
        }
    }

    /**
     * Drops the slot references and zeroes the counters. A null group is ignored, so release can
     * run after fields are already cleared.
     */
    private static void releaseGroupInfo(GroupInfo g) {
        if (g == null)
            return;
        g.imType = 0;
        g.count = 0;
        g.cursor = 0;
        for (int i = 0; i < g.irisInfos.length; i++) {
            g.irisInfos[i] = null;
        }
    }

    /**
     * Empties the array and gives every slot a fresh IrisImageInfo to copy into.
     */
    private static void initIrisInfoArray(IrisInfoArray a) {
        a.count = 0;
        a.imType = 0;
        for (int i = 0; i < a.irisInfos.length; i++) {
            a.irisInfos[i] = new IrisImageInfo();
        }
    }

    /**
     * Null-tolerant counterpart of initIrisInfoArray that drops every slot reference.
     */
    private static void releaseIrisInfoArray(IrisInfoArray a) {
        if (a == null)
            return;
        a.count = 0;
        a.imType = 0;
        for (int i = 0; i < a.irisInfos.length; i++) {
            a.irisInfos[i] = null;
        }
    }

    /**
     * Clears enrollment progress according to resetIrisType: 0 clears both eyes, 1 left only, 2
     * right only, 4 face. It always ends with resetPending 0 and resetIrisType -1.
     */
    private void resetEnrollment() {
        // The left eye is cleared only while it is still needed. Both its accepted images, the
        // first needCount slots of enrollIL, and the three slots of the EnrollDatabase group
        // buffer that IKIREnrollment fills are reinitialised natively.
        if ((need_left[0] == 1) && ((dnSmpDetect.resetIrisType == 1) || (dnSmpDetect.resetIrisType == 0))) {

            leftEnrolled[0] = 0;
            enrStatus.leftCount = 0;
            if (enrollIL != null) {
                enrollIL.count = 0;
                // imType 1 tags the array as left; the right side uses 2.
                enrollIL.imType = 1;
                for(int i = 0 ; i < irisConfig.getIrisNeedCount() ; i++){
                    irIrisRecognition.IKIRInitIrisInfo(enrollIL.irisInfos[i]);
                }
            }
            for(int i = 0 ; i < 3 ; i++){
                irIrisRecognition.IKIRInitIrisInfo(EnrollDatabase.leftEnrollInfo.IrisImageInfoArray[i]);
            }
            EnrollDatabase.leftEnrollInfo.count = 0;
            // Zeroing the result keeps the stale group size from triggering processIrisEnrollment
            // again.
            result_left[0] = 0;
        }
        // Same clearing for the right eye, done when resetIrisType is 2 or 0.
        if ((need_r[0] == 1) && ((dnSmpDetect.resetIrisType == 2) || (dnSmpDetect.resetIrisType == 0))) {

            rightEnrolled[0] = 0;
            enrStatus.rightCount = 0;
            if (enrollIR != null) {
                enrollIR.count = 0;
                enrollIR.imType = 2;
                for(int i = 0 ; i < irisConfig.getIrisNeedCount() ; i++){
                    irIrisRecognition.IKIRInitIrisInfo(enrollIR.irisInfos[i]);
                }
            }
            for(int i = 0 ; i < 3 ; i++){
                irIrisRecognition.IKIRInitIrisInfo(EnrollDatabase.rightEnrollInfo.IrisImageInfoArray[i]);
            }
            EnrollDatabase.rightEnrollInfo.count = 0;
            result_r[0] = 0;
        }
        if ((need_face[0] == 1) && (dnSmpDetect.resetIrisType == 4)) {

            faceEnrolled[0] = 0;
            enrStatus.faceCount = 0;
            for (int i = 0; i < irisConfig.getFaceNeedCount(); i++) {
            }
            result_face[0] = 0;
        }
        // Clearing both flags consumes the request, so one flagged group causes one reset.
        dnSmpDetect.resetPending = 0;
        dnSmpDetect.resetIrisType = -1;
    }

    /**
     * Only sets a flag. The loop sees it at the top of the next pass, and the task then finishes
     * through onPostExecute with whatever result it held, normally 0, so eyes already complete are
     * still reported.
     */
    public void stopCapture() {
        stopped = true;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Flags and target states are rebuilt from the work modes at every run.
        need_face[0] = 0;
        need_left[0] = 0;
        need_r[0] = 0;
        irisEnrollState = -1;
        faceEnrollState = -1;

        int ret = 0;
        // Iris enrollment runs only when irisWorkMode is 0 or 1. eyeMode 1 means left, 2 right, and
        // 0 or 3 both. Any other mode returns -2103 without entering the loop.
        if ((irisWorkMode ==  0) || (irisWorkMode == 1)) {
            // irisState 1 keeps the loop running. It becomes 2 when the stop check below finds the
            // wanted eyes done.
            enrStatus.irisState = 1;
            irisEnrollState = 2;

            switch (eyeMode) {
                case 1:
                    need_left[0] = 1;
                    need_r[0] = 0;
                    break;
                case 2:
                    need_left[0] = 0;
                    need_r[0] = 1;
                    break;
                case 0:
                case 3:
                    need_left[0] = 1;
                    need_r[0] = 1;
                    break;
                default:
                    return -2103;
            }
        } else {
            enrStatus.irisState = -1;
            irisEnrollState = -1;
            need_left[0] = 0;
            need_r[0] = 0;
        }

        // Single-eye devices enroll the left eye only, whatever the switch chose.
        if (Config.DEVICE_SINGLE_EYE) {
            need_left[0] = 1;
            need_r[0] = 0;
        }

        // Face enrollment runs only when faceWorkMode is 0.
        if (faceWorkMode == 0) {
            enrStatus.faceState = 1;
            faceEnrollState = 2;
            need_face[0] = 1;
        } else {
            enrStatus.faceState = -1;
            faceEnrollState = -1;
            need_face[0] = 0;
        }
        // Publishing the flags lets other holders of DnSmpDetect see which eyes are still wanted.
        dnSmpDetect.leftNeeded = need_left[0];
        dnSmpDetect.rightNeeded = need_r[0];

        // resetIrisType 0 makes the initial reset clear both eyes.
        dnSmpDetect.resetIrisType = 0;
        resetEnrollment();

        // The clock starts after the initial reset, so reset time does not count toward the
        // timeout.
        long startTimeStamp = System.currentTimeMillis();
        // The loop keeps going while either kind is in progress (state 1), until cancelled or
        // stopped.
        while (!isCancelled() && !stopped
                && ((1 == enrStatus.irisState)
                 || (1 == enrStatus.faceState))) {
            try {
                // Exceeding the limit ends the run with -1001. For example, with a 60000 ms limit,
                // 60001 ms elapsed breaks out.
                elapsedTime = System.currentTimeMillis() - startTimeStamp;
                if (elapsedTime > timeoutMillis) {
                    ret = -1001;
                    break;
                }
                // processIrisEnrollment sets resetPending when the group it has just received passes the
                // duplicate check. The flagged eye or eyes are cleared here, at the start of the
                // next pass.
                if (dnSmpDetect.resetPending == 1) {
                    resetEnrollment();
                    dnSmpDetect.resetPending = 0;
                    dnSmpDetect.resetIrisType = -1;
                }

                // When nothing is ready, the pass only re-reports the unchanged progress and
                // loops, so the timeout still ends a capture that gets no images.
                SelectedImages selected = imageSource.takeSelectedImage();
                if (selected == null) {
                    Log.d("iris_info_v", "SaveCaptureInfoAsyncTask takeSelectedImage() algoImage : " + selected);
                    if (irisWorkMode == 0 || irisWorkMode == 1) {
                        notifyProgress(enrStatus.leftCount, enrStatus.rightCount, irisConfig.getIrisNeedCount());
                    }
                    if (faceWorkMode == 0) {
                        // Face progress passes the same face result as both the left and right
                        // figure.
                        notifyProgress(result_face[0], result_face[0], irisConfig.getFaceNeedCount());
                    }
                    continue;
                }
                /**
                 * iris
                 */
                for (IrisImageInfo ii : selected.irisImages) {
                    if (need_left[0] == 1
                            && ((ii.imType == 1) || (ii.imType == 0))) {
                        // A positive result is taken as the size of the current group. leftCount
                        // becomes images already accepted plus this size, so leftEnrolled 3 and
                        // result 2 gives 5, and a value of 3 or more hands the group to
                        // processIrisEnrollment.
                        result_left[0] = irIrisRecognition.IKIREnrollment(EnrollDatabase.leftEnrollInfo, ii);
                        Log.d("iris_info_v", "SaveCaptureInfoAsyncTask IKIREnrollment() resultL : " + result_left[0]);

                        imageInfo.leftEnrollResult = result_left[0];
                        // Each result updates the shared feedback error, and markChipError sees it
                        // only when fake-eye or contact-lens detection is on.
                        dnSmpDetect.updateFeedbackError(result_left[0]);
                        irIrisRecognition.IKIRGDresultInfoUpdate8Loc(ii, result_left[0], glassDetection);
                        if (Config.IfDetectFakeEye || Config.IfDetectContactLenses) {
                            dnSmpDetect.markChipError(result_left[0]);
                        }
                        if (result_left[0] > 0) {
                            enrStatus.leftCount = leftEnrolled[0]
                                    + result_left[0];
                            Config.totalEnrImNumL = enrStatus.leftCount;
                        }
                        // blinkState is set once, when both eyes have at least three images.
                        if (dnSmpDetect.blinkThreshold > 0 &&
                                sessionInfo.blinkState == 0) {
                                if (enrStatus.leftCount >= 3 && enrStatus.rightCount >= 3) {
                                    sessionInfo.blinkState = 1;
                                    sessionInfo.sFC = 0;
                                }
                        }
                        // After this call, leftCount has been set to the need count if the eye
                        // finished, and need_left may now be 0.
                        if (result_left[0] >= 3) {
                            int result = processIrisEnrollment(1,
                                    leftEnrolled,
                                    result_left, need_left, templateL,
                                    enrollIL, EnrollDatabase.leftEnrollInfo, enrStatus, groupL);
                            // groupL.count is the number of images that have passed through the
                            // ring. The returned mode is 1 only when regrouping filled the eye.
                            imageInfo.leftGroupCount = groupL.count;
                            imageInfo.leftGroupEnrMode = result;
                        }

                        // Republished because processIrisEnrollment may have just cleared the
                        // flag.
                        dnSmpDetect.leftNeeded = need_left[0];
                    }

                    if (need_r[0] == 1
                            && ((ii.imType == 2) || (ii.imType == 0))) {
                        // Mirror of the left path for right-eye images, writing to the right-side
                        // fields.
                        result_r[0] = irIrisRecognition.IKIREnrollment(EnrollDatabase.rightEnrollInfo, ii);
                        Log.d("iris_info_v", "SaveCaptureInfoAsyncTask IKIREnrollment: resultR = " + result_r[0]);

                        imageInfo.rightEnrollResult = result_r[0];
                        dnSmpDetect.updateFeedbackError(result_r[0]);
                        irIrisRecognition.IKIRGDresultInfoUpdate8Loc(ii, result_r[0], glassDetection);
                        if (Config.IfDetectFakeEye || Config.IfDetectContactLenses) {
                            dnSmpDetect.markChipError(result_r[0]);
                        }
                        if (result_r[0] > 0) {
                            enrStatus.rightCount = rightEnrolled[0]
                                    + result_r[0];
                            Config.totalEnrImNumR = enrStatus.rightCount;
                        }
                        if (dnSmpDetect.blinkThreshold > 0
                                && sessionInfo.blinkState == 0) {
                                if ((enrStatus.leftCount >= 3)
                                    && (enrStatus.rightCount >= 3)) {
                                    sessionInfo.blinkState = 1;
                                    sessionInfo.sFC = 0;
                                }
                        }
                        // The right-eye group goes through the same handling, with eyeType 2.
                        if (result_r[0] >= 3) {
                            int result = processIrisEnrollment(2,
                                    rightEnrolled,
                                    result_r, need_r, templateR, enrollIR,
                                    EnrollDatabase.rightEnrollInfo, enrStatus, groupR);
                            imageInfo.rightGroupCount = groupR.count;
                            imageInfo.rightGroupEnrMode = result;
                        }
                        dnSmpDetect.rightNeeded = need_r[0];
                    }
                }
                /**
                 * face
                 */
                for (FaceImageInfo fi : selected.faceImages) {
                    // Face images are enrolled only while face is needed. A positive result
                    // updates faceCount the same way the iris counts are updated.
                    if (need_face[0] == 1) {
                        result_face[0] = irFaceRecognition.IKIRFaceEnrollment(faceHandle, EnrollDatabase.faceEnrollInfo, fi);
                        if (result_face[0] > 0) {
                            enrStatus.faceCount = faceEnrolled[0]
                                    + result_face[0];
                        }
                    }
                }

                Log.d("iris_info_v", "SaveCaptureInfoAsyncTask while end irisWorkMode: " + irisWorkMode + ", leftExistedNum：" + enrStatus.leftCount +
                        ", rightExistedNum:" + enrStatus.rightCount + ", getIrisNeedCount:" + irisConfig.getIrisNeedCount());

                // Progress is reported after every pass that had images, from the worker thread.
                if (irisWorkMode == 0 || irisWorkMode == 1) {
                    notifyProgress(enrStatus.leftCount, enrStatus.rightCount, irisConfig.getIrisNeedCount());
                }
                if (faceWorkMode == 0) {
                    notifyProgress(result_face[0], result_face[0], irisConfig.getFaceNeedCount());
                }

                /**
                 * stop enril
                 */
                if (irisEnrollState == 2
                        && ((enrStatus.successEyes == eyeMode && enrStatus.successEyes != -1) ||
                            (eyeMode == 0 && enrStatus.successEyes >= 0))
                    ) {
                    // successEyes matching eyeMode (1 left, 2 right, 3 both) ends iris work. For
                    // example, with eyeMode 3, left done gives 1, then right adds 2 for 3. With
                    // eyeMode 0, any non-negative value counts. Zeroing the flags stops further
                    // enrollment calls.
                    dnSmpDetect.leftNeeded = need_left[0] = 0;
                    dnSmpDetect.rightNeeded = need_r[0] = 0;
                    enrStatus.irisState = 2;
                }

                Log.d("iris_info_v", "SaveCaptureInfoAsyncTask while end enrStatus.successEyes: " + enrStatus.successEyes);

                // irisEnrollState tracks the iris state and faceEnrollState the face state. Each is 2
                // when that kind is active and -1 otherwise, so the loop ends only when every active
                // kind has reached 2.
                if (enrStatus.irisState == irisEnrollState
                        && ((enrStatus.faceState == faceEnrollState)) &&
                        (enrStatus.irisState == 2 || (enrStatus.faceState == 2))
                       ) {
                    // The UID is stamped only when iris finished. ret then takes applyRandomUid's
                    // 0, so the caller sees success.
                    if (enrStatus.irisState == 2) {
                        ret = applyRandomUid(enrollIL, enrollIR);
                    }
                    break;
                }

            } catch (InterruptedException e) {
                // The interrupt status is restored after logging, and the loop condition is then
                // checked again.
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }

        return ret;
    }

    /**
     * One random UID is generated and stamped into both eyes' enrollment templates, so the two
     * eyes carry the same UID. Left templates are stamped unless successEyes is -1 or 2, right only
     * when successEyes is 2 or 3, and either only when that array holds the needed count. This
     * always returns 0.
     */
    private int applyRandomUid(IrisInfoArray enrollIL, IrisInfoArray enrollIR) {
        int uid_size = 20;
        // A 20-byte buffer that the native generator fills with the UID.
        byte[] uid = new byte[uid_size];
        irIrisRecognition.IKIRGenerateRandomUID4EnrCodes(uid, uid_size);
        if (enrollIL != null) {
            if (enrollIL.count >= irisConfig.getIrisNeedCount()) {
                if ((enrStatus.successEyes != -1)
                        && (enrStatus.successEyes != 2)) {
                    // Only the first count templates are stamped, and every one gets the same uid
                    // bytes.
                    for (int i = 0; i < enrollIL.count; i++) {
                        irIrisRecognition.IKIRSetRandomUID2EnrCodes(enrollIL.irisInfos[i].irisEnrTemplate,
                                1, uid, uid_size);
                    }
                }
            }
        }

        if (enrollIR != null) {
            if (enrollIR.count >= irisConfig.getIrisNeedCount()) {
                if ((enrStatus.successEyes == 2)
                        || (enrStatus.successEyes == 3)) {
                    for (int i = 0; i < enrollIR.count; i++) {
                        irIrisRecognition.IKIRSetRandomUID2EnrCodes(enrollIR.irisInfos[i].irisEnrTemplate,
                                1, uid, uid_size);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Handles one complete group of three images for one eye (eyeType 1 left, 2 right). Returns 1
     * when regrouping reached the needed count, 0 otherwise, and -2182 when the ring counters
     * disagree.
     */
    private int processIrisEnrollment(int eyeType, int[] enrolledNum,
                                       int[] result, int[] need,
                                       byte[] enrolledTemplate, IrisInfoArray enrolledArray,
                                       JIrisImageInfoArray groupEnrArray,
                                       EnrollState enrStatus,
                                       GroupInfo groupInfo) {
        int ret = 0;
        boolean otherUser = false;
        // One match index is reused by every identification call in this method. Its contents are
        // not read here.
        IrisMatchIndex matchIndex = new IrisMatchIndex();
        // The duplicate check runs only once at least one group is enrolled. With
        // Config.ifIdenInEnroll off, ret is forced to 0, so otherUser always ends false.
        if (enrolledNum[0] >= 3) {
            // set only when identification is non-zero for all three images of the group
            otherUser = true;
            for (int i = 0; i < 3; i++) {
                if (Config.ifIdenInEnroll) {
                    // Each group image is identified against the first enrolledNum templates of
                    // this eye. The first zero return clears otherUser and ends the loop.
                    ret = irIrisRecognition.IKIRIdentification(enrolledTemplate, enrolledNum[0], groupEnrArray.IrisImageInfoArray[i], matchIndex);
                } else {
                    ret = 0;
                }
                if (ret != 0) {
                    continue;
                } else {
                    otherUser = false;
                    break;
                }
            }
            // The first flagged eye records its own type (1 left, 2 right) in resetIrisType and raises
            // resetPending. If resetPending is already 1 from the other eye, resetIrisType becomes 0, so
            // resetEnrollment on the next pass clears both eyes.
            if (otherUser) {
                // Setting resetIrisType to 0 on the second flag turns two single-eye requests into
                // one request that clears both eyes.
                if (dnSmpDetect.resetPending == 1) {
                    dnSmpDetect.resetIrisType = 0;
                } else {
                    dnSmpDetect.resetIrisType = eyeType;
                    dnSmpDetect.resetPending = 1;
                }
            }
        }              

        for (int i = 0; i < 3; i++) {

            // Every image of the group is marked, whether or not it is kept.
            irIrisRecognition.IKIRMarkPreProcResults(groupEnrArray.IrisImageInfoArray[i]);

            // Only groups that were not flagged are kept. Slot enrolledNum + i of the array and of
            // the flat template buffer receives the image and its template.
            if (!otherUser) {
                copyIrisInfo(groupEnrArray.IrisImageInfoArray[i],
                    enrolledArray.irisInfos[enrolledNum[0] + i]);

                // Templates are 512 bytes each, so slot k starts at k * 512 (enrolledNum 3, i 1
                // gives 2048). templateL and templateR hold 4 * 1536 = 6144 bytes, which is twelve
                // slots, so enrolledNum + i must stay below 12.
                System.arraycopy(groupEnrArray.IrisImageInfoArray[i].irisEnrTemplate, 0, enrolledTemplate, (enrolledNum[0] + i) * 512,
                        512);
            }

            // Every group image, kept or not, also enters the ring at cursor. Its template goes to
            // groupEnrTp at cursor * 512, so cursor 29 writes bytes 14848 to 15359 and then wraps
            // to 0.
            irIrisRecognition.IKIRCopyIrisInfo(groupInfo.irisInfos[groupInfo.cursor], groupEnrArray.IrisImageInfoArray[i]);

            System.arraycopy(groupEnrArray.IrisImageInfoArray[i].irisEnrTemplate, 0,
                    groupInfo.groupEnrTp, groupInfo.cursor * 512,
                    512);

            groupInfo.cursor++;
            if (groupInfo.cursor >= 30) {
                groupInfo.cursor = 0;
            }
        }
        // Counts all images that have entered the ring, including those written over after a wrap.
        groupInfo.count += 3;

        // Group slots are filled as a ring of 30 that wraps, while count only grows by 3 per group,
        // so count % 30 must equal cursor (count 33 gives cursor 3). A mismatch returns -2182
        // before any enrolled count is updated.
        if(groupInfo.count % 30 != groupInfo.cursor){

            return -2182;
        }

        int idx = -1;
        boolean muchSame = false;
        if (!otherUser) {
            // The accepted count grows only for kept groups. A flagged group is still in the ring
            // and may return through regrouping.
            enrolledNum[0] += 3;
        }
        // lower_n caps the ring at 30 images, and validCount is the number of whole groups to
        // compare (count 21 gives 7, count 45 gives 10).
        int n = irisConfig.getIrisNeedCount();
        int lower_n = 30;
        if (groupInfo.count < lower_n) {
            lower_n = groupInfo.count;
        }
        int validCount = lower_n / 3;
        // Regrouping runs only when the eye is still short and more than n images have been seen.
        // For example, with n 6, enrolledNum 3 and count 9, the three groups in the ring are
        // compared.
        if (enrolledNum[0] < n
                && groupInfo.count > n) {
            // groupMtSum holds each group's match count. groupMtInfo is a 10 by 10 table of
            // pairwise match flags indexed gi * 10 + tg, enough because validCount is at most 10.
            clearBytes(groupInfo.groupMtSum);
            clearBytes(groupInfo.groupMtInfo);
            byte[] temp = new byte[1536];
            byte temp_Max = 0;
            // Each unordered pair of groups is compared once. temp takes the three templates of
            // group tg (bytes tg * 1536 onward), and the images of group gi are identified against
            // them, the first zero return counting as a match.
            for (int gi = 0; gi < validCount - 1; gi++) {
                for (int tg = gi + 1; tg < validCount; tg++) {
                    for (int i = 0; i < 3; i++) {
                        System.arraycopy(
                                groupInfo.groupEnrTp, tg
                                        * 3 * 512, temp, 0,
                                3 * 512);
                        if (Config.ifIdenInEnroll) {
                            ret = irIrisRecognition.IKIRIdentification(temp, 3,
                                    groupInfo.irisInfos[gi * 3 + i], matchIndex);
                        } else {
                            ret = 0;
                        }
                        if (ret != 0) {
                            continue;
                        } else {
                            // A match is recorded both ways, so both groups' sums rise and both
                            // table cells are set.
                            groupInfo.groupMtSum[gi]++;
                            groupInfo.groupMtInfo[gi * 10
                                    + tg] = 1;
                            groupInfo.groupMtSum[tg]++;
                            groupInfo.groupMtInfo[tg * 10
                                    + gi] = 1;
                            // idx follows the highest sum seen. With >=, a later group wins ties.
                            if (groupInfo.groupMtSum[gi] >= temp_Max) {
                                temp_Max = groupInfo.groupMtSum[gi];
                                idx = gi;
                            }
                            if (groupInfo.groupMtSum[tg] >= temp_Max) {
                                temp_Max = groupInfo.groupMtSum[tg];
                                idx = tg;
                            }
                            break;
                        }
                    }
                }
            }
            // The best group needs at least 2 matching groups. The eye is then rebuilt from the
            // best group followed by its matching groups, three images at a time.
            if (temp_Max >= 2) {
                enrolledArray.count = 0;
                enrolledNum[0] = 0;
                for (int i = 0; i < 3; i++) {
                    copyIrisInfo(groupInfo.irisInfos[idx * 3 + i],
                            enrolledArray.irisInfos[enrolledNum[0] + i]);
                }
                enrolledNum[0] += 3;
                // Groups are scanned in index order and the scan stops once n images are placed.
                // For example, with n 6 and best group 2 matching groups 0 and 4, slots 0 to 2
                // come from group 2, slots 3 to 5 from group 0, and muchSame is set.
                for (int i = 0; i < 10; i++) {
                    if (groupInfo.groupMtInfo[idx * 10 + i] == 1) {
                        for (int j = 0; j < 3; j++) {
                            copyIrisInfo(groupInfo.irisInfos[i * 3 + j],
                                    enrolledArray.irisInfos[enrolledNum[0] + j]);
                        }
                        enrolledNum[0] += 3;
                    }
                    if (enrolledNum[0] >= n) {
                        muchSame = true;
                        break;
                    }
                }

            }
        }
        // Reaching n finishes this eye. successEyes gets +1 for left and +2 for right, so 1 means left
        // only, 2 right only and 3 both. This is the value the stop check compares with eyeMode.
        if ((enrolledNum[0] >= n)) {
            if (eyeType == 1) {
                enrStatus.leftCount = irisConfig.getIrisNeedCount();
                if (enrStatus.successEyes > 0) {
                    enrStatus.successEyes++;
                } else {
                    enrStatus.successEyes = 1;
                }
            } else {
                enrStatus.rightCount = irisConfig.getIrisNeedCount();
                if (enrStatus.successEyes > 0) {
                    enrStatus.successEyes += 2;
                } else {
                    enrStatus.successEyes = 2;
                }
            }
            // Clearing need stops the caller feeding this eye. The array is fixed at exactly n
            // images and takes the first slot's image type.
            need[0] = 0;
            enrolledArray.imType = enrolledArray.irisInfos[0].imType;
            enrolledArray.count = n;
        } else {
            // Not done yet: the group buffer count and the caller's result are zeroed, so the next
            // enrollment call builds a new group.
            groupEnrArray.count = 0;
            result[0] = 0;
        }
        if (muchSame) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Fills b with zeros by copying a newly allocated array of the same length, which Java
     * zero-initialises. The local bs keeps the weak reference's target reachable, so get returns
     * it.
     */
    private static void clearBytes(byte[] b) {
        byte[] bs = new byte[b.length];
        WeakReference<byte[]> ref = new WeakReference<byte[]>(bs);
        if (ref.get() != null) {
            System.arraycopy(ref.get(), 0, b, 0, b.length);
        }
    }

    /**
     * Copies every field into dst's existing storage. The array copies use dst's lengths, so each
     * src array must be at least as long as the matching dst array.
     */
    private static void copyIrisInfo(IrisImageInfo src, IrisImageInfo dst) {
        dst.focusScore = src.focusScore;
        dst.pupilRow = src.pupilRow;
        dst.pupilCol = src.pupilCol;
        dst.pupilRadius = src.pupilRadius;
        dst.irisRow = src.irisRow;
        dst.irisCol = src.irisCol;
        dst.irisRadius = src.irisRadius;
        System.arraycopy(src.imageData, 0, dst.imageData, 0, dst.imageData.length);
        dst.imType = src.imType;
        dst.Saturation = src.Saturation;
        dst.imageH = src.imageH;
        dst.imageW = src.imageW;
        dst.interlaceValue = src.interlaceValue;
        dst.percentVisible = src.percentVisible;
        System.arraycopy(src.locImage, 0, dst.locImage, 0, dst.locImage.length);
        dst.pupilPos = src.pupilPos;
        dst.irisPos = src.irisPos;
        dst.processStatus = src.processStatus;
        dst.QualityLevel = src.QualityLevel;
        dst.QualityScore = src.QualityScore;
        dst.locMethod = src.locMethod;
        dst.irisVisiblePercent = src.irisVisiblePercent;
        dst.pupilVisiblePercent = src.pupilVisiblePercent;
        dst.overallVisiblePercent = src.overallVisiblePercent;
        dst.spoofValue = src.spoofValue;
        dst.ifSpoofDetect = src.ifSpoofDetect;
        dst.SNR = src.SNR;
        dst.numValidBits = src.numValidBits;
        System.arraycopy(src.irisEnrTemplate, 0, dst.irisEnrTemplate, 0, dst.irisEnrTemplate.length);
        System.arraycopy(src.irisRecTemplate, 0, dst.irisRecTemplate, 0, dst.irisRecTemplate.length);
    }

    /**
     * Unregisters both sensor listeners, stops the loop, drops the per-eye buffers and then tells
     * exitListener. Fields used by onPostExecute must be read before this runs.
     */
    private void release() {
        sensorManager.unregisterListener(pSensorListener);
        sensorManager.unregisterListener(mLSensorListener);
        
        stopped = true;
        releaseIrisInfoArray(enrollIL);
        releaseIrisInfoArray(enrollIR);
        releaseGroupInfo(groupL);
        releaseGroupInfo(groupR);

        enrollIL = null;
        enrollIR = null;
        groupL = null;
        groupR = null;

        templateL = null;
        templateR = null;
        if (null != exitListener) {
            exitListener.onExit(true);
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute after cancel, so a cancelled run reaches only
     * exitListener, never captureCompleteListener.
     */
    @Override
    protected void onCancelled() {
        release();
        super.onCancelled();
    }

    /**
     * Runs on the main thread with doInBackground's result. Result 0 reports each eye whose count
     * reached the need count and leaves the other struct empty. Any other code, such as -1001 for
     * timeout or -2103 for an unknown eye mode, is reported with null results.
     */
    @Override
    protected void onPostExecute(Integer result) {
        EnrFeatrueStruct enrinfoLeft = new EnrFeatrueStruct();
        EnrFeatrueStruct enrinfoRight = new EnrFeatrueStruct();
        
        Log.d("iris_info_v", "SaveCaptureInfoAsyncTask onPostExecute() result : " + result);
        
        if (captureCompleteListener != null) {
            
            if (result == 0) {
                boolean leftDone = false;
                boolean rightDone = false;
                // A zero count is rejected even if the need count were zero.
                if ((enrStatus.leftCount != 0) && (irisConfig.getIrisNeedCount() <= enrStatus.leftCount)) {
                    leftDone = true;
                    need_left[0] = 0;
                }
                if (leftDone) {
                    // Each accepted image is copied into a new IrisInfo. jpegImSize takes the
                    // length of the imageData array, and image bytes are copied only when
                    // Config.SAVE_IMAGEDATA is set.
                    for (int i = 0; i < enrollIL.count; i++) {
                        enrinfoLeft.irisInfo[i] = new IrisInfo();
                        enrinfoLeft.irisInfo[i].ImgHeight = enrollIL.irisInfos[i].imageH;
                        enrinfoLeft.irisInfo[i].ImgWidth = enrollIL.irisInfos[i].imageW;
                        enrinfoLeft.irisInfo[i].ImgType = enrollIL.irisInfos[i].imType;
                        enrinfoLeft.irisInfo[i].IrisRow = (int) enrollIL.irisInfos[i].irisRow;
                        enrinfoLeft.irisInfo[i].IrisCol = (int) enrollIL.irisInfos[i].irisCol;
                        enrinfoLeft.irisInfo[i].IrisRadius = (int) enrollIL.irisInfos[i].irisRadius;
                        enrinfoLeft.irisInfo[i].FocusScore = enrollIL.irisInfos[i].focusScore;
                        enrinfoLeft.irisInfo[i].PercentVisible = enrollIL.irisInfos[i].percentVisible;
                        enrinfoLeft.irisInfo[i].saturation = (int) enrollIL.irisInfos[i].Saturation;
                        enrinfoLeft.irisInfo[i].InterlaceValue = (int) enrollIL.irisInfos[i].interlaceValue;
                        enrinfoLeft.irisInfo[i].QualityScore = enrollIL.irisInfos[i].QualityScore;
                        enrinfoLeft.irisInfo[i].jpegImSize = enrollIL.irisInfos[i].imageData.length;
                        System.arraycopy(enrollIL.irisInfos[i].irisEnrTemplate, 0, 
                                enrinfoLeft.irisInfo[i].irisEnrTemplate, 0, enrollIL.irisInfos[i].irisEnrTemplate.length);
                        System.arraycopy(enrollIL.irisInfos[i].irisRecTemplate, 0,
                                enrinfoLeft.irisInfo[i].irisRecTemplate, 0, enrollIL.irisInfos[i].irisRecTemplate.length);
                        if (Config.SAVE_IMAGEDATA) {
                            System.arraycopy(enrollIL.irisInfos[i].imageData, 0, enrinfoLeft.irisInfo[i].imgData,
                                    0, enrollIL.irisInfos[i].imageData.length);
                        }
                    }
                    // The reported count is capped at 12, matching the twelve template slots.
                    enrinfoLeft.enrCount = (enrStatus.leftCount > 12) ? 12 : enrStatus.leftCount;

                }
                // The right eye is judged by the same rule as the left.
                if ((enrStatus.rightCount != 0) && (irisConfig.getIrisNeedCount() <= enrStatus.rightCount)) {
                    rightDone = true;
                    need_r[0] = 0;
                }
                if (rightDone) {
                    for (int i = 0; i < enrollIR.count; i++) {


                        enrinfoRight.irisInfo[i] = new IrisInfo();
                        enrinfoRight.irisInfo[i].ImgHeight = enrollIR.irisInfos[i].imageH;
                        enrinfoRight.irisInfo[i].ImgWidth = enrollIR.irisInfos[i].imageW;
                        enrinfoRight.irisInfo[i].ImgType = enrollIR.irisInfos[i].imType;
                        enrinfoRight.irisInfo[i].IrisRow = (int) enrollIR.irisInfos[i].irisRow;
                        enrinfoRight.irisInfo[i].IrisCol = (int) enrollIR.irisInfos[i].irisCol;
                        enrinfoRight.irisInfo[i].IrisRadius = (int) enrollIR.irisInfos[i].irisRadius;
                        enrinfoRight.irisInfo[i].FocusScore = enrollIR.irisInfos[i].focusScore;
                        enrinfoRight.irisInfo[i].PercentVisible = enrollIR.irisInfos[i].percentVisible;
                        enrinfoRight.irisInfo[i].saturation = (int) enrollIR.irisInfos[i].Saturation;
                        enrinfoRight.irisInfo[i].InterlaceValue = (int) enrollIR.irisInfos[i].interlaceValue;
                        enrinfoRight.irisInfo[i].QualityScore = enrollIR.irisInfos[i].QualityScore;
                        enrinfoRight.irisInfo[i].jpegImSize = enrollIR.irisInfos[i].imageData.length;

                        System.arraycopy(enrollIR.irisInfos[i].irisEnrTemplate, 0,
                                enrinfoRight.irisInfo[i].irisEnrTemplate, 0, enrollIR.irisInfos[i].irisEnrTemplate.length);
                        System.arraycopy(enrollIR.irisInfos[i].irisRecTemplate, 0,
                                enrinfoRight.irisInfo[i].irisRecTemplate, 0, enrollIR.irisInfos[i].irisRecTemplate.length);
                        if (Config.SAVE_IMAGEDATA) {
                            System.arraycopy(enrollIR.irisInfos[i].imageData, 0, enrinfoRight.irisInfo[i].imgData,
                                    0, enrollIR.irisInfos[i].imageData.length);
                        }
                    }
                    // Same twelve-slot cap as the left eye.
                    enrinfoRight.enrCount = (enrStatus.rightCount > 12) ? 12 : enrStatus.rightCount;
                }
                // The last argument is always null in both branches.
                captureCompleteListener.onCaptureComplete(0, enrinfoLeft, enrinfoRight, null);
            } else {
                captureCompleteListener.onCaptureComplete(result, null, null, null);
            }
        }
        // Release runs whether or not a listener was set, so the sensors are always unregistered
        // when the task completes.
        release();
    }

    /**
     * 采集进度
     */
    private void notifyProgress(int left_num, int right_num, int need_num)
    {
        // Called straight from doInBackground, not through publishProgress, so the listener runs
        // on the worker thread.
        captureProgressListener.onCaptureProgress(left_num, right_num, need_num);
    }

}
