/*
 * Listener for capture sessions: it receives eye detection with positions and a state code,
 * per-eye progress counts, completion with left, right and combined features, UI status codes, and
 * algorithm exit.
 */
package com.drarovex.scanner.callback;

import com.drarovex.irisalgo.util.EnrFeatrueStruct;
import com.drarovex.scanner.model.EyePosition;

public interface IrisCaptureCallback
{
    /**
     * 回调眼位信息
     *
     * @param leftEye
     * @param rightEye
     */
    void onEyeDetected(boolean result,EyePosition leftEye, EyePosition rightEye,int state);


    void onCaptureProgress(int type,int left,int right);

    /**
     * 单目录入结束/中断回调
     */
    void onCaptureComplete(int type,EnrFeatrueStruct leftEye, EnrFeatrueStruct rightEye,EnrFeatrueStruct feature);

    //UI 状态信息回调
    void onUIStatusUpdate(int state);

    void onAlgoExit();


    /**
     * Adds no methods, as with IRCaptureCallback; each only gives a distinct listener type.
     */
    interface UVCCaptureCallback extends IrisCaptureCallback
    {

    }

    interface IRCaptureCallback extends IrisCaptureCallback
    {

    }
}
