package com.bralavo.eprocurement.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.bralavo.eprocurement.Utils.ShareUtills;
import com.evolute.sdkservice.PrintService;
import com.evolute.sdkservice.SDKService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.lang.reflect.Field;
import java.security.Security;

import androidkeystore.AndroidKeyStoreStandIn;

/** What the host (the start and the tests) sets up before the app runs, so that it finds what a device gives it. */
public final class AppHost {
    /** The device's id (Settings.Secure.ANDROID_ID), which every device has and Robolectric leaves unset. */
    public static final String DEVICE_ID = "host-device-1";

    private AppHost() {
    }

    public static void prepare() {
        // Retrofit and OkHttp choose their Android platform (callbacks on the main looper) by this name
        System.setProperty("java.vm.name", "Dalvik");
        AndroidKeyStoreStandIn.install();
        // Android's own "BC" provider, which has the app's AES/CBC/PKCS7Padding wherever Conscrypt's native part is missing
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        // Robolectric gives each run a new application and data folder, but app statics outlive it in its sandbox
        try {
            Field instance = ShareUtills.class.getDeclaredField("sharedUtills");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // the Evolute print and SDK services that a "UniPOS A5" binds
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.evolute.service.printservice").setPackage("com.evolute.sdkservice"),
                new ComponentName("com.evolute.sdkservice", PrintService.class.getName()), new PrintService().onBind(null));
        app.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.evolute.service.SDKService").setPackage("com.evolute.sdkservice"),
                new ComponentName("com.evolute.sdkservice", SDKService.class.getName()), new SDKService().onBind(null));
    }
}
