package com.drarovex.ia.model;

/**
 * Detection status shared by the detector and the tasks: a ring of 10 frame status words
 * (frameStatus, with its currentSlot and filledSlots), the eyeStatus shown in the UI, the last
 * out-of-range distance fd, the blinkState with its counters, and the security event counters.
 */
public class DeviceState {
    private static final DeviceState INSTANCE = new DeviceState();

    public int[] frameStatus = new int[10];
    public int currentSlot, filledSlots, eyeStatus, fd = -1, blinkState, blinkCount, sFC, dFC, uan, sbfc, aml, am, anf, anl, ans;
    public int presenceState, backLight;

    public static DeviceState getInstance() {
        return INSTANCE;
    }
}
