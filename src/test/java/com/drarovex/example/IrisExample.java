/*
 * Runs one whole iris session as a Robolectric test: enroll person 1, write each eye's templates
 * to feature files in a temporary directory, read them back into per-eye lists, hand those to the
 * scanner, and identify two faces. Every scanner task is asynchronous, so each one is followed by
 * IrisRig.awaitExit before the fields its callbacks set are read.
 */
package com.drarovex.example;

import com.drarovex.irisalgo.util.Config;
import com.drarovex.irisalgo.util.EnrFeatrueStruct;
import com.drarovex.irisalgo.util.FeatureList;
import com.drarovex.irisalgo.util.FileUtil;
import com.drarovex.irisalgo.util.IPerson;
import com.drarovex.sc.dm.CaptureParams;
import com.drarovex.sc.dm.WorkParams;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The iris library's example: enrolls person 1's eyes, keeps the templates as feature files,
 * loads them again, then identifies person 1 (a match) and person 2 (no match). Robolectric
 * hosts the Android classes: mvn -q test-compile exec:exec@iris
 */
public class IrisExample {
    /**
     * JUnitCore runs this class through RobolectricTestRunner so the Android classes exist on a
     * plain JVM. Each failure's stack trace is printed, and the exit status is 0 only when the
     * test passed.
     */
    public static void main(String[] args) throws Exception {
        Result result = new JUnitCore().run(Request.runner(new RobolectricTestRunner(IrisExample.class)));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        Config.ifShowIdenError = true;     // a stranger is turned away after a few mismatches
        IrisRig rig = new IrisRig(1);
        rig.scanner.doEnrollTask(CaptureParams.getInstance().setWorkMode(0).setIrisMode(3).setIrisNeedCount(3)
                .setOverTime(30).setReserve(0), rig);
        // The result of the wait is not checked. After a timeout the printout shows whatever the
        // callbacks had set, and a code that was never set prints as null.
        rig.awaitExit(30000);
        System.out.printf("enroll person 1: code %d; eyes at (%d,%d) and (%d,%d), %d cm away; templates %d left, %d right%n",
                rig.enrollCode, rig.left.irisX, rig.left.irisY, rig.right.irisX, rig.right.irisY, rig.distance,
                rig.leftEye.enrCount, rig.rightEye.enrCount);

        File root = Files.createTempDirectory("iris-features").toFile();
        IPerson alice = () -> "alice";
        // Type 1 holds left-eye templates and type 2 right-eye ones; identify picks a list by the
        // same split.
        save(root, alice, 1, rig.leftEye);
        save(root, alice, 2, rig.rightEye);
        FeatureList left = new FeatureList(), right = new FeatureList();
        FileUtil.loadFeatures(root, alice, 1, left);
        FileUtil.loadFeatures(root, alice, 2, right);
        System.out.printf("feature files saved in %s and loaded: %d left, %d right%n", root, left.getExistedNum(),
                right.getExistedNum());

        rig.scanner.setIrisData(left, right, null);
        identify(rig, 1, left, right);
        identify(rig, 2, left, right);
        rig.scanner.release();
    }

    /**
     * File index i matches template i, so each eye's files run from 0 to enrCount-1.
     */
    private static void save(File root, IPerson person, int type, EnrFeatrueStruct eye) throws IOException {
        for (int i = 0; i < eye.enrCount; i++) {
            FileUtil.saveFeature(root, person, type, i, eye.irisInfo[i].irisEnrTemplate);
        }
    }

    private static void identify(IrisRig rig, int person, FeatureList left, FeatureList right) {
        rig.show(person);
        // Cleared first so that a code from an earlier identification is not read as this one's
        // result.
        rig.identifyCode = null;
        rig.scanner.doIdentifyTask(WorkParams.getInstance().setWorkMode(1).setIrisMode(0).setOverTime(10)
                .setReserve(0), rig);
        rig.awaitExit(15000);
        // A null code means onIdentifyComplete never arrived; only code 0 counts as a match.
        if (rig.identifyCode != null && rig.identifyCode == 0) {
            // Bit 1 of eyes, which holds the score argument of onIdentifyComplete, selects the
            // left list, and otherwise the right one. personIndex is a position in that list, and
            // getPerson maps it back to the enrolled IPerson.
            FeatureList list = (rig.eyes & 1) != 0 ? left : right;
            System.out.printf("identify person %d: match, %s (template %d, %s eye)%n", person,
                    list.getPerson(rig.personIndex).getName(), rig.personIndex, (rig.eyes & 1) != 0 ? "left" : "right");
        } else {
            System.out.printf("identify person %d: no match (code %d)%n", person, rig.identifyCode);
        }
    }
}
