/*
 * Fills the screen from the FarmerSearchDataModel in the intent, lets the user choose self or
 * nominee, and forwards the model with that bioType to FarmerBioVerficationActivity. Both forward
 * and cancel finish this screen, so the flow never comes back here; cancel opens a new dashboard
 * instead.
 */
package com.bralavo.eprocurement.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.databinding.ActivityFarmerDetailsBinding;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;

/**
 * The farmer's details before the purchase: self or nominee chooses whose biometric is taken next.
 */
public class FarmerDetailsActivity extends AppCompatActivity {
    private ActivityFarmerDetailsBinding binding;
    FarmerSearchDataModel farmerSearchDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFarmerDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        // Requires the farmerSearchDataModel extra; setData reads it right away.
        farmerSearchDataModel = (FarmerSearchDataModel) getIntent().getSerializableExtra("farmerSearchDataModel");
        setData();

        // "S" verifies the farmer, "R" the nominee (FarmerBioVerficationActivity sends FarmerID or FarmerRelationID)
        binding.profileRadioGroup.setOnCheckedChangeListener((group, checkedId) ->
                farmerSearchDataModel.setBioType(checkedId == binding.nomineeRadio.getId() ? "R" : "S"));
        // The listener is attached before this preset, so the check also writes bioType; anything
        // but R becomes S.
        binding.profileRadioGroup.check("R".equals(farmerSearchDataModel.getBioType()) ? binding.nomineeRadio.getId() : binding.selfRadio.getId());

        binding.next.setOnClickListener(view -> {
            Intent intent = new Intent(this, FarmerBioVerficationActivity.class);
            intent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
            startActivity(intent);
            // This screen is finished, so back from the biometric screen skips it.
            finish();
        });
        binding.cancel.setOnClickListener(view -> {
            startActivity(new Intent(this, DashBoardActivity.class));
            finish();
        });
    }

    public void setData() {
        binding.accountNumber.setText(farmerSearchDataModel.getAccountNo());
        // String.valueOf turns the numeric fields into text, because an int passed straight to
        // setText would be looked up as a string resource id.
        binding.avilableQty.setText(String.valueOf(farmerSearchDataModel.getAvailableQty()));
        binding.bankName.setText(farmerSearchDataModel.getBankName());
        binding.farmerId.setText(farmerSearchDataModel.getFarmerID());
        binding.farmerName.setText(farmerSearchDataModel.getFarmerName());
        // The relation name is shown wrapped in parentheses, so X shows as (X).
        binding.farmerRealtion.setText("(" + farmerSearchDataModel.getRelationName() + ")");
        binding.ifscCode.setText(farmerSearchDataModel.getiFSC());
        binding.tvSoldQty.setText(String.valueOf(farmerSearchDataModel.getQtySold()));
        binding.pfmsVerificationSerach.setText(farmerSearchDataModel.getNameVerificationStatus());
        binding.pfmsName.setText(farmerSearchDataModel.getpFMSreturnname());
        binding.familyMems.setText(farmerSearchDataModel.getRelativeName());
        binding.khathaNo.setText(farmerSearchDataModel.getKhatano());
        binding.tvTotalLand.setText(String.valueOf(farmerSearchDataModel.getTotalland()));
        binding.tvFarmerTokenNumber.setText(farmerSearchDataModel.getFarmerTokenNumber());
        binding.tvFrmerTokenQty.setText(farmerSearchDataModel.getFarmerTokenQty());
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
