package com.drarovex.ia.model;

/**
 * Progress of the running task, shared with the detector: successEyes the eyes done (1 left,
 * 2 right, 3 both; -1 none), successFace the face state, leftCount/rightCount/faceCount the images
 * per eye and face, irisState/faceState the iris and face states (1 running, 2 done, -1 off),
 * workMode the work mode.
 */
public class EnrollState {
    private static final EnrollState INSTANCE = new EnrollState();

    public int successEyes = -1, successFace = -1, leftCount, rightCount, faceCount, irisState = -1, faceState = -1,
            workMode = -1;

    public static EnrollState getInstance() {
        return INSTANCE;
    }
}
