/*
 * Runs a location check that can be started and stopped. Each fix's accuracy is shown against the
 * expected accuracy ShareUtills holds, and a map marker is centred on it. On one device model
 * fixes come from MyLocation; elsewhere they come from fused updates every 2 seconds, and both
 * paths end in showFix. Each activity lifecycle callback is forwarded to the MapView, and updates
 * are removed by the stop button and in onDestroy.
 */
package com.bralavo.eprocurement.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bralavo.eprocurement.Utils.MyLocation;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.databinding.ActivityMapBinding;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * GPS accuracy check: takes fixes as the farmer-search screens do and shows each one's accuracy
 * against the expected accuracy, on the map, with the device's serial number.
 */
public class MapActivity extends AppCompatActivity {
    private static final String TAG = "MapActivity";
    private ActivityMapBinding binding;
    private ShareUtills shareUtills;
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * A single callback instance is kept so that removeLocationUpdates matches and cancels the
     * same registration.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Only the latest fix of each batch is shown.
            showFix(locationResult.getLastLocation());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The MapView must receive onCreate with the saved state before use; the other lifecycle
        // calls are forwarded below.
        binding.map.onCreate(savedInstanceState);
        shareUtills = ShareUtills.getInstance(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        binding.serialNumber.setText(shareUtills.getData("serialNo") + " (" + Build.MODEL + ")");
        binding.startButton.setOnClickListener(view -> startLocationUpdates());
        binding.stopButton.setOnClickListener(view -> mFusedLocationClient.removeLocationUpdates(locationCallback));
        startLocationUpdates();
    }

    private void startLocationUpdates() {
        binding.accuracy.setText("Getting location...");
        // This model takes its fix through MyLocation, and its callback is posted to the UI thread
        // before any view is touched; other devices use the fused provider.
        if (Build.MODEL.equals("UniPOS A5")) {
            int res = new MyLocation(TAG).getLocation(getApplicationContext(), new MyLocation.LocationResult() {
                @Override
                public void gotLocation(Location location) {
                    runOnUiThread(() -> showFix(location));
                }
            });
            // The -1 and -2 results are shown as disabled location services and missing
            // permission; any other result leaves the waiting text until a fix arrives.
            if (res == -1) {
                binding.accuracy.setText("Please enable Location Services and GPS");
            } else if (res == -2) {
                binding.accuracy.setText("Please enable location Permissions");
            }
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            binding.accuracy.setText("Please enable location Permissions");
        } else {
            // High-accuracy updates come every 2000 ms and are delivered on the main looper, so
            // the callback can update views directly.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(2000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    private void showFix(Location location) {
        if (location == null) {
            binding.accuracy.setText("unable to get the current location");
            return;
        }
        // A fix passes when its accuracy radius is at most the expected value, and a smaller
        // radius is better; with 10 m expected, 8.5 m reads OK and 12 m reads too low.
        float expectedAccuracy = shareUtills.getExpectedAccuracy();
        binding.accuracy.setText("Accuracy : " + location.getAccuracy() + " m / expected " + expectedAccuracy + " m"
                + (location.getAccuracy() <= expectedAccuracy ? " (OK)" : " (too low)"));
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The map is fetched asynchronously for each fix and cleared first, so only the latest
        // marker shows, at zoom 17.
        binding.map.getMapAsync(googleMap -> {
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(latLng));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.map.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.map.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and stop are forwarded to the map before super, the reverse of the order used in
        // start and resume.
        binding.map.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        binding.map.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Updates are removed before the map is destroyed, so no fix reaches a destroyed map.
        mFusedLocationClient.removeLocationUpdates(locationCallback);
        binding.map.onDestroy();
        super.onDestroy();
    }
}
