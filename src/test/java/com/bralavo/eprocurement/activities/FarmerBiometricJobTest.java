package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.host.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With BIO_AUTH_FLAG "1" (incharge2) the accepted farmer capture skips the in-charge's sign-off (incharge1: InChargeBioAuthJobTest). */
@RunWith(RobolectricTestRunner.class)
public class FarmerBiometricJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void anAcceptedCaptureGoesStraightToPurchaseEntryWhenNoSignOffIsNeeded() {
        FarmerBioVerficationActivity bio = Jobs.farmerBio(Jobs.login("incharge2"), "F2006", false);
        assertEquals("READY", ((TextView) bio.findViewById(R.id.rdStatus)).getText().toString());
        Jobs.consentAndCapture(bio);
        Intent purchase = Jobs.nextIntent(bio);
        assertEquals(PurchaseEntryFormActivity.class.getName(), purchase.getComponent().getClassName());
        assertNotNull(FarmerBioVerficationActivity.farmerSessionCode);
    }
}
