/*
 * Draws deterministic 640x480 grey faces, one byte per pixel: skin of 170 everywhere, then two
 * textured eyes. The texture comes from a Random seeded by the person number, so the same person
 * always gives the same frame.
 */
package com.drarovex.example;

import java.util.Arrays;
import java.util.Random;

/** 640x480 grey frames of a face: skin, and two eyes with a dark pupil in an iris ring whose texture is the person's own. */
public final class SyntheticEyes {
    public static final int WIDTH = 640, HEIGHT = 480, IRIS = 60, PUPIL = 20;

    private SyntheticEyes() {
    }

    public static byte[] face(int person) {
        byte[] frame = new byte[WIDTH * HEIGHT];
        Arrays.fill(frame, (byte) 170);
        // Seeds 2p and 2p+1 give each eye its own texture: person 1 uses 2 and 3, and person 2
        // uses 4 and 5.
        eye(frame, 240, 160, new Random(2L * person));
        eye(frame, 240, 480, new Random(2L * person + 1));
        return frame;
    }

    private static void eye(byte[] frame, int cy, int cx, Random random) {
        double[] freq = new double[6], phase = new double[6], radial = new double[6];
        for (int k = 0; k < 6; k++) {
            freq[k] = 3 + random.nextInt(20);
            phase[k] = 2 * Math.PI * random.nextDouble();
            radial[k] = 0.3 * random.nextDouble();
        }
        for (int y = cy - IRIS; y <= cy + IRIS; y++) {
            for (int x = cx - IRIS; x <= cx + IRIS; x++) {
                // v is 95 plus six sine waves of amplitude 8, so it lies between 47 and 143 before
                // the clamp to 50..140 below. The pupil ends at radius 20 and the iris at 60.
                double r = Math.hypot(y - cy, x - cx), a = Math.atan2(y - cy, x - cx), v = 95;
                for (int k = 0; k < 6; k++) {
                    v += 8 * Math.sin(freq[k] * a + phase[k] + radial[k] * r);
                }
                if (r <= PUPIL) {
                    frame[y * WIDTH + x] = 15;
                } else if (r <= IRIS) {
                    frame[y * WIDTH + x] = (byte) Math.max(50, Math.min(140, v));
                }
            }
        }
    }
}
