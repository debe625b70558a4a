/*
 * Checks under Robolectric that the package's launch intent names InChargeActivity, and that this
 * screen, built with that intent, shows "V " followed by the installed version name and a visible,
 * empty user name field.
 */
package com.bralavo.eprocurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bralavo.eprocurement.activities.InChargeActivity;
import com.bralavo.eprocurement.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    @Test
    public void theLauncherIsTheLoginScreenWithItsViewsFilled() throws Exception {
        AppHost.prepare();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(InChargeActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its views hold what the
        // screen fills in on start.
        Activity login = Robolectric.buildActivity(InChargeActivity.class, launch).setup().get();
        // The version name comes from the package manager, so the expected text follows whatever
        // version the build declares.
        assertEquals("V " + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                ((TextView) login.findViewById(R.id.versionText)).getText().toString());
        EditText userName = login.findViewById(R.id.userName);
        assertTrue(userName.isShown());
        assertEquals("", userName.getText().toString());
    }
}
