package com.drarovex.ia.data;

import drarovex.algo.algorithm.FaceImageInfo;
import drarovex.algo.algorithm.IrisImageInfo;
import drarovex.algo.algorithm.JIrisImageInfoArray;

/** The groups of three images being enrolled, per eye, and the face images being enrolled. */
public final class EnrollDatabase {
    public static final JIrisImageInfoArray leftEnrollInfo = new JIrisImageInfoArray();
    public static final JIrisImageInfoArray rightEnrollInfo = new JIrisImageInfoArray();
    public static final FaceImageInfo[] faceEnrollInfo = new FaceImageInfo[3];

    private EnrollDatabase() {
    }

    /** Allocates the images of the groups, which the tasks reset before use. */
    public static synchronized void geti() {
        for (int i = 0; i < 3; i++) {
            if (leftEnrollInfo.IrisImageInfoArray[i] == null) {
                leftEnrollInfo.IrisImageInfoArray[i] = new IrisImageInfo();
                rightEnrollInfo.IrisImageInfoArray[i] = new IrisImageInfo();
                faceEnrollInfo[i] = new FaceImageInfo();
            }
        }
    }
}
