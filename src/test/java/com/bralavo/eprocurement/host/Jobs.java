package com.bralavo.eprocurement.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.activities.DashBoardActivity;
import com.bralavo.eprocurement.activities.InChargeActivity;
import com.bralavo.eprocurement.activities.SettingsActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.ProcurementServer;

/** Steps that the job tests take through the app's own screens, against the server replacement. */
public final class Jobs {
    public static final String PASSWORD = "Test@123";

    private Jobs() {
    }

    /** The host as the start prepares it, and the server replacement running on the settings' address. */
    public static void start() {
        AppHost.prepare();
        try {
            ProcurementServer.ensureRunning();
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

    /** Settings, opened by the login screen's link. */
    public static SettingsActivity settings(InChargeActivity login) {
        login.findViewById(R.id.openSettings).performClick();
        return next(login, SettingsActivity.class);
    }
}
