package com.drarovex.ia.model;

/**
 * Detection status shared by the detector and the tasks: a ring of 10 frame status words (ves,
 * current slot cFI, filled vFN), the UI status fes, the last out-of-range distance fd, the blink
 * phase bps with its counters, and the security event counters.
 */
public class DeviceState {
    private static final DeviceState INSTANCE = new DeviceState();

    public int[] ves = new int[10];
    public int cFI, vFN, fes, fd = -1, bps, bc, sFC, dFC, uan, sbfc, aml, am, anf, anl, ans;
    public int presenceState, backLight;

    public static DeviceState getInstance() {
        return INSTANCE;
    }
}
