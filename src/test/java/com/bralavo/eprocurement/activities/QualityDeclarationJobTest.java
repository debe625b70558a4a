/*
 * Drives the quality declaration step through the app's own screens. Each test logs in, searches a
 * farmer with a GPS fix, and answers the attendance dialog Yes. It then picks spinner item 1 (Yes)
 * or 2 (No) and checks where the app goes: the farmer details screen, the rejection screen, or an
 * alert with the server's text and no new screen. The last test sends one reply from the test's
 * own local server.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class QualityDeclarationJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void yesShowsTheFarmerAndTheChosenPersonIsVerifiedNext() {
        // The helper chain ends on the details screen; the details call went to the server
        // replacement for this farmer id.
        FarmerDetailsActivity details = Jobs.farmerDetails(Jobs.enterFarmerDetails(Jobs.login("incharge1"), "F2004"));
        assertEquals("Dinesh Rawat", text(details, R.id.farmerName));
        // The transaction id comes from the server replacement's answer, not from anything typed.
        assertEquals("PTX-F2004-2425", details.farmerSearchDataModel.getPurchaseTransactionId());
        // Each radio press overwrites bioType, so switching nominee, self and back shows it
        // follows the last choice.
        details.findViewById(R.id.nomineeRadio).performClick();
        assertEquals("R", details.farmerSearchDataModel.getBioType());
        details.findViewById(R.id.selfRadio).performClick();
        assertEquals("S", details.farmerSearchDataModel.getBioType());

        // Nominee is chosen last, so the biometric screen shows the nominee's name while keeping
        // the farmer's own id.
        details.findViewById(R.id.nomineeRadio).performClick();
        details.findViewById(R.id.next).performClick();
        FarmerBioVerficationActivity bio = Jobs.next(details, FarmerBioVerficationActivity.class);
        assertEquals("Pooja Rawat", text(bio, R.id.farmerName));
        assertEquals("F2004", text(bio, R.id.farmerId));
    }

    @Test
    public void noGoesToTheRejection() {
        EnterFarmerDetailsActivity enter = Jobs.enterFarmerDetails(Jobs.login("incharge1"), "F2005");
        Jobs.declareQuality(enter, 2);
        // Only the intent is checked; the rejection screen is never built.
        Intent rejection = Jobs.nextIntent(enter);
        assertEquals(FarmerRejectionActivity.class.getName(), rejection.getComponent().getClassName());
        // The farmer found by the search must travel to the rejection screen as the serializable
        // extra.
        assertEquals("F2005", ((FarmerSearchDataModel) rejection.getSerializableExtra("farmerSearchDataModel")).getFarmerID());
    }

    @Test
    public void aFarmerWithNothingLeftToSellIsRefusedWithTheServersMessage() {
        EnterFarmerDetailsActivity enter = Jobs.enterFarmerDetails(Jobs.login("incharge1"), "F2009");
        Jobs.declareQuality(enter, 1);
        assertEquals("Farmer F2009 has no quantity left to sell", Jobs.alertMessage());
        // alertMessage already waited for the reply, so a null here means no screen was started
        // after the refusal.
        assertNull(shadowOf(enter).getNextStartedActivity());
    }

    @Test
    public void aSuccessWithNoFarmerDataShowsTheServersMessage() throws Exception {
        EnterFarmerDetailsActivity enter = Jobs.enterFarmerDetails(Jobs.login("incharge1"), "F2004");
        // The server is started only after the search, so the earlier steps still use the
        // replacement. Repointing the saved address makes just the details call get this success
        // code with an empty Data list.
        HttpServer server = Jobs.serverAnswering("{\"respCode\":\"001\",\"respMessage\":\"No farmer details found\",\"Data\":[]}");
        Jobs.declareQuality(enter, 1);
        assertEquals("No farmer details found", Jobs.alertMessage());
        assertNull(shadowOf(enter).getNextStartedActivity());
        // Stops the test's server with no delay, freeing its port.
        server.stop(0);
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
