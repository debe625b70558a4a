package com.bralavo.eprocurement.models;


/**
 * One key/value row of the shared preferences screen; not JSON.
 */
public class SharedPrefModel {
    private final String key;
    private final String value;

    public SharedPrefModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
