/*
 * Runs eye detection on a background thread, one frame at a time. setData copies the frame and its
 * bounds into fields under lock and raises bData, and it refuses new frames while one is pending.
 * run polls every 10 ms, snapshots those fields under the same lock and calls detectEye2. It then
 * builds leftEye and rightEye from the result and clears detector, params and bData. Because
 * detector and params are cleared after each frame, every setData call needs a non-null det and
 * param, or run drops that frame. shutdown clears both and ends the loop after its current pass.
 */
package com.drarovex.ia.capture;

import com.drarovex.ia.EyeParams;
import com.drarovex.ia.eye.EyeRegion;

import drarovex.algo.algorithm.EyeDetectionInfo;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Worker that runs detectEye2 on one frame at a time, handed over by setData. Results are
 * published in detectionInfo, leftEye and rightEye.
 */
public class EyeDetectThread extends Thread
{
	/**
	 * Overwritten with each detectEye2 result; when that result is null, leftEye and rightEye keep
	 * the regions from the last non-null result.
	 */
	public volatile EyeDetectionInfo detectionInfo = null;
	public volatile EyeRegion leftEye = null;
	public volatile EyeRegion rightEye = null;
	
	private volatile boolean bRun = true;
	private volatile boolean bData = false;
	private ReentrantLock lock = new ReentrantLock();
	private ReentrantLock lock2 = new ReentrantLock();
	
	private byte[] imgData = null;
	private int iImgHeight = 0;
	private int iImgWidth = 0;
	private int iRotation = 0;
	private float fLeftBound = 0;
	private float fRightBound = 0;
	private float fTopBound = 0;
	private float fBottomBound = 0;
	
	private EyeParams params = null;
	private DnSmpDetect detector = null;
	
	public EyeDetectThread()
	{
		
	}
	
	public boolean shutdown()
	{
		lock.lock();
		params = null;
		detector = null;
		lock.unlock();
		bRun = false;
		return false;
	}
	
	public boolean setData(byte[] img, int width, int height, int rotation, boolean b, float l, float r, float t, float b2, EyeParams param, DnSmpDetect det)
	{
		lock.lock();
		if(bData)
		{
			lock.unlock();
			return false;
		}
		
		if(det != null)
			detector = det;
		if(param != null)
			params = param;
		
		// The buffer is reused while the frame size stays the same; img must hold at least
		// width*height bytes, e.g. 307200 for 640x480, or arraycopy throws.
		if(imgData == null || imgData.length != width * height)
			imgData = new byte[width * height];
		
		System.arraycopy(img, 0, imgData, 0, imgData.length);
		
		iImgHeight = height;
		iImgWidth = width;
		iRotation = rotation;

		fLeftBound = l;
		fRightBound = r;
		fTopBound = t;
		fBottomBound = b2;
		
		bData = true;
		
		lock.unlock();
		return true;
	}
	
	@Override
	public void run()
	{
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		EyeParams tmpParams = null;
		byte[] src = null;
		DnSmpDetect tmpDnSmpDetect = null;
		int tmpWidth = 0;
		int tmpHeight = 0;
		int tmpRotation = 0;
		float l = 0;
		float r = 0;
		float t = 0;
		float b = 0;
		while(bRun)
		{
			if(bData)
			{
				lock.lock();
				// The buffer is taken by reference; setData refuses new data until bData drops, so
				// it is not rewritten during detection.
				src = imgData;
				tmpHeight = iImgHeight;
				tmpWidth = iImgWidth;
				tmpRotation = iRotation;
				l = fLeftBound;
				r = fRightBound;
				t = fTopBound;
				b = fBottomBound;
				tmpDnSmpDetect = detector;
				tmpParams = params;
				lock.unlock();
				
				if(tmpDnSmpDetect == null || tmpParams == null)
				{
					bData = false;
					continue;
				}
				
				lock2.lock();
				detectionInfo = tmpDnSmpDetect.detectEye2(src, tmpWidth, tmpHeight, tmpRotation, l, r, t, b, tmpParams);
				if(detectionInfo != null)
				{
					leftEye = new EyeRegion(detectionInfo.lBgR, detectionInfo.lBgC, detectionInfo.lROIH, detectionInfo.lROIW, detectionInfo.lImFlag, detectionInfo.lIrisRow, detectionInfo.lIrisCol, detectionInfo.lIrisRadius);
					rightEye = new EyeRegion(detectionInfo.rBgR, detectionInfo.rBgC, detectionInfo.rROIH, detectionInfo.rROIW, detectionInfo.rImFlag, detectionInfo.rIrisRow, detectionInfo.rIrisCol, detectionInfo.rIrisRadius);
				}
				detector = null;
				params = null;
				bData = false;
				lock2.unlock();
			}
			else
			{
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
	}
}
