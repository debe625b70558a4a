package devices.stub;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Plain stand-in for the device printers' paper, for running on the host: the stand-ins of the
 * Evolute, Telpo and cloudpos printer SDKs write here what they are asked to print, in order, and
 * to the log (tag "PrintRecord"). A run reads it with {@link #lines()}.
 */
public final class PrintRecord {
    private static final String TAG = "PrintRecord";

    /** Whether the stand-in printers have paper. Without it nothing is recorded. */
    public static volatile boolean paper = true;

    private static final List<String> printed = new ArrayList<>();
    private static final Map<Bitmap, String> drawnText = new WeakHashMap<>();

    private PrintRecord() {
    }

    /**
     * Printed lines in order: each text line; "[bitmap WxH]" for each image, followed by the
     * lines of text that TextGenerator drew into it; "[feed N]" and "[raw N bytes]".
     */
    public static synchronized List<String> lines() {
        return new ArrayList<>(printed);
    }

    public static synchronized void clear() {
        printed.clear();
        drawnText.clear();
    }

    /** Lines of a text; a trailing newline ends the last line instead of starting one. */
    public static List<String> split(String text) {
        List<String> lines = new ArrayList<>(Arrays.asList(text.split("\n", -1)));
        if (lines.get(lines.size() - 1).isEmpty()) {
            lines.remove(lines.size() - 1);
        }
        return lines;
    }

    public static synchronized void drawn(Bitmap bitmap, String text) {
        drawnText.put(bitmap, text);
    }

    public static synchronized void text(String text) {
        for (String line : split(text)) {
            add(line);
        }
    }

    public static synchronized void bitmap(Bitmap bitmap) {
        add("[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        String text = drawnText.get(bitmap);
        if (text != null) {
            text(text);
        }
    }

    public static synchronized void feed(int lines) {
        add("[feed " + lines + "]");
    }

    public static synchronized void raw(int bytes) {
        add("[raw " + bytes + " bytes]");
    }

    private static void add(String line) {
        if (paper) {
            printed.add(line);
            Log.i(TAG, line);
        } else {
            Log.i(TAG, "no paper: " + line);
        }
    }
}
