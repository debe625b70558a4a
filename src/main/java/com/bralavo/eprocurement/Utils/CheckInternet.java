/*
 * Reports whether the active network is connected; a missing connectivity service and no active
 * network both count as offline, and logout checks this before sending anything.
 */
package com.bralavo.eprocurement.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network right now.
 */
public class CheckInternet {

    @SuppressWarnings("deprecation")
    public static boolean checkInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
