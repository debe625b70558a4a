/*
 * Shows a read-only list of stored settings and device details as label/value rows in a
 * RecyclerView. onCreate reads values from ShareUtills and Util into sharedPrefModelList and hands
 * that list to SharedPrefAdapter. It then appends location rows according to how old the last
 * stored position is, and attaches the adapter at the end. Real location values appear only when
 * the position is fresh enough; otherwise placeholder rows are used.
 */
package com.bralavo.eprocurement.activities;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.adapters.SharedPrefAdapter;
import com.bralavo.eprocurement.databinding.ActivitySharedPrefrencesBinding;
import com.bralavo.eprocurement.models.SharedPrefModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class SharedPrefrencesActivity extends AppCompatActivity {

    private static String TAG = "SharedPrefrencesActivity";
    private ActivitySharedPrefrencesBinding binding;
    private ShareUtills shareUtills;
    private SharedPrefAdapter sharedPrefAdapter;
    /**
     * Rows appear in insertion order, and the adapter receives this same list object.
     */
    private List<SharedPrefModel> sharedPrefModelList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySharedPrefrencesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        shareUtills = ShareUtills.getInstance(SharedPrefrencesActivity.this);
        // The last-patch line keeps its layout text unless LAST_PATCH_DATE is non-null and
        // non-empty.
        if(shareUtills.getData("LAST_PATCH_DATE")!= null && !shareUtills.getData("LAST_PATCH_DATE").isEmpty()) {
            binding.lastPatch.setText("LAST PATCH AT " + shareUtills.getData("LAST_PATCH_DATE"));
        }
        sharedPrefModelList.add(new SharedPrefModel("Remote Url",shareUtills.getData("remoteurl")));
        sharedPrefModelList.add(new SharedPrefModel("Upload Url",shareUtills.getData("uploadURL")));
        sharedPrefModelList.add(new SharedPrefModel("Device Id", Util.getDeviceId(SharedPrefrencesActivity.this)));

        sharedPrefModelList.add(new SharedPrefModel("Serial No",shareUtills.getData("serialNo")+" ("+ Build.MODEL+")"));
        Log.d(TAG, "Device Id  : "+Util.getDeviceId(SharedPrefrencesActivity.this));
        sharedPrefModelList.add(new SharedPrefModel("Centre Code", shareUtills.getData("CENTRE_CODE")));
        sharedPrefModelList.add(new SharedPrefModel("App Version","V "+Util.getVersionCode(SharedPrefrencesActivity.this)));


        // The adapter is created before the location rows are added; those rows still go into the
        // same list before the adapter is attached at the end of onCreate.
        sharedPrefAdapter = new SharedPrefAdapter(SharedPrefrencesActivity.this,sharedPrefModelList);

        // Any exception other than ParseException in this block is caught and ignored, so the
        // screen still opens but may lack the location rows.
        try {
            String actualLastLocDate = shareUtills.getData("LASTLOCATIONDATE");
            String actualPosLastLocDate = shareUtills.getData("LASTPOSLOCATIONDATE");
            Log.e(TAG, ",LASTPOSLOCATIONDATE :: " + actualPosLastLocDate+",actualLastLocDate :: " + actualLastLocDate);
            Timber.d(TAG +",LASTPOSLOCATIONDATE :: " + actualPosLastLocDate+",actualLastLocDate :: " + actualLastLocDate);
            // The pattern must match how LASTPOSLOCATIONDATE is stored; a mismatch raises
            // ParseException and leads to the placeholder rows.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


            try {
                //converting string to date
               java.util.Date lastpostLocDate = sdf.parse(actualPosLastLocDate);
                //getting current date and time using Date()
               java.util.Date currentDate = new Date();
                Log.e(TAG, ",Current Date :: " + currentDate.toString());
                System.out.println(lastpostLocDate);
                // Location Age
                long diff_In_Seconds = (currentDate.getTime() - lastpostLocDate.getTime()) / 1000;
                long expectedLocAge = shareUtills.getExpectedLocationAge();
                // Age is compared in seconds. E.g. a position stored 900 seconds ago with an
                // expected age of 600 gives placeholders, while 300 seconds shows the stored
                // latitude, longitude, accuracy and age.
                if(diff_In_Seconds>expectedLocAge) {
                    sharedPrefModelList.add(new SharedPrefModel("Location","[]"));
                    sharedPrefModelList.add(new SharedPrefModel("Accuracy,Age","NA"+","+"NA"));
                    sharedPrefModelList.add(new SharedPrefModel("Last Location Date",""));
                }else{
                sharedPrefModelList.add(new SharedPrefModel("Location","["+shareUtills.getData("LATITUDE")+","+shareUtills.getData("LONGITUDE")+"]"));
                sharedPrefModelList.add(new SharedPrefModel("Accuracy,Age",shareUtills.getData("accuracy")+","+shareUtills.getData("age")));
                sharedPrefModelList.add(new SharedPrefModel("Last Location Date",shareUtills.getData("LASTPOSLOCATIONDATE")));
            }

            } catch (ParseException ex) {
                // These are the same three placeholder rows as in the stale case, so an unparsable
                // date looks the same as an old one.
                sharedPrefModelList.add(new SharedPrefModel("Location","[]"));
                sharedPrefModelList.add(new SharedPrefModel("Accuracy,Age","NA"+","+"NA"));
                sharedPrefModelList.add(new SharedPrefModel("Last Location Date",""));
            }

        }catch (Exception e){

        }
        binding.preferenceRCV.setAdapter(sharedPrefAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
