package com.bralavo.eprocurement.host;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.activities.DashBoardActivity;
import com.bralavo.eprocurement.activities.EnterFarmerDetailsActivity;
import com.bralavo.eprocurement.activities.FarmerBioVerficationActivity;
import com.bralavo.eprocurement.activities.FarmerDetailsActivity;
import com.bralavo.eprocurement.activities.FarmerSearchActivity;
import com.bralavo.eprocurement.activities.InChargeActivity;
import com.bralavo.eprocurement.activities.SettingsActivity;
import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import devices.stub.RdServiceActivity;

import stubserver.ProcurementServer;

/** Steps that the job tests take through the app's own screens, against the server replacement. */
public final class Jobs {
    public static final String PASSWORD = "Test@123";

    private Jobs() {
    }

    /** Where the server's log stood when the test began: the log appends across runs. */
    private static long logStart;

    /** The host as the start prepares it, and the server replacement running on the settings' address. */
    public static void start() {
        AppHost.prepare();
        try {
            ProcurementServer.ensureRunning();
            logStart = Files.size(ProcurementServer.path("log"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the server replacement logged since the test began (its log is also the SMS gateway's stand-in). */
    public static String serverLog() {
        try {
            byte[] log = Files.readAllBytes(ProcurementServer.path("log"));
            return new String(log, (int) logStart, log.length - (int) logStart, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds: the app's server calls answer on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The screen that {@code from} started next, created from that intent as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent nextIntent(Activity from) {
        Intent[] started = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The message of the latest alert dialog, once one shows. */
    public static String alertMessage() {
        Supplier<Dialog> latest = ShadowAlertDialog::getLatestAlertDialog;
        waitFor("an alert", () -> latest.get() != null && latest.get().isShowing());
        TextView message = latest.get().findViewById(android.R.id.message);
        assertNotNull(message);
        return message.getText().toString();
    }

    /** The login screen, the user id and password typed, and its login button pressed. */
    public static InChargeActivity typeLogin(String user, String password) {
        InChargeActivity login = Robolectric.buildActivity(InChargeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText(user);
        ((EditText) login.findViewById(R.id.passWord)).setText(password);
        firstButton(login.findViewById(android.R.id.content)).performClick();
        return login;
    }

    public static DashBoardActivity login(String user) {
        return next(typeLogin(user, PASSWORD), DashBoardActivity.class);
    }

    private static Button firstButton(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = firstButton(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    /** A "UniPOS A5" with GPS on and location allowed: its search screens take fixes from LocationManager (MyLocation). */
    public static void uniPos() {
        ShadowBuild.setModel("UniPOS A5");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A fresh, accurate GPS fix for the screen that listens now. */
    public static void gpsFix() {
        gpsFix(8f);
    }

    public static void gpsFix(float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.81);
        fix.setLongitude(79.02);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(fix);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Dashboard -> buy -> farmer search on a UniPOS A5: the id typed, submitted and a fix given. */
    public static FarmerSearchActivity searchFarmer(DashBoardActivity dashBoard, String farmerId) {
        uniPos();
        dashBoard.findViewById(R.id.clBuyPaddy).performClick();
        FarmerSearchActivity search = next(dashBoard, FarmerSearchActivity.class);
        ((EditText) search.findViewById(R.id.farmerIdInput)).setText(farmerId);
        search.findViewById(R.id.submitButton).performClick();
        gpsFix();
        return search;
    }

    /** The search, its attendance dialog answered Yes: the quality declaration screen. */
    public static EnterFarmerDetailsActivity enterFarmerDetails(DashBoardActivity dashBoard, String farmerId) {
        FarmerSearchActivity search = searchFarmer(dashBoard, farmerId);
        alertMessage();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next(search, EnterFarmerDetailsActivity.class);
    }

    /** The quality declared: the spinner's item (1 Yes, 2 No) chosen, proceed pressed, a fix given for the details call. */
    public static void declareQuality(EnterFarmerDetailsActivity enter, int item) {
        ((Spinner) enter.findViewById(R.id.spinner)).setSelection(item);
        shadowOf(Looper.getMainLooper()).idle();
        enter.findViewById(R.id.btnProceed).performClick();
        gpsFix();
    }

    /** The quality declared Yes: the farmer details screen. */
    public static FarmerDetailsActivity farmerDetails(EnterFarmerDetailsActivity enter) {
        declareQuality(enter, 1);
        return next(enter, FarmerDetailsActivity.class);
    }

    /** Answers the RD service request that {@code screen} made last with the stand-in RD service app's result. */
    public static void answerRd(Activity screen) {
        Intent request = nextIntent(screen);
        Activity rd = Robolectric.buildActivity(RdServiceActivity.class, new Intent(request)).create().get();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(rd).getResultIntent());
    }

    /** On to the farmer's biometric screen, self or nominee chosen, the RD service's INFO answered. */
    public static FarmerBioVerficationActivity farmerBio(DashBoardActivity dashBoard, String farmerId, boolean nominee) {
        FarmerDetailsActivity details = farmerDetails(enterFarmerDetails(dashBoard, farmerId));
        details.findViewById(nominee ? R.id.nomineeRadio : R.id.selfRadio).performClick();
        details.findViewById(R.id.next).performClick();
        FarmerBioVerficationActivity bio = next(details, FarmerBioVerficationActivity.class);
        answerRd(bio);
        return bio;
    }

    /** The first finger capture: scan pressed, the consent dialog answered Yes, the stand-in's capture handed back. */
    public static void consentAndCapture(FarmerBioVerficationActivity bio) {
        bio.findViewById(R.id.biometricScanButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answerRd(bio);
    }

    /** Settings, opened by the login screen's link. */
    public static SettingsActivity settings(InChargeActivity login) {
        login.findViewById(R.id.openSettings).performClick();
        return next(login, SettingsActivity.class);
    }

    /** Points the app's server address at a server of the test's own that answers every call with {@code reply}, encrypted as the server's. */
    public static HttpServer serverAnswering(String reply) throws IOException {
        SymmetricEncryption encryption = new SymmetricEncryption(RuntimeEnvironment.getApplication());
        byte[] body = new Gson().toJson(new String[]{encryption.EncryptFinal(reply)}).getBytes(StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        ShareUtills.getInstance(RuntimeEnvironment.getApplication())
                .saveData("remoteurl", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return http;
    }
}
