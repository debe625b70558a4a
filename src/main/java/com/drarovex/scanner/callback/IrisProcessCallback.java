/*
 * Mirrors IrisCaptureCallback with enroll-named progress and completion methods, plus
 * onIdentifyComplete, which reports a person id and a score.
 */
package com.drarovex.scanner.callback;

import com.drarovex.irisalgo.util.EnrFeatrueStruct;
import com.drarovex.scanner.model.EyePosition;

public interface IrisProcessCallback
{
    /**
     * 回调眼位信息
     *
     * @param leftEye
     * @param rightEye
     */
    void onEyeDetected(boolean result,EyePosition leftEye, EyePosition rightEye,int state);


    void onEnrollProgress(int type,int left,int right);

    /**
     * 单目录入结束/中断回调
     */
    void onEnrollComplete(int type,EnrFeatrueStruct leftEye, EnrFeatrueStruct rightEye,EnrFeatrueStruct feature);


    /**
     * 识别结束回调
     */
    void onIdentifyComplete(int type,int personId,int score);

    //UI 状态信息回调
    void onUIStatusUpdate(int state);

    void onAlgoExit();


    /**
     * These nested names repeat those in IrisCaptureCallback but extend this interface instead, so
     * references need the outer name to pick one.
     */
    interface UVCCaptureCallback extends IrisProcessCallback
    {

    }

    interface IRCaptureCallback extends IrisProcessCallback
    {

    }
}
