/*
 * Drives IrisScannerImpl through capture, enrollment and identification with an IrisRig whose
 * camera is fed SyntheticEyes faces, and checks the callback results. setUp builds a fresh rig for
 * each test. Each test starts a task, waits for onAlgoExit through awaitExit, then reads the rig's
 * fields. tearDown releases the scanner and resets the single-eye flag.
 */
package com.drarovex.scanner.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.drarovex.example.IrisRig;
import com.drarovex.ia.capture.DnSmpDetect;
import com.drarovex.ia.model.EnrollState;
import com.drarovex.irisalgo.util.Config;
import com.drarovex.irisalgo.util.FeatureList;
import com.drarovex.irisalgo.util.IPerson;
import com.drarovex.sc.dm.CaptureParams;
import com.drarovex.sc.dm.WorkParams;
import com.drarovex.scanner.dm.DeviceConfig;
import com.serenegiant.usb.UVCCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scanner's jobs through IrisScannerImpl, its stand-in camera fed synthetic faces. */
@RunWith(RobolectricTestRunner.class)
public class IrisScannerImplTest {
    private static final IPerson ALICE = () -> "alice";
    private IrisRig rig;

    @Before
    public void setUp() {
        Config.ifShowIdenError = true;
        Config.SAVE_IMAGEDATA = true;
        rig = new IrisRig(1);
    }

    @After
    public void tearDown() {
        // Config fields are static, so a flag left set by one test could carry into the next.
        Config.DEVICE_SINGLE_EYE = false;
        // rig is null when a test has already released the scanner itself, so release is not
        // called twice.
        if (rig != null) {
            rig.scanner.release();
        }
    }

    private void capture() {
        rig.scanner.doCaptureTask(DeviceConfig.getInstance().setWorkMode(0).setIrisMode(0).setIrisNeedCount(3)
                .setOverTime(30).setReserve(0), rig);
        assertTrue(rig.awaitExit(20000));
    }

    private int identify(int person, FeatureList left, FeatureList right) {
        return identify(person, 0, left, right);
    }

    private int identify(int person, int irisMode, FeatureList left, FeatureList right) {
        rig.show(person);
        rig.identifyCode = null;
        rig.scanner.setIrisData(left, right, null);
        rig.scanner.doIdentifyTask(WorkParams.getInstance().setWorkMode(1).setIrisMode(irisMode).setOverTime(10)
                .setReserve(0), rig);
        assertTrue(rig.awaitExit(15000));
        // Unboxing assumes onIdentifyComplete came before onAlgoExit; a null code throws
        // NullPointerException here.
        return rig.identifyCode;
    }

    @Test
    public void previewReportsTheEyePositionsAndDistance() {
        capture();
        assertTrue(rig.previewFrames > 0);
        // These are the eye centres SyntheticEyes draws: left at x 160, y 240, and right at x 480.
        assertEquals(160, rig.left.irisX);
        assertEquals(240, rig.left.irisY);
        assertEquals(480, rig.right.irisX);
        assertEquals(-160, rig.left.imgX);
        assertEquals(30, rig.distance);

        // Frames of another size go straight to processFrame, with the looper pumped for 20 ms
        // after each. The only check is that none of these calls throws.
        byte[] smaller = new byte[320 * 240];               // a preview of another size
        for (int i = 0; i < 10; i++) {
            rig.scanner.processFrame(smaller, 320, 240);
            IrisRig.await(() -> false, 20);
        }
    }

    @Test
    public void captureHandsBackTheEyeImagesCentredOnTheIris() {
        capture();
        assertEquals(Integer.valueOf(0), rig.captureCode);
        assertEquals(3, rig.leftEye.enrCount);
        assertEquals(3, rig.rightEye.enrCount);
        // The image is the frame shifted right by 160, so the left iris at x 160 lands at column
        // 320. Column 320 shows the pupil, and column 100 maps to x -60, outside the frame, so it
        // reads 0. Column 560 maps to x 400, the skin between the eyes.
        byte[] image = rig.leftEye.irisInfo[0].imgData;
        assertEquals(15, image[240 * 640 + 320]);            // pupil at the centre
        assertEquals(0, image[240 * 640 + 100]);             // left of the frame
        assertEquals((byte) 170, image[240 * 640 + 560]);    // skin
        assertEquals(320, rig.leftEye.irisInfo[0].IrisCol);
    }

    @Test
    public void enrolledPersonIsIdentifiedAndAnotherIsNot() {
        // The black frame keeps enrollment running with no eyes until rig.show(1) below, so the
        // lock can be checked while it lasts.
        UVCCamera.feed(new byte[640 * 480]);                // nobody in view yet
        rig.scanner.doEnrollTask(CaptureParams.getInstance().setWorkMode(0).setIrisMode(3).setIrisNeedCount(3)
                .setOverTime(30).setReserve(0), rig);
        assertTrue(IrisRig.await(() -> EnrollState.getInstance().irisState == 1, 5000));
        assertEquals(-2174, DnSmpDetect.getInstance().setParam(2, 1));   // the work mode is locked while enrolling
        rig.show(1);
        assertTrue(rig.awaitExit(20000));
        assertEquals(Integer.valueOf(0), rig.enrollCode);
        assertEquals(3, rig.leftEye.enrCount);
        assertEquals(3, rig.rightEye.enrCount);
        // Bytes 492..511, the last 20 of a 512-byte template, must be the same in the first left
        // and the third right template of this enrollment.
        byte[] uid = java.util.Arrays.copyOfRange(rig.leftEye.irisInfo[0].irisEnrTemplate, 492, 512);
        assertArrayEquals(uid, java.util.Arrays.copyOfRange(rig.rightEye.irisInfo[2].irisEnrTemplate, 492, 512));

        FeatureList left = new FeatureList(), right = new FeatureList();
        for (int i = 0; i < 3; i++) {
            // Types 1 and 2 tag left and right templates, as the example's feature files do.
            left.add(ALICE, 1, rig.leftEye.irisInfo[i].irisEnrTemplate);
            right.add(ALICE, 2, rig.rightEye.irisInfo[i].irisEnrTemplate);
        }
        assertEquals(0, identify(1, left, right));
        // An eyes value of 1 means the match came from the left list.
        assertEquals(1, rig.eyes);
        assertEquals(ALICE, left.getPerson(rig.personIndex));
        assertEquals(-1007, identify(2, left, right));
        assertEquals(-1007, identify(1, 3, left, left));   // both eyes required, the right one does not match
    }

    @Test
    public void enrollmentOfTenImagesPerEyeCompletes() {
        rig.scanner.doEnrollTask(CaptureParams.getInstance().setWorkMode(0).setIrisMode(1).setIrisNeedCount(10)
                .setOverTime(30).setReserve(0), rig);
        assertTrue(rig.awaitExit(30000));
        assertEquals(Integer.valueOf(0), rig.enrollCode);
        assertEquals(10, rig.leftEye.enrCount);
    }

    @Test
    public void identifyWithoutFeaturesFailsAndStopEndsATask() {
        // An empty left list with no right list ends the task at once with -1002 and leaves the
        // scanner inactive.
        assertEquals(-1002, identify(1, new FeatureList(), null));
        assertFalse(rig.scanner.isActive());
        FeatureList rightOnly = new FeatureList();
        rightOnly.add(ALICE, 2, new byte[512]);
        Config.DEVICE_SINGLE_EYE = true;
        assertEquals(-1002, identify(1, 1, null, rightOnly));  // a single-eye device asked for the left eye
        Config.DEVICE_SINGLE_EYE = false;

        FeatureList stranger = new FeatureList();
        stranger.add(ALICE, 1, new byte[512]);
        // With an overtime of 30, the task is still running when the second doIdentifyTask stops
        // it. The stopped task still ends with onAlgoExit and reports an identify code.
        rig.scanner.setIrisData(stranger, null, null);
        WorkParams params = WorkParams.getInstance().setWorkMode(1).setIrisMode(1).setOverTime(30).setReserve(0);
        rig.scanner.doIdentifyTask(params, rig);
        assertTrue(rig.scanner.isActive());
        rig.scanner.doIdentifyTask(params, rig);           // a request while one runs only stops it
        assertFalse(rig.scanner.isActive());
        assertTrue(rig.awaitExit(5000));
        assertNotNull(rig.identifyCode);

        // rig is cleared so tearDown skips a second release. After release, 300 ms of looper
        // pumping must add no preview frames.
        IrisRig released = rig;
        rig = null;
        released.scanner.release();
        int frames = released.previewFrames;
        IrisRig.await(() -> false, 300);
        assertEquals(frames, released.previewFrames);
    }

    @Test
    public void irCameraPreviewsAgainAfterItWasClosed() {
        // The frame callback does nothing; the test checks only that closeCamera leaves the
        // wrapper able to open and preview again.
        IRCameraWrapper ir = new IRCameraWrapper(RuntimeEnvironment.getApplication(), (frame, controller) -> { });
        assertTrue(ir.startPreview());
        ir.closeCamera();
        assertTrue(ir.startPreview());
        assertNotNull(ir.getCamera());
        assertTrue(shadowOf((Camera) ir.getCamera()).isPreviewing());
    }
}
