/*
 * Runs the purchase screen's biometric verification for attendance. It feeds that screen a
 * converted farmer model and overrides the parts that differ: the layout, the auth call, the
 * consent dialog, the handling of the result and back. The converted model is put into the intent
 * before super.onCreate runs, so it is already there when the inherited code reads the intent. The
 * original attendance model is kept in its own field so it can be passed on to the OTP screen.
 */
package com.bralavo.eprocurement.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.databinding.AadharConcentFormDialogBinding;
import com.bralavo.eprocurement.databinding.ActivityFarmerAttenBioVerificationBinding;
import com.bralavo.eprocurement.databinding.ActivityFarmerBioVerficationBinding;
import com.bralavo.eprocurement.models.FarmerBiometricData.FarmerBioHeaderModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchAttenDataModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
import com.google.gson.Gson;

import retrofit2.Call;

/**
 * Attendance: the biometric verification of the farmer or nominee. The RD service capture and the
 * auth record are those of the purchase screen; the record goes to FarmerBiometricAtten, success
 * leads to the dashboard and the third failure to the attendance OTP screen.
 */
public class FarmerAttenBioVerificationActivity extends FarmerBioVerficationActivity {
    FarmerSearchAttenDataModel farmerSearchAttenDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        farmerSearchAttenDataModel = (FarmerSearchAttenDataModel) getIntent().getSerializableExtra("farmerSearchAttenDataModel");
        // both models carry the same Gson keys; the purchase screen's code reads this one
        Gson gson = new Gson();
        // The JSON round trip copies each field whose key both models share into a new
        // FarmerSearchDataModel; a key only one model has is dropped or left at its default.
        getIntent().putExtra("farmerSearchDataModel", gson.fromJson(gson.toJson(farmerSearchAttenDataModel), FarmerSearchDataModel.class));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ActivityFarmerBioVerficationBinding inflateBinding() {
        // The attendance layout is inflated, its extra logout button is wired, and it is then
        // bound as the purchase binding. This only works while the layout has the view ids that
        // binding expects.
        ActivityFarmerAttenBioVerificationBinding attenBinding = ActivityFarmerAttenBioVerificationBinding.inflate(getLayoutInflater());
        attenBinding.logout.setOnClickListener(view -> DashBoardActivity.logout(this));
        return ActivityFarmerBioVerficationBinding.bind(attenBinding.getRoot());
    }

    @Override
    protected Call<String[]> authCall(UpPaddyAccess upPaddyAccess, FarmerBioHeaderModel farmerBioHeaderModel) {
        // Only the endpoint changes; the header built by the inherited code is passed through
        // unchanged.
        return upPaddyAccess.authenticateAadhaarFarmerAtten(farmerBioHeaderModel);
    }

    @Override
    public void showAAdhaarConsent() {
        Dialog dialog = new Dialog(this);
        AadharConcentFormDialogBinding consentBinding = AadharConcentFormDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(consentBinding.getRoot());
        consentBinding.next.setOnClickListener(view -> {
            dialog.dismiss();
            // Consent is recorded before capture starts; checkDevice 1 selects iris capture and
            // any other value selects fingerprint.
            aadhaarConsentStatus = true;
            if (checkDevice == 1)
                captureIris();
            else
                captureFinger();
        });
        consentBinding.cancel.setOnClickListener(view -> {
            // Declining consent abandons the attendance and opens a new dashboard.
            dialog.dismiss();
            startActivity(new Intent(this, DashBoardActivity.class));
            finish();
        });
        dialog.show();
    }

    @Override
    public void showNextScreen(int status) {
        // Status 0 is the successful result; any other status hands the attendance model to the
        // OTP screen.
        if (status == 0) {
            // The dialog can't be cancelled, so OK, which opens a new dashboard, is the only way
            // on.
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Authentication Result")
                    .setMessage("Farmer Authentication Successful")
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> {
                        dialog.dismiss();
                        startActivity(new Intent(this, DashBoardActivity.class));
                        finish();
                    }).show();
        } else {
            Intent intent = new Intent(this, FarmerAttenOptVerficationActivity.class);
            intent.putExtra("farmerSearchAttenDataModel", farmerSearchAttenDataModel);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // back to the self/nominee choice, not to the purchase search
        finish();
    }
}
