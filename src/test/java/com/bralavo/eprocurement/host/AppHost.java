package com.bralavo.eprocurement.host;

import androidkeystore.AndroidKeyStoreStandIn;

/** What the host (the start and the tests) sets up before the app runs, so that it finds what a device gives it. */
public final class AppHost {
    private AppHost() {
    }

    public static void prepare() {
        // Retrofit and OkHttp choose their Android platform (callbacks on the main looper) by this name
        System.setProperty("java.vm.name", "Dalvik");
        AndroidKeyStoreStandIn.install();
    }
}
