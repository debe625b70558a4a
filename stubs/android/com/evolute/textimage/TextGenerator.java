package com.evolute.textimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

import devices.stub.PrintRecord;

/**
 * Plain stand-in for the Evolute text-to-image library (a device SDK), for running on the host.
 * It draws each line of the text into a bitmap as wide as the paper; lines that are too long are
 * cut at the edge. The drawn text is noted in devices.stub.PrintRecord, so that a printed bitmap
 * can be read back as text.
 */
public class TextGenerator {
    public enum Justify {ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT}

    public enum ImageWidth {
        Inch_2(384);

        final int pixels;

        ImageWidth(int pixels) {
            this.pixels = pixels;
        }
    }

    public static Bitmap bmpDrawText(ImageWidth width, String text, int textSize, Justify justify) {
        List<String> lines = PrintRecord.split(text);
        int lineHeight = textSize + textSize / 4;
        Bitmap bitmap = Bitmap.createBitmap(width.pixels,
                Math.max(1, lines.size()) * lineHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        float x = 0;
        if (justify == Justify.ALIGN_CENTER) {
            paint.setTextAlign(Paint.Align.CENTER);
            x = width.pixels / 2f;
        } else if (justify == Justify.ALIGN_RIGHT) {
            paint.setTextAlign(Paint.Align.RIGHT);
            x = width.pixels;
        }
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), x, i * lineHeight + textSize, paint);
        }
        PrintRecord.drawn(bitmap, text);
        return bitmap;
    }
}
