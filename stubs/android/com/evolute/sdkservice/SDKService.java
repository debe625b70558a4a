package com.evolute.sdkservice;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * Plain stand-in for the Evolute device's SDK service (bound with action
 * "com.evolute.service.SDKService"), for running on the host. It reports the device's serial.
 */
public class SDKService extends Service {
    private boolean logEnabled;

    private final AidlSDK.Stub binder = new AidlSDK.Stub() {
        @Override
        public void setLogEnable(boolean enable) {
            logEnabled = enable;
        }

        @Override
        public String getSerialNo() {
            if (logEnabled) {
                Log.d("SDKService", "getSerialNo " + Build.SERIAL);
            }
            return Build.SERIAL;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
