package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;
import android.widget.TextView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.host.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;



/** A "UniPOS A5" with its serial from the Evolute SDK service: the health report at the start, the GPS check. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobTest {
    @Before
    public void setUp() {
        Jobs.start();
        ShadowBuild.setModel("UniPOS A5");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void theAppsStartReportsTheDeviceToTheServerAndKeepsItsReply() {
        serial("SET-DI-01");
        InChargeActivity login = Robolectric.buildActivity(InChargeActivity.class).setup().get();
        ShareUtills settings = ShareUtills.getInstance(login);
        Jobs.waitFor("the last report", () -> Jobs.serverLog().contains("BootTimeStatus SerialNo=SET-DI-01 ")
                && !settings.getData("expectedLocationAge").isEmpty());
        String log = Jobs.serverLog();
        assertTrue(log, log.contains("DeviceInfoPs serialNo=SET-DI-01 "));
        assertTrue(log, log.contains("HardwareStatus SerialNo=SET-DI-01 "));
        assertTrue(log, log.contains("HealthStatus SerialNo=SET-DI-01 "));
        assertEquals("SET-DI-01", settings.getData("serialNo"));
        assertEquals("1.0.9", settings.getData("version"));
        assertEquals("0", settings.getData("mandatoryFlag"));
        assertEquals("60", settings.getData("expectedAccuracy"));
        assertEquals("240", settings.getData("expectedLocationAge"));
    }

    @Test
    public void theGpsCheckShowsTheFixAccuracyAgainstTheExpectedOneAndTheSerial() {
        serial("SET-MAP-01");
        Jobs.uniPos();
        InChargeActivity login = Robolectric.buildActivity(InChargeActivity.class).setup().get();
        ShareUtills settings = ShareUtills.getInstance(login);
        Jobs.waitFor("the device report's reply", () -> !settings.getData("expectedAccuracy").isEmpty());
        SettingsActivity settingsScreen = Jobs.settings(login);
        settingsScreen.findViewById(R.id.configuration).performClick();
        ConfigurationActivity configuration = Jobs.next(settingsScreen, ConfigurationActivity.class);
        configuration.findViewById(R.id.map).performClick();
        MapActivity map = Jobs.next(configuration, MapActivity.class);
        assertEquals("SET-MAP-01 (UniPOS A5)", ((TextView) map.findViewById(R.id.serialNumber)).getText().toString());

        Jobs.gpsFix(12f);
        TextView accuracy = map.findViewById(R.id.accuracy);
        Jobs.waitFor("the fix shown", () -> accuracy.getText().toString().startsWith("Accuracy"));
        assertEquals("Accuracy : 12.0 m / expected 60.0 m (OK)", accuracy.getText().toString());
    }

    /** The device's serial, which the Evolute SDK service stand-in reports. */
    private static void serial(String serial) {
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
    }
}
