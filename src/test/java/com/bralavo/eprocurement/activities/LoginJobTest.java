/*
 * Checks login as incharge1. A good password reaches the dashboard with the centre code and login
 * id saved through ShareUtills. A wrong password shows the server's message and starts no
 * activity.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.host.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void loginLeadsToTheDashboardWithTheCentreSaved() {
        DashBoardActivity dashBoard = Jobs.login("incharge1");
        // Both values are read back from the ShareUtills instance obtained for the dashboard.
        assertEquals("C101", ShareUtills.getInstance(dashBoard).getData("CENTRE_CODE"));
        assertEquals("incharge1", ShareUtills.getInstance(dashBoard).getData("LOGIN_ID"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        InChargeActivity login = Jobs.typeLogin("incharge1", "wrong");
        assertEquals("Invalid login id or password", Jobs.alertMessage());
        // A null next activity means the user stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
