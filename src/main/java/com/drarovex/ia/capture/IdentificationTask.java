/*
 * Runs one iris identification as an AsyncTask: doInBackground works out which eyes must match
 * from the detector's modes and the enrolled feature lists, then keeps taking selected images from
 * the ImageSelector and matching them with irIrisRecognition until the required eyes match or the
 * run times out or fails. A match must pass a blink check, and when neither eye matches alone the
 * scores may be fused if both enroll codes carry one UID. Progress is written into shared
 * singletons such as EnrollState and DnSmpDetect. onPostExecute turns the result and the outcome
 * flags into a listener code, then release removes the light sensor listener.
 */
package com.drarovex.ia.capture;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.util.Log;

import com.drarovex.ia.AlgorithmCallbacks;
import com.drarovex.ia.model.DeviceState;
import com.drarovex.ia.model.EnrollState;
import com.drarovex.ia.model.MatchResult;
import com.drarovex.irisalgo.bean.IKALGImageInfo;
import com.drarovex.irisalgo.util.Config;
import com.drarovex.irisalgo.util.FeatureList;
import com.drarovex.irisalgo.util.IKALGConstant;
import com.drarovex.sc.dm.WorkParams;

import drarovex.algo.algorithm.GlassDetectionInfo;
import drarovex.algo.algorithm.IrisImageInfo;
import drarovex.algo.algorithm.IrisMatchIndex;
import drarovex.algo.algorithm.JIrisImageInfoArray;
import drarovex.algo.algorithm.irIrisRecognition;

import java.lang.ref.WeakReference;

/**
 * Like any AsyncTask it can be executed only once, so each identification needs a new instance,
 * and each instance registers its own light sensor listener.
 */
public class IdentificationTask extends AsyncTask<String, MatchResult, MatchResult> implements IKALGConstant {
    /**
     * Per-source results start with -1 fields; matchResult, which doInBackground returns, refers
     * to whichever one was filled last and stays null until an eye matches.
     */
    private MatchResult faceMatchResult, leftMatchResult, rightMatchResult;
    /**
     * Volatile so that a stop() call from another thread is seen by the loop in doInBackground,
     * which reads it on each pass.
     */
    private volatile boolean stopRequested = false;
    /**
     * Set by each early exit of doInBackground; onPostExecute reports success only when it is
     * still false and the result is non-null, so the success returns leave it unset.
     */
    private boolean done = false;
    private boolean errorAbort = false;
    /**
     * Length of the identification window in milliseconds, counted from the start of
     * doInBackground.
     */
    private int timeoutMillis = 30000;
    /**
     * Outcome flags read by onPostExecute in a fixed order: failed first, then timedOut,
     * errorAbort and showIdenError.
     */
    private boolean failed = false;
    private boolean timedOut = false;
    public AlgorithmCallbacks.OnIdenSuccessListener successListener;
    public AlgorithmCallbacks.OnExitListener exitListener = null;
    private SensorManager sensorManager;
    private Sensor lightSensor;
    private Context context;
    public ImageSelector imageSelector;
    private FeatureList rightFeatures, leftFeatures, faceFeatures;
    private WorkParams deviceSettings;
    private IrisMatchIndex matchIndex;
    private IKALGImageInfo imageInfo;
    private DeviceState visualState;
    private GlassDetectionInfo glassInfo;
    private MatchResult matchResult;
    private DnSmpDetect detector;
    /**
     * Left at -1 by the constructor; the face branch in doInBackground needs it to be 1.
     */
    private int faceWorkMode = -1;
    private int irisWorkMode = -1;
    /**
     * Copied from the detector: 1 left eye, 2 right eye, 3 both eyes, 0 either eye; any other
     * value ends the run at once.
     */
    private int irisMode;
    /**
     * Enrollment buffers fed with frames that did not match; their counts decide when eyeStatus is
     * raised.
     */
    private JIrisImageInfoArray leftEnrollInfos;
    private JIrisImageInfoArray rightEnrollInfos;
    private int leftEnrollCount;
    private int rightEnrollCount;
    private EnrollState identifyState;

    /**
     * 1 means that source still has to match; cleared to 0 when it matches, or when it has no
     * features in mode 0.
     */
    private int leftEnrollNeeded = 0;
    private int rightEnrollNeeded = 0;
    private int faceEnrollNeeded = 0;

    /**
     * 2 when iris takes part in this run, -1 otherwise; irisState reaching the same value is one
     * of the conditions for irisToFaceState.
     */
    private int irisEnrollStatus = -1;
    private int faceEnrollStatus = -1;
    /**
     * irisToFaceMode is 0 as a field default until resetState sets it to -1; it chooses how
     * irisToFaceState reaches 2, which ends the run with the current result.
     */
    private int irisToFaceMode, irisToFaceState=-1;

    /**
     * Results of the left and right checks, reset at the start of each loop pass; -1 means that
     * eye was not tried.
     */
    private int leftResult = -1, leftRandomIndex = -1, leftScore = -1, leftFusionMode=-1;
    private int rightResult = -1, rightRandomIndex = -1, rightScore = -1, rightFusionMode=-1;

    private int fusionFlag = -1, fusionParam = -1;

    /**
     * Set when both enrollment buffers fill while Config.ifShowIdenError is on; reported as -1007.
     */
    private boolean showIdenError=false;

    private SensorEventListener sensorListener = new IdentificationLightSensorListener();

    /**
     * Resets the shared EnrollState and registers the light sensor listener, so a constructed task
     * has to reach release, through onPostExecute or cancellation, for the listener to be removed.
     */
    public IdentificationTask(Context context, ImageSelector imageSelector, FeatureList leftFeatures, FeatureList rightFeatures, FeatureList faceFeatures, WorkParams deviceSettings) {
        this.context = context;
        this.imageSelector = imageSelector;
        this.leftFeatures = leftFeatures;
        this.rightFeatures = rightFeatures;
        this.faceFeatures = faceFeatures;
        this.deviceSettings = deviceSettings;

        // Shared singletons: writes made here are seen by every other holder of the same
        // instances.
        imageInfo=IKALGImageInfo.getInstance();
        visualState=DeviceState.getInstance();
        glassInfo = GlassDetectionInfo.getInstance();

        detector = DnSmpDetect.getInstance();
        // irisMode and irisWorkMode are copied once; later changes on the detector do not affect
        // this run.
        irisMode = detector.irisMode;
        irisWorkMode = detector.irisWorkMode;
        faceWorkMode = -1;

        // Clears the shared enrollment state for this run; successEyes -1 means no eye has matched
        // yet.
        identifyState = EnrollState.getInstance();
        identifyState.successEyes = -1;
        identifyState.successFace = -1;
        identifyState.leftCount = 0;
        identifyState.rightCount = 0;
        identifyState.faceCount = 0;
        identifyState.irisState = -1;
        identifyState.faceState = -1;
        identifyState.workMode=-1;

        identifyState.workMode = irisWorkMode;

        // Example: getOverTime 15 gives 15000 ms, while 5 or 45 falls back to 30000 ms.
        if (this.deviceSettings.getOverTime()>=10 && this.deviceSettings.getOverTime()<=30) {
            timeoutMillis = this.deviceSettings.getOverTime() * 1000;
        }else {
            timeoutMillis = 30000;
        }

        faceMatchResult = new MatchResult();
        leftMatchResult = new MatchResult();
        rightMatchResult = new MatchResult();

        // -1 in userIndex, matched and matchedEyes means this source has not matched yet.
        faceMatchResult.userIndex = -1;
        faceMatchResult.matched = -1;
        faceMatchResult.matchedEyes = -1;

        leftMatchResult.userIndex = -1;
        leftMatchResult.matched = -1;
        leftMatchResult.matchedEyes = -1;

        rightMatchResult.userIndex = -1;
        rightMatchResult.matched = -1;
        rightMatchResult.matchedEyes = -1;

        // Filled by IKIRIdentification and IKIRIrisFaceFusion; its matchIndex is read as the user
        // index after a match.
        matchIndex = new IrisMatchIndex();

        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        // Without a light sensor no listener is registered.
        if(lightSensor!=null){
            // sampling period in microseconds
            sensorManager.registerListener(sensorListener, lightSensor, 500000);
        }
    }

    /**
     * Works in three phases: decide which eyes and whether the face must match, reset the shared
     * image info and the enrollment buffers, then loop over selected images until a match
     * completes, the timeout passes, an error ends the run, or the task is cancelled or stopped.
     */
    @Override
    protected MatchResult doInBackground(String... strings) {

        // Start of the timeout window; it is checked before each take and again after each
        // selection.
        long time0 = System.currentTimeMillis();

        // Only irisWorkMode 1 enables iris; an unknown irisMode returns null with done set but no
        // flag, which onPostExecute reports as -1.
        if(irisWorkMode == 1) {
            identifyState.irisState = 1;
            irisEnrollStatus  = 2;
            switch (irisMode) {
                case 1:
                    leftEnrollNeeded = 1;
                    rightEnrollNeeded = 0;
                    break;
                case 2:
                    leftEnrollNeeded = 0;
                    rightEnrollNeeded = 1;
                    break;
                case 3:
                    leftEnrollNeeded = 1;
                    rightEnrollNeeded = 1;
                    break;
                case 0:
                    leftEnrollNeeded = 1;
                    rightEnrollNeeded = 1;
                    break;
                default:
                    resetState();
                    done = true;
                    return null;
            }// end of switch
        }else{
            identifyState.irisState = -1;
            irisEnrollStatus  = -1;
            leftEnrollNeeded = 0;
            rightEnrollNeeded = 0;
        }

        // Face takes part only with faceWorkMode 1 and at least one enrolled face feature.
        if(faceWorkMode == 1 && faceFeatures.getExistedNum() > 0){
            identifyState.faceState = 1;
            faceEnrollStatus  = 2;
            faceEnrollNeeded = 1;
        }else{
            identifyState.faceState = -1;
            faceEnrollStatus  = -1;
            faceEnrollNeeded = 0;
        }

        // Nothing to match: failed makes onPostExecute report -1002.
        if(leftEnrollNeeded == 0 && rightEnrollNeeded == 0 && faceEnrollNeeded == 0){
            resetState();
            failed = true;
            done = true;//no iris or face to be verify
            return null;
        }else{
            if(1 == faceEnrollNeeded){
                if(faceFeatures == null || faceFeatures.getExistedNum() == 0) {
                    resetState();
                    failed = true;
                    done = true;
                    return null;
                }
            }

            if(1 == leftEnrollNeeded || 1 == rightEnrollNeeded) {
                // Modes 1..3 need features for each required eye, on single-eye devices too. In
                // mode 0 an eye with no features is dropped, and the run fails only when both are
                // dropped.
                if (irisMode != 0) {
                    if(1 == leftEnrollNeeded){
                        if (leftFeatures == null || leftFeatures.getExistedNum() == 0) {
                            resetState();
                            failed = true;
                            done = true;
                            return null;
                        }
                    }
                    if(1 == rightEnrollNeeded){
                        if (rightFeatures == null || rightFeatures.getExistedNum() == 0) {
                            resetState();
                            failed = true;
                            done = true;
                            return null;
                        }
                    }

                    // The detector is told which eyes this run still needs.
                    detector.leftNeeded = leftEnrollNeeded;
                    detector.rightNeeded = rightEnrollNeeded;
                } else {
                    if(leftFeatures == null || leftFeatures.getExistedNum() == 0){
                        if(rightFeatures == null || rightFeatures.getExistedNum() == 0){
                            resetState();
                            failed = true;
                            done = true;
                            return null;
                        }
                    }
                    // Example: mode 0 with left features and none on the right keeps
                    // leftEnrollNeeded at 1 and drops rightEnrollNeeded to 0, so only left images
                    // are matched.
                    leftEnrollNeeded = (leftFeatures == null || leftFeatures.getExistedNum() == 0) ? 0 : leftEnrollNeeded;
                    rightEnrollNeeded = (rightFeatures == null || rightFeatures.getExistedNum() == 0) ? 0 : rightEnrollNeeded;

                    if (leftEnrollNeeded == 0 && rightEnrollNeeded == 0){
                        resetState();
                        failed = true;
                        done = true;
                        return null;
                    }else {
                        detector.leftNeeded = leftEnrollNeeded;
                        detector.rightNeeded = rightEnrollNeeded;
                    }
                }
            }else{
                detector.leftNeeded = leftEnrollNeeded;
                detector.rightNeeded = rightEnrollNeeded;
            }
        }

        //init
        leftResult = -1;
        leftRandomIndex = -1;
        leftScore = -1;

        rightResult = -1;
        rightRandomIndex = -1;
        rightScore = -1;

        // 20-byte buffers for the enroll-code UIDs that fusion compares; they are zeroed on each
        // pass.
        byte[] leftUID = new byte[20];
        byte[] rightUID = new byte[20];
        byte[] faceUID = new byte[20];

        // Resets the shared image info so values left by an earlier run are not carried into this
        // one.
        imageInfo.displayFrameNum = 0 ;
        imageInfo.detectResult = 9999;
        imageInfo.selectResult = 9999;
        imageInfo.leftQEResult = 9999;
        imageInfo.rightQEResult = 9999;
        imageInfo.leftEnrollResult = 9999;
        imageInfo.rightEnrollResult = 9999;
        imageInfo.leftGroupCount = 99;
        imageInfo.leftGroupEnrMode = 9;
        imageInfo.rightGroupCount = 99;
        imageInfo.rightGroupEnrMode = 9;
        imageInfo.getROIResult = 9999;

        // Clears the selector before the loop; an interrupt only restores the thread's flag and
        // the run goes on.
        try {
            imageSelector.clearSelectedImage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // Fresh enrollment buffers with four IrisImageInfo slots each, filled below by
        // IKIREnrollment.
        leftEnrollCount = 0;
        rightEnrollCount = 0;
        leftEnrollInfos = new JIrisImageInfoArray();
        rightEnrollInfos = new JIrisImageInfoArray();
        for (int enrl = 0; enrl < 4; enrl++) {
            leftEnrollInfos.IrisImageInfoArray[enrl] = new IrisImageInfo();
            rightEnrollInfos.IrisImageInfoArray[enrl] = new IrisImageInfo();
        }

        // The loop also ends once neither iris nor face is still in progress (irisState or faceState equal
        // to 1).
        while (!isCancelled() && !stopRequested) {
            if(!(1 == identifyState.irisState || 1 == identifyState.faceState)) {
                break;
            }
            try {
                // Results and UIDs start cleared on every pass, so fusion never uses values from
                // an earlier selection.
                leftResult = -1;
                leftRandomIndex = -1;
                leftScore = -1;
                rightResult = -1;
                rightRandomIndex = -1;
                rightScore = -1;

                clearBytes(leftUID);
                clearBytes(rightUID);
                clearBytes(faceUID);

                // All feature lists empty: the run fails with the current result, which may be
                // null.
                if((leftFeatures == null
                        || leftFeatures.getExistedNum() <= 0)
                        && (rightFeatures == null
                        || rightFeatures.getExistedNum() <= 0)
                        && (faceFeatures == null
                        || faceFeatures.getExistedNum() <= 0)) {
                    failed = true;
                    done = true;
                    return matchResult;
                }

                // Example with timeoutMillis 30000: once more than 30000 ms have passed since
                // time0, the run ends as a timeout, reported as -1001.
                long time1 = System.currentTimeMillis();
                if (time1 - time0 > timeoutMillis ) {
                    done = true;
                    timedOut = true;
                    return matchResult;
                }
                SelectedImages selectedImages = imageSelector.takeSelectedImage();

                // A null selection, or one with a negative timestamp, is only logged and the loop
                // goes round again.
                if (selectedImages != null && selectedImages.timestamp >= 0) {
                    {
                        // One selection can carry several iris images; imType 1 goes to the left
                        // check, 2 to the right, and 0 to both, each only while that eye is still
                        // needed.
                        for (IrisImageInfo imageInfo : selectedImages.irisImages) {
                            if (leftEnrollNeeded == 1
                                    && (imageInfo.imType == 1 || imageInfo.imType == 0)) {
                                // Matches against every enrolled left feature and writes the match
                                // index into matchIndex.
                                leftResult = irIrisRecognition.IKIRIdentification(leftFeatures.getFeatures(), leftFeatures.getExistedNum(), imageInfo, matchIndex);
                                Log.d("iris_info_d", "SaveIdenImagesAsync IKIRIdentification: resultL = " + leftResult);
                                // Result -8815 stops the run with errorAbort, reported as -1006.
                                if (leftResult == -8815) {
                                    errorAbort = true;
                                    done = true;
                                    return matchResult;
                                }

                                if(Config.IfDetectFakeEye||Config.IfDetectContactLenses){
                                    detector.markChipError(leftResult);
                                }

                                // -8610 while left features exist ends the run as failed (-1002).
                                if(leftResult == -8610 &&  leftFeatures.getExistedNum() > 0){
                                    failed = true;
                                    done = true;
                                    return matchResult;
                                }

                                // The detector gets each result before the blink check can rewrite
                                // it.
                                detector.updateFeedbackError(leftResult);

                                // After this call, irisInfoUnkonwn[10] and [11] are read as the
                                // score and the random index.
                                irIrisRecognition.IKIRGDresultInfoUpdate8Loc(imageInfo,leftResult, glassInfo);

                                leftScore = imageInfo.irisInfoUnkonwn[10];//app score

                                leftRandomIndex = imageInfo.irisInfoUnkonwn[11];

                                // A non-negative random index fetches that enroll code's 20-byte
                                // UID for the fusion check.
                                if (leftRandomIndex >= 0) {
                                    irIrisRecognition.IKIRGetRandomUID8EnrCodes(leftFeatures.getFeatures(), leftFeatures.getExistedNum(), leftRandomIndex, leftUID, 20);
                                }

                                // blink check not passed: reject the match
                                if(detector.blinkThreshold>0&&(visualState.blinkState != 2)){
                                    // A zero result becomes -2178 and blinkState is set to 1, so
                                    // the match step below is skipped and the run goes on.
                                    if(leftResult == 0 ) {
                                        visualState.blinkState = 1;
                                        leftResult = -2178;
                                    }
                                }

                                if (leftResult == 0) {
                                    identifyState.leftCount = 1;//enrolled success

                                    // successEyes adds 1 for left and 2 for right: -1 becomes 1;
                                    // with right already matched (2), an image with imType above 0
                                    // gives 3, while imType 0 resets it to 1.
                                    identifyState.successEyes = (identifyState.successEyes == -1) ? 1 : ((imageInfo.imType > 0) ? identifyState.successEyes + 1 : 1);

                                    leftEnrollNeeded = 0;

                                    // In mode 0 one eye is enough, so the right eye is no longer
                                    // needed.
                                    if (irisMode == 0) {
                                        rightEnrollNeeded = 0;
                                    }

                                    // The user index comes from matchIndex, except for visType 67
                                    // or 62, where the random index in irisInfoUnkonwn[11] is
                                    // used.
                                    int index = matchIndex.matchIndex;

                                    int visType = imageInfo.irisInfoUnkonwn[0];
                                    if(visType==67 || visType==62){
                                        index = imageInfo.irisInfoUnkonwn[11];
                                    }

                                    leftMatchResult.matched = 1;//left eye OK
                                    leftMatchResult.userIndex = index;//get index by random
                                    leftMatchResult.matchedEyes = identifyState.successEyes;//set iris ok flag

                                    // matchResult now refers to the left result; a later right
                                    // match replaces it.
                                    matchResult = leftMatchResult;
                                    detector.endTime = System.currentTimeMillis();
                                }
                            }//eyes

                            // Same steps for the right eye, on imType 2 or 0, writing into the
                            // right-side fields.
                            if (rightEnrollNeeded == 1
                                    && (imageInfo.imType == 2 || imageInfo.imType == 0)) {

                                if (imageInfo.imType == 1) {
                                    continue;
                                }
                                if (imageInfo.imType == -1) {
                                    continue;
                                }

                                rightResult = irIrisRecognition.IKIRIdentification(rightFeatures.getFeatures(), rightFeatures.getExistedNum(), imageInfo, matchIndex);
                                Log.v("iris_info_d", "SaveIdenImagesAsync IKIRIdentification: resultIrisR = " + rightResult);
                                if (rightResult == -8815) {
                                    errorAbort = true;
                                    done = true;
                                    return matchResult;
                                }

                                if(Config.IfDetectFakeEye||Config.IfDetectContactLenses){
                                    detector.markChipError(rightResult);
                                }

                                if(rightResult == -8610 && rightFeatures.getExistedNum() > 0){
                                    failed = true;
                                    done = true;
                                    return matchResult;
                                }

                                detector.updateFeedbackError(rightResult);

                                irIrisRecognition.IKIRGDresultInfoUpdate8Loc(imageInfo,rightResult, glassInfo);
                                rightScore = imageInfo.irisInfoUnkonwn[10];//app score
                                rightRandomIndex = imageInfo.irisInfoUnkonwn[11];

                                if (rightRandomIndex >= 0) {
                                    irIrisRecognition.IKIRGetRandomUID8EnrCodes(rightFeatures.getFeatures(), rightFeatures.getExistedNum(), rightRandomIndex, rightUID, 20);
                                }

                                // blink check not passed: reject the match
                                if(detector.blinkThreshold>0&&(visualState.blinkState != 2)){
                                    if(rightResult == 0 ) {
                                        visualState.blinkState = 1;
                                        rightResult = -2178;
                                    }
                                }

                                if (rightResult == 0) {
                                    identifyState.rightCount = 1;//enrolled success
                                    // Right adds 2: -1 becomes 2, and 1 becomes 3 on an image with
                                    // imType above 0.
                                    identifyState.successEyes = (identifyState.successEyes == -1 ? 2 : ((imageInfo.imType > 0) ? identifyState.successEyes + 2 : 2));

                                    rightEnrollNeeded = 0;

                                    if (irisMode == 0) {
                                        leftEnrollNeeded = 0;
                                    }

                                    int index = matchIndex.matchIndex;

                                    int visType = imageInfo.irisInfoUnkonwn[0];
                                    if(visType==67 || visType==62){
                                        index = imageInfo.irisInfoUnkonwn[11];
                                    }

                                    rightMatchResult.matched = 1;//right eye ok
                                    rightMatchResult.userIndex = index;//get index by random
                                    rightMatchResult.matchedEyes = identifyState.successEyes;//set iris ok flag

                                    matchResult = rightMatchResult;
                                    detector.endTime = System.currentTimeMillis();
                                }
                            }//eyes

                            // Leaves the image loop once successEyes meets the mode, for example 3
                            // in mode 3 or any value other than -1 in mode 0; the retry check
                            // after the loop then returns the result.
                            if (identifyState.successEyes == irisMode) {
                                //iris enroll OK
                                break;
                            } else if ((identifyState.successEyes == 1) && (irisMode == 1)) {
                                //left eye enroll OK
                                break;
                            } else if ((identifyState.successEyes == 2) && (irisMode == 2)) {
                                //right eye enroll OK
                                break;
                            } else if ((identifyState.successEyes == 3) && (irisMode == 3)) {
                                break;
                            } else if ((identifyState.successEyes != -1) && (irisMode == 0)) {
                                //either eye enroll OK
                                break;
                            }

                            // fuse the scores only when neither eye matched alone and both enroll codes share one UID
                            int fusionResult = -1;
                            // Fusion runs only when neither eye returned 0; an eye not tried in
                            // this pass keeps a random index of -1, which fails the UID condition.
                            if (leftResult != 0 && rightResult != 0) {
                                leftFusionMode = 1;
                                rightFusionMode = 2;
                                fusionFlag = 0;//lr-irisrandomenable
                                fusionParam = -1;//fusionnumpara

                                Log.v("iris_info_d", "SaveIdenImagesAsync IKIRIdentification IKIRIrisFaceFusion resultScoreL = " + leftScore + ", resultScoreR:" + rightScore);
                                // IKIRIsEqualUID returning 0 is taken as the same UID.
                                if(leftRandomIndex >= 0 && rightRandomIndex >= 0
                                        && irIrisRecognition.IKIRIsEqualUID(leftUID, rightUID, 20) == 0) {
                                    leftFusionMode = 3;
                                    rightFusionMode = 3;

                                    fusionResult = irIrisRecognition.IKIRIrisFaceFusion(leftScore, leftFusionMode, rightScore, rightFusionMode, fusionFlag, fusionParam, matchIndex);
                                    Log.v("iris_info_d", "SaveIdenImagesAsync IKIRIdentification IKIRIrisFaceFusion fusionResult = " + fusionResult);

                                    // blink check not passed: reject the match
                                    if(detector.blinkThreshold>0&&(visualState.blinkState != 2)){
                                        if(fusionResult==0){
                                            visualState.blinkState = 1;
                                            fusionResult = -2178;
                                        }
                                    }
                                }
                            }

                            // A fused match marks each eye that has a random index as matched,
                            // uses that index as the user index, and adds to successEyes the same
                            // way as a single-eye match.
                            if (fusionResult == 0) {

                                if (leftRandomIndex >= 0) {
                                    leftEnrollNeeded = 0;

                                    identifyState.leftCount = 1;//enrolled success left eye
                                    identifyState.successEyes = (identifyState.successEyes == -1) ? 1 : ((imageInfo.imType > 0) ? identifyState.successEyes + 1 : 1);

                                    leftMatchResult.matched = 1;//left eye OK
                                    leftMatchResult.userIndex = leftRandomIndex;//get index by random
                                    leftMatchResult.matchedEyes = identifyState.successEyes;//set iris ok flag

                                    matchResult = leftMatchResult;
                                }

                                if (rightRandomIndex >= 0) {
                                    rightEnrollNeeded = 0;

                                    identifyState.rightCount = 1;//enrolled success right eye
                                    identifyState.successEyes = (identifyState.successEyes == -1 ? 2 : ((imageInfo.imType > 0) ? identifyState.successEyes + 2 : 2));

                                    rightMatchResult.matched = 1;//right eye ok
                                    rightMatchResult.matchedEyes = identifyState.successEyes;//set iris ok flag
                                    rightMatchResult.userIndex = rightRandomIndex;//get index by random

                                    matchResult = rightMatchResult;
                                }
                            }

                            // Only iris mode 1 sets irisEnrollStatus to 2. irisState 2 marks iris done
                            // when successEyes equals irisMode, or when successEyes is at least 0 in mode 0.
                            if (irisEnrollStatus == 2) {
                                if ((identifyState.successEyes != -1) && (identifyState.successEyes == irisMode)) {
                                    rightEnrollNeeded = 0;
                                    leftEnrollNeeded = 0;
                                    identifyState.irisState = 2;
                                } else {
                                    if ((irisMode == 0) && (identifyState.successEyes >= 0)) {
                                        rightEnrollNeeded = 0;
                                        leftEnrollNeeded = 0;
                                        identifyState.irisState = 2;
                                    }
                                }
                            }

                            // With irisToFaceMode not 0, both states must equal their enroll
                            // statuses before either one at 2 counts; with 0, either state at 2 is
                            // enough.
                            if(irisToFaceMode != 0 && ( identifyState.irisState == irisEnrollStatus && identifyState.faceState == faceEnrollStatus) ){
                                if(identifyState.irisState == 2 || identifyState.faceState == 2) {
                                    irisToFaceState = 2;
                                }
                            }
                            if(irisToFaceMode == 0){
                                if(identifyState.irisState == 2 || identifyState.faceState == 2) {
                                    irisToFaceState = 2;
                                }
                            }

                            // Returns with done false, so onPostExecute reports success;
                            // resetState first clears the shared states.
                            if(irisToFaceState == 2 && matchResult!=null) {
                                resetState();
                                visualState.eyeStatus = 0;
                                return matchResult;
                            }

                            // Frames with a left score below 650 (or -1 when left was not tried)
                            // and irisInfoUnkonwn[8] below 60 go to the left enrollment buffer;
                            // visibility under 40 first sets imType to -1, which also keeps the
                            // right check below from taking the same image.
                            if (leftScore < 650 && imageInfo.imType != -1 && imageInfo.irisInfoUnkonwn[8] < 60 ) {
                                if( imageInfo.percentVisible < 40 ){
                                    imageInfo.imType = -1;
                                }
                                leftEnrollCount = irIrisRecognition.IKIREnrollment(leftEnrollInfos, imageInfo);
                            }

                            if (rightScore < 650 && imageInfo.imType != -1 && imageInfo.irisInfoUnkonwn[8] < 60) {
                                if( imageInfo.percentVisible < 40 ){
                                    imageInfo.imType = -1;
                                }
                                rightEnrollCount = irIrisRecognition.IKIREnrollment(rightEnrollInfos, imageInfo);
                            }

                            // Once both buffers report 3 or more, eyeStatus is set to 262144 and
                            // the buffer counts reset; with Config.ifShowIdenError on, the run
                            // ends and is reported as -1007.
                            if(leftEnrollCount >= 3 && rightEnrollCount >= 3){
                                visualState.eyeStatus  = 262144;
                                //clear
                                leftEnrollInfos.count = 0;
                                rightEnrollInfos.count = 0;

                                if(Config.ifShowIdenError){
                                    showIdenError = true;
                                    done = true;
                                    return matchResult;
                                }
                            }

                        }
                    }

                    // No match yet, or an eye the mode requires still unmatched (mode 3 with only
                    // one eye so far): retry unless time1, taken before this selection, is already
                    // past the timeout.
                    if ((matchResult == null || leftEnrollNeeded == 1 || rightEnrollNeeded == 1) && !done) {

                        if (time1 - time0 > timeoutMillis ) {
                            resetState();
                            done = true;
                            timedOut = true;
                            return matchResult;
                        }else{
                            continue;
                        }
                    } else {
                        // done is false on this path and matchResult is non-null, so onPostExecute
                        // reports success with its userIndex and matchedEyes.
                        time0=System.currentTimeMillis();
                        return matchResult;
                    }
                } else {
                    Log.d("iris_info_d", "SaveIdenImagesAsync takeSelectedImage: algoImage = " + selectedImages);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }//while

        // Reached after cancellation, stop() or the state check; done is still false, so if
        // onPostExecute runs, a non-null result here counts as success.
        resetState();
        return matchResult;
    }

    /**
     * Only sets the flag: the loop sees it at its next check, after any take in progress has
     * returned.
     */
    public void stop() {
        stopRequested = true;
    }

    /**
     * Called from onPostExecute or onCancelled, of which AsyncTask runs only one; in both cases it
     * removes the light sensor listener and calls exitListener with false.
     */
    private void release() {
        sensorManager.unregisterListener(sensorListener);
        stopRequested = true; // do not enter other states
        if(exitListener!=null){
            exitListener.onExit(false);
        }
    }

    @Override
    protected void onCancelled() {
        release();
        super.onCancelled();
    }

    /**
     * Runs on the main thread after doInBackground returns; release follows the listener call even
     * when no listener is set.
     */
    @Override
    protected void onPostExecute(MatchResult result) {

        // Success means done is false and there is a result; the code is 0, with userIndex and
        // matchedEyes. Otherwise failed gives -1002, timeout -1001, abort -1006, iden error -1007,
        // and anything else -1.
        if (successListener != null) {
            if (done == false && result != null) {//not done
                successListener.onIdenSuccess(0, result.userIndex, result.matchedEyes);
            } else {
                if (failed) {//exception
                    successListener.onIdenSuccess(-1002, -1, -1);
                } else if (timedOut) {//time out
                    successListener.onIdenSuccess(-1001, -1, -1);
                } else if (errorAbort) {//error abort
                    successListener.onIdenSuccess(-1006, -1, -1);
                } else if (showIdenError) {//iden error
                    successListener.onIdenSuccess(-1007, -1, -1);
                } else {
                    successListener.onIdenSuccess(-1, -1, -1);
                }
            }
        }
        release();
    }

    //clear private info
    private static void clearBytes(byte[] temp) {
        // Copies 20 zero bytes over temp, so temp must hold at least 20 bytes; the local clear
        // keeps the array reachable, so ref.get() does not return null here.
        final byte[] clear = new byte[20];
        final WeakReference<byte[]> ref = new WeakReference<byte[]>(clear);
        if (ref.get() != null) {
            System.arraycopy(ref.get(), 0, temp, 0, 20);
        }
    }

    /**
     * Clearing irisState and faceState also makes the loop condition end any later pass. The return value is
     * always 0.
     */
    private int resetState() {
        identifyState.irisState = -1;
        identifyState.faceState = -1;
        // Also sets irisMode and irisToFaceMode to -1; the latter moves later irisToFaceState
        // checks to the branch that needs both states to equal their enroll statuses.
        irisWorkMode = -1;
        irisMode = -1;
        faceWorkMode = -1;
        irisToFaceMode = -1;
        return 0;
    }
}
