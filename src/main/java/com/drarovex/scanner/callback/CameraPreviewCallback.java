/*
 * Defines the listener that receives raw preview frames with their width and height, plus one
 * sub-interface per camera kind. Only the UVC one adds events for connection, disconnection,
 * detach and flip; the IR and SS ones add nothing.
 */
package com.drarovex.scanner.callback;

public interface CameraPreviewCallback
{
    /**
     * 回调预览帧数据
     *
     * @param data
     */
    void onPreviewFrame(byte[] data,int width,int height);

    /**
     * UVC相机事件监听器
     */
    interface UVCPreviewCallback extends CameraPreviewCallback
    {
        /**
         * 相机连接事件
         */
        void onCameraConnected();

        /**
         * 相机断开事件
         */
        void onCameraDisconnected();

        /**
         * 相机拔出事件
         */
        void onCameraDettached();

        /**
         * 设备翻转事件
         */
        void onDeviceFlip(boolean isFlip);
    }

    /**
     * IR相机事件监听器
     */
    interface IRPreviewCallback extends CameraPreviewCallback{}


    /**
     * SS相机事件监听器
     */
    interface SSPreviewCallback extends CameraPreviewCallback{}
}
