package com.drarovex.irisalgo.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 512-byte feature templates in one buffer for the matcher, each with the person it belongs to. */
public class FeatureList {
    public static final int FEATURE_SIZE = 512;
    private final List<IPerson> persons = new ArrayList<>();
    private byte[] features = new byte[0];

    /** Copies the template: loaders reuse their buffer. */
    public synchronized void add(IPerson person, int type, byte[] feature) {
        int n = persons.size();
        features = Arrays.copyOf(features, (n + 1) * FEATURE_SIZE);
        System.arraycopy(feature, 0, features, n * FEATURE_SIZE, Math.min(feature.length, FEATURE_SIZE));
        persons.add(person);
    }

    public synchronized byte[] getFeatures() {
        return features;
    }

    public synchronized int getExistedNum() {
        return persons.size();
    }

    /** The person of the template at index, as identification reports it. */
    public synchronized IPerson getPerson(int index) {
        return persons.get(index);
    }
}
