/*
 * Requests a one-time password for the farmer passed in the intent, then checks the code the user
 * types before the purchase flow goes on. getOTP and verifyOTP build their requests the same way:
 * stored centre code, token, farmer id and purchase transaction id plus a timestamp go into JSON,
 * which is encrypted with SymmetricEncryption; an encrypted id string and MD5 checksums are added,
 * and Retrofit posts the result. The first data item of the OTP reply is kept in reqOtpDataModel
 * so verifyOTP can send its transid back. A 60-second CountDownTimer decides when the resend link
 * appears, and one shared progress dialog covers each network call. onCreate must call
 * dialogIninit before the first getOTP, because getOTP shows that dialog at once.
 */
package com.bralavo.eprocurement.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.bralavo.eprocurement.databinding.ActivityFarmerOptVerficationBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
import com.bralavo.eprocurement.models.RequestOtp.ReqOtpDataModel;
import com.bralavo.eprocurement.models.RequestOtp.ReqOtpHeaderModel;
import com.bralavo.eprocurement.models.RequestOtp.ReqOtpPayloadModel;
import com.bralavo.eprocurement.models.RequestOtp.ReqOtpResModel;
import com.bralavo.eprocurement.models.VerifyOtp.VerifyOtpDataModel;
import com.bralavo.eprocurement.models.VerifyOtp.VerifyOtpHeaderModel;
import com.bralavo.eprocurement.models.VerifyOtp.VerifyOtpPayloadModel;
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

/**
 * Screen reached with a FarmerSearchDataModel extra; it leaves either for the next purchase step
 * or back to FarmerSearchActivity, finishing itself in both cases.
 */
public class FarmerOptVerficationActivity extends AppCompatActivity {
    /**
     * Prefix for every Log and Timber message written here, so both request flows can be found in
     * the logs.
     */
    private String TAG = "FarmerOptVerficationActivity";
    private ActivityFarmerOptVerficationBinding binding;
    /**
     * Read from the intent in onCreate and used for the farmer id, name and purchase transaction
     * id in both requests; it is passed on unchanged to whichever activity opens next.
     */
    FarmerSearchDataModel farmerSearchDataModel;

    /**
     * Created and started in onCreate, restarted after each accepted OTP request, and cancelled in
     * onDestroy.
     */
    CountDownTimer countDownTimer;
    ShareUtills shareUtills;
    /**
     * Progress dialog built once by dialogIninit and reused by both requests; each response and
     * failure path dismisses it.
     */
    private AlertDialog alertDialog;
    private CustomProgressDialogBinding customProgressDialogBinding;
    /**
     * Counts rejected verify replies. It is not raised by HTTP errors, network failures or parse
     * exceptions. The first rejection shows the server message; the second (count 2) allows only a
     * return to farmer search.
     */
    int otpVerifyCount = 0;
    /**
     * Replaced by a fresh instance at the start of each getOTP and then by the first data item of
     * an accepted reply. If verifyOTP runs before that reply arrives, it sends the transid of the
     * fresh instance.
     */
    ReqOtpDataModel reqOtpDataModel;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its tick and finish callbacks stop writing to this screen's views
        // once the activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFarmerOptVerficationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The up arrow goes through onOptionsItemSelected to onBackPressed, so it behaves like the
        // back key.
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        // Must run before getOTP below, which calls alertDialog.show() on its first line.
        dialogIninit();

        // The fields below use this model without a null check, so any caller must put a
        // FarmerSearchDataModel under this key.
        farmerSearchDataModel = (FarmerSearchDataModel) getIntent().getSerializableExtra("farmerSearchDataModel");
        shareUtills = ShareUtills.getInstance(this);
        reqOtpDataModel = new ReqOtpDataModel();
        binding.centerNumber.setText(shareUtills.getData("CENTRE_CODE"));
        binding.tvCenterName.setText(shareUtills.getData("CENTRENAME"));
        binding.farmerId.setText(farmerSearchDataModel.getFarmerID());
        binding.farmerName.setText(farmerSearchDataModel.getFarmerName());

        // 60000 ms total with a tick every 1000 ms. Integer division drops the fraction, so 45300
        // ms left shows "45". The resend link appears only when the count runs out.
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                binding.timeout.setText("seconds remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                binding.timeout.setText("done!");
                binding.resendOTP.setVisibility(View.VISIBLE);
            }
        }.start();
        // Resending replaces reqOtpDataModel, so the next verify carries the transid from the
        // newest OTP reply.
        binding.resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOTP();
            }
        });
        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyOTP();
            }
        });
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The first OTP is requested as soon as the screen opens. The user does not need to tap
        // anything.
        getOTP();

    }

    /**
     * Sends the entered code to the server. On a "001" reply with data, it stores the returned
     * session code and opens the next screen. Other replies count toward otpVerifyCount.
     */
    public void verifyOTP() {
        String otp = binding.otpEntered.getText().toString();
        // Exactly six characters are needed. Both "12345" and "1234567" go to the alert in the
        // else branch, and no request is made.
        if (otp != null && otp.length() == 6) {

            String centrecode = shareUtills.getData("CENTRE_CODE");
            SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
            // One timestamp string goes into both the payload and the id string, so the two parts
            // of the request carry the same time.
            String currentDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());
            VerifyOtpPayloadModel verifyOtpPayloadModel = new VerifyOtpPayloadModel();
            verifyOtpPayloadModel.setCenterCode(centrecode);
            verifyOtpPayloadModel.setToken(shareUtills.getData("TOKEN"));
            verifyOtpPayloadModel.setDt(currentDate);
            verifyOtpPayloadModel.setFarmerID(farmerSearchDataModel.getFarmerID());

            verifyOtpPayloadModel.setOtp(otp);
            verifyOtpPayloadModel.setPurchaseTransactionId(farmerSearchDataModel.getPurchaseTransactionId());
            verifyOtpPayloadModel.setTransid(reqOtpDataModel.getTransid());

            Gson gson = new Gson();
            // The checksum at the header step is taken over this plain JSON. The header carries
            // only the encrypted form, so the server can compare the two after decrypting.
            String payLoad = gson.toJson(verifyOtpPayloadModel);
            String encryptedMessage = symmetricEncryption.EncryptFinal(payLoad);
            Log.d(TAG, "PayLoad :: " + encryptedMessage);
            Timber.d(TAG + " [VerifyOTP] payLoad :: " + encryptedMessage);

            // Builds the id string as the fixed id, then "|dt=", then the timestamp. The next line
            // appends "|checksum=" and the MD5 of everything before it, and the whole string is
            // then encrypted.
            String idPayLoad = "BRANCH_ID_PLACEHOLDER" + "|dt=" + currentDate;
            String idPayLoadWithChecksum = idPayLoad + "|checksum=" + Util.GetMD5Hasher(idPayLoad);

            String encyptedID = symmetricEncryption.EncryptFinal(idPayLoadWithChecksum);
            VerifyOtpHeaderModel verifyOtpHeaderModel = new VerifyOtpHeaderModel();
            verifyOtpHeaderModel.setId(encyptedID);
            verifyOtpHeaderModel.setCheckSum(Util.GetMD5Hasher(payLoad));
            verifyOtpHeaderModel.setoTPDtls(encryptedMessage);
            Timber.d(TAG + " [VerifyOTP] payLoad :: " + gson.toJson(verifyOtpHeaderModel));
            // A service is created on each call, using the base URL held under "remoteurl".
            UpPaddyAccess serviceAPI = ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl"));
            Call<String[]> call = serviceAPI.verifyOTP(verifyOtpHeaderModel);
            // The progress dialog is shown only once the request is built. Every path in the
            // callback dismisses it.
            alertDialog.show();
            call.enqueue(new Callback<String[]>() {
                @Override
                public void onResponse(Call<String[]> call, Response<String[]> response) {
                    // Only HTTP 200 is decrypted and parsed. Any other status shows the raw error
                    // body in an alert.
                    if (response.code() == 200) {

                        try {
                            String[] arrResponse = response.body();
                            // The first element of the returned array holds the encrypted reply.
                            // Decrypting it gives the JSON that is read below.
                            String decryptedResponse = symmetricEncryption.getDecryptedMsg(arrResponse[0]);
                            Log.e(TAG, "response code " + response.code());
                            Log.e(TAG, "decrypt message :: " + decryptedResponse);
                            Timber.d(TAG + " [VerifyOTP] response code :: " + response.code() + ",decryptedResponse :: " + decryptedResponse);
                            JSONObject reader = new JSONObject(decryptedResponse);

                            // getString throws JSONException when the key is missing. The catch
                            // below handles this, dismissing the dialog and showing no alert.
                            String respCode = reader.getString("respCode");

                            // A "001" reply is parsed with Gson into VerifyOtpResModel. Any other
                            // code is handled from the raw JSON in the else branch.
                            if (respCode.equals("001")) {
                                VerifyOtpResModel verifyOtpResModel = gson.fromJson(decryptedResponse, VerifyOtpResModel.class);
                                if (verifyOtpResModel instanceof VerifyOtpResModel) {
                                    String respCod = verifyOtpResModel.getRespCode();
                                    if (respCod.equals("001")) {
                                        List<VerifyOtpDataModel> verifyOtpDataModelList = verifyOtpResModel.getData();
                                        // When the data list is empty, the code neither moves on
                                        // nor alerts. The finally block only dismisses the dialog
                                        // and clears the field.
                                        if (verifyOtpDataModelList.size() > 0) {
                                            VerifyOtpDataModel verifyOtpDataModel = verifyOtpDataModelList.get(0);
                                            // The session code is held in a static field of
                                            // FarmerBioVerficationActivity, where later screens
                                            // read it without an intent extra.
                                            FarmerBioVerficationActivity.farmerSessionCode = verifyOtpDataModel.getSessionCode();
                                            String bioAuthBypass = shareUtills.getData("BIO_AUTH_FLAG");
                                            // Only the exact value "1" skips the in-charge
                                            // biometric screen and goes straight to purchase
                                            // entry. Any other stored value opens
                                            // InChargeBioAuthActivity.
                                            if (bioAuthBypass.equals("1")) {
                                                Timber.d(TAG + " [VerifyOTP]  ==> Incharge Aadhaar Bipassed");
                                                Intent intent = new Intent(getApplicationContext(), PurchaseEntryFormActivity.class);
                                                intent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(getApplicationContext(), InChargeBioAuthActivity.class);
                                                intent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    } else {
                                        if (alertDialog.isShowing()) {
                                            alertDialog.dismiss();
                                        }
                                        Timber.d(TAG + " [VerifyOTP] " + verifyOtpResModel.getRespMessage());
                                        // Rejection inside a "001" reply: the first one shows the
                                        // server message, and the second shows an empty-message
                                        // dialog that leads back to search.
                                        otpVerifyCount += 1;
                                        if (otpVerifyCount >= 2) {
                                            showDailogueNquit("Verify OTP", "");
                                        } else {

                                            showAlert("Verify OTP", verifyOtpResModel.getRespMessage());
                                        }
                                    }
                                }
                            } else {
                                String respMessage = reader.getString("respMessage");
                                Timber.d(TAG + " [VerifyOTP] " + respMessage);
                                if (alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }

                                // Rejection with a code other than "001". The second rejection
                                // shows the OTP_auth_verifyfail string resource instead of the
                                // server text.
                                otpVerifyCount += 1;
                                if (otpVerifyCount >= 2) {
                                    showDailogueNquit("Verify OTP", getString(R.string.OTP_auth_verifyfail));

                                } else {
                                    showAlert("Verify OTP", respMessage);
                                }
                            }

                        } catch (JSONException e) {
                            Timber.e(TAG + " [VerifyOTP] " + e);
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        } catch (Exception e) {
                            Timber.e(TAG + " [VerifyOTP] " + e);
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        } finally {
                            // Runs after every outcome of the 200 branch, including navigation.
                            // The entered code is always cleared, so a rejected OTP must be typed
                            // again.
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            binding.otpEntered.setText("");
                        }

                    } else {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        try {
                            // The error body can be read only once. An IOException while reading
                            // it is logged, and no alert is shown.
                            showAlert("VerifyOTP Response", response.errorBody().string());
                        } catch (IOException e) {
                            Timber.e(TAG + " [VerifyOTP] " + e);
                        }
                        Timber.d(TAG + " [VerifyOTP] Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                    }
                }

                @Override
                public void onFailure(Call<String[]> call, Throwable t) {
                    // Network failures are only logged. No alert is shown and otpVerifyCount stays
                    // the same, so the user can tap submit again.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Timber.d(TAG + " [VerifyOTP] " + t.getLocalizedMessage());

                }
            });

        } else {
            showAlert("Verify OTP", "Please Enter Valid OTP");

        }
    }

    /**
     * Asks the server to send an OTP for this farmer. On an accepted reply it keeps the returned
     * data item and restarts the countdown. Otherwise it shows the server message.
     */
    public void getOTP() {
        alertDialog.show();
        // Resetting here keeps an earlier transid from being reused while this request is in
        // flight.
        reqOtpDataModel = new ReqOtpDataModel();
        String centrecode = shareUtills.getData("CENTRE_CODE");

        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        String currentDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());
        ReqOtpPayloadModel reqOtpPayloadModel = new ReqOtpPayloadModel();
        reqOtpPayloadModel.setCenterCode(centrecode);
        reqOtpPayloadModel.setDt(currentDate);
        reqOtpPayloadModel.setFarmerID(farmerSearchDataModel.getFarmerID());
        reqOtpPayloadModel.setToken(shareUtills.getData("TOKEN"));
        reqOtpPayloadModel.setPurchaseTransactionId(farmerSearchDataModel.getPurchaseTransactionId());
        Gson gson = new Gson();
        String payLoad = gson.toJson(reqOtpPayloadModel);
        String encryptedMessage = symmetricEncryption.EncryptFinal(payLoad);
        Log.d(TAG, "PayLoad :: " + encryptedMessage);
        Timber.d(TAG + " [SendOTP] payLoad " + encryptedMessage);

        String idPayLoad = "BRANCH_ID_PLACEHOLDER" + "|dt=" + currentDate;
        String idPayLoadWithChecksum = idPayLoad + "|checksum=" + Util.GetMD5Hasher(idPayLoad);

        String encyptedID = symmetricEncryption.EncryptFinal(idPayLoadWithChecksum);
        ReqOtpHeaderModel reqOtpHeaderModel = new ReqOtpHeaderModel();
        reqOtpHeaderModel.setId(encyptedID);
        // In this request the encrypted payload travels in the sendSMS field. The verify request
        // uses oTPDtls instead.
        reqOtpHeaderModel.setSendSMS(encryptedMessage);
        reqOtpHeaderModel.setCheckSum(Util.GetMD5Hasher(payLoad));
        Timber.d(TAG + " [SendOTP] payLoad :: " + gson.toJson(reqOtpHeaderModel));
        UpPaddyAccess serviceAPI = ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl"));
        Call<String[]> call = serviceAPI.getOTP(reqOtpHeaderModel);
        call.enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                // As in verifyOTP, only HTTP 200 is decrypted; other statuses show the error body.
                if (response.code() == 200) {

                    try {
                        String[] arrResponse = response.body();
                        String decryptedResponse = symmetricEncryption.getDecryptedMsg(arrResponse[0]);
                        Log.e(TAG, "response code " + response.code());
                        Log.e(TAG, "decrypt message :: " + decryptedResponse);
                        Timber.d(TAG + " [SendOTP] response code " + response.code() + ",decryptedResponse " + decryptedResponse);
                        JSONObject reader = new JSONObject(decryptedResponse);

                        String respCode = reader.getString("respCode");

                        if (respCode.equals("001")) {
                            ReqOtpResModel resOtpResModel = gson.fromJson(decryptedResponse, ReqOtpResModel.class);
                            if (resOtpResModel instanceof ReqOtpResModel) {
                                String respCod = resOtpResModel.getRespCode();
                                if (respCod.equals("001")) {
                                    List<ReqOtpDataModel> reqOtpDataModelList = resOtpResModel.getData();
                                    if (reqOtpDataModelList.size() > 0) {
                                        // This item is what verifyOTP later reads its transid
                                        // from. It is stored even when oTPStatus turns out not to
                                        // be "Y".
                                        reqOtpDataModel = reqOtpDataModelList.get(0);
                                        // Only "Y", in any letter case, counts as an OTP that was
                                        // sent. Any other status shows the reply's respMessage.
                                        if (reqOtpDataModel.getoTPStatus().equalsIgnoreCase("Y")) {
                                            Log.d(TAG, "GetOTP Success");
                                            binding.resendOTP.setVisibility(View.GONE);
                                            // Cancelling before start resets the full 60 seconds.
                                            // A resend therefore hides the link again for another
                                            // full minute, even if the first count is still
                                            // running.
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                                countDownTimer.start();
                                            }
                                        } else {
                                            if (alertDialog.isShowing()) {
                                                alertDialog.dismiss();
                                            }
                                            Timber.d(TAG + " [SendOTP]== >" + resOtpResModel.getRespMessage());
                                            showAlert("OTP Response", resOtpResModel.getRespMessage());

                                        }
                                    }

                                } else {
                                    if (alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }
                                    Timber.d(TAG + " [SendOTP]== >" + resOtpResModel.getRespMessage());
                                    showAlert("OTP Response", resOtpResModel.getRespMessage());

                                }
                            }
                        } else {
                            // A code other than "001" is read from the raw JSON. A missing
                            // respMessage throws JSONException, which is caught below.
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            String respMessage = reader.getString("respMessage");
                            Timber.d(TAG + " [SendOTP]== >" + respMessage);
                            showAlert("OTP Response", respMessage);

                        }

                    } catch (JSONException e) {
                        Timber.e(TAG + " [SendOTP] " + e);
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Timber.e(TAG + " [SendOTP] " + e);
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    } finally {
                        // Dismisses the progress dialog after any outcome of the 200 branch.
                        // Unlike verifyOTP, no field is changed here.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }

                } else {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    try {
                        showAlert("SendOTP Response", response.errorBody().string());
                    } catch (IOException e) {
                        Timber.e(TAG + " [SendOTP]== >" + e);
                    }
                    Timber.d(TAG + " [SendOTP]== >Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                // Failure is only logged. If the countdown has already finished, the resend link
                // stays visible, so the user can try again.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                Timber.d(TAG + " [SendOTP]== >" + t.getLocalizedMessage());

            }
        });

    }


    /**
     * Hides the soft keyboard when a touch lifts or moves outside the focused EditText. The event
     * is still passed to super, so the touch itself is processed normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Runs only for an EditText, and not for a WebView, whose class name starts with
        // "android.webkit.".
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen coordinate into the parent's frame so it can be compared
            // with getLeft/getRight. For a field at screen x 100 with left 20, a touch at raw x 50
            // gives 50 + 20 - 100 = -30. That is below 20, so the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Used after the second rejected OTP. Pressing OK opens FarmerSearchActivity and finishes this
     * screen. setCancelable is not called, so the builder's default applies to back and outside
     * taps.
     */
    public void showDailogueNquit(String title, String Message) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(Message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), FarmerSearchActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    /**
     * Plain message dialog whose OK button only dismisses it. The user stays on this screen.
     */
    public void showAlert(String title, String Message) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(Message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Maps the toolbar home arrow to onBackPressed; other items fall through to super.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After the default back handling, it starts FarmerSearchActivity and finishes. Leaving by
     * back or the up arrow therefore always opens the search screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(FarmerOptVerficationActivity.this, FarmerSearchActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Short snackbar anchored to the activity's content root.
     */
    private void showSnackBar(String message) {

        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
                .show();
    }

    /**
     * Builds the progress dialog from the custom layout with a rounded background. It is
     * non-cancelable, so back and outside taps cannot close it while a request runs. It is only
     * created here; getOTP and verifyOTP show it.
     */
    public void dialogIninit() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        builder.setView(customProgressDialogBinding.getRoot());
        builder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        builder.setCancelable(false);
        alertDialog = builder.create();
    }
}
