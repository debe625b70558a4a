package com.drarovex.ia.model;

/**
 * Progress of the running task, shared with the detector: se the eyes done (1 left, 2 right,
 * 3 both; -1 none), sf the face state, len/ren/fen the images per eye and face, ieis/feis the
 * iris and face states (1 running, 2 done, -1 off), wm the work mode.
 */
public class EnrollState {
    private static final EnrollState INSTANCE = new EnrollState();

    public int se = -1, sf = -1, len, ren, fen, ieis = -1, feis = -1, wm = -1;

    public static EnrollState getInstance() {
        return INSTANCE;
    }
}
