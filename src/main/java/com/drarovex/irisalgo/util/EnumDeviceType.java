package com.drarovex.irisalgo.util;

import android.hardware.usb.UsbDevice;
import android.os.Build;

/**
 * The devices the library knows, with their camera and detection parameters. The current device
 * is the one whose name matches Build.MODEL, else the USB scanner (USB_UVC100) until a USB
 * scanner is recognised. Devices whose own values are not known share the 640x480 defaults.
 */
public enum EnumDeviceType {
    BH_L1860, CW_C70, CW_C71, DHHT_UVC, E601, FST_FJDEV048, GM_12E, GM_GM01A, GM_GM02A, GM_GM02A_1,
    HCTX_LS_5512, JiaWeiA780, Jiaotu_tc, LONGKE, MT_MT_TDI_4G, OP_CPH1613, OP_R11(1976, 1200), SP50,
    USB_21B("21B"), USB_M21C("M21C"), USB_UVC100("100A"), VIVO_X9, XM_NOTE2(2592, 1944), YLT_BM5300,
    YMCX_SP9832A, msm8916_64;

    private static EnumDeviceType current;

    private final String modelName;
    private final int previewWidth, previewHeight;
    private int l2rFlag;
    private final IrisParam irisParam = new IrisParam();
    public final DeviceParam deviceParam = new DeviceParam();

    EnumDeviceType() {
        this(null, 640, 480);
    }

    EnumDeviceType(String modelName) {
        this(modelName, 640, 480);
    }

    EnumDeviceType(int width, int height) {
        this(null, width, height);
    }

    EnumDeviceType(String modelName, int width, int height) {
        this.modelName = modelName != null ? modelName : name();
        this.previewWidth = width;
        this.previewHeight = height;
    }

    public static synchronized EnumDeviceType getCurrentDevice() {
        if (current == null) {
            current = USB_UVC100;
            for (EnumDeviceType d : values()) {
                if (d.name().equalsIgnoreCase(String.valueOf(Build.MODEL).replaceAll("[^A-Za-z0-9]", "_"))) {
                    current = d;
                }
            }
        }
        return current;
    }

    public static synchronized void setCurrentDevice(EnumDeviceType device) {
        current = device;
    }

    public static boolean isSpecificDevice(EnumDeviceType device) {
        return getCurrentDevice() == device;
    }

    /** The USB scanner by its product name: M21C, 21B, else the UVC100. */
    public static EnumDeviceType createEnumDeviceFromUsbDevice(UsbDevice device) {
        String product = device == null ? null : device.getProductName();
        if (product != null && product.contains("M21C")) {
            return USB_M21C;
        }
        return product != null && product.contains("21B") ? USB_21B : USB_UVC100;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getCameraId() {
        return 0;
    }

    public int getRotateAngle() {
        return 0;
    }

    /** 1 when frames are mirrored left to right. */
    public int l2rFlag() {
        return l2rFlag;
    }

    public void setL2rFlag(int flag) {
        l2rFlag = flag;
    }

    public boolean isFrontCamera() {
        return false;
    }

    public String getModelName() {
        return modelName;
    }

    /** The camera's frame format (UVC) or LED level. */
    public int getIntParam() {
        return 0;
    }

    public int getDeviceType() {
        return ordinal() + 1;
    }

    public int getMinBrightness() {
        return 0;
    }

    public int getMaxBrightness() {
        return 255;
    }

    /** Default eye positions and radius, in the 1/4-size detection image. */
    public int getDefaultLeftIrisRow() {
        return previewHeight / 8;
    }

    public int getDefaultLeftIrisCol() {
        return previewWidth / 16;
    }

    public int getDefaultRightIrisRow() {
        return previewHeight / 8;
    }

    public int getDefaultRightIrisCol() {
        return previewWidth * 3 / 16;
    }

    public int getDefaultIrisRadius() {
        return previewHeight / 32;
    }

    /** Detection limits: iris radius in the 1/4-size image, distances in cm. */
    public IrisParam setIrisParam(int workMode, int enrIdenMode) {
        irisParam.minIrisD4ID = 5;
        irisParam.maxIrisD4ID = 60;
        irisParam.minSelfPosDist = 20;
        irisParam.maxSelfPosDist = 50;
        irisParam.minPossibleIrisDist = 10;
        irisParam.maxPossibleIrisDist = 80;
        irisParam.minIrisDist = 20;
        irisParam.maxIrisDist = 50;
        irisParam.suitablePosDist = 30;
        return irisParam;
    }

    public static class DeviceParam {
        public int[] newAE = new int[1], newGain = new int[1];
        public int configDefaultAE = 300, configDefaultGain = 1, divisorAE = 1, divisorGain = 1;
    }

    public static class IrisParam {
        public int minIrisD4ID, maxIrisD4ID, minSelfPosDist, maxSelfPosDist, minPossibleIrisDist,
                maxPossibleIrisDist, minIrisDist, maxIrisDist, suitablePosDist;
    }
}
