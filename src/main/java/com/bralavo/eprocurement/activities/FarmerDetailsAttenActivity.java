/*
 * Shows one farmer record passed in through the launching Intent and offers three ways out: back
 * to the dashboard, forward to the nominee screen with the same record, or logout through an
 * encrypted web call. onCreate inflates the view binding, stamps today's date, builds the API
 * service from the stored "remoteurl", reads the record and fills the fields through setData.
 * Logout checks connectivity, shows a progress dialog, encrypts a JSON payload and a header id,
 * then sends the request. The callback decrypts the reply, opens InChargeActivity when respCode is
 * "001", and otherwise shows respMessage in an alert. The progress dialog is held in a field so
 * that makeLogoutCall and its callback can both reach it.
 */
package com.bralavo.eprocurement.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.CheckInternet;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.bralavo.eprocurement.databinding.ActivityFarmerDetailsAttenBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchAttenDataModel;
import com.bralavo.eprocurement.models.Logout.LogoutHeaderModel;
import com.bralavo.eprocurement.models.Logout.LogoutPayloadModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FarmerDetailsAttenActivity extends AppCompatActivity {
    private ActivityFarmerDetailsAttenBinding binding;
    private final String TAG = "FarmerDetailAttActivity";
    CustomProgressDialogBinding customProgressDialogBinding;
    private AlertDialog alertDialog;
    /**
     * Holds the most recent logout request; each makeLogoutCall replaces it.
     */
    private Call<String[]> call;
    private ShareUtills shareUtills;
    private UpPaddyAccess upPaddyWebAPIService;

    /**
     * Read from the "farmerSearchAttenDataModel" extra in onCreate and handed on unchanged by
     * moveForward; when the extra is absent it stays null and setData leaves the layout's own text
     * in place.
     */
    FarmerSearchAttenDataModel farmerSearchAttenDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The binding must exist before setContentView and before any binding field is touched
        // below.
        binding = ActivityFarmerDetailsAttenBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        String DATE_FORMAT = "dd/MM/yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        // Shows today's date as two-digit day, two-digit month and four-digit year, separated by
        // slashes and in the device locale.
        binding.currentDate.setText(simpleDateFormat.format(new Date()));

        shareUtills = ShareUtills.getInstance(this);

        // The base URL comes from the shared-preferences key "remoteurl"; the service must be
        // built here, before any logout click can use it.
        upPaddyWebAPIService = ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl"));

        farmerSearchAttenDataModel = (FarmerSearchAttenDataModel) getIntent()
                .getSerializableExtra("farmerSearchAttenDataModel");

        setData();

    }

    /**
     * Copies the record into the text views one field at a time; values that are not plain strings
     * pass through String.valueOf so they appear as text.
     */
    public void setData() {
        if (farmerSearchAttenDataModel != null) {
            binding.accountNumber.setText(farmerSearchAttenDataModel.getAccountNo());
            binding.avilableQty.setText(String.valueOf(farmerSearchAttenDataModel.getAvailableQty()));
            binding.bankName.setText(farmerSearchAttenDataModel.getBankName());
            binding.farmerId.setText(farmerSearchAttenDataModel.getFarmerID());
            binding.farmerName.setText(farmerSearchAttenDataModel.getFarmerName());
            // Wraps the relation name in parentheses, so "X" is shown as "(X)".
            binding.farmerRealtion.setText("(" + farmerSearchAttenDataModel.getRelationName() + ")");
            binding.ifscCode.setText(farmerSearchAttenDataModel.getiFSC());
            binding.saleQty.setText(String.valueOf(farmerSearchAttenDataModel.getQtySold()));
            binding.accountNumber.setText(farmerSearchAttenDataModel.getAccountNo());
            binding.pfmsVerificationSerach.setText(farmerSearchAttenDataModel.getNameVerificationStatus());
            binding.pfmsName.setText(farmerSearchAttenDataModel.getpFMSreturnname());
            binding.familyMems.setText(farmerSearchAttenDataModel.getRelativeName());

            binding.khathaNo.setText(farmerSearchAttenDataModel.getKhatano());
            binding.totalCrop.setText(String.valueOf(farmerSearchAttenDataModel.getTotalland()));
            // Puts the token number and token quantity on two lines, so number 12 with quantity 40
            // is shown as "12/ " and then "40".
            binding.tvTokenNumberQuantity.setText(
                    farmerSearchAttenDataModel.getFarmerTokenNumber() + "/ \n"
                            + farmerSearchAttenDataModel.getFarmerTokenQty());
            binding.tvTokenValidityDate
                    .setText(String.valueOf(farmerSearchAttenDataModel.getFarmerTokenValid()));

        }

    }

    /**
     * Plain framework dialog with a single OK button that closes it; the logout callback uses it
     * to show server errors.
     */
    public void showAlert(String title, String message) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        builder.setTitle(title);

        builder.setMessage(message);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }

        });

        builder.show();

    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts the same as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the dashboard and finishes this screen so it is not left behind it on the back stack.
     */
    public void cancel(View view) {
        startActivity(new Intent(this, DashBoardActivity.class));
        finish();
    }

    public void logout(View view) {
        // Logout is only tried when CheckInternet reports a connection; otherwise a snackbar asks
        // the user to check it.
        if (CheckInternet.checkInternet(this)) {
            makeLogoutCall();

        } else {
            showSnackBar("Check Internet");
        }
    }

    private void makeLogoutCall() {

        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this,
                R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        materialAlertDialogBuilder.setView(customProgressDialogBinding.getRoot());
        materialAlertDialogBuilder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        // Not cancelable, so the user cannot dismiss it while the request is in flight; only the
        // callback closes it.
        materialAlertDialogBuilder.setCancelable(false);
        alertDialog = materialAlertDialogBuilder.create();
        alertDialog.show();

        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());

        String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss aa";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        // This single timestamp goes into both the payload and the header, so both carry the same
        // time.
        String currentDateTime = simpleDateFormat.format(new Date());

        LogoutPayloadModel logoutPayloadModel = new LogoutPayloadModel();
        logoutPayloadModel.setLoginId(shareUtills.getData("LOGIN_ID"));
        logoutPayloadModel.setDt(currentDateTime);

        Gson gson = new Gson();
        // The payload is the login id plus the timestamp, turned into JSON and then encrypted as a
        // whole.
        String datares = gson.toJson(logoutPayloadModel);
        Timber.d(TAG + " Make Log Out Call JSON Data " + datares);

        String finalString = symmetricEncryption.EncryptFinal(datares);

        // Header id: app key and timestamp plus their MD5 checksum, encrypted
        String headertext = "APP_KEY_PLACEHOLDER|dt=";

        String headertextfinal = headertext + currentDateTime;

        // For a time T the header becomes the prefix, then "dt=T", then "|checksum=" with the MD5
        // of everything before it; the checksum covers the prefix and the time but not itself.
        String headerString = headertextfinal + "|checksum=" + Util.GetMD5Hasher(headertextfinal);

        String headerfinalString = symmetricEncryption.EncryptFinal(headerString);

        Log.d(TAG, "PayLoad :: " + finalString);
        LogoutHeaderModel header = new LogoutHeaderModel();
        header.setId(headerfinalString);
        header.setCenterLogout(finalString);
        // This checksum is taken over the plaintext JSON, not over the encrypted payload.
        header.setCheckSum(Util.GetMD5Hasher(datares));

        call = upPaddyWebAPIService.logOutRequest(header);
        call.enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is a string array, and only its first element is decrypted and
                        // parsed.
                        String[] responce = response.body();
                        String result = symmetricEncryption.getDecryptedMsg(responce[0]);
                        Log.e(TAG, "response code " + response.code());

                        Log.e(TAG, "decrypt message :: " + result);

                        JSONObject jsaonObject = new JSONObject(result);
                        String respCode = jsaonObject.getString("respCode");
                        if (respCode.equals("001")) {
                            Intent intent = new Intent(FarmerDetailsAttenActivity.this,
                                    InChargeActivity.class);
                            // Combining NEW_TASK with CLEAR_TASK removes every activity in the
                            // task, so back cannot return to logged-in screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            alertDialog.dismiss();
                            String error = jsaonObject.getString("respMessage");
                            Timber.d(TAG + "[Logout]== >" + error);
                            showAlert("Logout Error Occured", error);
                        }
                    } catch (Exception e) {
                        // Any decrypt or JSON failure is only logged; the user sees no message.
                        Timber.e(TAG + "[Logout] ==> " + e);
                    } finally {
                        // Runs on every path through the try, so the dialog also closes after a
                        // parse failure.
                        if (alertDialog.isShowing())
                            alertDialog.dismiss();
                    }

                } else {
                    // For a non-2xx reply the dialog is closed and the raw error body is shown;
                    // reading that body can throw IOException, which is only logged.
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    try {
                        showAlert("Logout Error Occured", response.errorBody().string());
                    } catch (IOException e) {
                        Timber.e(TAG + "[Logout] ==> " + e);
                    }
                    Timber.d(TAG + "[Logout]== >" + response.errorBody().toString());
                }

            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                Timber.e(TAG + "[Logout] ==> " + t.toString());
                // On a network failure the dialog closes and the error is only logged, with no
                // message shown to the user.
                alertDialog.dismiss();
            }
        });
    }

    public void moveForward(View view) {
        // This screen is not finished, so back from the nominee screen returns here with the same
        // record.
        Intent intent = new Intent(this, FarmerAttenSelfNomineeActivity.class);
        intent.putExtra("farmerSearchAttenDataModel", farmerSearchAttenDataModel);
        startActivity(intent);
    }

}
