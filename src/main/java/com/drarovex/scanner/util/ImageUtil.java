package com.drarovex.scanner.util;

import android.util.Log;

import com.drarovex.irisalgo.util.FileUtil;

import drarovex.algo.algorithm.irIrisRecognition;

import jj2000.j2k.Jpeg2000;

public class ImageUtil {
    static {
        try { System.loadLibrary("Image"); } catch (UnsatisfiedLinkError e) { /* off the device: no native mirror */ }
    }
    private static float lastStep;
    public static float compressRate;

    /*
     * pPicBuffer: source image buffer
     * nPicWidth:  source image width
     * nPicHeight: source image height
     * nBmpLeft: bmp ROI left
     * nBmpTop:  bmp ROI top
     * nBmpWidth:  bmp ROI width
     * nBmpHeight: bmp ROI height
     * picOut:     bmp output buffer
     * nRotation:  bmp rotation angle
     * bytesPerPixel: bytes per output pixel
     * */
    public static void getBitmap8888(byte[] pPicBuffer, int nPicWidth, int nPicHeight, int nBmpLeft, int nBmpTop, int nBmpWidth, int nBmpHeight, int[] picOut, int nRotation, int bytesPerPixel) {
        // device rotation angle
        nRotation = (360 - nRotation) % 360;

        // nRotation now holds its complement, so 90 becomes 270 and 0 stays 0 because 360 % 360 is
        // 0.
        int nRotationBmp = 1;
        // get bitmap
        irIrisRecognition.IKIRYChannelROIToBitmap8888(pPicBuffer, nPicWidth, nPicHeight, nBmpLeft, nBmpTop, nBmpWidth, nBmpHeight, picOut, nRotation, nRotationBmp, bytesPerPixel);
    }

    /**
     * 调用jj2000算法对图像进行压缩, 调整压缩率使结果长度落在 minLen~maxLen 之间
     *
     * @param pBuff  输入图片数据
     * @param width  输入图片宽
     * @param height 输入图片高
     * @return 图片
     */
    public static byte[] compress(byte[] pBuff, int width, int height) {
        byte[] d;
        // The accepted output size band, in bytes.
        int minLen = 3379;
        int maxLen = 3500;
        int i = 0;
        int length = 0;
        float lastStepScale = 0.01f;
        int stepDivisor = 3460;
        // compressRate is static and reset on every call. After compress returns, it holds the
        // rate that produced the returned data.
        compressRate = 0.28f;
        lastStep = lastStepScale;

        while (true) {
            // The PGM header is added again on each pass, because the encoder is given the
            // header-wrapped image.
            d = Jpeg2000.getInstance().compress(FileUtil.addPGMHeader(pBuff, width, height), compressRate, ".pgm");
            length = d.length;


            // The step grows with the distance from 3460. A 4100-byte result gives |640| * 0.01 /
            // 160 = 0.04, so the rate drops by 0.04.
            float step = Math.abs(length - stepDivisor) * lastStepScale / 160f;
            lastStep = step;
            if (length >= minLen && length <= maxLen) {
                Log.d("iris_info_d", " break; compressRate: " + compressRate);
                break;
            }
            if (length < minLen) {
                compressRate += step;
                Log.d("iris_info_d", " Length < minLen, cCompressRate: " + compressRate);
            } else if (length > maxLen) {
                compressRate -= step;

                Log.d("iris_info_d", " Length > maxLen, cCompressRate: " + compressRate);
            }
            // From the seventh pass on, any result no longer than maxLen is accepted, including
            // one below minLen. Only an oversized result keeps the loop going.
            if (i > 5 && length <= maxLen) {
                Log.d("iris_info_d", " break; i > 5 && Length <= maxLen");
                break;
            }
            Log.d("iris_info_d", " i: " + i + " Length: " + length + " Step: " + lastStep + " compressRate: " + compressRate);
            i++;
        }

        return d;
    }

    /**
     * 调用jj2000算法对图像进行解压缩
     *
     * @param cData 压缩数据
     * @param rate  压缩率
     * @return 图片
     */
    public static byte[] deCompress(byte[] cData, float rate) {
        return Jpeg2000.getInstance().deComoress(cData, rate);
    }

    public static native int nativeImageMirror(byte[] inBuf, byte[] outBuf, int w, int h, boolean isVMirror);
}
