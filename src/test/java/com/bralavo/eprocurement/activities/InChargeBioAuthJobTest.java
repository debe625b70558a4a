package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.host.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertNull(FarmerBioVerficationActivity.centerSessionCode);
        assertEquals("Anil Verma", ((TextView) inCharge.findViewById(R.id.centreInChargeName)).getText().toString());

        Jobs.answerRd(inCharge); // RD INFO
        inCharge.findViewById(R.id.biometricScanButton).performClick();
        Jobs.answerRd(inCharge); // the in-charge's capture, sent with bioType C
        Intent purchase = Jobs.nextIntent(inCharge);
        assertEquals(PurchaseEntryFormActivity.class.getName(), purchase.getComponent().getClassName());
        assertNotNull(FarmerBioVerficationActivity.centerSessionCode);
    }
}
