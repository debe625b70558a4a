package com.cloudpos;

import android.content.Context;

import com.cloudpos.printer.PrinterDevice;

/**
 * Plain stand-in for the cloudpos device SDK's terminal, for running on the host. It has one
 * device, the printer "cloudpos.device.printer"; other names give null.
 */
public class POSTerminal {
    private static POSTerminal instance;
    private final PrinterDevice printer = new PrinterDevice();

    private POSTerminal() {
    }

    public static synchronized POSTerminal getInstance(Context context) {
        if (instance == null) {
            instance = new POSTerminal();
        }
        return instance;
    }

    public Object getDevice(String name) {
        return "cloudpos.device.printer".equals(name) ? printer : null;
    }
}
