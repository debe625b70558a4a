package com.cloudpos.printer;

import android.graphics.Bitmap;
import android.util.Log;

import com.cloudpos.DeviceException;

import devices.stub.PrintRecord;

/**
 * Plain stand-in for the cloudpos device SDK's printer, for running on the host. It prints only
 * while open, and opens only when closed; what it prints goes to devices.stub.PrintRecord.
 * queryStatus gives 1 with paper and 0 without.
 */
public class PrinterDevice {
    private boolean open;

    public void open() throws DeviceException {
        if (open) {
            throw new DeviceException("printer already open");
        }
        open = true;
    }

    public void close() throws DeviceException {
        open = false;
    }

    public int queryStatus() throws DeviceException {
        ready();
        return PrintRecord.paper ? 1 : 0;
    }

    public void printBitmap(Bitmap bitmap) throws DeviceException {
        ready();
        PrintRecord.bitmap(bitmap);
    }

    public void printBitmap(Format format, Bitmap bitmap) throws DeviceException {
        Log.d("PrinterDevice", "format " + format.parameters);
        printBitmap(bitmap);
    }

    public void printText(String text) throws DeviceException {
        ready();
        PrintRecord.text(text);
    }

    /** Prints the text of the page, one line per line break; the listener is not called. */
    public void printHTML(String html, Object listener) throws DeviceException {
        printText(html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", ""));
    }

    private void ready() throws DeviceException {
        if (!open) {
            throw new DeviceException("printer not open");
        }
    }
}
