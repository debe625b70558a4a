/*
 * Runs an infrared camera through android.hardware.Camera with an off-screen SurfaceTexture,
 * choosing settings by the current EnumDeviceType. openCamera opens the camera once and applies
 * the preview size, per-device parameters and the last exposure and gain from DnSmpDetect.
 * startPreview opens the camera on demand and installs a CameraPreviewForwarder as the frame
 * callback. The previewing flag keeps start and stop from running twice. LED and exposure calls
 * branch per device to camera parameters, broadcasts, device files or shell commands.
 */
package com.drarovex.scanner.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.drarovex.ia.capture.DnSmpDetect;
import com.drarovex.irisalgo.util.EnumDeviceType;
import com.drarovex.irisalgo.util.FileUtil;
import com.drarovex.scanner.ck.FrameCallback;
import com.drarovex.scanner.md.CameraController;
import com.drarovex.scanner.util.InfraredLedManager;
import com.drarovex.scanner.util.ShellUtils;

import java.util.List;

/**
 * IRCameraWrapper drives the device camera through
 * android.hardware.Camera to begin preview
 * or close preview
 */
final class IRCameraWrapper extends CameraController {

	/**
	 * Used only to send the LED switch broadcasts.
	 */
	private Context context;
	/**
	 * Null until openCamera succeeds and set back to null by closeCamera; startPreview uses this
	 * to decide whether to open.
	 */
	private Camera camera;
	private EnumDeviceType deviceType;
	
	/**
	 * Read again from the device type on every openCamera.
	 */
	private int cameraId;
	/**
	 * True only between a successful startPreview and the next stopPreview or closeCamera;
	 * repeated start or stop calls do nothing.
	 */
	private boolean previewing;
	
	/**
	 * Both stay -1 until the first updateAEandGain; getAE and getGain return them as stored.
	 */
	private int exposure = -1;
	private float gain = -1;

	/**
	 * Installed on the camera only while previewing; release sets it to null.
	 */
	private Camera.PreviewCallback previewCallback;
	FrameCallback frameCallback;
	
	/**
	 * Gives the camera a preview target without any on-screen view; it is attached in openCamera.
	 */
	private SurfaceTexture previewTexture;

	/**
	 * Sets up the forwarder, texture and device type only; the camera itself is opened later by
	 * openCamera or startPreview.
	 */
	public IRCameraWrapper(
			Context context,
			FrameCallback callback) {
		this.previewCallback = new CameraPreviewForwarder(this);
		this.context = context;
		this.frameCallback = callback;
		this.previewTexture = new SurfaceTexture(0);
        deviceType = EnumDeviceType.getCurrentDevice();
        cameraId = deviceType.getCameraId();
	}

	@Override
	public void openCamera() {
		cameraId = deviceType.getCameraId();
		// Opens a camera only when none is held, so calling openCamera again reuses the open one.
		if(camera == null)
			camera = Camera.open(cameraId);
		// Pushes the last exposure and gain from DnSmpDetect before the other parameters are set.
		updateAEandGain(DnSmpDetect.getInstance().lastAE, DnSmpDetect.getInstance().lastGain);
		int width = 0, height = 0;
		if(camera != null){
			deviceType = EnumDeviceType.getCurrentDevice();
			Log.d("iris_info_v", "IRCameraWrapper updateCameraParameters device:"+deviceType.getModelName()
					+", width:"+deviceType.getPreviewWidth());
			Camera.Parameters cameraParam = camera.getParameters();
			// The supported sizes are only logged; none of them is chosen here.
			List<Camera.Size> sizes = cameraParam.getSupportedPictureSizes();
			for(int i=0; i<sizes.size(); i++) {
				Camera.Size size = sizes.get(i);
				Log.d("iris_device", "IRCameraWrapper updateCameraParameters getSupportedPictureSizes width:"+size.width
						+", height:"+size.height);
			}


			// The preview size comes from the device type and is not checked against the camera's
			// supported sizes.
			width = deviceType.getPreviewWidth();
			height = deviceType.getPreviewHeight();
			cameraParam.setPreviewSize(width, height);
			if(EnumDeviceType.isSpecificDevice(EnumDeviceType.VIVO_X9)) {
				cameraParam.setPictureSize(3264, 2448);
			}
			if(EnumDeviceType.isSpecificDevice(EnumDeviceType.OP_R11)) {
				cameraParam.set("zsl", "off");
				cameraParam.set("rdi-mode", "enable");
			}
			if(EnumDeviceType.isSpecificDevice(EnumDeviceType.GM_12E)) {
				cameraParam.set("orientation", "portrait");
			}
			// All parameter changes above take effect in this single call.
			camera.setParameters(cameraParam);
			// A failure to attach the texture is printed and swallowed, so openCamera returns
			// normally either way.
			try {
				camera.setPreviewTexture(previewTexture);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.d("iris_info_v", "IRCameraWrapper openCamera mCameraID:"+cameraId
				+", device:"+deviceType.getModelName()
				+", ae:"+DnSmpDetect.getInstance().lastAE+", gain:"+DnSmpDetect.getInstance().lastGain);
	}

	@Override
	public void closeCamera() {
		// Stops the preview and detaches the callback before release, so no frame is delivered to
		// a released camera.
		if(camera != null) {
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
			// The next startPreview then reopens the camera and starts its preview again.
			previewing = false;
		}
	}

	@Override
	public boolean startPreview()
	{
		// The base class runs first on every call, even when this wrapper is already previewing.
		super.startPreview();
		if(!previewing) {
			if(this.camera == null) {
				openCamera();
			}
			// previewing becomes true only when a camera is actually held.
			if(this.camera != null) {
	    		camera.setPreviewCallback(previewCallback);
	    		camera.startPreview();
	    		previewing = true;
			}
		}
		// Returns true in every case, including when no camera is held.
		return true;
	}

	@Override
	public boolean stopPreview()
	{
		super.stopPreview();
		// The flag is cleared first, so a second stopPreview is a no-op.
		if(previewing) {
			previewing = false;
			if(this.camera != null) {
	    		camera.stopPreview();
	    		camera.setPreviewCallback(null);
			}
		}
		return true;
	}

	@Override
	public void openFlashLED(int whichEye)
	{
		// Only the first matching device branch runs, and no branch reads whichEye. Empty branches
		// mean those devices do nothing here.
		if(EnumDeviceType.isSpecificDevice(EnumDeviceType.JiaWeiA780) || 
        		EnumDeviceType.isSpecificDevice(EnumDeviceType.DHHT_UVC)){
        	
        } else if (EnumDeviceType.isSpecificDevice(EnumDeviceType.Jiaotu_tc)){
        	InfraredLedManager.setInfraredLedOn();
        } else if(EnumDeviceType.isSpecificDevice(EnumDeviceType.msm8916_64) ||
        		EnumDeviceType.isSpecificDevice(EnumDeviceType.E601)) {
        	
        	// Switches the LED by broadcast; closeFlashLED sends the same action with "off".
        	Intent intent = new Intent("com.sim.cit.irled_switch");
			intent.putExtra("irled_switch","on");
			context.sendBroadcast(intent); 
        	
        } else if (EnumDeviceType.isSpecificDevice(EnumDeviceType.GM_GM02A_1) ||
				EnumDeviceType.isSpecificDevice(EnumDeviceType.GM_GM02A) ||
        		EnumDeviceType.isSpecificDevice(EnumDeviceType.GM_GM01A)){

		} else if (EnumDeviceType.isSpecificDevice(EnumDeviceType.YMCX_SP9832A)) {

			InfraredLedManager.openFlashMode("/sys/bus/platform/drivers/gpio_ctrl/flash_mode");

		} else if (EnumDeviceType.isSpecificDevice(EnumDeviceType.GM_12E)) {

			// Writes 300 to the LED device file; closeFlashLED writes 0 to the same file.
			FileUtil.writeIntParamToFile(300, "/dev/iris_led");

		} else if(EnumDeviceType.isSpecificDevice(EnumDeviceType.HCTX_LS_5512)) {
			/**
			 *  hctx_ls_5512 使用 SetAnalogGain & SetShutterTime 控制补光灯
			 */
			Camera.Parameters params = camera.getParameters();
			// Both calls set the same flash-mode key, so "torch" is the value that is applied;
			// shutter speed and analog gain are set in the same update.
			params.setFlashMode("on");
			params.setFlashMode("torch");
			params.set("shutter-speed", 935);
			params.set("analog-gain", 25);
			camera.setParameters(params);

		}else if(EnumDeviceType.isSpecificDevice(EnumDeviceType.MT_MT_TDI_4G)) {

			Camera.Parameters params = camera.getParameters();
			params.setFlashMode("on");
			params.setFlashMode("torch");
			params.set("shutter-speed", 1300);
			params.set("analog-gain", 13);
			camera.setParameters(params);
		} else if(EnumDeviceType.isSpecificDevice(EnumDeviceType.LONGKE)) {
			// Unlike the two branches above, this one checks that a camera is held first.
			if(camera!= null) {
				Camera.Parameters params = camera.getParameters();
				params.setFlashMode("on");
				params.setFlashMode("torch");
				params.set("analog-gain", 50);
				camera.setParameters(params);
			}
		} else if(EnumDeviceType.isSpecificDevice(EnumDeviceType.BH_L1860)) {

			// The level comes from the current device's int parameter. Each of the two writes is
			// run twice, first with the flag true and then false, and each result is logged.
			int level = EnumDeviceType.getCurrentDevice().getIntParam();

			ShellUtils.CommandResult execCommand = ShellUtils.execCommand("echo " + level + " > /sys/module/board_mplus_v3/parameters/ir_time", true);
			Log.i("iris_info", "openFlashLED execCommand level "+level+" result:" + execCommand.result + ", emsg:"+execCommand.errorMsg);
			ShellUtils.CommandResult execCommand1 = ShellUtils.execCommand("echo 1 >/sys/class/leds/flashlight/brightness", true);
			Log.i("iris_info", "openFlashLED execCommand brightness result:" + execCommand1.result + ", emsg:"+execCommand1.errorMsg);
			ShellUtils.CommandResult execCommand2 = ShellUtils.execCommand("echo " + level + " > /sys/module/board_mplus_v3/parameters/ir_time", false);
			Log.i("iris_info", "openFlashLED execCommand level "+level+" result:" + execCommand2.result + ", emsg:"+execCommand2.errorMsg);
			ShellUtils.CommandResult execCommand3 = ShellUtils.execCommand("echo 1 >/sys/class/leds/flashlight/brightness", false);
			Log.i("iris_info", "openFlashLED execCommand  brightness result:" + execCommand3.result + ", emsg:"+execCommand3.errorMsg);

		}  else if(camera != null) {
			
			// Fallback for all other devices, used only when a camera is held; "torch" again
			// replaces "on".
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode("on");
			params.setFlashMode("torch");
			camera.setParameters(params);
			
		}
	}

	@Override
	public void closeFlashLED(int whichEye)
	{
		// Mirrors openFlashLED, but devices with no close branch of their own, such as the
		// GM_GM02A, HCTX_LS_5512, MT_MT_TDI_4G and LONGKE types, fall through to the generic
		// branch. When a camera is held, that branch sets the flash mode to "off".
		if(EnumDeviceType.isSpecificDevice(EnumDeviceType.JiaWeiA780) || 
        		EnumDeviceType.isSpecificDevice(EnumDeviceType.DHHT_UVC)){
        	
        } else if (EnumDeviceType.isSpecificDevice(EnumDeviceType.Jiaotu_tc)){
        	InfraredLedManager.setInfraredLedOff();
        } else if(EnumDeviceType.isSpecificDevice(EnumDeviceType.msm8916_64) || 
        		EnumDeviceType.isSpecificDevice(EnumDeviceType.E601)) {
        	
        	Intent intent = new Intent("com.sim.cit.irled_switch");
			intent.putExtra("irled_switch","off");
			context.sendBroadcast(intent); 
        	
        } else if (EnumDeviceType.isSpecificDevice(EnumDeviceType.YMCX_SP9832A)){
        	InfraredLedManager.closeFlashMode("/sys/bus/platform/drivers/gpio_ctrl/flash_mode");
        } else if (EnumDeviceType.isSpecificDevice(EnumDeviceType.GM_12E)){
			FileUtil.writeIntParamToFile(0, "/dev/iris_led");
		} else if(EnumDeviceType.isSpecificDevice(EnumDeviceType.BH_L1860)) {
			ShellUtils.CommandResult execCommand2 = ShellUtils.execCommand("echo 0 >/sys/class/leds/flashlight/brightness", true);
			Log.i("iris_info", "closeFlashLED execCommand 1 result:" + execCommand2.result + ", emsg:"+execCommand2.errorMsg);
			ShellUtils.CommandResult execCommand21 = ShellUtils.execCommand("echo 0 >/sys/class/leds/flashlight/brightness", false);
			Log.i("iris_info", "closeFlashLED execCommand 2 result:" + execCommand21.result + ", emsg:"+execCommand21.errorMsg);
		} else if(camera != null) {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode("off");
			camera.setParameters(params);
		}
	}

	@Override
	public int getAE()
	{
		return this.exposure;
	}

	@Override
	public float getGain()
	{
		return this.gain;
	}

	@Override
	public void updateAEandGain(int exposure, float gain)
	{
		// Stored for every device, including those whose values are not sent to the hardware.
		this.exposure = exposure;
		this.gain = gain;
		if(EnumDeviceType.isSpecificDevice(EnumDeviceType.OP_R11)){
			if (camera != null){
				// exposure in the high bits, gain * 10 in the low byte
				int exposureAndGain = this.exposure << 8;
			    // Worked example: exposure 100 and gain 2.5 give 100<<8 = 25600 and (int)25.0 =
			    // 25, so 25625 is written. The mask keeps only 8 bits, so gain 30 gives 300 & 0xFF
			    // = 44.
			    int integerValue = (int)(gain * 10);
			    int gainByte = integerValue & 0xFF;
			    exposureAndGain = exposureAndGain | gainByte;
			    Camera.Parameters cameraParam = camera.getParameters();
			    cameraParam.setExposureCompensation(exposureAndGain);
			    camera.setParameters(cameraParam);
			}
		} else if (EnumDeviceType.isSpecificDevice(EnumDeviceType.GM_12E)) {

			// The gain is cast to int before it is written, so 2.9 becomes 2.
			FileUtil.writeIntParamToFile(exposure, "/dev/iris_shutter");
			FileUtil.writeIntParamToFile((int)gain, "/dev/iris_gain");

		} else if(EnumDeviceType.isSpecificDevice(EnumDeviceType.FST_FJDEV048) ||
				EnumDeviceType.isSpecificDevice(EnumDeviceType.HCTX_LS_5512) ||
				EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C70) ||
				EnumDeviceType.isSpecificDevice(EnumDeviceType.CW_C71)
				) {

			// Uses the given exposure and truncates the gain to int.
			Camera.Parameters params = camera.getParameters();
			params.set("shutter-speed", exposure);
			params.set("analog-gain", (int) gain);
			camera.setParameters(params);

		} else if(EnumDeviceType.isSpecificDevice(EnumDeviceType.MT_MT_TDI_4G)) {

			Camera.Parameters params = camera.getParameters();
			// Ignores both arguments and writes the device's configured default exposure and gain.
			params.set("shutter-speed", EnumDeviceType.MT_MT_TDI_4G.deviceParam.configDefaultAE);
			params.set("analog-gain", EnumDeviceType.MT_MT_TDI_4G.deviceParam.configDefaultGain);
			camera.setParameters(params);

		} else if(EnumDeviceType.isSpecificDevice(EnumDeviceType.LONGKE)) {
			Camera.Parameters params = camera.getParameters();
			params.set("shutter-speed", exposure);
			params.set("analog-gain", (int) gain);
			camera.setParameters(params);
		}
	}

	

	@Override
	public void release() {
		// Only the callback, forwarder and texture references are cleared; the camera field is
		// left as it is, and closeCamera is what releases it.
		super.release();
		this.frameCallback = null;
		this.previewCallback = null;
		this.previewTexture = null;
	}
	
	
	@Override
	public void setCameraBrightness(int brightness){
		if(camera == null){
			return;
		}
		Camera.Parameters cameraParam = camera.getParameters();
		int maxBrightness = cameraParam.getMaxExposureCompensation();
		int minBrightness = cameraParam.getMinExposureCompensation();
    	// Clamps to the camera's range: with min -3 and max 3, a request of 5 becomes 3 and -8
    	// becomes -3.
    	if (brightness < minBrightness){
    		brightness = minBrightness;
    	} else if (brightness > maxBrightness){
    		brightness = maxBrightness;
    	} 
    	cameraParam.setExposureCompensation(brightness);
        camera.setParameters(cameraParam);
	}


	/**
     * 获取当前摄像机亮度
     */
	@Override
    public int getCameraBrightness() {
    	Camera.Parameters cameraParam = camera.getParameters();
        return cameraParam.getExposureCompensation();
    }

	@Override
	public int getPreviewHeight() {
		// Taken from the device type, not from the open camera; 0 when no device type is known.
		if(deviceType != null){
    		return deviceType.getPreviewHeight();
    	}
		return 0;
	}

	@Override
	public int getPreviewWidth() {
		if(deviceType != null){
    		return deviceType.getPreviewWidth();
    	}
		return 0;
	}

	@Override
	public void reconnect() {
		super.reconnect();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public Object getCamera() {
		// The raw Camera, or null while no camera is open.
		return camera;
	}
}
