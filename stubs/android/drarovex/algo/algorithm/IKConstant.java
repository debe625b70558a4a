package drarovex.algo.algorithm;

/**
 * Stand-in for the iris algorithm's native library (not available off the device): the indexes
 * into EyeDetectionInfo.streamInf. Key points are stored as POINTNUM rows followed by POINTNUM
 * columns, left eye first.
 */
public interface IKConstant {
    int IR_VIDEO_WROK_MODE = 0;
    int IR_KD_POINTNUM = 4;
    int IR_VIDEO_KP_L01R = 1;
    int IR_VIDEO_KP_L01C = IR_VIDEO_KP_L01R + IR_KD_POINTNUM;
    int IR_VIDEO_KP_R01R = IR_VIDEO_KP_L01C + IR_KD_POINTNUM;
    int IR_VIDEO_KP_R01C = IR_VIDEO_KP_R01R + IR_KD_POINTNUM;
    int IR_VIDEO_KP_KDLRD = 17;
    int IR_VIDEO_KP_KDRRD = 18;
    int IR_VIDEO_KP_LOPEN = 19;
    int IR_VIDEO_KP_ROPEN = 20;
    int IR_VIDEO_KP_BLINK = 32;
    int IR_VIDEO_HIST_INFO_LEN = 51;
}
