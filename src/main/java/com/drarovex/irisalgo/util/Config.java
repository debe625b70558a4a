package com.drarovex.irisalgo.util;

/** Library switches, all off until the caller sets them; the enroll tasks write the image totals. */
public class Config {
    /** Use RawUsbCameraWrapper instead of the UVC library for a USB scanner. */
    public static boolean DEVICE_RAW_USBCAMERA = false;
    public static boolean DEVICE_SINGLE_EYE = false;
    public static boolean IfDetectContactLenses = false;
    public static boolean IfDetectFakeEye = false;
    public static boolean IfEnableEnrollWithGlasses = false;
    /** ISO crop kinds of the enrolled images (STQC). */
    public static boolean IfKind2 = false;
    public static boolean IfKind2AndCrop = false;
    public static boolean IfKind7 = false;
    public static boolean IfSaveFakeIrImage = false;
    public static boolean IfSaveRealIrImage = false;
    public static boolean M21C_DIST_40 = false;
    public static boolean M21C_SINGLE_LED = false;
    /** Hand the images back with the enrolled and captured templates. */
    public static boolean SAVE_IMAGEDATA = false;
    /** Check that each further group of three enrolled images matches the first ones. */
    public static boolean ifIdenInEnroll = false;
    public static boolean ifPsensorControl = false;
    public static boolean ifSTQC = false;
    /** End an identification with -1007 after repeated mismatches instead of waiting for the timeout. */
    public static boolean ifShowIdenError = false;
    public static int totalEnrImNumL = 0;
    public static int totalEnrImNumR = 0;
}
