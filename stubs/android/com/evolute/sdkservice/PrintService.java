package com.evolute.sdkservice;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.evolute.printservice.AidlPrint;

import devices.stub.PrintRecord;

/**
 * Plain stand-in for the Evolute device's print service (bound with action
 * "com.evolute.service.printservice"), for running on the host. What it prints goes to
 * devices.stub.PrintRecord.
 */
public class PrintService extends Service {
    private final AidlPrint.Stub binder = new AidlPrint.Stub() {
        @Override
        public String getVersion() {
            return "PrintService stand-in 1.0";
        }

        @Override
        public boolean checkPaper() {
            return PrintRecord.paper;
        }

        @Override
        public void printImg(Bitmap bitmap) {
            PrintRecord.bitmap(bitmap);
        }

        @Override
        public void printLine(int lines) {
            PrintRecord.feed(lines);
        }

        @Override
        public void printText(String text) {
            PrintRecord.text(text);
        }

        @Override
        public void sendRAWData(byte[] data) {
            // Only the byte count is recorded, whereas the device's print service sends these
            // bytes to the printer.
            PrintRecord.raw(data.length);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
