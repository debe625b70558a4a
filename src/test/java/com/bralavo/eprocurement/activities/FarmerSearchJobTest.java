/*
 * Checks the farmer search step as incharge1 with two farmers. A farmer whose attendance is marked
 * today gets an alert whose OK opens the quality declaration screen for that farmer, and the
 * search screen finishes. A farmer with no attendance today gets a refusal alert, and no activity
 * is started.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.host.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FarmerSearchJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void aFarmerAttendedTodayGoesOnToTheQualityDeclaration() {
        FarmerSearchActivity search = Jobs.searchFarmer(Jobs.login("incharge1"), "F2002");
        // Only the start of the message is compared, because it goes on past "marked on".
        assertTrue(Jobs.alertMessage().startsWith("Attendance of Bhola Nath (F2002) was marked on"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The declaration screen opens only after OK is pressed on the attendance alert.
        EnterFarmerDetailsActivity enter = Jobs.next(search, EnterFarmerDetailsActivity.class);
        assertEquals("F2002", ((TextView) enter.findViewById(R.id.tvFarmerId)).getText().toString());
        // The search screen finishes once it hands over to the declaration screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void aFarmerNotAttendedTodayIsRefused() {
        FarmerSearchActivity search = Jobs.searchFarmer(Jobs.login("incharge1"), "F2003");
        assertEquals("Attendance of farmer F2003 is not marked today. Please mark attendance first.", Jobs.alertMessage());
        // A null next started activity shows that the refusal kept the user on the search screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
