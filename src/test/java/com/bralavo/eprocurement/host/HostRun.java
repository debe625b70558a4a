/*
 * Runs the app once on the host the way a device would start it, rather than as a test. It looks
 * up the manifest's launcher activity and builds it, prints the visible view tree, and, in the
 * WithScreenshot subclass, draws the window to a PNG. The subclass changes only screenshot() and
 * the graphics mode. The qualifiers fix a 360×640 dp screen at xhdpi density.
 */
package com.bralavo.eprocurement.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** One run of the app on the host, started from {@link HostMain#main} (not a unit test). */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostRun {
    /** The same run, drawn with Robolectric's native graphics into target/app-start.png. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class WithScreenshot extends HostRun {
        @Override
        boolean screenshot() {
            return true;
        }
    }

    /**
     * The plain run leaves drawing out, so it needs no native graphics.
     */
    boolean screenshot() {
        return false;
    }

    @Test
    public void start() throws Exception {
        // The host is prepared before the launcher is built, so the screen finds the device id,
        // the bound print services and the crypto provider.
        AppHost.prepare();
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; a manifest without one gives
        // null here and the next line fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(launcher, launch).setup().get();
        // Running the work posted to the main looper lets the dump and drawing show the screen
        // after it has settled.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[host] started " + launcher.getName() + " on SDK " + android.os.Build.VERSION.SDK_INT);
        View root = a.getWindow().getDecorView();
        dump(root, "  ");
        if (screenshot()) {
            // createBitmap rejects a zero size, so an unmeasured root (0×0) still gives a 1×1
            // bitmap.
            Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
                // PNG is lossless, so the quality value of 100 has no effect. The try block closes
                // the file even if compress fails.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[host] wrote target/app-start.png (" + b.getWidth() + "x" + b.getHeight() + ")");
        }
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // Views without an id (NO_ID is -1) get no name; ids made in code have no resource
            // entry and throw, which is caught.
            if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            // an id made in code
        }
        // TextView covers its subclasses too, such as buttons and edit fields, so their text is
        // printed in quotes.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("[host]" + indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
