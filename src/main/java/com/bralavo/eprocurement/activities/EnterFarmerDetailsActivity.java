/*
 * Lets an operator confirm a farmer picked on an earlier screen against a standard, then, on the
 * proceeding choice, get a fresh and accurate device location and send an encrypted farmer-search
 * request whose answer opens the details screen, a rejection prompt, or an alert. The proceed
 * button runs a version check, a GPS-enabled check and an internet check. It then takes a location
 * either from the fused provider, with a 30-second timer, or from MyLocation on one device model.
 * Both location paths filter fixes by the accuracy and age limits stored in ShareUtills before
 * calling searchfarmer. The progress dialog, the timer, the farmer id and the spinner choice are
 * fields shared by these steps, and an encrypted logout call uses the same request scheme.
 */
package com.bralavo.eprocurement.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.CheckInternet;
import com.bralavo.eprocurement.Utils.MyLocation;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.bralavo.eprocurement.databinding.ActivityEnterFarmerDetailsBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.bralavo.eprocurement.databinding.RejectionMessDialogBinding;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchHeaderModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchPayloadModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchResModel;
import com.bralavo.eprocurement.models.LoginDataNumModel;
import com.bralavo.eprocurement.models.Logout.LogoutHeaderModel;
import com.bralavo.eprocurement.models.Logout.LogoutPayloadModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class EnterFarmerDetailsActivity extends AppCompatActivity {
    /**
     * Prefix used in every log line of this activity.
     */
    private final String TAG = "EnterFarmDetaiActivity";
    ActivityEnterFarmerDetailsBinding binding;
    /**
     * Farmer chosen on the previous screen, read from the launching intent; its id is the one
     * searched, and the same object is forwarded when the operator goes straight to rejection.
     */
    FarmerSearchDataModel farmerSearchDataModel;
    ShareUtills shareUtills;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
    private FusedLocationProviderClient mFusedLocationClient;
    private String mLastUpdateTime;
    private String selectedCommodity;
    LocationRequest locationRequest;
    /**
     * Only REQUEST_CHECK_SETTINGS is passed to startActivityForResult, when the system location
     * settings screen is opened.
     */
    private static final int REQUEST_ACCESS_FINE_LOCATION = 10;
    private static final int REQUEST_ACCESS_COARSE_LOCATION = 11;
    private static final int REQUEST_CHECK_SETTINGS = 100;
    CustomProgressDialogBinding customProgressDialogBinding;
    /**
     * Non-cancelable progress dialog shared by logout, location and search; it must be built by
     * dialogIninit before any of those paths call show or isShowing.
     */
    private AlertDialog alertDialog;
    int CL, FL;
    /**
     * Set by goAndGetFarmerDetails before location is requested, because locationCallback reads
     * this field rather than receiving the id as a parameter.
     */
    String farmerId;
    private UpPaddyAccess upPaddyWebAPIService;
    private Call<String[]> call;

    private LocationManager locationManager;
    boolean isGPSEnabled = false;
    boolean canGetLocation = false;
    boolean isNetworkEnabled = false;
    Location location;
    double longitude;

    LoginDataNumModel loginDataNumModel;

    private long MIN_TIME_BW_UPDATES = 60000;

    double lattitude;
    private double lat, longi;
    /**
     * Deadline timer for fused updates; replaced in startLocationUpdates because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    Timer timer1 = new Timer();

    /**
     * Selected spinner position: 0 means nothing chosen yet, 1 and 2 pick the two flows in the
     * proceed handler, and the value is also sent to the server in the search payload.
     */
    private int manakStandard = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_farmer_details);
        binding = ActivityEnterFarmerDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        Intent intent = getIntent();
        // The launching intent must carry this extra, since the farmer id is read from it a few
        // lines below with no null check.
        farmerSearchDataModel = (FarmerSearchDataModel)
                intent.getSerializableExtra("farmerSearchDataModel");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date date = new Date();
        String currentDate = simpleDateFormat.format(date);
        binding.currentDate.setText(currentDate);
        binding.tvFarmerId.setText(farmerSearchDataModel.getFarmerID());
        shareUtills = ShareUtills.getInstance(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The same high-accuracy request, every 2000 ms, is reused by startLocationUpdates and by
        // the settings check below.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            SettingsClient client = LocationServices.getSettingsClient(this);
            // The settings check is started with that request; any exception while building it is
            // only logged and does not stop the screen from opening.
            client.checkLocationSettings(builder.build());

        } catch (Exception e) {
            Timber.e(TAG + " exception ::" + e.getLocalizedMessage());
        }

        // The progress dialog is built before the listeners so that nothing the proceed button
        // starts can reach an uninitialised alertDialog.
        dialogIninit();
        initialize();

    }

    /**
     * Wires the standard spinner and the proceed button; everything the screen does to the network
     * starts from this button.
     */
    private void initialize() {
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                manakStandard = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Spinner entries come from the yes_or_no array, so the listener above records the index
        // into it, not the text.
        String arraySpinner[] = this.getResources().getStringArray(R.array.yes_or_no);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, arraySpinner);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_text_layout);
        binding.spinner.setAdapter(arrayAdapter);

        binding.btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 1 runs the full chain (version, GPS, internet, location, search);
                // position 2 skips the search and opens the rejection screen with the farmer from
                // the intent; position 0 only prompts for a choice.
                if (manakStandard == 1) {
                    checkVersionDetails();
                } else if (manakStandard == 2) {
                    Intent intent = new Intent(getApplicationContext(), FarmerRejectionActivity.class);
                    intent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
                    startActivity(intent);
                    finish();
                } else {
                    showSnackBar("Please Select Standard");
                }
            }
        });

    }

    /**
     * Shown when the search answer marks the farmer as rejected; the parameter is the server's
     * record and shadows the field. Yes opens the details screen and No opens the rejection
     * screen; both pass that record and finish this activity.
     */
    private void messageRejectionDialog(String message, FarmerSearchDataModel farmerSearchDataModel) {
        Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_MinWidth);
        RejectionMessDialogBinding bindingReject = RejectionMessDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(bindingReject.getRoot());
        Window window = dialog.getWindow();
        window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        bindingReject.rejMessage.setText(message);
        bindingReject.yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), FarmerDetailsActivity.class);
                intent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
                startActivity(intent);
                finish();
            }

        });
        bindingReject.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), FarmerRejectionActivity.class);
                intent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
                startActivity(intent);
                finish();

            }
        });
        dialog.show();

    }

    private void showSnackBar(String msg) {
        // Anchored to the content root so it works no matter which view is on screen.
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }


    /**
     * Takes a View so it can serve directly as a click handler; without connectivity it only shows
     * a snackbar and sends nothing.
     */
    public void logout(View view) {
        if (CheckInternet.checkInternet(EnterFarmerDetailsActivity.this)) {
            makeLogoutCall();
        } else {
            showSnackBar("Check Internet");

        }
    }

    /**
     * Sends the login id and a timestamp as Gson JSON, encrypted with SymmetricEncryption, plus an
     * encrypted header id and an MD5 checksum of the plain JSON. The reply is a string array whose
     * first element is decrypted and parsed; respCode "001" is the only success case.
     */
    private void makeLogoutCall() {
        alertDialog.show();
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        // The same formatted timestamp goes into the payload and into the header hash, so both
        // must use this one string.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault());
        String strDt = sdf.format(new Date());
        LogoutPayloadModel logoutPayloadModel = new LogoutPayloadModel();
        logoutPayloadModel.setLoginId(shareUtills.getData("LOGIN_ID"));
        logoutPayloadModel.setDt(strDt);
        String payloadString = new Gson().toJson(logoutPayloadModel);
        Timber.d(TAG + " Make Log Out Call JSON Data " + payloadString);


        String payLoad = symmetricEncryption.EncryptFinal(payloadString);
        // Header id is the encrypted form of "<app id>|dt=<timestamp>|checksum=<MD5 of the text
        // before checksum>".
        final String toHash = "YOUR_APP_ID" + "|dt=" + strDt;
        final String headerId = symmetricEncryption.EncryptFinal(toHash + "|checksum=" + Util.GetMD5Hasher(toHash));

        Log.d(TAG, "PayLoad :: " + payLoad);
        LogoutHeaderModel logoutHeaderModel = new LogoutHeaderModel();
        logoutHeaderModel.setId(headerId);
        logoutHeaderModel.setCenterLogout(payLoad);
        logoutHeaderModel.setCheckSum(Util.GetMD5Hasher(payloadString));
        upPaddyWebAPIService = ServiceGenerator.createService(UpPaddyAccess.class,
                shareUtills.getData("remoteurl"));

        call = upPaddyWebAPIService.logOutRequest(logoutHeaderModel);
        call.enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                if (response.isSuccessful()) {
                    try {
                        String encryptRespose[] = response.body();
                        String decryptResponse = symmetricEncryption.getDecryptedMsg(encryptRespose[0]);
                        Log.e(TAG, "response code " + response.code());
                        Log.e(TAG, "decrypt message :: " + decryptResponse);
                        JSONObject jsonObject = new JSONObject(decryptResponse);
                        String responseCode = jsonObject.getString("respCode");
                        if (responseCode.equals("001")) {
                            Intent intent = new Intent(EnterFarmerDetailsActivity.this, InChargeActivity.class);

                            // Clearing the task leaves only the sign-in screen, so Back cannot
                            // return to screens of the ended session.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            finish();
                        } else {
                            alertDialog.dismiss();
                            String respMsg = jsonObject.getString("respMessage");
                            Timber.d(TAG + " [Logout]== >" + respMsg);
                            showAlert("Logout Error Occured", respMsg);
                        }
                    } catch (Exception exception) {
                        // A null or empty body array, a decrypt failure or a missing JSON key all
                        // end here and are only logged.
                        Timber.e(TAG + "[Logout] ==> " + exception);
                    } finally {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }

                } else {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    try {
                        // For a non-2xx reply the raw error body is shown to the operator as is.
                        showAlert("Logout Error Occured", response.errorBody().string());
                    } catch (IOException e) {
                        Timber.e(TAG + "[Logout] ==> " + e);
                    }
                    Timber.d(TAG + " [Logout]== >" + response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                Timber.e(TAG + "[Logout] ==> " + t.toString());
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar arrow is routed through onBackPressed so both ways back land on
            // FarmerSearchActivity.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super already finishes this activity; the explicit start makes the farmer search screen
        // the destination rather than whatever is below in the stack.
        super.onBackPressed();
        startActivity(new Intent(EnterFarmerDetailsActivity.this, FarmerSearchActivity.class));
        finish();

    }

    /**
     * The order matters: the id must be stored before location starts because the location
     * callback reads the field. A disabled GPS provider stops the flow after showing its own
     * dialog, and no network shows a snackbar.
     */
    public void goAndGetFarmerDetails() {
        farmerId = farmerSearchDataModel.getFarmerID();
        boolean isOk = checkLocationEnabledOrNot();
        if (!isOk)
            return;
        if (CheckInternet.checkInternet(EnterFarmerDetailsActivity.this)) {
            goGetLatestLocation(farmerId);
        } else {
            showSnackBar("Check Internet");

        }
    }

    /**
     * Returns silently when neither fine nor coarse permission is granted, before the progress
     * dialog is shown. One device model, matched by Build.MODEL, uses MyLocation; all others need
     * Play services and the fused client.
     */
    public void goGetLatestLocation(String farmerId) {
        if (ActivityCompat.checkSelfPermission(EnterFarmerDetailsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(EnterFarmerDetailsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Timber.d(TAG + " goGetLatestLocation() checkSelfPermission failed");
            return;
        }
        alertDialog.show();
        if (Build.MODEL.equals("UniPOS A5")) {
            getMyLocation(farmerId);
        } else {
            // When Play services are missing, isGooglePlayServicesAvailable may show its own error
            // dialog, so the progress dialog is closed here to avoid stacking them.
            if (!isGooglePlayServicesAvailable()) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                return;
            }
            startLocationUpdates();
        }
    }


    /**
     * Requests fused updates on the main looper and arms a 30-second timeout; the callback stays
     * registered until a fix passes the checks or the timer fires.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(EnterFarmerDetailsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(EnterFarmerDetailsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Timber.d(TAG + " startLocationUpdates() checkSelfPermission_2 failed");
            // Posted to the UI thread so the dialog code works whichever thread calls this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    showAlert("eProcurement", "P : Unable to get the current Location");

                }
            });
            return;
        }

        // Cancels any deadline left from an earlier attempt so two timeouts cannot fire, then
        // makes a fresh Timer because a cancelled one cannot schedule again.
        timer1.cancel();
        timer1 = new Timer();
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

        // If no fix meets the accuracy and age limits within 30 s, UpdateTimeTask ends the
        // attempt.
        timer1.schedule(new UpdateTimeTask(), 30 * 1000);
    }

    /**
     * Runs on the Timer's own background thread, so it only stops updates and cancels the timer
     * there and posts all dialog work to the UI thread. The alert offers MapActivity so the
     * operator can look at the current accuracy.
     */
    class UpdateTimeTask extends TimerTask {
        public void run() {
            stopLocationUpdates();
            timer1.cancel();
            Timber.d(TAG + " startLocationUpdates() Location Timer Out");
            EnterFarmerDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    android.app.AlertDialog.Builder alertDialog1 = new android.app.AlertDialog.Builder(EnterFarmerDetailsActivity.this, R.style.AlertDialogStyle);
                    alertDialog1.setTitle("eProcurement");
                    alertDialog1.setMessage("30 : Unable to get the current accurate Location ");
                    alertDialog1.setPositiveButton("Check Accuracy", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(EnterFarmerDetailsActivity.this, MapActivity.class);
                            startActivity(intent);
                        }
                    });
                    alertDialog1.show();
                }
            });
        }
    }

    private void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(locationCallback);
    }


    /**
     * Fused updates arrive every 2 s; each fix must have accuracy at most the stored expected
     * accuracy in metres and age at most the stored expected age in seconds. A failing fix shows a
     * snackbar and waits for the next update while the progress dialog stays up. Only the first
     * passing fix stops updates and starts the search.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location location = locationResult.getLastLocation();
            if (location != null) {
                float accuracy = location.getAccuracy();
                long age = getLocationAge(location);
                float expectedAccuracy = shareUtills.getExpectedAccuracy();
                int expectedLocationAge = shareUtills.getExpectedLocationAge();
                Timber.d(TAG + "[onLocationResult] Fused location.getAccuracy() :: " + accuracy + " ,expectedAccuracy :: " + expectedAccuracy);
                // Converted to milliseconds to match getLocationAge; for example a stored 60
                // becomes 60000, so a fix 75000 ms old is skipped and the next update is awaited.
                expectedLocationAge = expectedLocationAge * 1000;
                Timber.d(TAG + "[onLocationResult] Fused location.age() :: " + age + " expectedAge :: " + expectedLocationAge + "(msec)");
                if (accuracy > expectedAccuracy) {
                    showSnackBar("Current Location Accuracy is : " + accuracy + "(m). Please wait...");

                    return;
                }
                if (age > expectedLocationAge) {
                    Log.d(TAG, "Location is old");
                    showSnackBar("Current Location too Old. Please wait...");
                    return;
                }
                // Updates are removed and the timer cancelled before the search so the timeout
                // dialog cannot appear while the request is running.
                stopLocationUpdates();
                try {
                    timer1.cancel();
                } catch (Exception ex) {
                    Timber.d(TAG + " onLocationResult() Exception ::" + ex.getLocalizedMessage());
                }
                try {
                    long latLocationtime = location.getTime();
                    Timestamp time = new Timestamp(latLocationtime);
                    Date locationDate = new Date(time.getTime());
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getDefault());
                    Date date = new Date();
                    // LASTPOSLOCATIONDATE is the moment the fix was accepted in the device zone,
                    // while LASTLOCATIONDATE below is the fix's own time formatted in the fixed
                    // +5:30 offset.
                    shareUtills.saveData("LASTPOSLOCATIONDATE", sdf.format(date));
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
                    String formattedDate = sdf.format(locationDate);
                    shareUtills.saveData("LASTLOCATIONDATE", formattedDate);
                    showSnackBar("Location Latitude : " + location.getLatitude() + ",Longitude :" + location.getLongitude());
                    shareUtills.saveData("accuracy", accuracy + " (m)");
                    // Age is stored in seconds with a fraction; for example 2500 ms becomes "2.5
                    // (sec)".
                    shareUtills.saveData("age", age * 1.0 / 1000 + " (sec)");
                } catch (Exception e) {
                    Timber.d(TAG + " Time,Accuracy,age Block Exception :: " + e.getLocalizedMessage());
                }
                Log.e(TAG, "[Fused] Location Latitude : " + location.getLatitude() + ",Longitude :" + location.getLongitude());
                // Coordinates and provider are saved outside the try above, so they are stored
                // even if formatting the dates fails.
                shareUtills.saveData("LATITUDE", Double.toString(location.getLatitude()));
                shareUtills.saveData("LONGITUDE", Double.toString(location.getLongitude()));
                shareUtills.saveData("locationProvideName", location.getProvider());
                searchfarmer(farmerId, shareUtills.getData("CENTRE_CODE"), location);


            } else {
                Timber.d(TAG + "100:Unable to get the location {Location is null}");
            }
        }
    };


    /**
     * Returns true only for ConnectionResult.SUCCESS; for errors the user can resolve it also
     * shows the Play services dialog with request code 2404 before returning false.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(getApplicationContext());
        Log.e(TAG, "isGooglePlayServicesAvailable() returned " + status + " [Note '0' is SUCCESS]");
        Timber.d(TAG + "isGooglePlayServicesAvailable() returned " + status + " [Note '0' is SUCCESS]");
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(this, status, 2404).show();
            }
            return false;
        }
        return true;

    }

    /**
     * Location path for the one device model handled in goGetLatestLocation. It uses the same
     * accuracy and age limits as the fused callback but gets a single result, so a failing fix
     * ends the attempt with a dialog offering MapActivity instead of waiting for another one.
     */
    public void getMyLocation(String farmerId) {
        MyLocation myLocation = new MyLocation("FG");
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                try {
                    if (location != null) {
                        float accuracy = location.getAccuracy();
                        long age = getLocationAge(location);
                        float expectedAccuracy = shareUtills.getExpectedAccuracy();
                        int expectedLocationAge = shareUtills.getExpectedLocationAge();
                        Timber.d(TAG + "[getMyLocation] location.getAccuracy() :: " + accuracy + " ,expectedAccuracy :: " + expectedAccuracy);
                        int expectedAgeMillis = expectedLocationAge * 1000;
                        Timber.d(TAG + "[getMyLocation] location.age() :: " + age + "(ms) expectedAge :: " + expectedAgeMillis + "(msec)");
                        if (accuracy > expectedAccuracy) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            String message = "GPS Accuracy is more than " + expectedAccuracy + "m";
                            Log.e(TAG, "[onLocationChanged] Location null");
                            Timber.e((TAG + "" + message + ",Please try again"));
                            showLocationAcuracyDialogue(message);
                            return;
                        }
                        if (age > expectedAgeMillis) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            // The limit is shown in minutes from the stored seconds; for example a
                            // stored 90 reads "1.5 minutes".
                            String message = "Could not fetch the Location in Last " + expectedLocationAge * 1.0 / 60 + " minutes";
                            Timber.d("[getMyLocation] location is too old :: ");
                            showLocationAcuracyDialogue(message);
                            return;
                        }
                        shareUtills.saveData("LATITUDE", String.valueOf(location.getLatitude()));
                        shareUtills.saveData("LONGITUDE", String.valueOf(location.getLongitude()));
                        shareUtills.saveData("locationProvideName", location.getProvider());
                        try {
                            long latLocationtime = location.getTime();
                            Timestamp time = new Timestamp(latLocationtime);
                            Date locationDate = new Date(time.getTime());
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            sdf.setTimeZone(TimeZone.getDefault());
                            Date date = new Date();
                            shareUtills.saveData("LASTPOSLOCATIONDATE", sdf.format(date));
                            sdf.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
                            String formattedDate = sdf.format(locationDate);
                            shareUtills.saveData("LASTLOCATIONDATE", formattedDate);
                            showSnackBar("Location Latitude : " + location.getLatitude() + ",Longitude :" + location.getLongitude());
                            shareUtills.saveData("accuracy", accuracy + " (m)");
                            shareUtills.saveData("age", age * 1.0 / 1000 + " (sec)");

                        } catch (Exception e) {
                            Timber.d(TAG + " Time,Accuracy,age Block Exception :: " + e.getLocalizedMessage());
                        }
                        Log.e(TAG, "[onLocationChanged] Location Latitude : " + location.getLatitude() + ",Longitude :" + location.getLongitude());
                        Timber.e((TAG + "[onLocationChanged] Location Latitude : " + location.getLatitude() + ",Longitude :" + location.getLongitude()));
                        // Passes the fix itself, not the stored strings, so searchfarmer reads
                        // coordinates and accuracy straight from the Location.
                        searchfarmer(farmerId, shareUtills.getData("CENTRE_CODE"), location);


                    } else {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        Log.e(TAG, "[onLocationChanged] Location null");
                        Timber.e((TAG + "[onLocationChanged] Location null "));
                        showSnackBar("unable to get the current location");
                    }

                } catch (Exception e) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    showSnackBar("Some Exception Occurred");
                    Timber.e(TAG + " gotLocation() :: Exception :: " + e.getLocalizedMessage());
                }

            }


        };
        // A return of 0 means the request started and gotLocation will report back. -1 opens a
        // dialog leading to the location settings screen, -2 asks for permissions, and any other
        // non-zero value only closes the progress dialog.
        int locationResponse = myLocation.getLocation(getApplicationContext(), locationResult);
        if (locationResponse != 0) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (locationResponse == -1) {
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
                alertDialog.setTitle("Location Services Not Active");
                alertDialog.setMessage("Please enable Location Services and GPS");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, REQUEST_CHECK_SETTINGS);
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else if (locationResponse == -2) {
                showAlert("eProcurement", "Please enable location Permissions");
            }
        }
    }

    /**
     * Looks only at the GPS provider; if querying it throws, the flag stays false and it is
     * treated as disabled. When disabled it shows a dialog that can open the system location
     * settings and returns false, so the caller stops and the operator must press proceed again.
     */
    public boolean checkLocationEnabledOrNot() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }


        if (!gps_enabled) {
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
            dialog.setMessage("Please enable Location Services and GPS");
            dialog.setTitle("Location Services Not Active");
            dialog.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_CHECK_SETTINGS);
                }
            });
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialog.show();
            return false;
        } else {
            Timber.e(TAG + " ==> [checkLocationEnabledOrNot]  Location Enabled is OK");
            return true;
        }
    }

    /**
     * Reads the version values cached in ShareUtills and hands them to the check that decides
     * whether the search may run.
     */
    public void checkVersionDetails() {
        String latestversion = shareUtills.getData("version");
        String mandatoryFlag = shareUtills.getData("mandatoryFlag");
        String rhmsVersion = shareUtills.getData("rhmsVersion");
        checkAndProceesToFarmerSearch(latestversion, mandatoryFlag, rhmsVersion);
    }

    /**
     * When Util.compareVersion accepts the current version against the latest, the search
     * proceeds. Otherwise a mandatoryFlag of "1" blocks it with a message whose only button opens
     * the application details screen, and any other flag lets the search continue.
     */
    public void checkAndProceesToFarmerSearch(String latestversion, String mandatoryFlag, String rhmsVersion) {
        String currentVersion = Util.getVersionCode(EnterFarmerDetailsActivity.this);
        if (Util.compareVersion(currentVersion, latestversion)) {
            goAndGetFarmerDetails();
        } else {
            if (mandatoryFlag.equals("1")) {
                String message = "Latest eProcurement Application Available,Please Update App";
                showVersionMessage(message, "eProcurement", currentVersion, latestversion);
            } else {
                goAndGetFarmerDetails();
            }
        }
    }

    /**
     * The positive button is labelled NO and continues to the search; the negative button is
     * labelled YES and opens the application details screen.
     */
    public void showVersionAlert(String message, String appType, String currentVersion, String latestVersion) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Application Details");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                goAndGetFarmerDetails();
            }
        }).setNegativeButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                gotoApplicationDetailsScreen(appType, currentVersion, latestVersion);

            }
        });
        alertDialog.show();
    }

    /**
     * Offers only one button, so the operator cannot reach the search from here and is sent to the
     * application details screen.
     */
    public void showVersionMessage(String message, String appType, String currentVersion, String latestVersion) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Application Details");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                gotoApplicationDetailsScreen(appType, currentVersion, latestVersion);
            }
        });
        alertDialog.show();
    }

    /**
     * Passes the app name and both version strings under these extra keys and finishes this
     * activity, so Back from that screen does not return here.
     */
    public void gotoApplicationDetailsScreen(String appType, String currentVersion, String latestVersion) {
        Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
        intent.putExtra("applicationName", appType);
        intent.putExtra("currentversion", currentVersion);
        intent.putExtra("latestVersion", latestVersion);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the search payload from the centre code, the fix's latitude, longitude and accuracy,
     * a timestamp, the farmer id, the spinner choice and the stored token, then encrypts it and
     * sends it. Both location paths have usually shown the progress dialog already, so it is only
     * shown here if it is not up yet.
     */
    public void searchfarmer(String farmerId, String centerCode, Location location) {
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault());
        String strDt = sdf.format(new Date());
        FarmerSearchPayloadModel farmerSearchPayloadModel = new FarmerSearchPayloadModel();
        farmerSearchPayloadModel.setCenterCode(centerCode);
        // A null Location throws here; the request is then not sent and the operator sees an alert
        // instead.
        try {
            farmerSearchPayloadModel.setCenterlatitude(Double.toString(location.getLatitude()));
            farmerSearchPayloadModel.setCenterlongitude(Double.toString(location.getLongitude()));
            farmerSearchPayloadModel.setAccuracy(location.getAccuracy());
        } catch (Exception e) {
            Timber.e(TAG + " ==>While Building FarmerSearch Req ::" + e.getLocalizedMessage());
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            showAlert("eProcurement", "Error while getting Device Location");
            return;
        }
        farmerSearchPayloadModel.setDt(strDt);
        farmerSearchPayloadModel.setFarmerID(farmerId);
        farmerSearchPayloadModel.setManakStandard(manakStandard);
        farmerSearchPayloadModel.setToken(shareUtills.getData("TOKEN"));
        Gson gson = new Gson();
        String payloadString = gson.toJson(farmerSearchPayloadModel);
        final String encryptpayLoad = symmetricEncryption.EncryptFinal(payloadString);
        Log.d(TAG, "PayLoad :: " + encryptpayLoad);
        // the plain payload carries the session token, so it is not logged
        Timber.d(TAG + " [" + TAG + "] Payload");
        // Same header id scheme as logout: the app id and timestamp, followed by an MD5 checksum
        // of that text, all encrypted together.
        final String toHash = "YOUR_APP_ID" + "|dt=" + strDt;
        final String headerId = symmetricEncryption.EncryptFinal(toHash + "|checksum=" + Util.GetMD5Hasher(toHash));
        FarmerSearchHeaderModel farmerSearchHeaderModel = new FarmerSearchHeaderModel();
        farmerSearchHeaderModel.setId(headerId);
        farmerSearchHeaderModel.setFarmerDtl(encryptpayLoad);
        // The checksum covers the plain JSON, not the encrypted text placed in farmerDtl.
        farmerSearchHeaderModel.setCheckSum(Util.GetMD5Hasher(payloadString));
        Timber.d(TAG + " [" + TAG + "] Final Payload" + gson.toJson(farmerSearchHeaderModel));

        UpPaddyAccess upPaddyWebAPIService = ServiceGenerator.createService(UpPaddyAccess.class,
                shareUtills.getData("remoteurl"));
        Call<String[]> call = upPaddyWebAPIService.getFarmerDetails(farmerSearchHeaderModel);
        call.enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                // Only HTTP 200 is parsed; any other status shows the raw error body in an alert.
                if (response.code() == 200) {
                    try {
                        String encryptRespose[] = response.body();
                        String decryptResponse = symmetricEncryption.getDecryptedMsg(encryptRespose[0]);
                        Log.e(TAG, "response code " + response.code());
                        Log.e(TAG, "decrypt message :: " + decryptResponse);
                        Timber.d(TAG + " [" + TAG + "] response code " + response.code() + ",decryptedResponse " + decryptResponse);
                        JSONObject jsonObject = new JSONObject(decryptResponse);
                        String responseCode = jsonObject.getString("respCode");
                        // On "001" only the first record of data is used. An empty list shows the
                        // server's respMessage, a record with isrejected equal to 1 opens the
                        // rejection prompt, and any other record opens FarmerDetailsActivity.
                        if (responseCode.equals("001")) {
                            Object object = gson.fromJson(decryptResponse, FarmerSearchResModel.class);
                            if (object instanceof FarmerSearchResModel) {
                                List<FarmerSearchDataModel> farmerSearchResModels = ((FarmerSearchResModel) object).getData();
                                FarmerSearchDataModel farmerSearchDataModel2 = null;
                                Log.d("dhsdsdh", "adjksd");
                                if (farmerSearchResModels.size() > 0) {
                                    farmerSearchDataModel2 = farmerSearchResModels.get(0);
                                } else {
                                    if (alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }
                                    String message = jsonObject.getString("respMessage");
                                    showAlert("Farmer Search", message);
                                    return;
                                }
                                if (farmerSearchDataModel2.getIsrejected() == 1) {
                                    messageRejectionDialog(farmerSearchDataModel2.getReasonOfRejection(), farmerSearchDataModel2);
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), FarmerDetailsActivity.class);
                                    intent.putExtra("farmerSearchDataModel", farmerSearchDataModel2);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                if (alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                String message = jsonObject.getString("respMessage");
                                showAlert("Farmer Search", message);
                            }
                        } else {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            String message = jsonObject.getString("respMessage");
                            showAlert("Farmer Search", message);
                        }
                    } catch (JSONException jsonException) {
                        Timber.e(TAG + " [" + TAG + "] " + jsonException);
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    } catch (Exception exception) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        Timber.e(TAG + " [" + TAG + "] " + exception);
                    } finally {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                } else {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    try {
                        showAlert("Farmer Search Response", response.errorBody().string());
                    } catch (IOException e) {
                        Timber.e(TAG + " [" + TAG + "] " + e);
                    }
                    Timber.d(TAG + " [" + TAG + "] Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                // On a transport failure the dialog is closed and the error is only logged, with
                // no message shown to the operator.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                Timber.d(TAG + " [" + TAG + "] " + t.getLocalizedMessage());
            }
        });
    }


    /**
     * Plain one-button alert used for every server and location error message in this activity.
     */
    public void showAlert(String title, String message) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(EnterFarmerDetailsActivity.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds the shared progress dialog once. It is not cancelable, so Back cannot close it while
     * a request runs, and each path must dismiss it itself.
     */
    public void dialogIninit() {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(EnterFarmerDetailsActivity.this,
                R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        builder.setView(customProgressDialogBinding.getRoot());
        builder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        builder.setCancelable(false);
        alertDialog = builder.create();
    }

    /**
     * Hides the keyboard when a touch up or move lands outside the focused EditText, and always
     * passes the event on. The raw point is moved into the view's parent coordinates; for example
     * screen x=100, left=20 and raw x=50 give x=-30, which is less than 20 and so counts as
     * outside.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View view = getCurrentFocus();

        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stopping updates and cancelling the timer here keeps the timeout from posting a dialog
        // to an activity that is gone.
        super.onDestroy();
        stopLocationUpdates();
        timer1.cancel();
    }

    /**
     * On API 17 and up, age is measured on the elapsed-realtime clock, so changes to the wall
     * clock do not affect it. For example, now at 5,000,000,000 ns and a fix at 3,500,000,000 ns
     * give 5000 - 3500 = 1500 ms. Older versions subtract the fix time from the wall clock.
     */
    private long getLocationAge(Location newLocation) {
        long locationAge;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            long currentTimeInMilli = SystemClock.elapsedRealtimeNanos() / 1000000;
            long locationTimeInMilli = newLocation.getElapsedRealtimeNanos() / 1000000;
            locationAge = currentTimeInMilli - locationTimeInMilli;
        } else {
            locationAge = System.currentTimeMillis() - newLocation.getTime();
        }
        return locationAge;
    }

    /**
     * Posted with runOnUiThread so it can be called from any thread. The button opens MapActivity,
     * where the operator can watch accuracy before trying again.
     */
    public void showLocationAcuracyDialogue(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.app.AlertDialog.Builder alertDialog1 = new android.app.AlertDialog.Builder(EnterFarmerDetailsActivity.this, R.style.AlertDialogStyle);
                alertDialog1.setTitle("eProcurement");
                alertDialog1.setMessage(msg);
                alertDialog1.setPositiveButton("Check Accuracy", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(EnterFarmerDetailsActivity.this, MapActivity.class);
                        startActivity(intent);
                    }
                });
                alertDialog1.show();
            }
        });
    }


    private void init() {


    }
    public void clearData() {
    }

}
