/*
 * Shows today's date and the farmer id and lets the user choose self or nominee. The choice is
 * stored as bioType S or R on the attendance model, which is then passed to the biometric screen.
 * The radio group starts from the model's existing bioType, and any value other than R selects
 * self.
 */
package com.bralavo.eprocurement.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.databinding.ActivityFarmerAttenSelfNomineeBinding;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchAttenDataModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Attendance: whether the farmer or the nominee gives the biometric.
 */
public class FarmerAttenSelfNomineeActivity extends AppCompatActivity {
    private ActivityFarmerAttenSelfNomineeBinding binding;
    FarmerSearchAttenDataModel farmerSearchAttenDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFarmerAttenSelfNomineeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        // Requires the farmerSearchAttenDataModel extra set by the screen that opened this one.
        farmerSearchAttenDataModel = (FarmerSearchAttenDataModel) getIntent().getSerializableExtra("farmerSearchAttenDataModel");
        binding.currentDate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
        binding.tvFarmerId.setText(farmerSearchAttenDataModel.getFarmerID());

        binding.profileRadioGroup.setOnCheckedChangeListener((group, checkedId) ->
                farmerSearchAttenDataModel.setBioType(checkedId == binding.nomineeRadio.getId() ? "R" : "S"));
        // The listener is attached before this preset, so the preset check also writes bioType and
        // turns a null or unknown value into S.
        binding.profileRadioGroup.check("R".equals(farmerSearchAttenDataModel.getBioType()) ? binding.nomineeRadio.getId() : binding.selfRadio.getId());

        binding.btnProceed.setOnClickListener(view -> {
            Intent intent = new Intent(this, FarmerAttenBioVerificationActivity.class);
            intent.putExtra("farmerSearchAttenDataModel", farmerSearchAttenDataModel);
            // This screen stays on the stack, and the biometric screen's back only finishes
            // itself, which returns here.
            startActivity(intent);
        });
        binding.btnGoBack.setOnClickListener(view -> finish());
        binding.logout.setOnClickListener(view -> DashBoardActivity.logout(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow acts like back and closes this screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
