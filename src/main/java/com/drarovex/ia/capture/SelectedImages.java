/*
 * Groups the iris and face images chosen from one capture frame with that frame's timestamp;
 * ImageSelectTask queues one only when either list is non-empty.
 */
package com.drarovex.ia.capture;

import drarovex.algo.algorithm.FaceImageInfo;
import drarovex.algo.algorithm.IrisImageInfo;

import java.util.ArrayList;
import java.util.List;

public final class SelectedImages {

    public List<IrisImageInfo> irisImages = new ArrayList<IrisImageInfo>();
    public List<FaceImageInfo> faceImages = new ArrayList<FaceImageInfo>();
    long timestamp;

    public SelectedImages(long timestamp) {
        super();
        this.timestamp = timestamp;
    }

    public final void addIrisImage(IrisImageInfo imgInfo) {
        irisImages.add(imgInfo);
    }

}
