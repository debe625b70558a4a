/*
 * Asks whether the farmer's food grain meets the standard, using a yes/no radio group, and sends
 * the user on from there. onCreate preselects Yes and wires the submit button to submit. submit
 * forwards the farmer record from the launching intent to PurchaseEntryFormActivity on Yes or to
 * FarmerRejectionActivity on No, and finishes this screen either way so back does not return here.
 * If neither button is checked, an alert asks the user to choose.
 */
package com.bralavo.eprocurement.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.databinding.ActivityFoodGrainStandardBinding;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
import com.google.android.material.snackbar.Snackbar;

import timber.log.Timber;

public class FoodGrainStandardActivity extends AppCompatActivity {

    ActivityFoodGrainStandardBinding binding;
    FarmerSearchDataModel farmerSearchDataModel;
    private String[] commodityVerficationList;

    private String TAG = FoodGrainStandardActivity.class.getSimpleName();
    String selectedCommodity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFoodGrainStandardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true); // for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// for back button
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        // The yes_or_no strings are loaded into commodityVerficationList.
        commodityVerficationList = getResources().getStringArray(R.array.yes_or_no);
        new ArrayAdapter<>(this, R.layout.custom_spinner,R.id.spinText, commodityVerficationList);
        // The farmer record received here is passed on unchanged to whichever screen submit opens.
        farmerSearchDataModel = (FarmerSearchDataModel)this.getIntent().getSerializableExtra("farmerSearchDataModel");

        // Yes is checked from the start, so submit goes to the purchase form unless the user picks
        // No.
        binding.foodGrainradioGroup.check(binding.foodGrainradioYes.getId());
        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content),message,Snackbar.LENGTH_LONG).show();
    }

    public void submit() {

        // RadioGroup returns -1 when no button is checked, which falls through to the alert
        // branch.
        int selectedId = binding.foodGrainradioGroup.getCheckedRadioButtonId();

        if (selectedId == binding.foodGrainradioYes.getId()){

            Intent intent = new Intent(this, PurchaseEntryFormActivity.class);
            intent.putExtra("farmerSearchDataModel",farmerSearchDataModel);
            Timber.d(TAG+" [FoodGrainType] YES SELECTED");

            startActivity(intent);
            // Finishing here removes this screen from the back stack before the next one is shown.
            finish();
        }
        else if (selectedId ==  binding.foodGrainradioNo.getId()){
            Intent intent = new Intent(this, FarmerRejectionActivity.class);
            intent.putExtra("farmerSearchDataModel",farmerSearchDataModel);
            Timber.d(TAG+" [FoodGrainType] NO SELECTED");
            startActivity(intent);
            finish();
        }else {
            showAlert("Farmer Details",getString(R.string.selectFoodgr));
        }



    }

    public void showDialogue() {


    }

    /**
     * Plain informational alert whose OK button only closes it, leaving the screen open.
     */
    public void showAlert(String title, String message) {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }
}
