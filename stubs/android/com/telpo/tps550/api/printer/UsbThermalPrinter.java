package com.telpo.tps550.api.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.telpo.tps550.api.TelpoException;

import devices.stub.PrintRecord;

/**
 * Plain stand-in for the Telpo device's USB thermal printer (a device SDK), for running on the
 * host. Every call needs start() first and paper; what it prints goes to devices.stub.PrintRecord.
 */
public class UsbThermalPrinter {
    private boolean started;

    public UsbThermalPrinter(Context context) {
    }

    public void start(int mode) throws TelpoException {
        started = true;
    }

    public void reset() throws TelpoException {
        ready();
    }

    /**
     * This setter and the gray, alignment, indent and spacing setters ignore their argument,
     * unlike the Telpo printer, which applies them to later output.
     */
    public void setMonoSpace(boolean monoSpace) throws TelpoException {
        ready();
    }

    public void setGray(int gray) throws TelpoException {
        ready();
    }

    public void setAlgin(int align) throws TelpoException {
        ready();
    }

    public void setLeftIndent(int indent) throws TelpoException {
        ready();
    }

    public void setLineSpace(int space) throws TelpoException {
        ready();
    }

    public void printLogo(Bitmap bitmap, boolean buffered) throws TelpoException {
        ready();
        PrintRecord.bitmap(bitmap);
    }

    public void walkPaper(int lines) throws TelpoException {
        ready();
        PrintRecord.feed(lines);
    }

    public void stop() {
        started = false;
    }

    private void ready() throws TelpoException {
        if (!started) {
            throw new TelpoException("printer not started");
        }
        if (!PrintRecord.paper) {
            throw new TelpoException("no paper");
        }
    }
}
