/*
 * Checks the in-charge sign-off that follows a farmer's capture for incharge1. The farmer session
 * code is set first, and the centre session code is set only after the in-charge's own capture.
 * Only after that is the purchase entry form started. One test abandons an iris scan by delivering
 * RESULT_CANCELED between restart and resume, then checks that the later fingerprint capture
 * reaches the server logged as such. The last test shows the missing RD service alert on opening.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.host.Jobs;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InChargeBioAuthJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void theFarmerThenTheInChargeAreVerifiedBeforePurchaseEntry() {
        FarmerBioVerficationActivity bio = Jobs.farmerBio(Jobs.login("incharge1"), "F2008", false);
        Jobs.consentAndCapture(bio);
        InChargeBioAuthActivity inCharge = Jobs.next(bio, InChargeBioAuthActivity.class);
        assertNotNull(FarmerBioVerficationActivity.farmerSessionCode);
        // The centre code is still null after the farmer's capture, and it must be set only after
        // the in-charge's capture below.
        assertNull(FarmerBioVerficationActivity.centerSessionCode);
        assertEquals("Anil Verma", ((TextView) inCharge.findViewById(R.id.centreInChargeName)).getText().toString());

        // Each RD request the screen starts must be answered, in order, before the next button
        // press.
        Jobs.answerRd(inCharge); // RD INFO
        inCharge.findViewById(R.id.biometricScanButton).performClick();
        Jobs.answerRd(inCharge); // the in-charge's capture, sent with bioType C
        Intent purchase = Jobs.nextIntent(inCharge);
        assertEquals(PurchaseEntryFormActivity.class.getName(), purchase.getComponent().getClassName());
        assertNotNull(FarmerBioVerficationActivity.centerSessionCode);
    }

    /** An iris scan given up at the RD service, then the fingerprint: the server gets a fingerprint capture. */
    @Test
    public void aFingerprintAfterAnAbandonedIrisScanIsSentAsAFingerprint() {
        FarmerBioVerficationActivity bio = Jobs.farmerBio(Jobs.login("incharge1"), "F2008", false);
        Jobs.consentAndCapture(bio);
        // Built through a controller from the intent the farmer screen started, so the test can
        // drive the lifecycle around the iris request.
        ActivityController<InChargeBioAuthActivity> controller = Robolectric.buildActivity(InChargeBioAuthActivity.class, Jobs.nextIntent(bio)).setup();
        InChargeBioAuthActivity inCharge = controller.get();
        Jobs.answerRd(inCharge); // RD INFO
        inCharge.findViewById(R.id.irisScanButton).performClick();
        // The iris request the screen started; it is answered below as cancelled.
        Intent iris = Jobs.nextIntent(inCharge);
        // The screen goes into the background while the RD service's screen is in front, then
        // comes back through restart.
        controller.pause().stop().restart(); // the RD service's screen in front, then left without a scan
        // A cancelled result with no data stands for leaving the RD screen without a scan. As on
        // Android, it is delivered before onResume.
        shadowOf(inCharge).receiveResult(iris, Activity.RESULT_CANCELED, null);
        controller.resume();
        // Resuming starts the RD INFO request again, and it must be answered before the
        // fingerprint button is used.
        Jobs.answerRd(inCharge); // RD INFO, asked again on the return
        inCharge.findViewById(R.id.biometricScanButton).performClick();
        Jobs.answerRd(inCharge);
        Jobs.nextIntent(inCharge);
        // The whole log line is matched, including capture=FMR,FIR, so a capture still sent with
        // the abandoned iris choice fails here.
        assertTrue(Jobs.serverLog().contains("Biometric C passed for farmer F2008 by incharge1 capture=FMR,FIR"));
    }

    @Test
    public void withoutTheRdServiceTheScreenOpensAndAsksForIt() {
        Jobs.login("incharge1");
        // Starting an activity that no installed app declares now throws, so the screen's RD
        // request fails during setup().
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no RD service app installed
        FarmerSearchDataModel farmer = new FarmerSearchDataModel();
        farmer.setFarmerID("F2008");
        Robolectric.buildActivity(InChargeBioAuthActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InChargeBioAuthActivity.class).putExtra("farmerSearchDataModel", farmer)).setup();
        assertEquals("RD Version not Found,Please install Latest RD Service", Jobs.alertMessage());
    }
}
