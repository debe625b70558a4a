package com.bralavo.eprocurement.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on the host: {@code mvn -B -q test-compile exec:exec@app}.
 * Robolectric builds its Android sandbox only inside its runner, so main() hands {@link HostRun} to it;
 * the run creates the app as Android would, launches the manifest's launcher activity and shows its screen.
 */
public final class HostMain {
    public static void main(String[] args) {
        String arch = System.getProperty("os.arch");
        // Robolectric's native graphics (nativeruntime-dist-compat 1.0.19) draw on Linux x86_64 only
        Class<?> run = arch.equals("amd64") || arch.equals("x86_64") ? HostRun.WithScreenshot.class : HostRun.class;
        Result r = new JUnitCore().run(Request.runner(newRunner(run)));
        for (Failure f : r.getFailures()) f.getException().printStackTrace();
        System.out.println("[host] run " + (r.wasSuccessful() ? "ended normally" : "FAILED"));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private static RobolectricTestRunner newRunner(Class<?> run) {
        try {
            return new RobolectricTestRunner(run);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
