/*
 * Runs the farmer search screen: the user enters a farmer ID, the app checks its version against
 * stored values, requires a location permission, enabled GPS and internet, then gets a fresh,
 * accurate location fix before sending an encrypted search request. Control flows submit →
 * checkVersionDetails → checkAndProceesToFarmerSearch → goAndGetFarmerDetails, which picks either
 * the MyLocation helper path (getMyLocation) or the fused provider path (startLocationUpdates with
 * a 30-second Timer timeout, ending in locationCallback). Both location paths end in searchfarmer,
 * whose response opens openProceedDialog showing the attendance status. The shared progress dialog
 * alertDialog is shown before the location fetch and dismissed on each failure path, and the fused
 * path reads the farmerId field saved earlier by goAndGetFarmerDetails.
 */
package com.bralavo.eprocurement.activities;

import android.Manifest;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.bralavo.eprocurement.databinding.ActivityFarmerSearchBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.bralavo.eprocurement.databinding.RejectionMessageDialogBinding;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchHeaderModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchPayloadModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchResModel;
import com.bralavo.eprocurement.models.LoginDataNumModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@SuppressWarnings("ALL")
public class FarmerSearchActivity extends AppCompatActivity {

    private String selectedCommodity;
    /**
     * View binding for the activity layout, inflated once in onCreate; farmerIdInput,
     * centerNumInput and purchaseDate are the fields the rest of the class reads and writes.
     */
    private ActivityFarmerSearchBinding binding;
    private CustomProgressDialogBinding customProgressDialogBinding;
    /**
     * Non-cancelable progress dialog built by dialogIninit in onCreate; goAndGetFarmerDetails
     * shows it, and each failure or completion path checks isShowing before dismissing, so a
     * second dismiss is harmless.
     */
    private AlertDialog alertDialog;
    private final String TAG = "FarmerSearchActivity";
    // location updates interval - 1sec
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
    // fastest updates interval - 5 sec
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    /**
     * Request code passed to startActivityForResult whenever the system location settings screen
     * is opened from this activity.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    private final static int REQUEST_ACCESS_FINE_LOCATION = 10;
    private final static int REQUEST_ACCESS_COARSE_LOCATION = 11;
    // bunch of location related apis
    private FusedLocationProviderClient mFusedLocationClient;
    private String mLastUpdateTime;

    private double longi, lat;
    /**
     * farmerId is written by goAndGetFarmerDetails and later read by locationCallback, which
     * receives only a location and relies on this field to know which farmer to search.
     */
    String farmerId,
            centerCode, token, bioAuthFlag;
    int FL, CL;
    /**
     * Preference wrapper used for inputs (version, mandatoryFlag, TOKEN, remoteurl, CENTRE_CODE,
     * expected accuracy and age) and outputs (LATITUDE, LONGITUDE, location timestamps, accuracy,
     * age).
     */
    ShareUtills shareUtills;
    LoginDataNumModel loginDataNumModel;
    LocationRequest locationRequest;
    Location location;
    double lattitude;       // latitude
    double longitude;       // longitude
    boolean isGPSEnabled = false;               // flag for GPS status
    boolean canGetLocation = false;             // flag for GPS status
    boolean isNetworkEnabled = false;           // flag for network status
    private long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    /**
     * Timeout timer for one fused location attempt; startLocationUpdates replaces it with a new
     * instance each time because a cancelled java.util.Timer cannot schedule again.
     */
    Timer timer1 = new Timer();
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating the binding before setContentView is what lets every later binding.* access
        // refer to the views actually on screen.
        binding = ActivityFarmerSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        // getSupportActionBar is non-null here only because the toolbar was installed as the
        // action bar on the previous line.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        shareUtills = ShareUtills.getInstance(this);
        // Must run before any path that calls alertDialog.isShowing, otherwise those calls would
        // hit a null field.
        dialogIninit();

        //get present Date and Time
        Date now = Calendar.getInstance().getTime();
        // Display-only date in the default locale with day first; the request builds its own
        // timestamp in a different format inside searchfarmer.
        String purchaseDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(now);
        binding.purchaseDate.setText(purchaseDate);
        ShareUtills prefs = ShareUtills.getInstance(this);
        // Shows the stored CENTRENAME value, while the request itself sends the separately stored
        // CENTRE_CODE.
        binding.centerNumInput.setText(prefs.getData("CENTRENAME"));

        init();

        // initialize the necessary libraries
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        try {
            // For this one device model no LocationRequest is built; goAndGetFarmerDetails always
            // sends that model through getMyLocation, so startLocationUpdates never needs the
            // missing request there.
            if (!Build.MODEL.equals("UniPOS A5")) {
                // Both interval and fastest interval are 2000 ms with high-accuracy priority; this
                // locationRequest is what startLocationUpdates later passes to the fused client.
                locationRequest = LocationRequest.create();
                locationRequest.setInterval(2000);
                locationRequest.setFastestInterval(2000);
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                // The returned settings task has no listener attached, so its outcome does not
                // change anything in this flow.
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
            }

        } catch (Exception ex) {
            // Any exception is only logged, in which case locationRequest can stay null for the
            // rest of the activity.
            Timber.e("FarmerSearchActivity exception ::" + ex.getLocalizedMessage());
        }
    }

    // For Message Show

    private void messageRejectionDialog(String accept, FarmerSearchDataModel farmerSearchDataModel) {
        // Shows a message with two choices: next dismisses and opens FarmerDetailsActivity, cancel
        // opens FarmerRejectionActivity; both pass the same model as the "farmerSearchDataModel"
        // extra, so it must be a type putExtra accepts.
        Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_MinWidth);
        RejectionMessageDialogBinding binding = RejectionMessageDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Window sizing is applied after setContentView so the dialog spans the full width with
        // height fitting its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.rejMessage.setText(accept);
        binding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent makeIntent = new Intent(getApplicationContext(), FarmerDetailsActivity.class);
                makeIntent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
                startActivity(makeIntent);
            }
        });
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent makeIntent = new Intent(getApplicationContext(), FarmerRejectionActivity.class);
                makeIntent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
                startActivity(makeIntent);
            }
        });
        dialog.show();
    }

    private void showSnackBar(String msg) {
        Snackbar.make(findViewById(android.R.id.content),
                msg,
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is routed through onBackPressed so it behaves exactly like the
        // system back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; the dashboard is then started explicitly as a
        // new activity instead of relying on whatever is below in the back stack.
        super.onBackPressed();
        startActivity(new Intent(this, DashBoardActivity.class));
        finish();
    }

    /**
     * Click handler with the View parameter signature used for layout-bound onClick; it is the
     * entry point of the whole search flow.
     */
    public void submit(View view) {
        checkVersionDetails();
    }

    public void goAndGetFarmerDetails() {

        // getText().toString() yields an empty string for an empty field, so the isEmpty check is
        // the case that actually triggers the error.
        farmerId = binding.farmerIdInput.getText().toString();

        if (farmerId == null || farmerId.isEmpty()) {
            binding.farmerIdInput.setError("Please Enter Farmer Id");
            binding.farmerIdInput.requestFocus();
        } else {
            // Only blocks when both fine and coarse permission are denied; either one alone lets
            // the flow continue.
            if (ActivityCompat.checkSelfPermission(FarmerSearchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(FarmerSearchActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Timber.d("FarmerSearchActivity goAndGetFarmerDetails() checkSelfPermission_2 failed");
                showSnackBar("Please Enable Loaction Permissions");
            } else {
                // check the location enabled or not
                if (!checkLocationEnabledOrNot()) {
                    return;
                }
                boolean isConnected = CheckInternet.checkInternet(FarmerSearchActivity.this);
                if (isConnected) {
                    // From here on, every branch that ends the attempt must dismiss this dialog,
                    // since it cannot be cancelled by the user.
                    alertDialog.show();
                    // These two device models fetch location through the MyLocation helper; all
                    // others use the fused provider, which requires Google Play services.
                    if (Build.MODEL.equals("UniPOS A5")|| Build.MODEL.equals("vivo 1916")) {
                        getMyLocation(farmerId);
                    } else {
                        boolean isPlayServiceAvailable = isGooglePlayServicesAvailable();
                        // When Play services are missing, isGooglePlayServicesAvailable may
                        // already have shown its own error dialog, so only the progress dialog is
                        // removed here.
                        if (!isPlayServiceAvailable) {
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                            return;
                        }
                        startLocationUpdates();
                    }
                } else {
                    showSnackBar("Check Internet");
                }
            }
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS (0); for a user-resolvable error it also
     * shows the Play services dialog with request code 2404, and any other failure returns false
     * silently.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability gApi = GoogleApiAvailability.getInstance();
        int resultCode = gApi.isGooglePlayServicesAvailable(getApplicationContext());
        Log.e(TAG, "isGooglePlayServicesAvailable() returned " + resultCode + " [Note '0' is SUCCESS]");
        Timber.d(TAG + "isGooglePlayServicesAvailable() returned " + resultCode + " [Note '0' is SUCCESS]");
        if (resultCode != ConnectionResult.SUCCESS) {
            if (gApi.isUserResolvableError(resultCode)) {
                Dialog dialog = gApi.getErrorDialog(this, resultCode, 2404);
                dialog.show();
            }
            return false;
        }
        return true;
    }

    /**
     * Reads the latest app version, mandatory-update flag and another version string from
     * preferences; the third value is passed along but not used by the next method.
     */
    public void checkVersionDetails() {
        String currentVersion = shareUtills.getData("version");
        String mandatiry_flag = shareUtills.getData("mandatoryFlag");
        String rhmsVersion = shareUtills.getData("rhmsVersion");
        checkAndProceesToFarmerSearch(currentVersion, mandatiry_flag, rhmsVersion);
    }

    /**
     * When Util.compareVersion reports true the search proceeds directly; otherwise a mandatory
     * flag of exactly "1" stops the search and shows the update message, while any other flag
     * value still proceeds.
     */
    public void checkAndProceesToFarmerSearch(String latestversion, String mandatory, String rhmsVersion) {
        String currentversion = Util.getVersionCode(FarmerSearchActivity.this);
        boolean isLatest = Util.compareVersion(currentversion, latestversion);
        if (isLatest) {
            goAndGetFarmerDetails();
        } else {
            if (mandatory.equals("1")) {
                showVersionMessage("Latest eProcurement Application Available,Please Update App", "eProcurement", currentversion, latestversion);
            } else {
                goAndGetFarmerDetails();
            }

        }
    }

    /**
     * The positive button is labelled "NO" and continues the search, while the negative button
     * labelled "YES" opens the application details screen instead of searching.
     */
    public void showVersionAlert(String msg, String applicationName, String currentversion, String latestversion) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Application Details");
        builder.setMessage(msg);
        builder.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                goAndGetFarmerDetails();
            }
        }).setNegativeButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                gotoApplicationDetailsScreen(applicationName, currentversion, latestversion);
            }
        });
        builder.show();
    }

    /**
     * Single-button variant used for mandatory updates: Ok only opens the application details
     * screen, and the search is not continued.
     */
    public void showVersionMessage(String msg, String applicationName, String currentversion, String latestversion) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Application Details");
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                gotoApplicationDetailsScreen(applicationName, currentversion, latestversion);
            }
        });
        builder.show();
    }

    /**
     * Extras use the keys "applicationName", "currentversion" and "latestVersion", which the
     * target screen must read with the same spelling.
     */
    public void gotoApplicationDetailsScreen(String applicationName, String currversion, String latestversion) {
        Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
        intent.putExtra("applicationName", applicationName);
        intent.putExtra("currentversion", currversion);
        intent.putExtra("latestVersion", latestversion);
        startActivity(intent);
    }

    public void searchfarmer(String farmerId, String centreCode, Location location) {
        // The same encryption instance encrypts the payload and id here and later decrypts the
        // response in the callback.
        SymmetricEncryption encryption = new SymmetricEncryption(getApplicationContext());
        //get present Date and Time
        String currentDateAndTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());
        //Prepare Farmer Details Payload
        FarmerSearchPayloadModel farmerSearchPayloadModel = new FarmerSearchPayloadModel();
        farmerSearchPayloadModel.setCenterCode(centreCode);
        // A null location makes these calls throw; the catch turns that into a dismissed progress
        // dialog plus an alert instead of sending a request without coordinates.
        try {
            farmerSearchPayloadModel.setCenterlatitude(Double.toString(location.getLatitude()));
            farmerSearchPayloadModel.setCenterlongitude(Double.toString(location.getLongitude()));
            farmerSearchPayloadModel.setAccuracy(location.getAccuracy());
        }catch (Exception e)
        {
            Timber.e(TAG+" ==>While Building FarmerSearch Req ::"+e.getLocalizedMessage());
            if(alertDialog!=null && alertDialog.isShowing()) alertDialog.dismiss();
            showAlert("eProcurement","Unable to get Device Location");
            return ;
        }

        farmerSearchPayloadModel.setDt(currentDateAndTime);
        farmerSearchPayloadModel.setFarmerID(farmerId);
        farmerSearchPayloadModel.setToken(shareUtills.getData("TOKEN"));


        Gson gson = new Gson();
        // Serializes the plaintext payload to JSON and encrypts it; the plaintext is still needed
        // below for its own checksum.
        String jsonPayload = gson.toJson(farmerSearchPayloadModel);
        String encryptrdPayload = encryption.EncryptFinal(jsonPayload);
        Log.d(TAG, "PayLoad :: " + encryptrdPayload);
        // checksum
        String chek = "YOUR_APP_ID" + "|dt=" + currentDateAndTime;
        String checksum = Util.GetMD5Hasher(chek);
        chek = chek + "|checksum=" + checksum;
        String id = encryption.EncryptFinal(chek);
        //Prepare Farmer Details Header
        FarmerSearchHeaderModel farmerSearchHeaderModel = new FarmerSearchHeaderModel();
        farmerSearchHeaderModel.setId(id);
        farmerSearchHeaderModel.setFarmerDtl(encryptrdPayload);
        // This checksum is the MD5 of the plaintext JSON, not of the encrypted farmerDtl string
        // sent beside it.
        farmerSearchHeaderModel.setCheckSum(Util.GetMD5Hasher(jsonPayload));
        Timber.d(TAG + " [FarmerDetails] Final Payload" + gson.toJson(farmerSearchHeaderModel));
        Log.e("Final Payload", gson.toJson(farmerSearchHeaderModel));
        /*Progress should show while calling API*/
        ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl"))
                .getAttendanceStatus(farmerSearchHeaderModel).enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                // Only HTTP 200 is parsed; any other status shows the raw error body to the user.
                if (response.code() == 200) {
                    try {
                        // The body is an array of strings and only element 0 is decrypted; a null
                        // body or empty array throws and falls into the generic catch, which just
                        // dismisses the progress dialog.
                        String[] result = response.body();
                        String encryptsaved = result[0];
                        String decryptResposne = encryption.getDecryptedMsg(encryptsaved);
                        Log.e(TAG, "response code " + response.code());
                        Log.e(TAG, "decrypt message :: " + decryptResposne);
                        Timber.d(TAG + " [FarmerDetails] response code " + response.code() + ",decryptedResponse " + decryptResposne);
                        JSONObject json = new JSONObject(decryptResposne);
                        // getString throws JSONException when respCode or respMessage is absent;
                        // that catch only logs and dismisses, so the user sees no message in that
                        // case.
                        String respCode = json.getString("respCode");
                        String respMsg = json.getString("respMessage");
                        // Only respCode "001" continues to the data; any other code shows
                        // respMessage in an alert.
                        if (respCode.equals("001")) {
                            FarmerSearchResModel searchResModel =
                                    gson.fromJson(decryptResposne, FarmerSearchResModel.class);

                            // instanceof is true whenever fromJson returned a non-null object, so
                            // the else branch is reached only for a null parse result.
                            if (searchResModel instanceof FarmerSearchResModel) {

                                List<FarmerSearchDataModel> pList = searchResModel.getData();
                                FarmerSearchDataModel farmerSearchDataModel = null;
                                Log.d("dhsdsdh", "adjksd");
                                // An empty Data list shows the server message and returns; the
                                // finally block still runs and dismisses the progress dialog.
                                if (pList.size() > 0) {
                                    farmerSearchDataModel = pList.get(0);
                                } else {
                                    if (alertDialog.isShowing()) alertDialog.dismiss();
                                    showAlert("Farmer Search", respMsg);
                                    return;
                                }
                                // The attendance status is read from the raw JSON "Data" array
                                // rather than from the parsed model, so the server field must be
                                // named exactly "AttendanceStatus".
                                JSONArray jsonArray = json.getJSONArray("Data");
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String attendanceStatus = jsonObject.getString("AttendanceStatus");
                                // Overwrites the model's farmer ID with the ID the user typed
                                // before it is passed on.
                                farmerSearchDataModel.setFarmerID(farmerId);
                                openProceedDialog(farmerSearchDataModel, attendanceStatus);
                                Timber.d(TAG + " [FarmerSearch] Success ____>AR");

                            } else {
                                if (alertDialog.isShowing()) alertDialog.dismiss();
                                showAlert("Farmer Search", respMsg);
                            }

                        } else {
                            if (alertDialog.isShowing()) alertDialog.dismiss();
                            showAlert("Farmer Search", respMsg);
                        }
                    } catch (JSONException e) {
                        Timber.e(TAG + " [FarmerDetails] " + e);
                        if (alertDialog.isShowing()) alertDialog.dismiss();
                    } catch (Exception e) {
                        if (alertDialog.isShowing()) alertDialog.dismiss();
                        Timber.e(TAG + " [FarmerDetails] " + e);
                    } finally {
                        if (alertDialog.isShowing()) alertDialog.dismiss();
                    }
                } else {
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    try {
                        // errorBody().string() consumes the body, so it can be read this way only
                        // once; the log line below uses toString, which does not read it.
                        showAlert("Farmer Search Response", response.errorBody().string());
                    } catch (IOException e) {
                        Timber.e(TAG + " [FarmerDetails] " + e);
                    }
                    Timber.d(TAG + " [FarmerDetails] Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                if (alertDialog.isShowing()) alertDialog.dismiss();
                Timber.d(TAG + " [FarmerDetails] " + t.getLocalizedMessage());

            }
        });
    }

    /**
     * The attendance status becomes the dialog message; yes opens EnterFarmerDetailsActivity and
     * no opens DashBoardActivity, both carrying the model and both finishing this screen.
     */
    private void openProceedDialog(FarmerSearchDataModel farmerSearchDataModel, String msg) {
        android.app.AlertDialog.Builder builder =
                new android.app.AlertDialog.Builder(this, R.style.DialogStyle);
        builder
                .setMessage(msg)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent makeIntent = new Intent(getApplicationContext(), EnterFarmerDetailsActivity.class);
                        makeIntent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
                        startActivity(makeIntent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent makeIntent = new Intent(getApplicationContext(), DashBoardActivity.class);
                        makeIntent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
                        startActivity(makeIntent);
                        finish();

                    }
                })
                .show();

    }

    /**
     * Empties the farmer ID, centre name and purchase date fields.
     */
    public void clearData() {
        binding.farmerIdInput.setText("");
        binding.centerNumInput.setText("");
        binding.purchaseDate.setText("");
    }

    /**
     * Generic one-button alert used for server messages and location errors; it must be called on
     * the main thread.
     */
    public void showAlert(String title, String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * setCancelable(false) means back presses and outside taps cannot close the progress dialog,
     * so only code paths that call dismiss can remove it.
     */
    public void dialogIninit() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        dialogBuilder.setView(customProgressDialogBinding.getRoot());
        dialogBuilder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        dialogBuilder.setCancelable(false);
        alertDialog = dialogBuilder.create();
    }

    /**
     * Hides the soft keyboard when a touch up or move lands outside the focused EditText, then
     * always passes the event on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch into the view's parent coordinates: with the view at
            // screen x 100 and left 20, a tap at raw x 50 gives 50 + 20 - 100 = -30, which is left
            // of 20, so it counts as outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Checks only the GPS provider and offers the settings prompt when it is off.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            buildAlertMessageNoGps();

    }

    /**
     * Non-cancelable prompt: Yes opens the location source settings, No just closes the dialog.
     */
    private void buildAlertMessageNoGps() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns the secure LOCATION_MODE setting, or -1 when that setting cannot be found.
     */
    public int getLocationMode(Context context) {
        int locationMode = -1;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return locationMode;
        }

        return locationMode;
    }

    /**
     * Non-cancelable GPS prompt whose only button dismisses it and opens the location source
     * settings.
     */
    private void dialogbox() {
        Timber.d("FarmerSearchActivityin dialogbox() Method");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("GPS");
        builder.setCancelable(false);
        builder.setMessage("Please Turn On GPS to High Accuracy Mode");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping updates and cancelling the timer here keeps a pending fused callback or the
        // 30-second timeout from acting on a destroyed activity.
        stopLocationUpdates();
        timer1.cancel();
    }

    /**
     * Helper-based location path: it asks MyLocation for one fix and, unlike the fused path, a
     * single fix that fails the accuracy or age check ends the attempt with a dialog.
     */
    public void getMyLocation(String farmerId) {

        MyLocation myLocation = new MyLocation("FG");
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void gotLocation(final Location location) {
                try {
                    // A null fix dismisses the progress dialog and shows a snackbar instead of
                    // searching.
                    if(location!=null) {
                        float accuracy = location.getAccuracy();
                        long ageMs = getLocationAge(location);
                        float expectedAccuracy = shareUtills.getExpectedAccuracy();
                        int expectedAgeSec = shareUtills.getExpectedLocationAge();
                        Timber.d(TAG+"[getMyLocation] location.getAccuracy() :: " + accuracy + " ,expectedAccuracy :: " + expectedAccuracy);
                        // Thresholds come from preferences; the age limit is stored in seconds, so
                        // for example 120 s becomes 120000 ms for comparison with getLocationAge.
                        long expectedAgeMs = expectedAgeSec * 1000;
                        Timber.d(TAG+"[getMyLocation] location.age() :: " + ageMs + "(ms) expectedAge :: " + expectedAgeMs + "(msec)");
                        // getAccuracy is a radius in metres, so a larger value is worse; with an
                        // expected 50 m, a fix reporting 75 m is rejected.
                        if (accuracy > expectedAccuracy) {
                            if(alertDialog!=null && alertDialog.isShowing()) alertDialog.dismiss();
                            String msg = "GPS Accuracy is more than " + expectedAccuracy + "m";
                            Log.e(TAG,"[onLocationChanged] Location null");
                            Timber.e(TAG+"GPS Accuracy is more than 60m,Please try again");
                            showLocationAcuracyDialogue(msg);
                            return;
                        }
                        if( ageMs > expectedAgeMs){
                            if(alertDialog!=null && alertDialog.isShowing()) alertDialog.dismiss();
                            // Converts the age limit to minutes for the message, for example 90 s
                            // gives 1.5 minutes.
                            double ageMinDec = expectedAgeSec * 1.0 / 60.0;
                            String oldPartialLocation = "Could not fetch the Location in Last "+ageMinDec+" minutes";
                            Timber.d("[getMyLocation] location is too old :: ");
                            showLocationAcuracyDialogue(oldPartialLocation);
                            return;
                        }

                        // -- Save Current Location in SharePrefs -- //
                        shareUtills.saveData("LATITUDE", String.valueOf(location.getLatitude()));
                        shareUtills.saveData("LONGITUDE", String.valueOf(location.getLongitude()));
                        shareUtills.saveData("locationProvideName", location.getProvider());
                        try {
                            // save curr time object
                            java.sql.Timestamp tsLocPos = new java.sql.Timestamp(location.getTime());
                            java.util.Date currentFixDate = new java.util.Date(tsLocPos.getTime());
                            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date currentDate = new Date();
                            shareUtills.saveData("LASTPOSLOCATIONDATE", ft.format(currentDate));
                            ft.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
                            shareUtills.saveData("LASTLOCATIONDATE", ft.format(currentFixDate));
                            showSnackBar("Location Latitude : " + location.getLatitude() + ",Longitude :" + location.getLongitude());
                            shareUtills.saveData("accuracy", accuracy + " (m)");
                            shareUtills.saveData("age", ageMs * 1.0 / 1000.0 + " (sec)");
                        }catch (Exception e1)
                        {
                            Timber.d(TAG+" Time,Accuracy,age Block Exception :: "+e1.getLocalizedMessage());
                        }

                        Log.e(TAG, "[onLocationChanged] Location Latitude : " + location.getLatitude() + ",Longitude :" + location.getLongitude());
                        Timber.e(TAG+"[onLocationChanged] Location Latitude : " + location.getLatitude() + ",Longitude :" + location.getLongitude());
                        // The centre code comes from CENTRE_CODE in preferences, not from the
                        // centre name shown on screen.
                        searchfarmer(farmerId, shareUtills.getData("CENTRE_CODE"), location);
                    }
                    else
                    {
                        if(alertDialog!=null && alertDialog.isShowing()) alertDialog.dismiss();
                        Log.e(TAG,"[onLocationChanged] Location null");
                        Timber.e(TAG+"[onLocationChanged] Location null ");
                        showSnackBar("unable to get the current location");
                    }
                }
                catch (Exception e)
                {
                    if(alertDialog!=null && alertDialog.isShowing()) alertDialog.dismiss();
                    e.printStackTrace();
                    showSnackBar("Some Exception Occurred");
                    Timber.e(TAG+" gotLocation() :: Exception :: "+e.getLocalizedMessage());
                }
            }
        };
        // A nonzero result always dismisses the progress dialog; -1 and -2 also get a specific
        // message, while any other nonzero value only dismisses it.
        int res = myLocation.getLocation(getApplicationContext(), locationResult);
        if (res != 0) {
            if(alertDialog!=null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (res == -1) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle("Location Services Not Active");
                builder.setMessage("Please enable Location Services and GPS");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Show location settings when the user acknowledges the alert dialog
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The settings screen is opened before the alert closes; the user must
                        // start the search again afterwards.
                        startActivityForResult(intent, REQUEST_CHECK_SETTINGS);
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
            else if (res == -2)
            {
                showAlert("eProcurement","Please enable location Permissions");
            }
        }
    }

    /**
     * Checks only the GPS provider; if the check throws, GPS is treated as off. It returns false
     * at once without waiting for the user's choice, and Cancel simply closes the dialog.
     */
    public boolean checkLocationEnabledOrNot() {

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled)
        {
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
            dialog.setMessage("Please enable Location Services and GPS");
            dialog.setTitle("Location Services Not Active");
            dialog.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_CHECK_SETTINGS);
                }
            });
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            dialog.show();
            return false;
        }
        else
        {
            Timber.e(TAG+" ==> [checkLocationEnabledOrNot]  Location Enabled is OK");
        }
        return true;
    }

    /**
     * Requests fused location updates and starts a 30 second timeout.
     */

    private void startLocationUpdates() {
        // Permission is checked again because the fused request needs it; the UI work is posted
        // with runOnUiThread so the method is safe to call off the main thread.
        if (ActivityCompat.checkSelfPermission(FarmerSearchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(FarmerSearchActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Timber.d(TAG + " startLocationUpdates() checkSelfPermission_2 failed");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    showAlert("eProcurement","P : Unable to get the current Location");
                }
            });
        } else {

            // The previous timer is cancelled and replaced because a cancelled Timer throws if
            // asked to schedule again.
            timer1.cancel();
            timer1 = new Timer();
            // Results are delivered on the main looper, so the callback can touch views and
            // dialogs directly; locationRequest must already exist from onCreate.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            // After 30000 ms without an accepted fix, UpdateTimeTask stops updates and reports
            // failure.
            timer1.schedule(new UpdateTimeTask(), 30000);
        }
    }

    /**
     * Removes the same locationCallback registered in startLocationUpdates; called both on success
     * and on timeout.
     */
    private void stopLocationUpdates() {
        // Removing location updates
        mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Fixes that fail the accuracy or age check only show a snackbar and keep updates running, so
     * the attempt continues until a good fix arrives or the 30-second timer fires.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location location = locationResult.getLastLocation();
            if (location != null) {

                float accuracy = location.getAccuracy();
                long ageMs = getLocationAge(location);
                float expectedAccuracy = shareUtills.getExpectedAccuracy();
                int expectedAgeSec = shareUtills.getExpectedLocationAge();
                Timber.d(TAG+"[onLocationResult] Fused location.getAccuracy() :: " + accuracy + " ,expectedAccuracy :: " + expectedAccuracy);
                long expectedAgeMs = expectedAgeSec * 1000;
                Timber.d(TAG+"[onLocationResult] Fused location.age() :: " + ageMs + " expectedAge :: " + expectedAgeMs + "(msec)");
                if (accuracy > expectedAccuracy) {
                    showSnackBar("Current Location Accuracy is : " + accuracy + "(m). Please wait...");
                    return;
                }
                if (ageMs > expectedAgeMs) {
                    Log.d(TAG, "Location is old");
                    showSnackBar("Current Location too Old. Please wait...");
                    return;
                }
                // Updates stop before searching so later fixes cannot start a second request; the
                // timer is cancelled so the timeout dialog doesn't follow a successful fix.
                stopLocationUpdates();
                try {
                    timer1.cancel();
                }catch (Exception e)
                {
                    e.printStackTrace();
                    Timber.d(TAG+" onLocationResult() Exception ::"+e.getLocalizedMessage());
                }
                try {
                    // save curr time object
                    java.sql.Timestamp tsLocPos = new java.sql.Timestamp(location.getTime());
                    java.util.Date currentFixDate = new java.util.Date(tsLocPos.getTime());
                    SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date currentDate = new Date();
                    shareUtills.saveData("LASTPOSLOCATIONDATE", ft.format(currentDate));
                    ft.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
                    shareUtills.saveData("LASTLOCATIONDATE", ft.format(currentFixDate));
                    showSnackBar("Location Latitude : " + location.getLatitude() + ",Longitude :" + location.getLongitude());
                    shareUtills.saveData("accuracy", accuracy + " (m)");
                    shareUtills.saveData("age", ageMs * 1.0 / 1000.0 + " (sec)");
                }catch (Exception e1)
                {
                    Timber.d(TAG+" Time,Accuracy,age Block Exception :: "+e1.getLocalizedMessage());
                }
                Log.e(TAG, "[Fused] Location Latitude : " + location.getLatitude() + ",Longitude :" + location.getLongitude());
                // Save Current Location in SharePrefs
                shareUtills.saveData("LATITUDE", Double.toString(location.getLatitude()));
                shareUtills.saveData("LONGITUDE", Double.toString(location.getLongitude()));
                shareUtills.saveData("locationProvideName", location.getProvider());

                // Uses the farmerId field captured when the attempt started, since the callback
                // has no other access to the entered ID.
                searchfarmer(farmerId, shareUtills.getData("CENTRE_CODE"), location);
            } else {
                // A null location is only logged; updates and the timeout keep running.
                Timber.d(TAG+"100:Unable to get the location {Location is null}");
            }
        }

    };

    /**
     * Returns how old a fix is in milliseconds; on API 17 and above it uses elapsed realtime,
     * which is not affected by wall-clock changes, and older versions compare against
     * System.currentTimeMillis.
     */
    private long getLocationAge(Location newLocation) {
        long locationAge;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Both nanosecond values are divided by 1,000,000 before subtracting: a current
            // 5,000,000,000 ns and a fix at 3,500,000,000 ns give 5000 - 3500 = 1500 ms.
            long currentTimeInMilli = SystemClock.elapsedRealtimeNanos() / 1000000;
            long locationTimeInMilli = newLocation.getElapsedRealtimeNanos() / 1000000;
            locationAge = currentTimeInMilli - locationTimeInMilli;
        } else {
            locationAge = System.currentTimeMillis() - newLocation.getTime();
        }
        return locationAge;
    }
    /**
     * Wrapped in runOnUiThread so it can be called from any thread; its only button dismisses the
     * dialog and opens MapActivity.
     */
    public void showLocationAcuracyDialogue(String msg)
    {   runOnUiThread(new Runnable() {
        @Override
        public void run() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FarmerSearchActivity.this, R.style.AlertDialogStyle);
            builder.setTitle("eProcurement");
            builder.setMessage(msg);
            builder.setPositiveButton("Check Accuracy", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(FarmerSearchActivity.this, MapActivity.class);
                    startActivity(intent);
                }
            });
            builder.show();
        }
    });
    }

    /**
     * Runs on the Timer's background thread, which is why the dialog work is posted with
     * runOnUiThread; locationCallback cancels timer1 after an accepted fix, which stops this task
     * from running.
     */
    class UpdateTimeTask extends TimerTask {
        public void run() {
            stopLocationUpdates();
            timer1.cancel();
            Timber.d(TAG + " startLocationUpdates() Location Timer Out");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The progress dialog is dismissed first so the failure message is not hidden
                    // behind it.
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FarmerSearchActivity.this, R.style.AlertDialogStyle);
                    builder.setTitle("eProcurement");
                    builder.setMessage("30 : Unable to get the current accurate Location ");

                    builder.setPositiveButton("Check Accuracy", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(FarmerSearchActivity.this, MapActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    private void init() {
    }
}
