/*
 * Runs the in-charge login screen. It applies the stored language and checks the entered user name
 * and password. It then builds a salted, hashed payload and a checksum header and sends them
 * through Retrofit to the stored remote URL. On a "001" reply it saves the session fields in
 * ShareUtills and opens DashBoardActivity. One non-cancelable progress dialog, created by
 * dialogIninit in onCreate, is shown before each network request and dismissed when the reply or
 * failure is handled. checkApplicationVersion queries an application-status service on a worker
 * thread and also leads to DashBoardActivity on success.
 */
package com.bralavo.eprocurement.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.CheckInternet;
import com.bralavo.eprocurement.Utils.DeviceInfo;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.api.RHMSAPI;
import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.bralavo.eprocurement.databinding.ActivityInChargeBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.bralavo.eprocurement.models.LoginDataNumModel;
import com.bralavo.eprocurement.models.LoginHeaderModel;
import com.bralavo.eprocurement.models.LoginResponseModel;
import com.bralavo.eprocurement.models.PayLoadReqModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class InChargeActivity extends AppCompatActivity {

    /**
     * Tag placed in front of every Log and Timber message on this screen.
     */
    public static final String TAG = "LoginActivity";
    private long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    private ShareUtills shareUtills;
    private ActivityInChargeBinding binding;
    /**
     * Binding of the progress dialog's layout, kept so checkApplicationVersion can replace its
     * loading text. Nothing resets that text, so it stays for any later show.
     */
    private CustomProgressDialogBinding customProgressDialogBinding;
    /**
     * Single progress dialog shared by both network calls. It is null until dialogIninit runs, so
     * it must be built before attemptLoginUp or checkApplicationVersion is called.
     */
    private AlertDialog alertDialog;

    @SuppressLint({"SetTextI18n", "HardwareIds"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the language chosen in Settings (SettingsActivity.setLang) holds again from the app's start
        String language = ShareUtills.getInstance(this).getData(ShareUtills.SELECTED_LANGAUGE);
        // An empty stored value keeps the system locale, "HINDI" maps to "hi", and any other
        // non-empty value maps to "en". The configuration is updated before setContentView, so the
        // inflated layout resolves its strings in the chosen locale.
        if (!language.isEmpty()) {
            Locale.setDefault(new Locale(language.equals("HINDI") ? "hi" : "en"));
            getResources().getConfiguration().setLocale(Locale.getDefault());
            getResources().updateConfiguration(getResources().getConfiguration(), getResources().getDisplayMetrics());
        }
        binding = ActivityInChargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // we are creating our status bar and using our primary color to the status bar

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // Built before any click handler can run, because attemptLoginUp and
        // checkApplicationVersion call alertDialog.show() without a null check.
        dialogIninit();

        Log.e(TAG, "Build.MODEL :: " + Build.MODEL);

        shareUtills = ShareUtills.getInstance(this);
        new DeviceInfo(getApplicationContext());
        // Shown as "V " followed by the version code, for example "V 12" for version code 12.
        String version = "V " + Util.getVersionCode(this);
        binding.versionText.setText(version);
        Timber.d(TAG + " Current Version :: " + version + "\n");
        binding.userName.setText("");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs each time the activity comes back from the stopped state. A stored uploadURL equal
        // to this one exact value is rewritten to the server's base address. Any other value, or a
        // missing key, is left as it is.
        if (shareUtills.contains("uploadURL") && shareUtills.getData("uploadURL").equals("https://procurement-server.example/Downloads/mobiOcean/")) {
            shareUtills.saveData("uploadURL", "https://procurement-server.example/");
        }
        binding.userName.setText("");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the soft keyboard when a touch lifts or moves outside the focused text field.
        // EditText subclasses whose class name starts with android.webkit are excluded from this
        // check.
        View v = getCurrentFocus();
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP
                        || ev.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText
                && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrCoordinates = new int[2];
            v.getLocationOnScreen(scrCoordinates);
            // Maps the raw screen point into the field's parent coordinates so it can be compared
            // with getLeft, getRight, getTop and getBottom. With the field at screen x 100 and
            // left 20, a touch at raw x 50 gives x = 50 + 20 - 100 = -30. That is below 20, so it
            // counts as outside.
            float x = ev.getRawX() + v.getLeft() - scrCoordinates[0];
            float y = ev.getRawY() + v.getTop() - scrCoordinates[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop()
                    || y > v.getBottom())
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getWindow().getDecorView()
                                .getApplicationWindowToken(), 0);
        }
        // Called in every case, so the touch still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    private void showSnackBar(String msg) {
        Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                msg,
                Snackbar.LENGTH_LONG
        );
        snackbar.show();
    }

    /**
     * The View argument is not used. Checks run in order and stop at the first failure: empty user
     * name, then empty password, then no connectivity. Text made only of spaces is not empty and
     * passes.
     */
    public void loginNow(View view) {
        // when user clicked the button we are getting the data entered by the user

        // getting the entered userName by the user
        String userNameTxt = binding.userName.getText().toString();

        // getting the entered password by the user
        String password = binding.passWord.getText().toString();

        if (userNameTxt.equals("")) {
            binding.userName.setError("Please Enter User Name");
            binding.userName.requestFocus();
        } else if (password.equals("")) {
            binding.passWord.setError("Please Enter Password");
            binding.passWord.requestFocus();
        } else if (CheckInternet.checkInternet(InChargeActivity.this)) {
            attemptLoginUp(userNameTxt, password);
        } else {
            showSnackBar("Check Internet Connection");
        }
    }

    /**
     * Empties both fields after a rejected or failed login, and also from the finally block after
     * a successful one.
     */
    public void clearData() {
        binding.passWord.setText("");
        binding.userName.setText("");
    }

    /**
     * Builds and sends the login request, then handles the reply in the Retrofit callback below.
     */
    public void attemptLoginUp(String LoginID, String PassWord) {

        alertDialog.show();

        // we need to call UpPaddyAccess interface to call the api call to access the api

        // We are creating an instance of the object we are using to hit the API.
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        PayLoadReqModel payLoadReqModel = new PayLoadReqModel();
        String ipAddress = Util.getLocalIpAddress();
        String randomDigits = Util.getRandomDigits(8);
        // The salt is the MD5 of eight random digits, new on each attempt, and it is sent in the
        // payload beside the password hash.
        String salt = Util.GetMD5Hasher(randomDigits);
        // One timestamp string, in 12-hour form with an AM/PM marker, goes into both the payload's
        // dt field and the header message below.
        String formattedDate = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.getDefault()).format(new Date());
        // The sent password is MD5(MD5(password) + salt), so the plain password is never put in
        // the payload; only this value and the salt are.
        String pwdHash = Util.GetMD5Hasher(PassWord);
        String passWrd = pwdHash + salt;
        String HashedPwd = Util.GetMD5Hasher(passWrd);

        payLoadReqModel.setIpAddress(ipAddress);
        payLoadReqModel.setDt(formattedDate);
        payLoadReqModel.setLoginId(LoginID);
        payLoadReqModel.setPassword(HashedPwd);
        payLoadReqModel.setSalt(salt);
        payLoadReqModel.setVersion(Util.getVersionCode(this));

        // creating Gson Object to convert the PayLoadReqModel to json format
        Gson gson = new Gson();
        String jsonString = gson.toJson(payLoadReqModel);

        Log.d(TAG, "before Encrypt");
        Timber.d(TAG + " [Login] ==>> Json Payload prepared");
        // The whole JSON payload goes through EncryptFinal and is sent as the header model's
        // centerLogin value.
        String encryptedFinal = symmetricEncryption.EncryptFinal(jsonString);

        String spType = "YOUR_SP_TYPE_ID";
        // The header message has the form <spType>|dt=<timestamp>|checksum=<MD5 of
        // "<spType>|dt=<timestamp>">. The full string goes through EncryptFinal to become the id.
        String message = spType + "|" + "dt=" + formattedDate;
        String checksum = Util.GetMD5Hasher(message);

        // final string message creation
        String fnMessage = message + "|" + "checksum=" + checksum;
        String encKeyBase64 = symmetricEncryption.EncryptFinal(fnMessage);

        LoginHeaderModel loginHeaderModel = new LoginHeaderModel();
        loginHeaderModel.setId(encKeyBase64);
        Util.GetMD5Hasher(jsonString);
        loginHeaderModel.setCenterLogin(encryptedFinal);
        // This checksum is the MD5 of the plain JSON from before EncryptFinal, not of the
        // encrypted text.
        loginHeaderModel.setCheckSum(Util.GetMD5Hasher(jsonString));
        Log.e(TAG, shareUtills.getData("remoteurl"));
        Timber.d(TAG + " [Login] " + shareUtills.getData("remoteurl"));

        // A new service is created on each attempt from the stored remoteurl, so a changed stored
        // URL applies to the next login.
        UpPaddyAccess service = ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl"));
        Call<String[]> call = service.Login(loginHeaderModel);

        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure on the main thread, which lets these handlers touch views and
        // dialogs.
        call.enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {

                // Only HTTP 200 is parsed. Any other status just dismisses the dialog and logs the
                // code, with no alert and without clearing the fields.
                if (response.code() == 200) {
                    try {
                        // the response body received from the server

                        String[] resultLogin = response.body();
                        // Only the first element of the returned array is decrypted. A null body
                        // or an empty array throws here and ends in the catch block.
                        String decryptedResponse = symmetricEncryption.getDecryptedMsg(resultLogin[0]);

                        Log.e(TAG, "response code " + response.code());
                        Log.e(TAG, "decrypt message received");
                        Timber.d(TAG + " [Login] response code :: " + response.code());

                        JSONObject jsonObject = new JSONObject(decryptedResponse);

                        // respCode "001" means success, and any other code shows the server's
                        // respMessage and clears the fields. The same JSON is read once with
                        // JSONObject for the code and again with Gson into LoginResponseModel.
                        if (jsonObject.getString("respCode").equals("001")) {
                            // response code as 001 for and error free login of the user
                            // we can extract the values of he response and convert to Object of LoginResponseModel.java
                            Type type = LoginResponseModel.class;
                            Object object = gson.fromJson(decryptedResponse, type);
                            if (object instanceof LoginResponseModel) {
                                // convert the extracted json message to java object
                                LoginResponseModel loginResponseModel = (LoginResponseModel) object;
                                if (loginResponseModel.getRespCode().equals("001")) {
                                    List<LoginDataNumModel> loginDataNumModels = loginResponseModel.getData();
                                    // An empty data list falls through without navigation, and the
                                    // finally block then just dismisses the dialog and clears the
                                    // fields.
                                    if (loginDataNumModels.size() > 0) {
                                        LoginDataNumModel loginDataNumModel = loginDataNumModels.get(0);
                                        // Saves the session under fixed ShareUtills keys. LOGIN_ID
                                        // comes from the value the user typed, not from the reply.
                                        shareUtills.saveData("TOKEN", loginDataNumModel.getToken());
                                        shareUtills.saveData("CENTRE_CODE", loginDataNumModel.getCenterCode());
                                        shareUtills.saveData("CENTRE_PURCHASE_DATE", loginDataNumModel.getCentrePurchaseDate());
                                        shareUtills.saveData("BIO_AUTH_FLAG", loginDataNumModel.getBioflag());
                                        shareUtills.saveData("LOGIN_ID", LoginID);
                                        shareUtills.saveData("CENTRENAME", loginDataNumModel.getCentreName());
                                        shareUtills.saveData("INCHARGENAME", loginDataNumModel.getInchargeName());
                                        shareUtills.saveData("CROPYEAR", loginDataNumModel.getCropYear());
                                        // A null or empty crop name from the server is stored as
                                        // "Rabi".
                                        if (loginDataNumModel.getCropName() != null && !loginDataNumModel.getCropName().isEmpty()) {
                                            shareUtills.saveData("CROPNAME", loginDataNumModel.getCropName());
                                        } else {
                                            shareUtills.saveData("CROPNAME", "Rabi");
                                        }

                                        shareUtills.saveData("CROP", loginDataNumModel.getCrop());
                                        shareUtills.saveData("DISTRICTNAME", loginDataNumModel.getDistrictName());
                                        shareUtills.saveData("TokenActive", loginDataNumModel.getTokenActive());

                                        // The first data entry is also passed as an extra, and
                                        // finish() removes the login screen from the back stack.
                                        Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                        intent.putExtra("loginDataNumModel", loginDataNumModel);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    showAlert("Login Response", loginResponseModel.getRespMessage());
                                    alertDialog.dismiss();
                                    Timber.e(TAG + " [Login] Error :: " + loginResponseModel.getRespCode());
                                }

                            }
                        } else {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            String rspMsg = jsonObject.getString("respMessage");
                            Timber.e(TAG + " [Login] Error :: " + rspMsg);
                            showAlert("Login Response", rspMsg);
                            clearData();
                        }

                    } catch (Exception e) {
                        // A decrypt or parse failure is only logged, and the user sees no alert.
                        // The finally block still clears the fields.
                        Timber.e(TAG + " [Login] Error :: " + e.getMessage());
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    } finally {
                        // The finally block runs on every 200 path, success included, so the
                        // fields are emptied even after navigation has started.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        clearData();
                    }
                } else {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Timber.d(TAG + " [Login] Error Code :: " + response.code() + "," + "Error Body" + response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                // Every transport failure, whatever its cause, is reported with the same timeout
                // text after the fields are cleared.
                clearData();
                Timber.e(TAG + " [Login] Error Code :: " + t.getLocalizedMessage());
                alertDialog.dismiss();
                showAlert("Login Response", "Time out connecting to server");
            }
        });
    }

    /**
     * Uses the platform android.app.AlertDialog, not the appcompat dialog held in alertDialog. OK
     * only dismisses it.
     */
    public void showAlert(String titleMsg, String Msg) {

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);

        alert.setTitle(titleMsg);
        alert.setMessage(Msg);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichButton) {
                dialogInterface.dismiss();
            }
        });
        alert.show();
    }

    public void dialogIninit() {
        // setCancelable(false) keeps back presses and outside taps from closing the progress
        // dialog, so only code can dismiss it.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        builder.setView(customProgressDialogBinding.getRoot());
        builder.setBackground(this.getResources().getDrawable(R.drawable.bg_round));
        builder.setCancelable(false);
        alertDialog = builder.create();
    }

    public void openSettings(View view) {
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        startActivity(settingsIntent);
    }

    /**
     * Shows the progress dialog with new loading text, then runs a blocking Retrofit execute on a
     * new thread, since network calls may not run on the main thread.
     */
    public void checkApplicationVersion(LoginDataNumModel loginDataNumModel) {

        customProgressDialogBinding.loadingTxt.setText("Checking Application Status...");
        alertDialog.show();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The installed version of a separately named package is only logged. If that
                    // package is absent, the exception is swallowed and the check goes on.
                    Log.d(TAG, "checkVersion.DEBUG: App version: " + getApplicationContext().getPackageManager().getPackageInfo("com.example.rhmservice", 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    // the version is only logged, a missing package is ignored
                }
                RHMSAPI apiService = ServiceGenerator.createService(RHMSAPI.class, shareUtills.getData("rhmsURL"));
                // The status request is keyed by the device serial number and sent to the stored
                // rhmsURL.
                Call<String> call = apiService.getApplicationStatus(Util.getSerialNumber());
                try {
                    Response<String> responseCallBack = call.execute();
                    // Any 2xx status opens DashBoardActivity with the given model, and unlike the
                    // login path this screen is not finished. A non-2xx status only dismisses the
                    // dialog and logs the error body.
                    if (responseCallBack.isSuccessful()) {
                        String response = responseCallBack.body();
                        alertDialog.dismiss();

                        Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                        intent.putExtra("loginDataNumModel", loginDataNumModel);
                        startActivity(intent);
                    } else {
                        alertDialog.dismiss();
                        Timber.e(TAG + "[RHMS] {ApplicationStatus} Response code :: " + responseCallBack.code() + ",Error Message :: " + responseCallBack.errorBody());
                    }
                } catch (IOException e) {
                    // network errors are ignored here
                    alertDialog.dismiss();
                }
            }
        });
        thread.start();
    }
}
