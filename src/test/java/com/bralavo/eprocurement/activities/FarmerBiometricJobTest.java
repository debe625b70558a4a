/*
 * Checks the farmer biometric screen when the logged-in in-charge needs no sign-off, using
 * Robolectric and the Jobs helpers. The first test opens the screen for F2006 as incharge2 and
 * checks that the RD status reads READY. It then gives consent and one capture, and expects the
 * purchase entry form as the next started activity with a farmer session code set. The second test
 * makes starting any activity with no installed handler fail. It then checks the alert the screen
 * shows on opening and the one an iris scan shows after consent.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** With BIO_AUTH_FLAG "1" (incharge2) the accepted farmer capture skips the in-charge's sign-off (incharge1: InChargeBioAuthJobTest). */
@RunWith(RobolectricTestRunner.class)
public class FarmerBiometricJobTest {
    @Before
    public void setUp() {
        // Called before every test, so each case starts through Jobs.start() before its login.
        Jobs.start();
    }

    @Test
    public void anAcceptedCaptureGoesStraightToPurchaseEntryWhenNoSignOffIsNeeded() {
        FarmerBioVerficationActivity bio = Jobs.farmerBio(Jobs.login("incharge2"), "F2006", false);
        // The label must read READY when the screen has just opened, before any consent or
        // capture.
        assertEquals("READY", ((TextView) bio.findViewById(R.id.rdStatus)).getText().toString());
        // One consent and one capture are enough here, because incharge2 expects no in-charge
        // sign-off screen in between.
        Jobs.consentAndCapture(bio);
        Intent purchase = Jobs.nextIntent(bio);
        assertEquals(PurchaseEntryFormActivity.class.getName(), purchase.getComponent().getClassName());
        // The session code is read from a static field of the activity, not from the started
        // intent.
        assertNotNull(FarmerBioVerficationActivity.farmerSessionCode);
    }

    /** No RD service app installed: the screen opens and asks for it, and so does an iris scan after the consent. */
    @Test
    public void withoutTheRdServiceTheScreenOpensAndAsksForIt() {
        Jobs.login("incharge2");
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no declared activity resolves, so starting the RD service's activity fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no RD service app installed
        FarmerSearchDataModel farmer = new FarmerSearchDataModel();
        farmer.setFarmerID("F2006");
        farmer.setBioType("S");
        // The screen is built by hand with the farmer as the farmerSearchDataModel extra. setup()
        // runs create, start and resume, so the RD check has already happened when it returns.
        FarmerBioVerficationActivity bio = Robolectric.buildActivity(FarmerBioVerficationActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), FarmerBioVerficationActivity.class).putExtra("farmerSearchDataModel", farmer)).setup().get();
        // The alert is already the latest one as soon as setup() returns, without any click.
        assertEquals("RD Version not Found,Please install Latest RD Service", Jobs.alertMessage());
        // An iris scan first shows a consent dialog, and its positive button goes on to the iris
        // request, which fails with its own message.
        bio.findViewById(R.id.irisScanButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("please install Iritek RD service", Jobs.alertMessage());
    }
}
