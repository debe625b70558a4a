package com.telpo.tps550.api;

/**
 * Plain stand-in for the Telpo device SDK's checked exception, for running on the host.
 */
public class TelpoException extends Exception {
    public TelpoException(String message) {
        super(message);
    }
}
