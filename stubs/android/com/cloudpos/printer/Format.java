package com.cloudpos.printer;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the cloudpos device SDK's print format, for running on the host.
 */
public class Format {
    final Map<String, String> parameters = new HashMap<>();

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }
}
