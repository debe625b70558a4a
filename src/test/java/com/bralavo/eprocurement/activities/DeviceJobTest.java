/*
 * Robolectric tests of the reports the app sends about the device when the login screen starts,
 * and of the GPS check on the map screen. Each test sets a model, grants phone state and fine
 * location permissions and fixes the serial through Build.SERIAL, then waits until the server log
 * and the stored replies show the reports are done. The third test sets an ordinary model, refuses
 * Build.getSerial(), and reads the requests the app logs through Timber at a local time placed at
 * 15:15.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.SubscriptionManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;



/** A "UniPOS A5" with its serial from the Evolute SDK service, and an ordinary device: the health report at the start, the GPS check. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobTest {
    @Before
    public void setUp() {
        Jobs.start();
        // This model is the default here; the third test overrides it with Q2.
        ShadowBuild.setModel("UniPOS A5");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void theAppsStartReportsTheDeviceToTheServerAndKeepsItsReply() {
        serial("SET-DI-01");
        InChargeActivity login = Robolectric.buildActivity(InChargeActivity.class).setup().get();
        ShareUtills settings = ShareUtills.getInstance(login);
        // BootTimeStatus and expectedLocationAge are awaited together, the last report sent and
        // its reply stored, so the checks below see all of it.
        Jobs.waitFor("the last report", () -> Jobs.serverLog().contains("BootTimeStatus SerialNo=SET-DI-01 ")
                && !settings.getData("expectedLocationAge").isEmpty());
        String log = Jobs.serverLog();
        assertTrue(log, log.contains("DeviceInfoPs serialNo=SET-DI-01 "));
        assertTrue(log, log.contains("HardwareStatus SerialNo=SET-DI-01 "));
        assertTrue(log, log.contains("HealthStatus SerialNo=SET-DI-01 "));
        // Values stored from the report replies: the serial, the latest version 1.0.9, the
        // mandatory flag 0, the expected accuracy 60 and the location age 240.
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
        // The expected accuracy must be stored before the map screen compares a fix against it.
        Jobs.waitFor("the device report's reply", () -> !settings.getData("expectedAccuracy").isEmpty());
        SettingsActivity settingsScreen = Jobs.settings(login);
        settingsScreen.findViewById(R.id.configuration).performClick();
        ConfigurationActivity configuration = Jobs.next(settingsScreen, ConfigurationActivity.class);
        configuration.findViewById(R.id.map).performClick();
        MapActivity map = Jobs.next(configuration, MapActivity.class);
        // The serial is shown with the model in brackets.
        assertEquals("SET-MAP-01 (UniPOS A5)", ((TextView) map.findViewById(R.id.serialNumber)).getText().toString());

        Jobs.gpsFix(12f);
        TextView accuracy = map.findViewById(R.id.accuracy);
        Jobs.waitFor("the fix shown", () -> accuracy.getText().toString().startsWith("Accuracy"));
        // 12 m is within the expected 60 m, so the fix is marked OK.
        assertEquals("Accuracy : 12.0 m / expected 60.0 m (OK)", accuracy.getText().toString());
    }

    @Test
    @Config(shadows = SerialRefused.class)
    public void anOrdinaryDeviceReportsItsSerialSimOperatorAndRhmsClientInTheAfternoon() {
        ShadowBuild.setModel("Q2");
        serial("SET-DI-02");
        SubscriptionManager subscriptions = RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class);
        shadowOf(subscriptions).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setDisplayName("Jio").buildSubscriptionInfo());
        PackageInfo rhmsClient = new PackageInfo();
        rhmsClient.packageName = "com.example.rhmservice";
        rhmsClient.versionName = "2.3.1";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rhmsClient);
        // The waiting test reads this list while logging may happen on other threads, hence a
        // copy-on-write list.
        List<String> requests = new CopyOnWriteArrayList<>();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (message.contains("Request :: ")) requests.add(message);
            }
        });
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now a quarter past three in the afternoon
        long utcMinutes = System.currentTimeMillis() / 60_000 % (24 * 60);
        // utcMinutes counts minutes since UTC midnight, and the offset in minutes is 915 minus
        // that, so local time reads 15:15: at 10:00 UTC, 600 gives +5:15; at 20:00 UTC, 1200 gives
        // -4:45. Offsets stay between -8:44 and +15:15, inside what ZoneOffset allows, and a
        // quarter past keeps the hour at 15 while the test runs.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) (15 * 60 + 15 - utcMinutes) * 60)));
        try {
            Robolectric.buildActivity(InChargeActivity.class).setup();
            Jobs.waitFor("the last report", () -> Jobs.serverLog().contains("BootTimeStatus SerialNo=SET-DI-02 ")
                    && requests.stream().anyMatch(r -> r.startsWith("[postDeviceInfo]")));
        } finally {
            // The default zone is put back and all Timber trees uprooted, even when the wait
            // fails, so neither the shifted zone nor the recorder reaches other tests.
            TimeZone.setDefault(zone);
            Timber.uprootAll();
        }
        String all = String.join("\n", requests);
        assertTrue(all, all.contains("<SIM1Operator>Jio</SIM1Operator>"));
        assertTrue(all, all.contains("<RHMSClientVersion>2.3.1</RHMSClientVersion>"));
        // (?s) lets .* cross the newlines joining the requests; the hour 15 shows the request's
        // dateTime used the shifted local zone.
        assertTrue(all, all.matches("(?s).*\"dateTime\":\"\\d{4}-\\d\\d-\\d\\d 15:.*"));
    }

    /** Android 10 and later give an ordinary app no serial: Build.getSerial() throws. */
    @Implements(Build.class)
    public static class SerialRefused extends ShadowBuild {
        @Implementation
        protected static String getSerial() {
            // The test still expects SET-DI-02 in the report, set through Build.SERIAL, although
            // this call throws.
            throw new SecurityException("The user 10123 does not meet the requirements to access device identifiers.");
        }
    }

    /** The device's serial, which the Evolute SDK service stand-in reports. */
    private static void serial(String serial) {
        // SERIAL is a final static field, so it is written through reflection.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
    }
}
