/*
 * Turns raw camera Y-channel frames into eye detections and cropped eye images, and keeps the
 * per-frame status that drives on-screen guidance. detectEye2 is the per-frame entry point. It
 * downsamples the ROI into dnImage and pushes changed AE and gain to CameraManager. It then runs
 * eye detection, grades the distance and writes status bits into a 10-slot ring in the shared
 * DeviceState. Next it mirrors results into IKALGImageInfo and IKEnrIdenStatus, scales coordinates
 * back to full resolution and hands crops to EyeParams.putFrame through cropAndDispatch.
 * updateEyeStatus and updateScanStatus fold the ring into a single status, and the mark and update
 * helpers add bits to the current slot. getInstance(Context) must run before the no-argument
 * getInstance.
 */
package com.drarovex.ia.capture;

import android.content.Context;
import android.util.Log;

import com.drarovex.ia.EyeParams;
import com.drarovex.ia.model.EnrollState;
import com.drarovex.ia.model.DeviceState;
import com.drarovex.ia.data.EnrollDatabase;
import com.drarovex.irisalgo.bean.IKALGImageInfo;
import com.drarovex.irisalgo.bean.IKEnrIdenStatus;
import com.drarovex.irisalgo.util.Config;
import com.drarovex.irisalgo.util.EnumDeviceType;
import com.drarovex.scanner.model.CameraManager;

import drarovex.algo.algorithm.EyeDetectionInfo;
import drarovex.algo.algorithm.GlassDetectionInfo;
import drarovex.algo.algorithm.IKConstant;
import drarovex.algo.algorithm.IrisImageInfo;
import drarovex.algo.algorithm.irIrisEyeDetection;
import drarovex.algo.algorithm.irIrisRecognition;

import java.lang.ref.SoftReference;

/** Detect eye, iris recognition algorithm, get AE... */
public class DnSmpDetect {

	/**
	 * The one shared instance. It is created lazily by getInstance(Context), and both accessors
	 * synchronize on the class so creation happens once.
	 */
	private static DnSmpDetect instance;

	/**
	 * Builds the instance on the first call only. Later calls ignore the given context and return
	 * the existing object.
	 */
	public static synchronized DnSmpDetect getInstance(Context context){
		if (instance == null) {
			instance = new DnSmpDetect(context);
		}
		return instance;
	}

	/**
	 * Throws RuntimeException until getInstance(Context) has created the instance, so callers with
	 * no Context depend on that earlier call.
	 */
	public static synchronized DnSmpDetect getInstance(){
		if (instance == null) {
			throw new RuntimeException("DnSmpDetect getInstance(Context context) must be called first");
		}
		return instance;
	}

	/**
	 * Shared EnrollState singleton, cleared by initIrisStatus. setParam reads its irisState and
	 * faceState to lock the work modes, and detectEye2 copies its counts into enrIdenStatus each
	 * frame.
	 */
	private EnrollState irisStatus;
	private IKEnrIdenStatus enrIdenStatus;
	/**
	 * dnImRows and dnImCols give the downsampled ROI size, always rounded down to a multiple of
	 * downsampleRate. The lastLeft and lastRight fields keep the iris positions of the latest
	 * frame before scaling. The brightness range stays 0 to 1500 until setIrisParams replaces it
	 * from the device.
	 */
	private int distEstimation,
		srcCols,
		srcRows,
		dnImRows = 0, 												//downsampled ROI rows
		dnImCols = 0, 												//downsampled ROI cols
		dnImSize = 0,
		lastLeftRow = 0,
		lastLeftCol = 0,
		lastRightRow = 0,
		lastRightCol = 0,
		frameIndex,
		minIdRadius,
		maxIdRadius,
		minBrightness = 0,
		maxBrightness = 1500;
	/**
	 * Factor between full-frame and downsampled coordinates. scaleDetectionInfo multiplies by it
	 * and imageInfo divides by it; at 1, scaleDetectionInfo neither offsets nor scales.
	 */
	private int downsampleRate = 4;
	/**
	 * Reused between frames and reallocated only when the ROI size changes, which avoids a new
	 * buffer per frame.
	 */
	private byte[] dnImage = null;
	private IKALGImageInfo imageInfo;
	private DeviceState visState;
	/**
	 * Arrays taken from the device parameters. The native AE routine writes its result into index
	 * 0 of each, and detectEye2 reads it from there.
	 */
	private int[] newAE, newGain;
	private EnumDeviceType deviceType;
	private GlassDetectionInfo glassInfo;
	private int minScore;

	/**
	 * fCount rises on every detectEye2 call and is passed to putFrame as the frame number.
	 * noDetectCount and inEdgeMode track runs of missed detections that trigger placement of
	 * virtual eyes.
	 */
	private int sCount = 0,
		fCount = 0, //frame counter
		noDetectCount = 0;
	private boolean inEdgeMode = false;

	/**
	 * Static, so chip verification in cropAndDispatch happens once per process until
	 * resetDevVerify clears both flags.
	 */
	private static boolean devVerified,encryptVerified;

	/**
	 * detectEye2 marks an eye unusable when captureDistance falls outside minIrisDist to
	 * maxIrisDist in work mode 0 or 1. setIrisParams or setParam IDs 10 and 11 set these bounds.
	 */
	public int minIrisDist, // Minimum recognizable iris distance
		maxIrisDist, // Maximum recognizable iris distance
		minPossibleIrisDist,
		maxPossibleIrisDist;
	/**
	 * deviceTypeId starts at 67 and the constructor overwrites it. getParam re-reads the device
	 * while it still equals 67, and cropAndDispatch trims sizes only for 67.
	 */
	public int deviceTypeId = 67,
		irisWorkMode = -1,
		faceWorkMode = -1,
		iris2faceMode = -1,
		blinkThreshold = 0,
		irisMode = 3,
		minFaceDist = 0,
		maxFaceDist = 0;
	public long startTime = 0L,
		endTime = 0L;
	/**
	 * A value of 1 marks the eye as wanted. In work mode 0 these gate eye usability and the
	 * single-eye slot moves; mode 1 ignores them.
	 */
	public int leftNeeded = 1,
		rightNeeded = 1,
		faceNeeded = 1;
	/**
	 * Last AE and gain sent to the camera. They are compared with each new AE result so the camera
	 * is updated only on change.
	 */
	public int lastAE;
	public float lastGain;
	/**
	 * Detection result reused for every frame. detectEye2 returns it in full-frame coordinates,
	 * and updateDistStatus reads its distance and stream info.
	 */
	public EyeDetectionInfo dr;
	/**
	 * Distance bounds used to grade the user's position: below minSelfPosDist is flagged close and
	 * above maxSelfPosDist is flagged far, with wider margins outside stream mode 3.
	 */
	public int minSelfPosDist, 																//less than it is too close
		maxSelfPosDist, 																//great than it is too far
		suitablePosDist,
		resetPending,
		resetIrisType;

	/**
	 * Seeds the AE and gain state from the current device's parameters and sets defaults for every
	 * mode and bound. It then clears the shared status objects. setIrisParams later replaces the
	 * radius and distance defaults when a work mode is set.
	 */
	private DnSmpDetect(Context context) {
		context.getApplicationContext();
		EnrollDatabase.geti();

		deviceType = EnumDeviceType.getCurrentDevice();
		newAE = deviceType.deviceParam.newAE;
		newGain = deviceType.deviceParam.newGain;
		lastAE = deviceType.deviceParam.configDefaultAE / deviceType.deviceParam.divisorAE;
		lastGain = deviceType.deviceParam.configDefaultGain / deviceType.deviceParam.divisorGain;
		deviceTypeId = deviceType.getDeviceType();

		// A negative distance counts as "no distance", so detectEye2 yields distance code 100
		// until detection reports one.
		dr = new EyeDetectionInfo();
		dr.captureDistance = -1;

		imageInfo = IKALGImageInfo.getInstance();
		visState = DeviceState.getInstance();
		glassInfo = GlassDetectionInfo.getInstance();
		
		// Starts at 1 so the first frame uses ring slot (1 - 1) % 10 = 0.
		frameIndex = 1;

		//default value
		blinkThreshold = 0;
		minScore = 1;
		irisWorkMode = -1;
		irisMode = -1;
		faceWorkMode = -1;
		minIdRadius = 0;
		maxIdRadius = 0;
		minSelfPosDist = 20;
		maxSelfPosDist = 50;
		suitablePosDist = 30;
		minFaceDist = 30;
		maxFaceDist = 50;
		resetPending = 0;
		resetIrisType = -1;

		initIrisStatus();
		resetImageInfo(imageInfo);
	}

	public void reset(){
	}

	/**
	 * Clearing both static flags makes the next USB_M21C frame in cropAndDispatch run chip
	 * verification again with up to 3 tries.
	 */
	public void resetDevVerify(){
		devVerified =false;
		encryptVerified =false;
	}

	/**
	 * Puts the shared EnrollState back to idle: counts at 0 and states at -1. After this,
	 * setParam's lock check passes until something else sets a state to 1.
	 */
	private void initIrisStatus() {
		irisStatus = EnrollState.getInstance();
		irisStatus.successEyes = -1;
		irisStatus.successFace = -1;
		irisStatus.leftCount = 0;
		irisStatus.rightCount = 0;
		irisStatus.faceCount = 0;
		irisStatus.irisState = -1;
		irisStatus.faceState = -1;
		irisStatus.workMode = -1;
		enrIdenStatus = IKEnrIdenStatus.getInstance();
	}

	/**
	 * Re-reads the device and fetches the parameter set for this pair of modes. It overwrites the
	 * radius and distance bounds, including any set one by one through setParam IDs 6 to 11, as
	 * well as the brightness range.
	 */
	private void setIrisParams(int workMode, int enrIdenMode) {
		deviceType = EnumDeviceType.getCurrentDevice();
		deviceTypeId = deviceType.getDeviceType();
		
		this.irisWorkMode = workMode;
		this.faceWorkMode = enrIdenMode;
		
		EnumDeviceType.IrisParam param = deviceType.setIrisParam(workMode, enrIdenMode);
		minIdRadius = param.minIrisD4ID;
		maxIdRadius = param.maxIrisD4ID;
		
		minSelfPosDist = param.minSelfPosDist;
		maxSelfPosDist = param.maxSelfPosDist;
		
		minPossibleIrisDist = param.minPossibleIrisDist;
		maxPossibleIrisDist = param.maxPossibleIrisDist;
		
		minIrisDist = param.minIrisDist;
		maxIrisDist = param.maxIrisDist;
		
		suitablePosDist = param.suitablePosDist;

		minBrightness = deviceType.getMinBrightness();
		maxBrightness = deviceType.getMaxBrightness();
	}

	// sets a parameter by ID; returns -2174 for an unknown ID, an invalid value or a locked mode
	public int setParam(int ID, int Value) {
		// The work modes stay locked while an enrollment or identification runs. Every other call
		// reinitialises irisStatus and imageInfo, whatever the ID.
		if ((ID == 2 || ID == 4) && (1 == irisStatus.irisState || 1 == irisStatus.faceState)) {
			return -2174;
		}
		// This reset runs before the ID or value is checked. For example, setParam(2, 5) clears
		// irisStatus and imageInfo and only then returns -2174.
		initIrisStatus();
		resetImageInfo(imageInfo);
		
		if (ID == 1) {
			deviceTypeId = Value;
		} else if (ID == 2) {
			// Only -1, 0 and 1 are accepted. ID 2 also reinitialises glass detection with the new
			// iris mode, which ID 4 does not do.
			if (Value == -1 || Value == 0 || Value == 1) {
				this.irisWorkMode = Value;
				// Pairs the new iris mode with the current face mode, so bounds stored earlier
				// through IDs 6 to 11 are replaced.
				setIrisParams(Value, faceWorkMode);
				irIrisRecognition.IKIRGDresultInfoInit(glassInfo, deviceTypeId, 5, irisWorkMode);
			}else{
				return -2174;
			}
		} else if (ID == 3) {
			irisMode = Value;
		} else if (ID == 4) {
			if (Value == -1 || Value == 0 || Value == 1) {
				this.faceWorkMode = Value;
				setIrisParams(irisWorkMode, this.faceWorkMode);

			} else {
				return -2174;
			}

		} else if (ID == 5) {
			iris2faceMode = Value;
		} else if (ID == 6) {
			minIdRadius = Value;
		} else if (ID == 7) {
			maxIdRadius = Value;
		} else if (ID == 8) {
			minSelfPosDist = Value;
		} else if (ID == 9) {
			maxSelfPosDist = Value;
		} else if (ID == 10) {
			minIrisDist = Value;
		} else if (ID == 11) {
			maxIrisDist = Value;
		} else if (ID == 12) {
			this.minFaceDist = Value;
		} else if (ID == 13) {
			this.maxFaceDist = Value;
		} else if (ID == 14) {
			this.blinkThreshold = Value;
		} else if (ID == 15) {
			this.minScore = Value;
		} else {
			return -2174;
		}

		return 0;
	}

	/**
	 * Reads the same IDs as setParam from the same fields and returns -2174 for any other ID.
	 */
	public int getParam(int ID){
		// Re-reads the device type only while deviceTypeId still holds 67, and caches the result.
		if (ID == 1) {
			if (deviceTypeId != 67) {
				return deviceTypeId;
			} else {
				deviceTypeId = EnumDeviceType.getCurrentDevice().getDeviceType();
				return deviceTypeId;
			}
		} else if (ID == 2) {
			return this.irisWorkMode;
		} else if (ID == 3) {
			return this.irisMode;
		} else if (ID == 4) {
			return this.faceWorkMode;
		} else if (ID == 5) {
			return iris2faceMode;
		} else if (ID == 6) {
			return minIdRadius;
		} else if (ID == 7) {
			return maxIdRadius;
		} else if (ID == 8) {
			return minSelfPosDist;
		} else if (ID == 9) {
			return maxSelfPosDist;
		} else if (ID == 10) {
			return minIrisDist;
		} else if (ID == 11) {
			return maxIrisDist;
		} else if (ID == 12) {
			return minFaceDist;
		} else if (ID == 13) {
			return maxFaceDist;
		} else if (ID == 14) {
			return blinkThreshold;
		} else if (ID == 15) {
			// A stored minScore of 0 or below reads back as 1. For example, setParam(15, 0)
			// followed by getParam(15) returns 1.
			return (this.minScore > 0 ? this.minScore : 1);
		} else {
			return -2174;
		}
	}

	// maps the detection result from the downsampled ROI back to full image coordinates
	private void scaleDetectionInfo(EyeDetectionInfo dr, int imgColIndex,
			int imgRowIndex) {
		// The ROI offset is added before multiplying because detection coordinates are relative to
		// the downsampled ROI. Example: lIrisCol 30 with column offset 10 and rate 4 gives (30 +
		// 10) × 4 = 160. An eye whose flag is -1 is left untouched.
		if (dr.lImFlag != -1 && downsampleRate != 1) {
			dr.lBgR += imgRowIndex;
			dr.lBgC += imgColIndex;
			dr.lBgC *= downsampleRate;
			dr.lBgR *= downsampleRate;

			dr.lROIH *= downsampleRate;
			dr.lROIW *= downsampleRate;

			dr.lIrisRow += imgRowIndex;
			dr.lIrisCol += imgColIndex;
			dr.lIrisRow *= downsampleRate;
			dr.lIrisCol *= downsampleRate;

			dr.lIrisRadius *= downsampleRate;

			for (int i = 0; i < IKConstant.IR_KD_POINTNUM; i++) {
				dr.streamInf[IKConstant.IR_VIDEO_KP_L01R + i] += imgRowIndex;
				dr.streamInf[IKConstant.IR_VIDEO_KP_L01C + i] += imgColIndex;
				dr.streamInf[IKConstant.IR_VIDEO_KP_L01R + i] *= downsampleRate;
				dr.streamInf[IKConstant.IR_VIDEO_KP_L01C + i] *= downsampleRate;
			}
			// Radii get no offset, only scaling, because they are lengths rather than positions.
			dr.streamInf[IKConstant.IR_VIDEO_KP_KDLRD] *= downsampleRate;
		}

		if (dr.rImFlag != -1 && downsampleRate != 1) {
			dr.rBgR += imgRowIndex;
			dr.rBgC += imgColIndex;
			dr.rBgC *= downsampleRate;
			dr.rBgR *= downsampleRate;

			dr.rROIH *= downsampleRate;
			dr.rROIW *= downsampleRate;

			dr.rIrisRow += imgRowIndex;
			dr.rIrisCol += imgColIndex;
			dr.rIrisRow *= downsampleRate;
			dr.rIrisCol *= downsampleRate;

			dr.rIrisRadius *= downsampleRate;

			for (int i = 0; i < IKConstant.IR_KD_POINTNUM; i++) {
				dr.streamInf[IKConstant.IR_VIDEO_KP_R01R + i] += imgRowIndex;
				dr.streamInf[IKConstant.IR_VIDEO_KP_R01C + i] += imgColIndex;
				dr.streamInf[IKConstant.IR_VIDEO_KP_R01R + i] *= downsampleRate;
				dr.streamInf[IKConstant.IR_VIDEO_KP_R01C + i] *= downsampleRate;
			}

			dr.streamInf[IKConstant.IR_VIDEO_KP_KDRRD] *= downsampleRate;
		}
	}

	/**
	 * Returns the shared image info to its no-frame values. distEstimation 100 is the same "no
	 * distance" code that detectEye2 uses.
	 */
	private static void resetImageInfo(IKALGImageInfo imageInfo) {
		imageInfo.leftEyeRow = 0;
		imageInfo.leftEyeCol = 0;
		imageInfo.rightEyeRow = 0;
		imageInfo.rightEyeCol = 0;
		imageInfo.captureDist = 0;
		imageInfo.distEstimation = 100;
		imageInfo.imageH = 0;
		imageInfo.imageW = 0;
		imageInfo.newImFlag = -1;

		imageInfo.rotation1 = 0;
		imageInfo.rotation2 = 0;
		imageInfo.rotation3 = 0;

		imageInfo.blink = 0;
		imageInfo.final_uiue_status = 0;
	}

	/**
	 * Processes one frame. It returns null when downsampling fails or detection returns -8005 or
	 * -8006; otherwise it returns dr in full-frame coordinates. Along the way it updates the ring
	 * slot, imageInfo and enrIdenStatus, and passes a copy of dr to cropAndDispatch. The null
	 * returns skip the frameIndex step, so the next call reuses the same slot.
	 */
	final EyeDetectionInfo detectEye2(byte[] rawData, int frameWidth,
			int frameHeight, int displayOritation, float left, float right,
			float top, float bottom, EyeParams eyeParams) {
		// Inverts the display rotation, so 90 becomes 270 and 0 stays 0 because of the % 360. At
		// 90 or 270 the frame's width and height swap roles.
		int upright_degree = (360 - displayOritation) % 360;
		if (upright_degree == 270 || upright_degree == 90) {
			srcRows = frameWidth;
			srcCols = frameHeight;
		} else {
			srcRows = frameHeight;
			srcCols = frameWidth;
		}
		// Trace for a 640×480 frame at rotation 0 and rate 4: scaledCols 160, scaledRows 120,
		// alignedRows 120. A full ROI from 0 to 1 then gives dnImRows 160 and dnImCols 120.
		int scaledCols = srcCols / downsampleRate;
		int scaledRows = srcRows / downsampleRate;
		int alignedRows = downsampleRate * (scaledRows / downsampleRate);

		this.dnImRows = (int) ((bottom - top) * scaledCols);
		this.dnImCols = (int) ((right - left) * alignedRows);
		// Rounds both sizes down to multiples of the rate; for example, 161 becomes 160.
		this.dnImRows = (this.dnImRows / downsampleRate) * downsampleRate;
		this.dnImCols = (this.dnImCols / downsampleRate) * downsampleRate;
		
		// Reallocates only when the ROI area changes, and records the new area in dnImSize.
		if (dnImage == null || dnImage.length != dnImRows * dnImCols) {
			this.dnImage = new byte[dnImSize = this.dnImRows * this.dnImCols];
		}
		// clear the downsampled image buffer
		byte[] emptyImage = new byte[dnImage.length];
		System.arraycopy(new SoftReference<>(emptyImage).get(), 0, dnImage, 0, dnImage.length);

		int dimAfMirror=deviceType.l2rFlag();

		// Ring slot for this frame. frameIndex moves forward only in cropAndDispatch, while fCount
		// counts every call. filledSlots stops at 10, matching the ring size.
		visState.currentSlot = (frameIndex - 1) % 10;
		visState.frameStatus[visState.currentSlot] = 0;
		visState.filledSlots = Math.min(visState.filledSlots + 1, 10);
		fCount++;

		// On failure the slot keeps status 0, and the frame yields no crop or status change beyond
		// that.
		int funResult = irIrisRecognition.IKIRYChannelToDnIm(rawData, frameWidth,
				frameHeight, dnImage, dnImRows, dnImCols, downsampleRate,
				upright_degree, dimAfMirror);
		if (funResult != 0) {
			Log.d("iris_info_v", "DnSmpDetect detectEye() IKIRYChannelToDnIm() error funResult:" + funResult);
			return null;
		}

		Log.d("iris_info_v", "DnSmpDetect detectEye() IKIRYChannelToDnIm() dnImROIW:" + dnImCols + ", dnImROIH:" + dnImRows);
		dr.streamInf[IKConstant.IR_VIDEO_WROK_MODE] = irisWorkMode;
		if (dr.streamInf[IKConstant.IR_VIDEO_WROK_MODE] == -1)
			dr.streamInf[IKConstant.IR_VIDEO_WROK_MODE] = faceWorkMode;
		dr.streamInf[IKConstant.IR_VIDEO_KP_BLINK] = 0;

		// Single-element arrays act as out-parameters for the native AE routine.
		final int[] gBrightness = {0};
		final int[] gBCount = {0};
		final int[] gainUpdate = {0};
		final int[] gn = {0};
		final int[] gBIndex = {0, 0};
		final int[] oGain = {0};
		final int[] DIR_LW_AM ={0};

		int updateResult = -1;
		// The BH_L1860 device skips AE analysis, so updateResult stays -1 and the camera is never
		// updated from here.
		if (!EnumDeviceType.isSpecificDevice(EnumDeviceType.BH_L1860)) {
			updateResult = irIrisEyeDetection.IKIRAEParametersUpdate(rawData,
					frameWidth, frameHeight, gBrightness, gBCount, gainUpdate,
					gn, 0, newAE, newGain, gBIndex, oGain, deviceTypeId, DIR_LW_AM);
		}
		int aeValue=0;
		float gainValue=0;
		if (updateResult == 0) {
			aeValue = newAE[0];
			gainValue = newGain[0];
			// The camera is updated when AE changes or gain moves by more than 0.1. From a last
			// gain of 2.0, a new 2.05 is not sent but 2.2 is. Both last values are stored whenever
			// the routine succeeds.
			if(aeValue != lastAE || lastGain - gainValue > 0.1f || lastGain - gainValue < -0.1f){
				CameraManager.getInstance().updateAEandGain(aeValue, gainValue);

			}
			lastAE = aeValue;
			lastGain = gainValue;
		}
		Log.d("iris_info_v", "DnSmpDetect updateAEAndGain IKIRAEParametersUpdate updateResult :"
				+ updateResult + ", ae:" + aeValue
				+ ", gain:" + gainValue + ", newAE[0]:" + newAE[0]);

		irIrisEyeDetection.IKIRInitEyeDetectResInit(dr);
		dr.streamInf[0] = irisWorkMode;
		// Passes the current blink phase to detection through stream slot 36.
		dr.streamInf[36]=visState.blinkState;

		int detectResult = irIrisEyeDetection.IKIRIrisDetection(dnImage, dnImRows, dnImCols,
				minIdRadius, maxIdRadius, dr, deviceTypeId);
		Log.v("iris_info_v", "DnSmpDetect detectIris IKIRIrisDetection detectResult:" + detectResult + ", dr.captureDistance："
				+ dr.captureDistance + ",minSelfPosDist:" + this.minSelfPosDist
				+ ", maxSelfPosDist:" + this.maxSelfPosDist + ", lImFlag:" + dr.lImFlag + ", rImFlag:" + dr.rImFlag);
		distEstimation = 100;
		// Distance codes are 1 for below minSelfPosDist, -1 for above maxSelfPosDist, 0 in
		// between, and 100 when there is no distance. Outside mode 3 the margins widen: with the
		// defaults 20 and 50, the bounds become below 18 and above 55.
		if (dr.streamInf[43] == 3) {
			if (dr.captureDistance < 0)
				distEstimation = 100;
			else if (dr.captureDistance < this.minSelfPosDist)
				distEstimation = 1;
			else if (dr.captureDistance > this.maxSelfPosDist)
				distEstimation = -1;
			else
				distEstimation = 0;
		} else {
			if (dr.captureDistance < 0)
				distEstimation = 100;
			else if (dr.captureDistance < this.minSelfPosDist - 2)
				distEstimation = 1;
			else if (dr.captureDistance > this.maxSelfPosDist + 5)
				distEstimation = -1;
			else
				distEstimation = 0;
		}

		// detectResult must be stored here, before updateEyeStatus runs further down, because that
		// method reads it from imageInfo.
		imageInfo.detectResult = detectResult;

		// dr is still in downsampled-ROI coordinates at this point, so these fields hold those
		// values divided by the rate again; for example, column 120 becomes 30.
		imageInfo.leftEyeRow = dr.lIrisRow / downsampleRate;
		imageInfo.leftEyeCol = dr.lIrisCol / downsampleRate;
		imageInfo.leftIrisRadius = dr.lIrisRadius / downsampleRate;

		imageInfo.rightEyeRow = dr.rIrisRow / downsampleRate;
		imageInfo.rightEyeCol = dr.rIrisCol / downsampleRate;
		imageInfo.rightIrisRadius = dr.rIrisRadius / downsampleRate;

		imageInfo.final_uiue_status = visState.eyeStatus;

		// Prefers visState.fd, which earlier frames or updateDistStatus may have set, over this
		// frame's detector distance whenever fd is not negative.
		imageInfo.captureDist = visState.fd >= 0 ? visState.fd
				: dr.captureDistance;
		imageInfo.distEstimation = distEstimation;

		imageInfo.imageH = dnImRows;
		imageInfo.imageW = dnImCols;
		imageInfo.newImFlag = 4;
		imageInfo.rotation1 = 0;
		imageInfo.rotation2 = 0;
		imageInfo.rotation3 = 0;

		// With the default blinkThreshold of 0, the first frame with streamInf[32] == 1 ends the
		// blinkState 1 phase.
		if (visState.blinkState == 1) {
			if (dr.streamInf[32] == 1) {
				visState.blinkCount += 1;
				if (visState.blinkCount >= this.blinkThreshold) {
					visState.blinkState = 2;
					visState.sFC = 0;
					imageInfo.blink = dr.streamInf[32];
				}
			}
		}

		// update eye status bits of the current frame for UIUE
		int curFrameIndex = visState.currentSlot;
		// A failed detection sets bit 2. Otherwise distance bits 4 (close) and 8 (far) use the
		// same thresholds as distEstimation, and bits 0x10 to 0x80 flag eye positions near the ROI
		// edges.
		if (detectResult != 0) {
			visState.frameStatus[curFrameIndex] |= 2;
		} else {
			int captureDistance = dr.captureDistance;
			if (dr.streamInf[43] == 3) {
				if (captureDistance < minSelfPosDist) {
					visState.frameStatus[curFrameIndex] |= 4;
					visState.fd = captureDistance;
				} else if (captureDistance > maxSelfPosDist) {
					visState.frameStatus[curFrameIndex] |= 8;
					visState.fd = captureDistance;
				}
			} else if (captureDistance < minSelfPosDist - 2) {
				visState.frameStatus[curFrameIndex] |= 4;
				visState.fd = captureDistance;
			} else if (captureDistance > maxSelfPosDist + 5) {
				visState.frameStatus[curFrameIndex] |= 8;
				visState.fd = captureDistance;
			}
			int rowSum;
			int eyeCount;
			if (dr.lImFlag != -1) {
				rowSum = dr.lIrisRow;
				eyeCount = 1;
			} else {
				eyeCount = 0;
				rowSum = 0;
			}
			if (dr.rImFlag != -1) {
				rowSum += dr.rIrisRow;
				eyeCount++;
			}
			// The tiny addend avoids dividing by zero. Rows 100 and 140 give 240 / 2.00001, which
			// rounds to 120. With no eye detected the mean is 0, which sets bit 0x10.
			int meanRow = Math.round(rowSum / (eyeCount + 1e-05F));
			if (dr.lIrisCol < 75) {
				visState.frameStatus[curFrameIndex] |= 0x40;
			}
			if (dr.rIrisCol > 405) {
				visState.frameStatus[curFrameIndex] |= 0x80;
			}
			if (meanRow > 250) {
				visState.frameStatus[curFrameIndex] |= 0x20;
			}
			if (meanRow < 50) {
				visState.frameStatus[curFrameIndex] |= 0x10;
			}
		}

		// After the glass detection update, stream slot 40 is shifted left by 2, which multiplies
		// it by 4.
		irIrisRecognition.IKIRGDresultInfoUpdate8ID(dr, glassInfo);
		dr.streamInf[40] <<= 2;
		Log.d("iris_info_v", "DnSmpDetect detectEye() IKIRIrisDetection() end irisWorkMode: " + irisWorkMode + ", detectResult: "
				+ detectResult + ", dnImROIH: " + dnImRows + ", dnImROIW: " + dnImCols + ", minIDIrisRd: " + minIdRadius
				+ ", deviceType: " + deviceTypeId);

		// Copies this frame's results into the shared IKEnrIdenStatus. Its reservedInfo slots
		// carry the imageInfo results at fixed indices 0, 1 and 38 to 49.
		enrIdenStatus.irisPos.xPixelLeft = imageInfo.leftEyeCol;
		enrIdenStatus.irisPos.yPixelLeft = imageInfo.leftEyeRow;
		enrIdenStatus.irisPos.xPixelRight = imageInfo.rightEyeCol;
		enrIdenStatus.irisPos.yPixelRight = imageInfo.rightEyeRow;
		enrIdenStatus.irisPos.dist = imageInfo.captureDist;
		enrIdenStatus.irisPos.radiusLeft = imageInfo.leftIrisRadius;
		enrIdenStatus.irisPos.radiusRight = imageInfo.rightIrisRadius;
		enrIdenStatus.workMode = irisStatus.workMode;
		enrIdenStatus.irisMode = irisMode;
		enrIdenStatus.leftIrisProgress = irisStatus.leftCount;
		enrIdenStatus.rightIrisProgress = irisStatus.rightCount;
		enrIdenStatus.reservedInfo[1] = irisStatus.faceCount;
		enrIdenStatus.reservedInfo[0] = imageInfo.blink;
		enrIdenStatus.distEstimation = imageInfo.distEstimation;
		enrIdenStatus.uiueID = imageInfo.final_uiue_status;
		enrIdenStatus.detectType = imageInfo.detectType;
		enrIdenStatus.reservedInfo[39] = imageInfo.displayFrameNum;
		enrIdenStatus.reservedInfo[40] = imageInfo.detectResult;
		enrIdenStatus.reservedInfo[41] = imageInfo.selectResult;
		enrIdenStatus.reservedInfo[42] = imageInfo.leftQEResult;
		enrIdenStatus.reservedInfo[43] = imageInfo.rightQEResult;
		enrIdenStatus.reservedInfo[44] = imageInfo.leftEnrollResult;
		enrIdenStatus.reservedInfo[45] = imageInfo.rightEnrollResult;
		enrIdenStatus.reservedInfo[46] = imageInfo.leftGroupCount;
		enrIdenStatus.reservedInfo[47] = imageInfo.rightGroupCount;
		enrIdenStatus.reservedInfo[48] = imageInfo.leftGroupEnrMode;
		enrIdenStatus.reservedInfo[49] = imageInfo.rightGroupEnrMode;
		enrIdenStatus.reservedInfo[38] = imageInfo.getROIResult;

		// On a failed detection the status summary is refreshed at once, before either null return
		// below.
		if (detectResult != 0) {
			updateEyeStatus();
		}

		// These two codes return null after the status update, without cropping and without
		// advancing frameIndex.
		if (detectResult == -8005 || detectResult == -8006) {
			return null;
		}

		// The fixed-box routine receives the default eye spacing and iris row for this device.
		// Single-eye devices skip it, and its result is then -1.
		int defaultEyeDistance = deviceType.getDefaultRightIrisCol() - deviceType.getDefaultLeftIrisCol();
		int posDist = suitablePosDist;
		int defaultLeftIrisRow = deviceType.getDefaultLeftIrisRow();
		int funResult2 = !Config.DEVICE_SINGLE_EYE
				? irIrisEyeDetection.IKIRSetIDRt8FixedBox(dnImage, dnImRows, dnImCols,
						7, deviceTypeId, defaultEyeDistance, posDist, defaultLeftIrisRow, dr)
				: -1;
		// In mode 1, a failed detection on a frame where alignedRows > scaledCols increments
		// noDetectCount. The fifth miss enters edge mode, and every miss after that gets virtual
		// eyes. From the reset value 1, four more misses reach 5. Any frame outside this case
		// resets the counter to 1 and leaves edge mode.
		if (funResult2 == -8014) {
			if (irisWorkMode == 1 && detectResult != 0 && alignedRows > scaledCols) {
				noDetectCount++;
				if (noDetectCount % 5 == 0 || inEdgeMode) {
					// place virtual eyes at the default positions so the UI can guide the user
					inEdgeMode = true;
					dr.lIrisCol = deviceType.getDefaultLeftIrisCol();
					dr.lIrisRow = deviceType.getDefaultLeftIrisRow();
					dr.lImFlag = 0;
					dr.rIrisCol = deviceType.getDefaultRightIrisCol();
					dr.rIrisRow = deviceType.getDefaultRightIrisRow();
					dr.rImFlag = 0;
					dr.lIrisRadius = dr.rIrisRadius = deviceType.getDefaultIrisRadius();
					dr.captureDistance = suitablePosDist;
					dr.streamInf[38] = deviceTypeId;
				}
			} else {
				noDetectCount = 1;
				inEdgeMode = false;
			}
		}

		boolean leftUsable = false, rightUsable = false;

		int properDistFlag = 1;

		int leftIrisRadius = 0;

		// Single-eye devices use a 2-frame cycle instead: from 1, the next miss gives 2 and enters
		// edge mode. Flags 1 and 2 mark the left and right slots as filled in this branch.
		if (Config.DEVICE_SINGLE_EYE) {
			if (detectResult != 0 && alignedRows > scaledCols) {
				noDetectCount++;
				if (noDetectCount % 2 == 0 || inEdgeMode) {
					// place a virtual eye at a fixed position with the default radius
					inEdgeMode = true;
					dr.lIrisCol = 240;
					dr.lIrisRow = 135;
					dr.lImFlag = 1;
					dr.rIrisCol = 240;
					dr.rIrisRow = 135;
					dr.rImFlag = 2;
					dr.lIrisRadius = dr.rIrisRadius = deviceType.getDefaultIrisRadius();
					dr.captureDistance = suitablePosDist;
					dr.streamInf[38] = deviceTypeId;
				}
			} else {
				noDetectCount = 1;
				inEdgeMode = false;

				if (irisWorkMode == 0
						&& leftNeeded == 1
						&& dr.lImFlag != 1
						&& dr.rImFlag == 2) {
					// move the right eye result to the left eye
					dr.lImFlag = 1;
					dr.lBgC = dr.rBgC;
					dr.lBgR = dr.rBgR;
					dr.lIrisCol = dr.rIrisCol;
					dr.lIrisRow = dr.rIrisRow;
					dr.lIrisRadius = dr.rIrisRadius;
					dr.lROIH = dr.rROIH;
					dr.lROIW = dr.rROIW;

					dr.rImFlag = -1;

					// The copy covers IR_KD_POINTNUM << 1 entries starting at the row block, which
					// is twice the point count.
					for (int i = 0; i < IKConstant.IR_KD_POINTNUM << 1; i++) {
						dr.streamInf[IKConstant.IR_VIDEO_KP_L01R + i] = dr.streamInf[IKConstant.IR_VIDEO_KP_R01R
								+ i];

					}
					dr.streamInf[IKConstant.IR_VIDEO_KP_LOPEN] = dr.streamInf[IKConstant.IR_VIDEO_KP_ROPEN];
				}
				// Runs after the right-to-left move, so when both eyes are needed and irisMode != 0, a
				// single eye that was moved left is moved back into the right slot.
				if (irisWorkMode == 0
						&& rightNeeded == 1
						&& irisMode != 0
						&& dr.rImFlag != 2
						&& dr.lImFlag == 1) {
					// move the left eye result to the right eye
					dr.rImFlag = 2;

					dr.rBgC = dr.lBgC;
					dr.rBgR = dr.lBgR;
					dr.rIrisCol = dr.lIrisCol;
					dr.rIrisRow = dr.lIrisRow;
					dr.rIrisRadius = dr.lIrisRadius;
					dr.rROIH = dr.lROIH;
					dr.rROIW = dr.lROIW;

					dr.lImFlag = -1;

					for (int i = 0; i < IKConstant.IR_KD_POINTNUM << 1; i++) {
						dr.streamInf[IKConstant.IR_VIDEO_KP_R01R + i] = dr.streamInf[IKConstant.IR_VIDEO_KP_L01R
								+ i];

					}
					dr.streamInf[IKConstant.IR_VIDEO_KP_ROPEN] = dr.streamInf[IKConstant.IR_VIDEO_KP_LOPEN];
				}

				// In mode 1, a single detected eye fills both slots. When both slots are already
				// filled, neither copy runs.
				if (irisWorkMode == 1) {

					// copy the right eye result to the left eye
					if (dr.lImFlag != 1 && dr.rImFlag == 2) {
						dr.lImFlag = 1;
						dr.lBgC = dr.rBgC;
						dr.lBgR = dr.rBgR;
						dr.lIrisCol = dr.rIrisCol;
						dr.lIrisRow = dr.rIrisRow;
						dr.lIrisRadius = dr.rIrisRadius;
						dr.lROIH = dr.rROIH;
						dr.lROIW = dr.rROIW;

						for (int i = 0; i < IKConstant.IR_KD_POINTNUM << 1; i++) {
							dr.streamInf[IKConstant.IR_VIDEO_KP_L01R + i] = dr.streamInf[IKConstant.IR_VIDEO_KP_R01R
									+ i];

						}
						dr.streamInf[IKConstant.IR_VIDEO_KP_LOPEN] = dr.streamInf[IKConstant.IR_VIDEO_KP_ROPEN];
					}

					// copy the left eye result to the right eye
					if (dr.rImFlag != 2 && dr.lImFlag == 1) {
						dr.rImFlag = 2;

						dr.rBgC = dr.lBgC;
						dr.rBgR = dr.lBgR;
						dr.rIrisCol = dr.lIrisCol;
						dr.rIrisRow = dr.lIrisRow;
						dr.rIrisRadius = dr.lIrisRadius;
						dr.rROIH = dr.lROIH;
						dr.rROIW = dr.lROIW;

						for (int i = 0; i < IKConstant.IR_KD_POINTNUM << 1; i++) {
							dr.streamInf[IKConstant.IR_VIDEO_KP_R01R + i] = dr.streamInf[IKConstant.IR_VIDEO_KP_L01R
									+ i];

						}
						dr.streamInf[IKConstant.IR_VIDEO_KP_ROPEN] = dr.streamInf[IKConstant.IR_VIDEO_KP_LOPEN];
					}

				}

			}

			// In mode 0, eyes whose column falls outside 20% to 80% of alignedRows are dropped.
			// With alignedRows 120, only columns 24 to 96 stay.
			if (irisWorkMode == 0) {
				double rowsValue = alignedRows;
				int lowerCol = (int) (0.2 * rowsValue);
				int higherCol = (int) (rowsValue * 0.8);
				if (dr.lImFlag == 1
						&& (dr.lIrisCol < lowerCol || dr.lIrisCol > higherCol)) {
					dr.lImFlag = -1;
				}
				if (dr.rImFlag == 2
						&& (dr.rIrisCol < lowerCol || dr.rIrisCol > higherCol)) {
					dr.rImFlag = -1;
				}
			}

		}

		// These keep the pre-scaling, downsampled-ROI positions, virtual eyes included, and
		// putFrame receives them.
		lastLeftRow = dr.lIrisRow;
		lastLeftCol = dr.lIrisCol;
		lastRightRow = dr.rIrisRow;
		lastRightCol = dr.rIrisCol;
		Log.i("iris_info_i",
				"class_DnSmpDetect, method_detectEye captureDistance:"+dr.captureDistance+", maxIrisDist:"+maxIrisDist+", minIrisDist:"+minIrisDist);
		// With properDistFlag 0, no eye is usable. With irisWorkMode -1, no eye is usable either, since
		// both usable checks need irisWorkMode 0 or 1.
		if ((irisWorkMode == 0 || irisWorkMode == 1)
				&& (dr.captureDistance < minIrisDist || dr.captureDistance > maxIrisDist)) {
			properDistFlag = 0;
			visState.fd = dr.captureDistance;
		}

		// In face mode 0, an out-of-range distance becomes -1 after properDistFlag is already
		// decided. It therefore changes only the distance carried in dr and dr2, not eye
		// usability.
		if (faceWorkMode == 0) {
			if (dr.captureDistance < minFaceDist || dr.captureDistance > maxFaceDist) {
				visState.fd = dr.captureDistance;
				dr.captureDistance = -1;
			}
		}
		Log.v("iris_info_v", "DnSmpDetect detectEye() middle detectResult: " + detectResult + ", maxIrisDist:" + maxIrisDist + ", minIrisDist:" + minIrisDist
				+  ", minSelfPosDist:" + this.minSelfPosDist + ", maxSelfPosDist:" + this.maxSelfPosDist + ", dr.captureDistance: " + dr.captureDistance);

		// sCount rises here and again in cropAndDispatch, so twice for each frame that reaches
		// cropping.
		sCount++;
		// The column offset is left × alignedRows and the row offset is top × scaledCols, the same
		// pairing used for the ROI size. For example, left 0.25 with alignedRows 120 gives a
		// column offset of 30.
		scaleDetectionInfo(dr, (int) (left * alignedRows),
				(int) (top * scaledCols));
		Log.i("iris_info_i",
				"class_DnSmpDetect, method_detectEye properDistFlag:"+properDistFlag+", leftNeeded:"+leftNeeded+", rightNeeded:"+rightNeeded);

		// An eye is usable when its flag is set and the distance is in range. Mode 0 also requires
		// that eye to be wanted; mode 1 does not.
		if (dr.lImFlag != -1) {
			if ((irisWorkMode == 0 && leftNeeded == 1 && properDistFlag == 1)
					|| (irisWorkMode == 1 && properDistFlag == 1)) {
				leftUsable = true;
			}
		}

		if (dr.rImFlag != -1) {
			if ((irisWorkMode == 0 && rightNeeded == 1 && properDistFlag == 1)
					|| (irisWorkMode == 1 && properDistFlag == 1)) {
				rightUsable = true;
			}
		}

		// Uses the left radius when both eyes exist, otherwise whichever eye exists, and 0 when
		// neither does.
		if (dr.lImFlag != -1 && dr.rImFlag != -1)
			leftIrisRadius = dr.lIrisRadius;
		else {
			if (dr.lImFlag != -1)
				leftIrisRadius = dr.lIrisRadius;
			if (dr.rImFlag != -1)
				leftIrisRadius = dr.rIrisRadius;
		}

		// Subtracting 320 and 240 turns each full-frame iris centre into the top-left corner of a
		// 640×480 crop centred on it.
		int leftCol = dr.lIrisCol - 320;
		int leftRow = dr.lIrisRow - 240;
		int rightCol = dr.rIrisCol - 320;
		int rightRow = dr.rIrisRow - 240;

		// dr2 is a separate copy, so the crop-space rewrites in cropAndDispatch leave the returned
		// dr untouched. Only IR_VIDEO_HIST_INFO_LEN stream entries are copied.
		EyeDetectionInfo dr2 = new EyeDetectionInfo();
		dr2.lROIH = dr.lROIH;
		dr2.lROIW = dr.lROIW;
		dr2.lBgR = dr.lBgR;
		dr2.lBgC = dr.lBgC;
		dr2.lImFlag = dr.lImFlag;
		dr2.lIrisRow = dr.lIrisRow;
		dr2.lIrisCol = dr.lIrisCol;
		dr2.lIrisRadius = dr.lIrisRadius;

		dr2.rROIH = dr.rROIH;
		dr2.rROIW = dr.rROIW;
		dr2.rBgR = dr.rBgR;
		dr2.rBgC = dr.rBgC;
		dr2.rImFlag = dr.rImFlag;
		dr2.rIrisRow = dr.rIrisRow;
		dr2.rIrisCol = dr.rIrisCol;
		dr2.rIrisRadius = dr.rIrisRadius;

		dr2.captureDistance = dr.captureDistance;

		System.arraycopy(dr.streamInf, 0, dr2.streamInf, 0,
				IKConstant.IR_VIDEO_HIST_INFO_LEN);

		// Unusable eyes are marked -1 with radius 0 in the copy only; dr keeps its detections.
		if (!leftUsable) {
			dr2.lImFlag = -1;
			dr2.lIrisRadius = 0;
		}

		if (!rightUsable) {
			dr2.rImFlag = -1;
			dr2.rIrisRadius = 0;
		}

		cropAndDispatch(eyeParams, rawData, frameWidth, frameHeight, leftUsable
				? 1 : 0, leftRow,
				leftCol, rightUsable ? 1 : 0, rightRow, rightCol, leftIrisRadius, upright_degree, dr2);

		return dr;
	}

	//crop
	private void cropAndDispatch(EyeParams eyeParams, byte[] rawData, int frameWidth, int frameHeight,
								 int leftUsable,
								 int leftRow,
								 int leftCol,
								 int rightUsable,
								 int rightRow,
								 int rightCol,
								 int leftIrisRadius, int upright_degree, EyeDetectionInfo dr2) {

		// Each buffer holds 320 × 480 × 2 = 307200 bytes, which equals 640 × 480, the window size
		// given to the crop routine.
		byte[] leftEyeData = new byte[320 * 480 * 2];
		byte[] rightEyeData = new byte[320 * 480 * 2];
		int dnImRowsT = dnImRows;
		int dnImColsT = dnImCols;

		// For device type 67, a dimension of 272 is reported to putFrame as 268. The fields
		// themselves keep 272.
		if (deviceTypeId == 67) {
			if (dnImRows == 272) {
				dnImRowsT -= 4;
			}
			if (dnImCols == 272) {
				dnImColsT -= 4;
			}
		}

		// Crops both eye windows from the full frame in one native call, using the usable flags,
		// window origins, rotation and mirror flag.
		irIrisRecognition.IKIRCropIRImFromYChannel(rawData, frameWidth, frameHeight,
				leftEyeData, leftUsable, leftRow, leftCol,
				rightEyeData, rightUsable, rightRow, rightCol,
				480, 640, upright_degree, deviceType.l2rFlag());

		// Rewrites dr2 into crop space. The left crop sits at row 0 and the right crop is stacked
		// below at row 480, so the iris centres are (240, 320) and (720, 320).
		dr2.lBgC = 0;
		dr2.lBgR = 0;
		dr2.rBgC = 0;
		dr2.rBgR = 480;

		dr2.lIrisRow = 240;
		dr2.lIrisCol = 320;
		dr2.rIrisRow = 480 + 240;
		dr2.rIrisCol = 320;

		// Keypoints move into crop space only for usable, open eyes. Right-eye rows add 480 for
		// the stacking; a keypoint at row 600 with rightRow 360 becomes 600 − 360 + 480 = 720.
		if (leftUsable == 1 && dr2.streamInf[IKConstant.IR_VIDEO_KP_LOPEN] > 0) {
			for (int i = 0; i < IKConstant.IR_KD_POINTNUM; i++) {
				dr2.streamInf[IKConstant.IR_VIDEO_KP_L01R + i] = dr2.streamInf[IKConstant.IR_VIDEO_KP_L01R
						+ i]
						- leftRow;
				dr2.streamInf[IKConstant.IR_VIDEO_KP_L01C + i] = dr2.streamInf[IKConstant.IR_VIDEO_KP_L01C
						+ i] - leftCol;
			}
		}
		if (rightUsable == 1 && dr2.streamInf[IKConstant.IR_VIDEO_KP_ROPEN] > 0) {
			for (int i = 0; i < IKConstant.IR_KD_POINTNUM; i++) {
				dr2.streamInf[IKConstant.IR_VIDEO_KP_R01R + i] = dr2.streamInf[IKConstant.IR_VIDEO_KP_R01R
						+ i]
						- rightRow + 480;
				dr2.streamInf[IKConstant.IR_VIDEO_KP_R01C + i] = dr2.streamInf[IKConstant.IR_VIDEO_KP_R01C
						+ i] - rightCol;
			}
		}
		sCount++;
		// Unusable eyes pass null even though their buffer was cropped.
		byte[] leftData = (leftUsable == 1) ? leftEyeData : null;
		byte[] rightData = (rightUsable == 1) ? rightEyeData : null;

		// Advancing here moves the next detectEye2 call to the next ring slot.
		frameIndex++;

		Log.v("iris_info_v", "DnSmpDetect cropIRImageKD leftValid:"+leftUsable+", rightValid:"+rightUsable);
		// The static flags make verification run once per process, with up to 3 tries. If it
		// fails, every later frame is dropped before putFrame until resetDevVerify is called.
		// frameIndex has already advanced by then.
		if(EnumDeviceType.isSpecificDevice(EnumDeviceType.USB_M21C)){
			if (!devVerified){
				Log.e("iris_device"," IKEncrypt verifing");
				devVerified = true;
				// Stops at the first attempt that returns 0. If all three fail, encryptVerified
				// stays false.
				for (int i = 0; i < 3; i++) {
					int result = irIrisRecognition.IKIRChipEncrytInit();
					if (result == 0) {
						encryptVerified = true;
						Log.e("iris_device"," IKEncryptVerify ok!");
						break;
					} else {
						encryptVerified = false;
						Log.e("iris_device"," IKEncryptVerify error! error num is :"+result);
					}
				}
			}
			if(!encryptVerified){
				return;
			}

		}
		// putFrame receives fCount, the possibly trimmed sizes, the downsampled last positions,
		// the crops and dr2 in crop space. Its first argument is always null here.
		eyeParams.putFrame(null, fCount, dnImRowsT, dnImColsT, lastLeftRow, lastLeftCol, lastRightRow,
				lastRightCol, leftData, rightData, leftIrisRadius, dr2);
	}


	/**
	 * Converts a Y-channel region into ARGB8888 pixels in data2. It uses the same rotation
	 * inversion and device mirror flag as detectEye2.
	 */
	public void getBitmap(byte[] rawData, int frameW, int frameH,
			final int left, final int top, final int right, int bottom,
			int[] data2, int degree, final int flip) {
		int dimAfMirror= deviceType.l2rFlag();
		int upright_degree = (360 - degree) % 360;

		irIrisRecognition.IKIRYChannelROIToBitmap8888(rawData, frameW, frameH, left, top, right, bottom,
				data2, upright_degree, dimAfMirror,flip);
	}


	/**
	 * Both bounds are inclusive. The range is 0 to 1500 until setIrisParams loads the device's
	 * limits.
	 */
	public boolean isNormalBrightness(int brightness) {
		return (brightness >= minBrightness) && (brightness <= maxBrightness);
	}

	// derives the UIUE status from the status bits of the latest frames
	final void updateEyeStatus() {
		// The two detection codes pass straight through as the status and bypass the hold counter.
		if (imageInfo.detectResult == -8005) {
			visState.eyeStatus = -8005;
			return;
		}
		if (imageInfo.detectResult == -8006) {
			visState.eyeStatus = -8006;
			return;
		}

		// While a blink is awaited, the status is 131072 and the next 5 calls keep it.
		if (visState.blinkState == 1)//blink
		{
			visState.sFC = 5;
			visState.eyeStatus = 131072;
			return;
		}
		// sFC holds the previous status. After a full evaluation it is set to 10, so the next 10
		// calls only count it down.
		if (visState.sFC > 0) {
			visState.sFC--;
			return;
		}
		visState.sFC = 10;
		// Scores at most the 5 newest slots. With fewer than 3 filled slots the status is 0.
		int cutCount = Math.min(5, visState.filledSlots);
		visState.eyeStatus = -1;

		// executeStatus is the score to beat, starting at 3. A category wins when its running
		// weighted count reaches it, and the win raises the bar to that count. Example: two frames
		// with bit 8 give tooFarCount 2, then 4 ≥ 3, so the status becomes 8.
		int executeStatus = 3;
		if (visState.filledSlots < 3) {
			visState.eyeStatus = 0;
			return;
		}
		int findex = visState.currentSlot;
		int idleCount = 0;
		int qualityCount = 0;
		int eyeStateCount = 0;
		int visibilityCount = 0;
		int positionCount = 0;
		int glassDirection = 0;
		int detectFailCount = 0;
		int severeCount = 0;
		int tooCloseCount = 0;
		int tooFarCount = 0;
		int chipErrorCount = 0;
		int infoErrorCount = 0;
		int chipErrorRepeatCount = 0;
		int warningCount = 0;
		int blinkCount = 0;
		for (int k = 0; k < cutCount; k++) {
			int status = visState.frameStatus[findex];
			// Three frames with no bits at all give status 0.
			if (status == 0 && ++idleCount >= executeStatus) {
				visState.eyeStatus = 0;
				executeStatus = idleCount;
			}
			if (((status & 0x10) != 0 || (status & 0x20) != 0 || (status & 0x40) != 0 || (status & 0x80) != 0
					|| (status & 0x1000) != 0 || (status & 0x2000) != 0 || (status & 1) != 0)
					&& ++positionCount >= executeStatus) {
				visState.eyeStatus = 1;
				executeStatus = positionCount;
			}
			if (((status & 0x100) != 0 || (status & 0x200) != 0) && ++qualityCount >= executeStatus) {
				visState.eyeStatus = 256;
				executeStatus = qualityCount;
			}
			// Weights per frame: visibility, close, far and detect-fail count 2. Chip, info and
			// warning count 3, severe counts 10, and blink 50. Eye state counts 3 in mode 0, 2
			// otherwise, and 1 for bit 0x80000.
			if ((status & 0x400) != 0) {
				visibilityCount += 2;
				if (visibilityCount >= executeStatus) {
					visState.eyeStatus = 1024;
					executeStatus = visibilityCount;
				}
			}
			int eyeStateBit = status & 0x4000;
			// glassDirection nets the two direction bits. Reaching +2 or −2 replaces 16384 with
			// 33554432 or 67108864.
			if (eyeStateBit != 0 || (status & 0x80000) != 0) {
				if (eyeStateBit != 0) {
					if (irisWorkMode == 0) {
						eyeStateCount += 3;
					} else {
						eyeStateCount += 2;
					}
					if ((status & 0x2000000) != 0) {
						glassDirection++;
					}
					if ((status & 0x4000000) != 0) {
						glassDirection--;
					}
				} else {
					eyeStateCount++;
					if ((status & 0x2000000) != 0) {
						glassDirection++;
					}
					if ((status & 0x4000000) != 0) {
						glassDirection--;
					}
				}
				if (eyeStateCount >= executeStatus) {
					visState.eyeStatus = 16384;
					if (glassDirection >= 2) {
						visState.eyeStatus = 33554432;
					}
					if (glassDirection <= -2) {
						visState.eyeStatus = 67108864;
					}
					executeStatus = eyeStateCount;
				}
			}
			if ((status & 4) != 0) {
				tooCloseCount += 2;
				if (tooCloseCount >= executeStatus) {
					visState.eyeStatus = 4;
					executeStatus = tooCloseCount;
				}
			}
			if ((status & 8) != 0) {
				tooFarCount += 2;
				if (tooFarCount >= executeStatus) {
					visState.eyeStatus = 8;
					executeStatus = tooFarCount;
				}
			}
			if ((status & 2) != 0) {
				detectFailCount += 2;
				if (detectFailCount >= executeStatus) {
					visState.eyeStatus = 2;
					executeStatus = detectFailCount;
				}
			}
			if ((status & 0x40000) != 0) {
				severeCount += 10;
				if (severeCount >= executeStatus) {
					visState.eyeStatus = 262144;
					executeStatus = severeCount;
				}
			}
			int chipErrorBit = status & 0x100000;
			if (chipErrorBit != 0) {
				chipErrorCount += 3;
				if (chipErrorCount >= executeStatus) {
					visState.eyeStatus = 1048576;
					executeStatus = chipErrorCount;
				}
			}
			if ((status & 0x10000) != 0) {
				infoErrorCount += 3;
				if (infoErrorCount >= executeStatus) {
					visState.eyeStatus = 65536;
					executeStatus = infoErrorCount;
				}
			}
			if (chipErrorBit != 0) {
				chipErrorRepeatCount += 3;
				if (chipErrorRepeatCount >= executeStatus) {
					visState.eyeStatus = 1048576;
					executeStatus = chipErrorRepeatCount;
				}
			}
			if ((status & 0x8000) != 0) {
				warningCount += 3;
				if (warningCount >= executeStatus) {
					visState.eyeStatus = 32768;
					executeStatus = warningCount;
				}
			}
			if (visState.blinkState == 1) {
				blinkCount += 50;
				if (blinkCount >= executeStatus) {
					visState.eyeStatus = 131072;
					return;
				}
			}

			// Walks backwards with wrap-around; for example, slot 1 visits 1, 0, 9, 8, 7.
			findex--;
			if(findex < 0)
				findex = findex + 10;

		}

	}

	// marks chip errors in the status of the current frame
	final void markChipError(int funResult) {
		// Codes from −8720 to −8717 inclusive set bit 0x100000. updateEyeStatus weighs that bit 3,
		// and updateScanStatus adds 3 to dFC for it.
		int curFrameIndex = visState.currentSlot;
		if (funResult >= -8720 && funResult <= -8717) {
			visState.frameStatus[curFrameIndex] |= 0x100000;
		}
	}

	// maps the quality codes of both eye images to status bits of the current frame
	final void markInfoErrors(IrisImageInfo dr1, IrisImageInfo dr2) {
		// Only entry 12 of each image's info is read, and a match in either image is enough. Bits
		// 0x1000000 and 0x800000 feed updateScanStatus.
		int curFrameIndex = visState.currentSlot;
		int winfo1 = dr1.irisInfoUnkonwn[12];
		int winfo2 = dr2.irisInfoUnkonwn[12];

		if (winfo1 != 0 || winfo2 != 0) {
				if (winfo1 == -8707 || winfo2 == -8707) {
					visState.frameStatus[curFrameIndex] |= 0x10000;
					visState.frameStatus[curFrameIndex] |= 0x1000000;
				}

				if (winfo1 == -8705 || winfo2 == -8705) {
					visState.frameStatus[curFrameIndex] |= 0x10000;
					visState.frameStatus[curFrameIndex] |= 0x800000;
				}

				if (winfo1 == -8713 || winfo2 == -8713 ||
						winfo1 == -8714 || winfo2 == -8714 ||
						winfo1 == -8715 || winfo2 == -8715 ||
						winfo1 == -8716 || winfo2 == -8716) {
					visState.frameStatus[curFrameIndex] |= 0x100000;
				}
		}

	}

	/**
	 * Fills curDist[0] with the native distance estimate, falling back to dr.captureDistance when
	 * the call fails. It then sets the close or far bit and always overwrites visState.fd, even
	 * with -1, which is never treated as close.
	 */
	final void updateDistStatus(int[] leftRadius, int[] rightRadius, int[] curDist) {
		curDist[0] = -1;
		int result = irIrisEyeDetection.IKIRGetDistEstimation(deviceTypeId,
				dr.captureDistance,
				dr.streamInf[42],
				dr.streamInf[43],
				leftRadius[0],
				rightRadius[0],
				curDist);

		if (result != 0) {
			curDist[0] = dr.captureDistance;
		}

		int curFrameIndex = this.visState.currentSlot;
		if (curDist[0] < this.minSelfPosDist && curDist[0] != -1)
		{
			this.visState.frameStatus[curFrameIndex] |= 4;
		} else if (curDist[0] > maxSelfPosDist)
		{
			this.visState.frameStatus[curFrameIndex] |= 8;
		}
		this.visState.fd = curDist[0];
		Log.d("iris_info_d", "DnSmpDetect IKALG_UpdateDistStatus8IDIS curDist:" + curDist[0] + ", result:" + result);
	}

	// sets status bits of the current frame from the quality info of an extracted iris image
	final void updateEyeStatusFromInfo(IrisImageInfo win) {

		// Images with imType -1 are ignored. A visibility value of 0 is not flagged; only 0 <
		// value < threshold counts, with thresholds of 45 and 16 in mode 1 and 55 and 18 in mode
		// 0.
		if (win.imType == -1) {
			return;
		}

		int curFrameIndex = visState.currentSlot;
		if (this.irisWorkMode == 1) {
			if ((win.percentVisible < 45 && win.percentVisible > 0)
					|| (win.irisInfoUnkonwn[30] < 16 && win.irisInfoUnkonwn[30] > 0)) {
				visState.frameStatus[curFrameIndex] |= 0x400;
			}
		} else if (this.irisWorkMode == 0) {
			if ((win.percentVisible < 55 && win.percentVisible > 0)
					|| (win.irisInfoUnkonwn[30] < 18 && win.irisInfoUnkonwn[30] > 0)) {
				visState.frameStatus[curFrameIndex] |= 0x400;
			}
		}
		int eyeStateCode = win.irisInfoUnkonwn[33];
		int directionCode = win.irisInfoUnkonwn[38];
		int QEcode = win.irisInfoUnkonwn[12];
		// In mode 1, an accepted image turns eye state 1 into bit 0x80000. That bit weighs 1 in
		// updateEyeStatus, against 2 or 3 for 0x4000. The direction bits are then set once, because the
		// check below now sees 0.
		if (QEcode == 0 && this.irisWorkMode == 1 && eyeStateCode == 1) {
			win.irisInfoUnkonwn[33] = 0;
			eyeStateCode = win.irisInfoUnkonwn[33];
			visState.frameStatus[curFrameIndex] |= 0x80000;

			if (directionCode == 1) {
				visState.frameStatus[curFrameIndex] |= 0x2000000;
			} else if (directionCode == 2) {
				visState.frameStatus[curFrameIndex] |= 0x4000000;
			}
		}
		if (eyeStateCode == 1) {
			if (directionCode == 1) {
				visState.frameStatus[curFrameIndex] |= 0x2000000;
			} else if (directionCode == 2) {
				visState.frameStatus[curFrameIndex] |= 0x4000000;
			}
		}
		// Quality codes map to status bits. −8116 sets bit 8 and −8119 sets bit 4, the same bits
		// detectEye2 uses for too far and too close.
		if (QEcode == -8191) {
			visState.frameStatus[curFrameIndex] |= 0x1000;
		}
		if (QEcode == -8192) {
			visState.frameStatus[curFrameIndex] |= 0x2000;
		}
		if (QEcode == -8103) {
			visState.frameStatus[curFrameIndex] |= 0x200;
		}
		if (QEcode == -8104) {
			visState.frameStatus[curFrameIndex] |= 0x100;
		}
		if (QEcode == -8181) {
			visState.frameStatus[curFrameIndex] |= 0x400;
		}
		if (QEcode == -8106) {
			visState.frameStatus[curFrameIndex] |= 0x400;
		}
		if (QEcode == -8116) {
			visState.frameStatus[curFrameIndex] |= 8;
		}
		if (QEcode == -8119) {
			visState.frameStatus[curFrameIndex] |= 4;
		}
	}

	/**
	 * dFC is a weighted event counter capped at 30. Any event bit resets sbfc and returns −2179.
	 * Quiet frames decay dFC by 1 and clear it after 10 in a row. A blink phase returns −2178, a
	 * drained dFC returns 0, and anything else returns −2180. Example: one 0x40000 frame gives dFC
	 * 5, and the fifth quiet frame returns 0.
	 */
	final int updateScanStatus() {
		int status = visState.frameStatus[visState.currentSlot];
		boolean deleteEvent = false;

		if ((status & 0x40000) != 0) {
			visState.dFC += 5;
			visState.uan++;

			visState.sbfc = 0;
			deleteEvent = true;
		}

		if ((status & 0x100000) != 0) {
			visState.dFC += 3;
			visState.sbfc = 0;
			deleteEvent = true;
		}

		if ((status & 0x200000) != 0) {
			visState.dFC += 2;
			visState.aml++;
			visState.am++;

			visState.sbfc = 0;
			deleteEvent = true;
		}

		if ((status & 0x400000) != 0) {
			visState.dFC += 3;
			visState.anf++;
			visState.am++;
			visState.sbfc = 0;
			deleteEvent = true;
		}

		if ((status & 0x800000) != 0) {
			visState.dFC += 3;
			visState.anl++;
			visState.am++;
			visState.sbfc = 0;
			deleteEvent = true;
		}

		if ((status & 0x1000000) != 0) {
			visState.dFC += 3;
			visState.ans++;
			visState.am++;
			visState.sbfc = 0;
			deleteEvent = true;
		}

		if (visState.dFC > 30) {
			visState.dFC = 30;
		}

		if (!deleteEvent) {
			if (visState.dFC > 0) {
				visState.dFC--;
			}
			visState.sbfc++;
			if (visState.sbfc >= 10) {
				visState.sbfc = 0;
				visState.dFC = 0;
			}
			if (visState.blinkState == 1) {
				return -2178;
			}
			if (visState.dFC <= 0) {
				return 0;
			}
			return -2180;
		}
		return -2179;
	}

	// sets status bits of the current frame from an algorithm result code
	final void updateFeedbackError(int funResult) {
		// −8502 and −8503 set only the visibility bit. Any other negative code sets bit 1, which
		// updateEyeStatus counts in the position group.
		int curFrameIndex = visState.currentSlot;
		if ((funResult == -8502) || (funResult == -8503)) {
			visState.frameStatus[curFrameIndex] |= 0x400;
		} else {
			if (funResult < 0) {
				visState.frameStatus[curFrameIndex] |= 1;
			}
		}

		// These two codes also get a distance bit on top of bit 1: −8116 sets the far bit 8 and
		// −8119 sets the close bit 4.
		if (funResult == -8116) {
			visState.frameStatus[curFrameIndex] |= 8;
		}

		if (funResult == -8119) {
			visState.frameStatus[curFrameIndex] |= 4;
		}
	}
}
