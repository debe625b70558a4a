/*
 * Builds one process-wide wrapper around TelephonyManager on first request and answers SIM
 * readiness per slot. On API 26 and up it asks by slot index; below that it falls back to the
 * single-SIM query.
 */
package com.bralavo.eprocurement.Utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * SIM readiness per slot. Slot 2 can only be asked from API 26 on; before that it reads not ready.
 */
public class TelephonyInfo {
    private static TelephonyInfo instance;
    private final TelephonyManager telephonyManager;

    private TelephonyInfo(Context context) {
        // The application context is used so the cached singleton keeps no hold on the first
        // caller's activity.
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static synchronized TelephonyInfo getInstance(Context context) {
        if (instance == null) {
            instance = new TelephonyInfo(context);
        }
        return instance;
    }

    public boolean isSIM1Ready() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
        }
        // Below API 26 only the default SIM can be queried, and that answer stands in for slot 1.
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public boolean isSIM2Ready() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY;
    }
}
