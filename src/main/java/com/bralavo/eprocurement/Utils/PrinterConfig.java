/*
 * Drives a receipt printer through a remote print service reached over an AIDL binding, and
 * renders text and drawables into bitmaps. The constructor binds to the service, and the
 * ServiceConnection sets mPrint on connect and clears it on disconnect. Most print and query
 * methods forward to mPrint and swallow remote failures. Because binding is asynchronous, mPrint
 * stays null until onServiceConnected runs, so callers must wait for the connection before
 * printing. closePrinter releases the binding.
 */
package com.bralavo.eprocurement.Utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.evolute.printservice.AidlPrint;
import com.evolute.textimage.TextGenerator;

import java.io.IOException;
import java.io.InputStream;

public class PrinterConfig extends Activity {
    int checkPrinterStatus() {
        return -1;
    }

    private ServiceConnection mServer;
    private Context mContext;
    /**
     * Null before the connection completes and after the service disconnects.
     */
    public AidlPrint mPrint;
    private String text;
    ShareUtills shareUtills;

    private static String TAG = "PRINTER_CONFIG";

    public PrinterConfig(Context mContext) {
        this.mContext = mContext;
        shareUtills = ShareUtills.getInstance(mContext);
        mServer = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mPrint = AidlPrint.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mPrint = null;
            }
        };
        binding();
    }

    /**
     * The intent names both an action and a package; Android 5.0 and later refuse to bind a
     * service through an implicit intent. BIND_AUTO_CREATE starts the service if it is not already
     * running.
     */
    private void binding() {
        Intent i = new Intent();
        i.setAction("com.evolute.service.printservice");
        i.setPackage("com.evolute.sdkservice");
        mContext.bindService(i, mServer, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns an empty string when the remote call fails.
     */
    public String getVersion() {

        String version = "";
        try {
            version = mPrint.getVersion();
        } catch (RemoteException e) {

        }
        return version;
    }

    /**
     * Returns false when the remote call fails, which callers cannot tell apart from having no
     * paper.
     */
    public boolean checkPaper() {
        boolean paper = false;
        try {
            paper = mPrint.checkPaper();
        } catch (RemoteException e) {

        }
        return paper;
    }

    /**
     * Catches every Exception, so it also returns quietly while mPrint is still null.
     */
    public void printLine(int value) {
        try {
            mPrint.printLine(value);
        } catch (Exception e) {
        }
    }

    /**
     * Text is sent only when paper is present, and a newline is appended so each call ends its own
     * line.
     */
    public void printText(String value) {
        try {
            if (mPrint.checkPaper()) {
                mPrint.printText(value + "\n");
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Draws the text into a square whose side is the larger of its width and height, centred
     * horizontally using integer division. For width 20 and height 40 the side is 40 and x = 20 -
     * 10 = 10. For width 200 and height 40 the side is 200 and x = 0.
     */
    public static Bitmap textAsBitmap(String text, float textSize) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        textPaint.setTextAlign(Paint.Align.LEFT);
        float baseline = -textPaint.ascent(); // ascent() is negative
        int width = (int) (textPaint.measureText(text) + 0.0f);
        int height = (int) (baseline + textPaint.descent() + 0.0f);
        int side = width > height ? width : height;

        Bitmap image = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        canvas.drawText(text, (side / 2) - (width / 2), baseline, textPaint);
        return image;
    }

    /**
     * Each pass goes through printText, which adds its own newline, so printFeed(3) sends "\n\n"
     * three times.
     */
    public void printFeed(int n) {
        while (n-- > 0) {
            printText("\n");
        }
    }

    public void printBitmap(Bitmap bitmap) {
    }

    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        Log.e(TAG, "getBitmap: 1");
        return bitmap;
    }

    /**
     * Bitmap resources are decoded directly from the resource id, vectors are rasterised at their
     * intrinsic size, and any other drawable type throws IllegalArgumentException.
     */
    private static Bitmap getBitmap(Context context, int vectorDrawableResId) {
        Bitmap bitmap = null;
        Log.e(TAG, "getBitmap: 2");
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResId);
        if (vectorDrawable instanceof BitmapDrawable) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), vectorDrawableResId);
        } else if (vectorDrawable instanceof VectorDrawable) {
            bitmap = getBitmap((VectorDrawable) vectorDrawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
        return bitmap;
    }

    /**
     * Works for any drawable type, but Bitmap.createBitmap throws when the intrinsic width or
     * height is 0 or less, as it is for drawables with no intrinsic size.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Wrapping and mutating on older APIs gives this call its own drawable state instead
            // of changing the instance shared through the resources cache.
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * try-with-resources closes the asset stream. A missing asset or a remote failure is ignored
     * and nothing is printed.
     */
    public void printBitmap(Context context) {
        try (InputStream logo = context.getAssets().open("logo2.png")) {
            mPrint.printImg(BitmapFactory.decodeStream(logo));
        } catch (RemoteException e) {

        } catch (IOException e) {

        }
    }

    /**
     * Renders the string as an image and prints it only when paper is present.
     */
    public void printUniCode(String value, int width, TextGenerator.Justify justify) {
        try {
            Bitmap bmp = TextGenerator.bmpDrawText(TextGenerator.ImageWidth.Inch_2, value, 30, justify);
            if (mPrint.checkPaper()) {
                mPrint.printImg(bmp);
            }
        } catch (RemoteException e) {

        }
    }

    /**
     * Sizes the bitmap tightly to the text, rounding half up: a measured width of 99.6 gives 100
     * pixels.
     */
    public Bitmap textAsBitmap(String text, float textSize, Paint.Align align) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        textPaint.setTextAlign(align);
        float baseline = -textPaint.ascent(); // ascent() is negative
        int width = (int) (textPaint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + textPaint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, textPaint);

        return image;
    }

    public void openPrinter() {

    }


    public int queryStatus() {
        return -1;
    }

    public void printHTMLText(String html) {

    }

    /**
     * Android throws IllegalArgumentException when unbinding a connection that is not bound, so
     * this must be called once for each binding.
     */
    public void closePrinter() {
        mContext.unbindService(mServer);
    }
}
