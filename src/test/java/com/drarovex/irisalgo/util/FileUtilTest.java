/*
 * Saves single-byte-pattern templates for two persons and three types with FileUtil, and adds one
 * hand-written file. It then checks how many features loadFeatures reads per person and type, the
 * byte layout of the resulting list, and the person each slot maps to.
 */
package com.drarovex.irisalgo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Feature files saved per person and type, and loaded again into feature lists by type. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 512 bytes all equal to seed, so each template can be told apart by any one of its bytes.
     */
    private static byte[] template(int seed) {
        byte[] t = new byte[512];
        Arrays.fill(t, (byte) seed);
        return t;
    }

    @Test
    public void savedFeaturesLoadBackByPersonAndType() throws Exception {
        File root = folder.getRoot();
        IPerson alice = () -> "alice", bob = () -> "bob";
        FileUtil.saveFeature(root, alice, 1, 0, template(1));
        FileUtil.saveFeature(root, alice, 2, 0, template(2));
        FileUtil.saveFeature(root, alice, 4, 0, template(4));
        FileUtil.saveFeature(root, bob, 1, 0, template(9));
        // This file is written outside saveFeature; the counts below still expect one type-1
        // feature for alice and two for type -1.
        Files.write(new File(root, "alice/alice_1_1.txt").toPath(), template(7));

        FeatureList left = new FeatureList(), iris = new FeatureList(), face = new FeatureList();
        assertEquals(1, FileUtil.loadFeatures(root, alice, 1, left));
        assertEquals(2, FileUtil.loadFeatures(root, alice, -1, iris));
        assertEquals(1, FileUtil.loadFeatures(root, alice, 4, face));
        // Loading bob into the same list appends to it. Alice's template fills bytes 0..511 and
        // bob's fills 512..1023, and getPerson(1) gives bob, so slots follow load order.
        assertEquals(1, FileUtil.loadFeatures(root, bob, 1, left));
        assertArrayEquals(template(1), Arrays.copyOfRange(left.getFeatures(), 0, 512));
        assertArrayEquals(template(9), Arrays.copyOfRange(left.getFeatures(), 512, 1024));
        assertEquals(bob, left.getPerson(1));
        assertArrayEquals(template(4), face.getFeatures());
        assertEquals(2, FileUtil.listFeatures(root, alice, -1).size());
    }
}
