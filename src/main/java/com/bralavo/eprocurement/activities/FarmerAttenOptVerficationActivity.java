/*
 * Lets a centre operator confirm a farmer's attendance with a one-time password. onCreate reads
 * the farmer record from the launching intent, fills the header from shared preferences, starts a
 * 60-second resend timer, wires the buttons and requests the first OTP at once. getOTP and
 * verifyOTP both serialize a payload to JSON, encrypt it, and wrap it with an encrypted header
 * carrying a date-salted MD5 checksum. They post it with Retrofit, decrypt the first string of the
 * reply and branch on respCode "001". verifyOTP sends the transaction id that getOTP stored in
 * reqOtpDataModel, and both show the shared progress dialog built by dialogIninit.
 */
package com.bralavo.eprocurement.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.bralavo.eprocurement.databinding.ActivityFarmerAttenOptVerficationBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.bralavo.eprocurement.databinding.OtpSucessfullDialogBinding;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchAttenDataModel;
import com.bralavo.eprocurement.models.RequestOtp.ReqOtpDataModel;
import com.bralavo.eprocurement.models.RequestOtp.ReqOtpHeaderModel;
import com.bralavo.eprocurement.models.RequestOtp.ReqOtpPayloadModel;
import com.bralavo.eprocurement.models.RequestOtp.ReqOtpResModel;
import com.bralavo.eprocurement.models.VerifyOtp.VerifyAttenOtpPayload;
import com.bralavo.eprocurement.models.VerifyOtp.VerifyOtpDataModel;
import com.bralavo.eprocurement.models.VerifyOtp.VerifyOtpHeaderModel;
import com.bralavo.eprocurement.models.VerifyOtp.VerifyOtpResModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FarmerAttenOptVerficationActivity extends AppCompatActivity {

    /**
     * Prefix for every Log and Timber line, so both request flows can be told apart in the logs by
     * their bracketed tags.
     */
    private String TAG = "FarmerAttenOptVerficationActivity";
    private ActivityFarmerAttenOptVerficationBinding binding;
    /**
     * Replaced by the first data entry of each successful OTP request; until then verifyOTP sends
     * the transaction id of this freshly constructed model.
     */
    private ReqOtpDataModel reqOtpDataModel;
    /**
     * Read from the intent extra "farmerSearchAttenDataModel" and dereferenced right away in
     * onCreate, so this screen must be started with that extra.
     */
    FarmerSearchAttenDataModel farmerSearchAttenDataModel;
    ShareUtills shareUtills;
    private AlertDialog alertDialog;
    private CustomProgressDialogBinding customProgressDialogBinding;
    /**
     * Counts down the wait before resending; getOTP cancels and restarts it after each successful
     * send.
     */
    CountDownTimer countDownTimer;
    /**
     * Failed verification replies for this screen instance; resending an OTP does not reset it,
     * and at 2 the screen quits to the dashboard.
     */
    int otpVerifyCount=0;
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stop the timer if it's running
        if (countDownTimer != null) {
            // Without cancelling, onTick and onFinish would keep writing to the views after the
            // activity is gone.
            countDownTimer.cancel();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFarmerAttenOptVerficationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        // Must run before getOTP at the end of onCreate, because getOTP shows alertDialog on its
        // first line.
        dialogIninit();
         farmerSearchAttenDataModel = (FarmerSearchAttenDataModel) getIntent().getSerializableExtra("farmerSearchAttenDataModel");
         shareUtills = ShareUtills.getInstance(FarmerAttenOptVerficationActivity.this);
        reqOtpDataModel = new ReqOtpDataModel();

        binding.centerNumber.setText(shareUtills.getData("CENTRE_CODE"));
        binding.farmerId.setText(farmerSearchAttenDataModel.getFarmerID());
        binding.farmerName.setText(farmerSearchAttenDataModel.getFarmerName());
        binding.tvCenterName.setText(shareUtills.getData("CENTRENAME"));

         // 60000 ms in 1000 ms steps; integer division truncates, so 59500 ms left shows "seconds
         // remaining: 59". onFinish then offers the resend button, which getOTP hides again on
         // success.
         countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                binding.timeout.setText("seconds remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                binding.timeout.setText("done!");
                binding.resendOTP.setVisibility(View.VISIBLE);
            }
        }.start();

        // Resending runs the same request as the first send; the OTP already typed stays in the
        // field.
        binding.resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOTP();
            }
        });


        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOTP();
            }
        });

        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first OTP is requested as soon as the screen is built, while the timer is already
        // running.
        getOTP();
    }
    /**
     * Sends the typed OTP with the farmer, centre, token and stored transaction id. On respCode
     * "001" it keeps the returned session code and shows the success dialog; the first failure
     * shows the server message and the second quits to the dashboard.
     */
    public void verifyOTP() {
        String otp = binding.otpEntered.getText().toString();
        // Only the length is checked: "12345" or "1234567" gets the alert below, while any six
        // characters are sent.
        if (otp != null && otp.length() == 6) {
            String centreCode = shareUtills.getData("CENTRE_CODE");
            SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
            // One timestamp is used for both the payload dt and the header salt, so the two always
            // carry the same time.
            String dateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());
            VerifyAttenOtpPayload verifyAttenOtpPayload = new VerifyAttenOtpPayload();
            verifyAttenOtpPayload.setCenterCode(centreCode);
            verifyAttenOtpPayload.setToken(shareUtills.getData("TOKEN"));
            verifyAttenOtpPayload.setDt(dateTime);
            verifyAttenOtpPayload.setFarmerID(farmerSearchAttenDataModel.getFarmerID());
            verifyAttenOtpPayload.setOtp(otp);
            // Taken from the last successful getOTP reply; it ties this check to that sent OTP.
            verifyAttenOtpPayload.setTransid(reqOtpDataModel.getTransid());
            verifyAttenOtpPayload.setPurchaseTransactionId(farmerSearchAttenDataModel.getPurchaseTransactionId());
            Gson gson = new Gson();
            String payLoad = gson.toJson(verifyAttenOtpPayload);
            // The encrypted JSON travels in oTPDtls, while the checksum set below is the MD5 of
            // the plain JSON before encryption.
            String encPayLoad = symmetricEncryption.EncryptFinal(payLoad);
            Log.d(TAG, "PayLoad :: " + encPayLoad);
            Timber.d(TAG + " [VerifyOTP] payLoad :: " + encPayLoad);
            // The header id has the shape clientId|dt=<time>|checksum=<MD5 of clientId|dt=<time>>,
            // and the whole string is then encrypted.
            String clientId = "YOUR_CLIENT_ID";
            String fixSalt = "dt=" + dateTime;
            String payloadId = clientId + "|" + fixSalt;
            String checsum = "checksum=" + Util.GetMD5Hasher(payloadId);
            String headerId = payloadId + "|" + checsum;
            String encHeader = symmetricEncryption.EncryptFinal(headerId);
            VerifyOtpHeaderModel verifyOtpHeaderModel = new VerifyOtpHeaderModel();
            verifyOtpHeaderModel.setId(encHeader);
            verifyOtpHeaderModel.setCheckSum(Util.GetMD5Hasher(payLoad));
            verifyOtpHeaderModel.setoTPDtls(encPayLoad);
            // The header JSON is built only for the log line below; the call passes the model
            // object itself.
            payLoad = gson.toJson(verifyOtpHeaderModel);
            Timber.d(TAG + " [VerifyOTP] payLoad :: " + payLoad);
            // A service is created per request against the base URL stored under "remoteurl".
            UpPaddyAccess upPaddyAccess = ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl"));
            Call<String[]> call = upPaddyAccess.attendanceVerifyOTP(verifyOtpHeaderModel);
            // Shown just before enqueue; every path of both callbacks dismisses it, so the
            // non-cancelable dialog cannot stay up.
            alertDialog.show();
            call.enqueue(new Callback<String[]>() {
                @Override
                public void onResponse(Call<String[]> call, Response<String[]> response) {
                    if (response.code() == 200) {
                        try {
                            String[] responseData = response.body();
                            // The reply is a string array whose first element holds the encrypted
                            // JSON; a null body or empty array throws here and lands in the
                            // generic catch, which only logs.
                            String decryptedResponse = symmetricEncryption.getDecryptedMsg(responseData[0]);
                            Log.e(TAG, "response code " + response.code());
                            Log.e(TAG, "decrypt message :: " + decryptedResponse);
                            Timber.d(TAG + " [VerifyOTP] response code :: " + response.code() + ",decryptedResponse :: " + decryptedResponse);
                            JSONObject json = new JSONObject(decryptedResponse);
                            // The raw JSON is checked first so a failure message can be read
                            // without mapping the full model; the typed check below repeats the
                            // same test.
                            if (json.getString("respCode").equals("001")) {
                                Object object = gson.fromJson(decryptedResponse, VerifyOtpResModel.class);
                                if (object instanceof VerifyOtpResModel) {
                                    VerifyOtpResModel verifyOtpResModel = (VerifyOtpResModel) object;
                                    if (verifyOtpResModel.getRespCode().equals("001")) {
                                        List<VerifyOtpDataModel> verifyOtpDataModelList = verifyOtpResModel.getData();
                                        // With an empty data list nothing is shown; the finally
                                        // block still dismisses the progress dialog and clears the
                                        // field.
                                        if (verifyOtpDataModelList.size() > 0) {
                                            VerifyOtpDataModel verifyOtpDataModel = verifyOtpDataModelList.get(0);
                                            // Stored in a static field of
                                            // FarmerBioVerficationActivity, so it outlives this
                                            // screen for later steps.
                                            FarmerBioVerficationActivity.farmerSessionCode = verifyOtpDataModel.getSessionCode();
                                            dialogOtpSuccess(verifyOtpResModel.getRespMessage());
                                        }
                                    } else {
                                        if (alertDialog.isShowing()) alertDialog.dismiss();
                                        Timber.d(TAG + " [VerifyOTP] " + verifyOtpResModel.getRespMessage());
                                        // Count 0 becomes 1 and the server message is shown; count
                                        // 1 becomes 2 and the quit dialog opens instead.
                                        otpVerifyCount=otpVerifyCount+1;
                                        if(otpVerifyCount >= 2){
                                            showDailogueNquit("Verify OTP", "");
                                        }else{
                                            showAlert("Verify OTP", verifyOtpResModel.getRespMessage());


                                        }
                                    }
                                }
                            } else {
                                String msg = json.getString("respMessage");
                                Timber.d(TAG + " [VerifyOTP] " + msg);
                                if (alertDialog.isShowing()) alertDialog.dismiss();
                                // Same counting as the other failure branch, but the quit dialog
                                // here shows the OTP_auth_verifyfail string.
                                otpVerifyCount=otpVerifyCount+1;
                                if(otpVerifyCount >= 2){
                                    showDailogueNquit("Verify OTP", getString(R.string.OTP_auth_verifyfail));
                                }else{
                                    showAlert("Verify OTP", msg);
                                }

                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; the operator sees no alert, and the
                            // failure counter is not raised.
                            Timber.e(TAG + " [VerifyOTP] " + e);
                        } catch (Exception e) {
                            Timber.e(TAG + " [VerifyOTP] " + e);
                        } finally {
                            if (alertDialog.isShowing()) alertDialog.dismiss();
                            // Runs after every HTTP 200 reply, success or not, so each new try
                            // needs the OTP typed again.
                            binding.otpEntered.setText("");
                        }
                    } else {
                        if (alertDialog.isShowing()) alertDialog.dismiss();
                        try {
                            // Non-200 replies show the raw error body as the alert text and do not
                            // count as failed attempts.
                            showAlert("VerifyOTP Response", response.errorBody().string());
                        } catch (IOException e) {
                            Timber.e(TAG + " [VerifyOTP] " + e);
                        }
                        Timber.d(TAG + " [VerifyOTP] Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                    }
                }

                @Override
                public void onFailure(Call<String[]> call, Throwable t) {
                    // Network failures are only logged: no alert, and the attempt counter is
                    // untouched.
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    Timber.d(TAG + " [VerifyOTP] " + t.getLocalizedMessage());
                }
            });
        } else {
            showAlert("Verify OTP", "Please Enter Valid OTP");
        }
    }

    /**
     * Asks the server to send an OTP for this farmer and purchase transaction. On respCode "001"
     * with oTPStatus "Y" it stores the reply's data entry, hides the resend button and restarts
     * the timer; every other reply is shown as an alert.
     */
    public void getOTP() {
        alertDialog.show();
        String centreCode = shareUtills.getData("CENTRE_CODE");
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        String dateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());
        ReqOtpPayloadModel reqOtpPayloadModel = new ReqOtpPayloadModel();
        reqOtpPayloadModel.setCenterCode(centreCode);
        reqOtpPayloadModel.setDt(dateTime);
        reqOtpPayloadModel.setFarmerID(farmerSearchAttenDataModel.getFarmerID());
        reqOtpPayloadModel.setToken(shareUtills.getData("TOKEN"));
        // Unlike verification, this payload carries no OTP or transaction id; the server returns
        // the id in the reply.
        reqOtpPayloadModel.setPurchaseTransactionId(farmerSearchAttenDataModel.getPurchaseTransactionId());
        Gson gson = new Gson();
        String payLoad = gson.toJson(reqOtpPayloadModel);
        String encPayLoad = symmetricEncryption.EncryptFinal(payLoad);
        Log.d(TAG, "PayLoad :: " + encPayLoad);
        Timber.d(TAG + " [SendOTP] payLoad " + encPayLoad);
        String clientId = "YOUR_CLIENT_ID";
        String fixSalt = "dt=" + dateTime;
        String payloadId = clientId + "|" + fixSalt;
        String checsum = "checksum=" + Util.GetMD5Hasher(payloadId);
        String headerId = payloadId + "|" + checsum;
        String encHeader = symmetricEncryption.EncryptFinal(headerId);
        ReqOtpHeaderModel sendOTPHeaderModel = new ReqOtpHeaderModel();
        sendOTPHeaderModel.setId(encHeader);
        // The encrypted payload goes in the sendSMS field, where verification uses oTPDtls.
        sendOTPHeaderModel.setSendSMS(encPayLoad);
        sendOTPHeaderModel.setCheckSum(Util.GetMD5Hasher(payLoad));
        Timber.d(TAG + " [SendOTP] payLoad :: " + gson.toJson(sendOTPHeaderModel));
        UpPaddyAccess upPaddyAccess = ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl"));
        Call<String[]> call = upPaddyAccess.requestOTPAtten(sendOTPHeaderModel);
        call.enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                if (response.code() == 200) {
                    try {
                        String[] responseData = response.body();
                        String decryptedResponse = symmetricEncryption.getDecryptedMsg(responseData[0]);
                        Log.e(TAG, "response code " + response.code());
                        Log.e(TAG, "decrypt message :: " + decryptedResponse);
                        Timber.d(TAG + " [SendOTP] response code " + response.code() + ",decryptedResponse " + decryptedResponse);
                        JSONObject json = new JSONObject(decryptedResponse);
                        if (json.getString("respCode").equals("001")) {
                            Object object = gson.fromJson(decryptedResponse, ReqOtpResModel.class);
                            if (object instanceof ReqOtpResModel) {
                                ReqOtpResModel reqOtpResModel = (ReqOtpResModel) object;
                                if (reqOtpResModel.getRespCode().equals("001")) {
                                    List<ReqOtpDataModel> reqOtpDataModelList = reqOtpResModel.getData();
                                    if (reqOtpDataModelList.size() > 0) {
                                        // Stored before oTPStatus is checked, so even a reply with
                                        // status other than "Y" replaces the transaction id used
                                        // by verifyOTP.
                                        reqOtpDataModel = reqOtpDataModelList.get(0);
                                        // The status is compared case-insensitively, so "y" also
                                        // counts as sent.
                                        if (reqOtpDataModel.getoTPStatus().equalsIgnoreCase("Y")) {
                                            Log.d(TAG, "GetOTP Success");
                                            binding.resendOTP.setVisibility(View.GONE);
                                            if (countDownTimer != null) {
                                                // Cancelling before start makes the countdown begin
                                                // again from the full 60 seconds instead of running
                                                // two timers.
                                                countDownTimer.cancel();
                                                countDownTimer.start();
                                            }
                                        } else {
                                            if (alertDialog.isShowing()) alertDialog.dismiss();
                                            Timber.d(TAG + " [SendOTP]== >" + reqOtpResModel.getRespMessage());
                                            showAlert("OTP Response", reqOtpResModel.getRespMessage());
                                        }
                                    }
                                } else {
                                    if (alertDialog.isShowing()) alertDialog.dismiss();
                                    Timber.d(TAG + " [SendOTP]== >" + reqOtpResModel.getRespMessage());
                                    showAlert("OTP Response", reqOtpResModel.getRespMessage());
                                }
                            }
                        } else {
                            if (alertDialog.isShowing()) alertDialog.dismiss();
                            String msg = json.getString("respMessage");
                            Timber.d(TAG + " [SendOTP]== >" + msg);
                            showAlert("OTP Response", msg);
                        }
                    } catch (JSONException e) {
                        Timber.e(TAG + " [SendOTP] " + e);
                    } catch (Exception e) {
                        Timber.e(TAG + " [SendOTP] " + e);
                    } finally {
                        // Dismisses the progress dialog on every HTTP 200 path, including the
                        // success path, which does not dismiss it itself.
                        if (alertDialog.isShowing()) alertDialog.dismiss();
                    }
                } else {
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    try {
                        // The error body is shown as is, so the alert text is whatever the server
                        // returned.
                        showAlert("SendOTP Response", response.errorBody().string());
                    } catch (IOException e) {
                        Timber.e(TAG + " [SendOTP]== >" + e);
                    }
                     Timber.d(TAG + " [SendOTP]== >Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                if (alertDialog.isShowing()) alertDialog.dismiss();
                Timber.d(TAG + " [SendOTP]== >" + t.getLocalizedMessage());
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the view's parent coordinates: with the field at
            // screen x 100 and left 20, a touch at raw x 50 gives 50+20-100 = -30, which is left
            // of 20 and so outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Used after the second failed verification. Only the OK button opens DashBoardActivity and
     * finishes this screen; the builder keeps its default cancelable setting, so back dismisses it
     * and leaves the screen open.
     */
    public void showDailogueNquit(String title, String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FarmerAttenOptVerficationActivity.this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                Intent dashboard = new Intent(FarmerAttenOptVerficationActivity.this.getApplicationContext(), DashBoardActivity.class);
                FarmerAttenOptVerficationActivity.this.startActivity(dashboard);
                FarmerAttenOptVerficationActivity.this.finish();
            }
        });
        builder.show();
    }
    /**
     * Plain information dialog; OK only dismisses it and the screen stays as it is.
     */
    public void showAlert(String title, String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FarmerAttenOptVerficationActivity.this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows a long Snackbar anchored to the activity's content root.
     */
    private void showSnackBar(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
    /**
     * Takes a View parameter in the shape of an onClick handler and opens InChargeBioAuthActivity
     * without closing this screen.
     */
    public void submit(View view) {
        startActivity(new Intent(FarmerAttenOptVerficationActivity.this, InChargeBioAuthActivity.class));
    }
    /**
     * Builds the one progress dialog shared by both requests; it is non-cancelable, so back or an
     * outside touch cannot hide it while a call is pending.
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
     * The passed message is replaced by the otp_sucess_message string, so the server's text is
     * never shown here. The button sends the farmer record to the dashboard and closes this
     * screen.
     */
    private void dialogOtpSuccess(String msg) {
        Dialog dialog = new Dialog(FarmerAttenOptVerficationActivity.this);
        OtpSucessfullDialogBinding otpSucessfullDialogBinding = OtpSucessfullDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(otpSucessfullDialogBinding.getRoot());
        // Called after setContentView so the window is stretched to full width with height fitting
        // the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msg = getResources().getString(R.string.otp_sucess_message);
        otpSucessfullDialogBinding.tvOTPSucess.setText(msg);
        otpSucessfullDialogBinding.moveForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.e("%s [FarmerBiometricData]== > bio SuccessFul go to dashboard", TAG);
                dialog.dismiss();
                Intent intent = new Intent(FarmerAttenOptVerficationActivity.this, DashBoardActivity.class);
                // The dashboard receives the record under the key "farmerSearchDataModel", not the
                // key this screen read it from.
                intent.putExtra("farmerSearchDataModel", farmerSearchAttenDataModel);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }


}
