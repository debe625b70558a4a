/*
 * Shows the home screen, sends each tile to its screen, and provides the static logout that the
 * attendance screens share. Logout first checks connectivity, then builds a login-id payload and
 * an id header stamped with one time. It encrypts both with SymmetricEncryption, adds MD5
 * checksums, and sends them through UpPaddyAccess at the stored remote URL. The first element of
 * the reply is decrypted into JSON, and its respCode decides between returning to login and
 * showing the server's message.
 */
package com.bralavo.eprocurement.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.CheckInternet;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.bralavo.eprocurement.databinding.ActivityDashBoardBinding;
import com.bralavo.eprocurement.models.Logout.LogoutHeaderModel;
import com.bralavo.eprocurement.models.Logout.LogoutPayloadModel;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Home screen after login: buying food grain, farmer attendance, the GPS check, settings and logout.
 */
public class DashBoardActivity extends AppCompatActivity {
    private static final String TAG = "DashBoardActivity";
    private ActivityDashBoardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDashBoardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);

        // FarmerSearchActivity goes back by starting a new dashboard
        View.OnClickListener buyPaddy = view -> {
            startActivity(new Intent(this, FarmerSearchActivity.class));
            finish();
        };
        // The buy-paddy tile and the find-farmers button share one listener, so both open the
        // search and close this dashboard.
        binding.clBuyPaddy.setOnClickListener(buyPaddy);
        binding.findFarmers.setOnClickListener(buyPaddy);
        // Attendance, map and settings are opened on top of the dashboard, so back returns here.
        binding.clFarmerAttendance.setOnClickListener(view -> startActivity(new Intent(this, FarmerSearchAttendanceActivity.class)));
        binding.map.setOnClickListener(view -> startActivity(new Intent(this, MapActivity.class)));
        binding.settings.setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));
        binding.help.setOnClickListener(view -> showHelp());
        binding.logout.setOnClickListener(view -> logout(this));
    }

    private void showHelp() {
        // The help dialog shows the centre name, centre code and in-charge name that ShareUtills
        // holds, with the installed versionName, which is empty when it can't be read.
        ShareUtills shareUtills = ShareUtills.getInstance(this);
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.help)
                .setMessage(shareUtills.getData("CENTRENAME") + " (" + shareUtills.getData("CENTRE_CODE") + ")\n"
                        + shareUtills.getData("INCHARGENAME") + "\n" + getString(R.string.app_name) + " V " + Util.getVersionCode(this))
                .setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> dialog.dismiss())
                .show();
    }

    /**
     * Logs the centre in-charge out, as the other screens do: the login id under CenterLogout, and on
     * "001" back to the login screen with the task cleared. Used by the screens that have no logout of their own.
     */
    static void logout(AppCompatActivity activity) {
        // The root content view is captured here because the Snackbars are shown on it, including
        // the one in the asynchronous failure callback.
        View content = activity.findViewById(android.R.id.content);
        if (!CheckInternet.checkInternet(activity)) {
            Snackbar.make(content, "Check Internet", Snackbar.LENGTH_LONG).show();
            return;
        }
        ShareUtills shareUtills = ShareUtills.getInstance(activity);
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(activity.getApplicationContext());
        // One timestamp is formatted once and placed in both the payload dt and the header text,
        // so both carry the same instant.
        String currentDateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());
        LogoutPayloadModel logoutPayloadModel = new LogoutPayloadModel();
        logoutPayloadModel.setLoginId(shareUtills.getData("LOGIN_ID"));
        logoutPayloadModel.setDt(currentDateTime);
        String datares = new Gson().toJson(logoutPayloadModel);
        String headerText = "YOUR_PARTNER_CODE|dt=" + currentDateTime;
        LogoutHeaderModel header = new LogoutHeaderModel();
        // The id is the header text followed by a checksum of that same text, encrypted as one
        // string.
        header.setId(symmetricEncryption.EncryptFinal(headerText + "|checksum=" + Util.GetMD5Hasher(headerText)));
        header.setCenterLogout(symmetricEncryption.EncryptFinal(datares));
        // The checksum is computed over the plain JSON, not over its encrypted form.
        header.setCheckSum(Util.GetMD5Hasher(datares));
        // The call is queued, so this method returns before any reply and the callbacks below
        // decide the outcome.
        ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl")).logOutRequest(header).enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                try {
                    // The reply's first element holds the encrypted JSON. Any failure to decrypt,
                    // parse or find a key falls into the catch and is only logged, so the user
                    // stays on the current screen.
                    JSONObject jsonObject = new JSONObject(symmetricEncryption.getDecryptedMsg(response.body()[0]));
                    if (jsonObject.getString("respCode").equals("001")) {
                        Intent intent = new Intent(activity, InChargeActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back
                        // cannot lead to a logged-in screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        new android.app.AlertDialog.Builder(activity).setTitle("Logout Error Occured")
                                .setMessage(jsonObject.getString("respMessage")).setPositiveButton("OK", null).show();
                    }
                } catch (Exception e) {
                    Timber.e(TAG + "[Logout] ==> " + e);
                }
            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                Timber.e(TAG + "[Logout] ==> " + t);
                // A network failure or timeout only informs the user and changes no state, so the
                // logout can be tried again.
                Snackbar.make(content, "Time out connecting to server", Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
