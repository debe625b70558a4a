package com.cloudpos;

/**
 * Plain stand-in for the cloudpos device SDK's checked exception, for running on the host.
 */
public class DeviceException extends Exception {
    public DeviceException(String message) {
        super(message);
    }
}
