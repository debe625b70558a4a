/*
 * Checks logout from the dashboard and from the quality declaration screen. Either way the login
 * screen is started in a new, cleared task and the current screen finishes. After logout, a search
 * from the old dashboard is answered with a session expired alert, so the server refuses the old
 * token. assertBackAtLogin holds the checks the two cases share.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.host.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void logoutFromTheDashboardEndsTheSession() {
        DashBoardActivity dashBoard = Jobs.login("incharge1");
        dashBoard.findViewById(R.id.logout).performClick();
        assertBackAtLogin(dashBoard);

        // the token that the app still holds is refused: a search from the old screen is answered "Session expired"
        Jobs.searchFarmer(dashBoard, "F2001");
        assertEquals("Session expired, please login again", Jobs.alertMessage());
    }

    @Test
    public void logoutFromTheQualityDeclarationScreen() {
        EnterFarmerDetailsActivity enter = Jobs.enterFarmerDetails(Jobs.login("incharge1"), "F2001");
        enter.findViewById(R.id.logout).performClick();
        assertBackAtLogin(enter);
    }

    /**
     * Reads and removes the next started intent, and expects a login intent with NEW_TASK |
     * CLEAR_TASK as its only flags.
     */
    private static void assertBackAtLogin(Activity from) {
        Intent login = Jobs.nextIntent(from);
        assertEquals(InChargeActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(from.isFinishing());
    }
}
