package com.drarovex.scanner.model;

import android.content.Context;

import com.drarovex.irisalgo.util.Config;
import com.drarovex.scanner.callback.CameraPreviewCallback;
import com.drarovex.scanner.ck.FrameCallback;
import com.drarovex.scanner.md.CameraController;

public class CameraManager {
	
	/**
	 * Bit flags. The colour and side values can be OR'ed together into a single state.
	 */
	public static final int FLASH_LED_WHITE = 0x01;
	public static final int FLASH_LED_GREEN = 0x02;
    public static final int FLASH_LED_RED   = 0x04;
    
    public static final int FLASH_LED_LEFT 	= 0x08;
    public static final int FLASH_LED_RIGHT = 0x10;
    
    private static CameraManager instance = null;

    private CameraController wrapper;  

    /**
     * Only care about getInstance, thats all
     */
    public synchronized static CameraManager getInstance() {      
    	// The no-argument form only works after the three-argument getInstance has created the
    	// instance, and again only until release clears it.
    	if(instance == null){
    		throw new RuntimeException("CameraManager.getInstance(Context context, CameraPreviewCallback previewCallback, YuvImageCallback imageCallback) should be called first");
    	}
        return instance;
    }
    
    /**
     * Only care about getInstance
     * 
     * @return instance of CameraManager
     */
    public synchronized static CameraManager getInstance(Context context, CameraPreviewCallback previewCallback, FrameCallback imageCallback) {      
    	// Once an instance exists, the arguments of later calls are ignored.
    	if(instance == null){
    		instance = new CameraManager(context, previewCallback, imageCallback);
    	}
        return instance;
    }  

    private CameraManager(Context context, CameraPreviewCallback previewCallback, FrameCallback imageCallback){
    	// A UVC preview callback selects a USB wrapper, raw or UVC depending on Config. Any other
    	// callback selects IRCameraWrapper, which never receives the preview callback.
    	if(previewCallback instanceof CameraPreviewCallback.UVCPreviewCallback){//uvc camera
    		if(Config.DEVICE_RAW_USBCAMERA) {
    			wrapper = new RawUsbCameraWrapper(context, previewCallback, imageCallback);
    		}else {
    			wrapper = new UVCCameraWrapper(context, previewCallback, imageCallback);
    		}

    	} else {
    		wrapper = new IRCameraWrapper(context, imageCallback);
    	}
    }  

    /**
     * Open the camera
     */
    protected void openCamera() {
    	wrapper.openCamera();
    }
    
    /**
     * Close the camera
     */
    protected void closeCamera() {
    	wrapper.closeCamera();
    }
    
    /**
     * 设置摄像机亮度
     * @param brightness
     */
    public void setCameraBrightness(int brightness){
    	wrapper.setCameraBrightness(brightness);
    }
    
    
    /**
     * 获取当前摄像机亮度
     */
    public int getCameraBrightness() {
    	return wrapper.getCameraBrightness();
    }
    
    public void openFlashLED(int whichEye) {
    	wrapper.openFlashLED(whichEye);
    }
    
    public void closeFlashLED(int whichEye) {
    	if(wrapper != null){
    		wrapper.closeFlashLED(whichEye);
		}
    }
    
    /**
     * Get the camera rotating angle
     */
    public int getCameraRotateAngle() {
        return wrapper.getCameraRotateAngle();
    }

    /**
     * Get the preview height
     */
    public int getPreviewHeight(){
        return wrapper.getPreviewHeight();
    }

    /**
     * Get the preview width
     */
    public int getPreviewWidth(){
        return wrapper.getPreviewWidth();
    }

    /**
     * Start the preview
     */
    public boolean startPreview(){
        // Returns false when release has already dropped the wrapper.
        if (wrapper == null){
            return false;
        }
        return wrapper.startPreview();
    }
    
    /**
     * Stop the preview
     */
    public boolean stopPreview(){
        if (wrapper == null){
            return false;
        }
        return wrapper.stopPreview();
    }
    
    /**
     * Release the camera and drop the instance
     */
    protected void release() {
    	if(wrapper != null) {
    		wrapper.release();
    	}
    	// Clearing instance lets the next three-argument getInstance build a fresh wrapper.
    	wrapper = null;
    	instance = null;
    }

    /**
     * reconnect 
     */
    protected void reconnect(){
    	if(wrapper != null) {
    		wrapper.reconnect();
    	}
    }
    
    protected void pause(){
    	if(wrapper != null) {
    		wrapper.pause();
    	}
    }

    
    public void updateAEandGain(int exposure, float gain){
    	wrapper.updateAEandGain(exposure, gain);
    }
    
    public CameraController getCamera() {
    	return wrapper;
    }
}
