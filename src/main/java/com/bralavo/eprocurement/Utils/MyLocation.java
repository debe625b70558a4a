/*
 * Obtains one GPS fix for a caller and hands it to a LocationResult callback. getLocation stores
 * the callback and context, checks that the GPS provider is on and fine-location permission is
 * held, then registers locationListenerGps and schedules GetLastLocation on a Timer. Whichever
 * path answers first shuts the other down: the listener removes itself and cancels the timer on an
 * accepted fix, while the timer task removes the listener before falling back to the last known
 * fix. Both paths share lm, timer, gps_enabled, context and locationResult, which each getLocation
 * call rewrites.
 */
package com.bralavo.eprocurement.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class MyLocation {
    /**
     * A new Timer is created on each successful getLocation call; the listener cancels it on an
     * accepted fix, so the fallback never fires after a real answer.
     */
    Timer timer;
    /**
     * Fetched lazily on the first call and reused by later calls and by the timer task.
     */
    LocationManager lm;
    LocationResult locationResult;
    /**
     * If isProviderEnabled throws, this keeps its previous value. GetLastLocation reads it again
     * to decide whether to ask for the last known GPS fix.
     */
    boolean gps_enabled = false;

    Context context;
    String errorMsg = "";
    /**
     * Prefixed to every log line so that messages from different callers can be told apart.
     */
    String origin;

    public MyLocation(String msgOrigin) {
        origin = msgOrigin;
    }

    /**
     * Asks the GPS provider for fixes: the listener delivers the first one that passes its checks, and
     * GetLastLocation answers after 30 s with the last known fix, or null. Returns 0 once updates are
     * requested, -1 when GPS is off and -2 without a location permission. The fallback runs on the
     * timer's thread, so any UI work inside gotLocation must be posted back to the main thread.
     */
    public int getLocation(Context context, LocationResult result) {
        locationResult = result;
        this.context = context;
        if (lm == null)
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Timber.d("[MyLocation] {" + origin + "} isProviderEnabled :: " + ex.getLocalizedMessage());
        }
        if (!gps_enabled)
            return -1;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return -2;
        }
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
        timer = new Timer();
        timer.schedule(new GetLastLocation(), 30000);
        return 0;
    }

    /**
     * Compared with Location.getAccuracy(), which is in metres. A fix reporting 75 is rejected and
     * one reporting exactly 60 passes, because the test is strictly greater than.
     */
    float expectedAccuracy = 60f;
    /**
     * Stored in seconds but compared in milliseconds: 5 * 60 = 300 s becomes 300000 ms in the age
     * check.
     */
    int expectedAge = 5 * 60;// seconds

    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (location != null) {
                float accuracy = location.getAccuracy();

                long age = getLocationAge(location);


                Timber.d("[MyLocation] {" + origin + "} location.getAccuracy() :: " + accuracy + ",expectedAccuracy :: " + expectedAccuracy);

                Timber.d("[MyLocation] {" + origin + "} location.age() :: " + age + "(msec) , expectedAge(msec) :: " + (expectedAge * 1000));

                Timber.d("[MyLocation] {" + origin + "} onProviderDisabled :: " + location.getProvider());

                // A rejected fix leaves the listener registered, so later fixes are still tried
                // until one passes or the 30 s timer fires.
                if ((accuracy > expectedAccuracy)) {
                    Timber.d("[MyLocation] {" + origin + "} location is not accurate ");
                    Log.d("[MyLocation]", "{" + origin + "} location is not accurate ");
                    return;
                }

                if (age > (expectedAge * 1000)) {
                    Timber.d("[MyLocation] {" + origin + "} location is too old :: ");
                    Log.d("[MyLocation]", " {" + origin + "} location is too old :: ");
                    return;
                }
                // Unregister and cancel before calling back, so neither a later fix nor the timer
                // can deliver a second result.
                lm.removeUpdates(this);
                timer.cancel();
                locationResult.gotLocation(location);
            }
        }

        public void onProviderDisabled(String provider) {
            Timber.d("[MyLocation] {" + origin + "} onProviderDisabled :: " + (provider));
        }

        public void onProviderEnabled(String provider) {
            Timber.d("[MyLocation] {" + origin + "} onProviderEnabled :: " + (provider));
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };


    /**
     * On API 17 and above, both times come from the elapsed-realtime clock, which wall-clock
     * changes cannot skew. For example, now = 1,000,000 ms and fix = 940,000 ms gives an age of
     * 60,000 ms, under the 300,000 ms limit. Older devices subtract the fix's wall-clock time
     * instead.
     */
    private long getLocationAge(Location location) {
        long locationAge;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            long currentTimeInMilli = SystemClock.elapsedRealtimeNanos() / 1000000;
            long locationTimeInMilli = location.getElapsedRealtimeNanos() / 1000000;
            locationAge = currentTimeInMilli - locationTimeInMilli;
        } else {
            locationAge = System.currentTimeMillis() - location.getTime();
        }
        return locationAge;
    }


    /**
     * Receives either an accepted fix or, from the fallback, the last known fix or null.
     */
    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }

    class GetLastLocation extends TimerTask {
        @Override
        public void run() {
            // Stops updates first so the listener cannot deliver after the fallback has answered.
            lm.removeUpdates(locationListenerGps);
            // Without both permissions the task returns without calling gotLocation, so the caller
            // receives no answer at all.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Timber.d("[MyLocation] {" + origin + "} checkSelfPermission failed");
                return;
            }
            Location gps_loc = null;
            if (gps_enabled)
                gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (gps_loc != null) {
                Timber.d("[MyLocation] {" + origin + "}  GPS Location Found");
                locationResult.gotLocation(gps_loc);
                return;
            }
            Timber.d("[MyLocation] {" + origin + "} NO Location Found");
            locationResult.gotLocation(null);
        }
    }
}
