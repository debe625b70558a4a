/*
 * Shows the rejection reasons fetched from the server for the farmer passed in the launching
 * intent, lets the user tick reasons, and posts the ticked ones back. onCreate builds the shared
 * progress dialog and the API service, then makeInitialCall loads the master list into
 * rejectionDataModelList and hands it to the adapter. Ticks arrive from the adapter through
 * onCheckChange or from the check-all box, and both keep the rejectionIDS set and the save
 * button's enabled state in step. saveItems sends the set, joined by getSelectedItem, through
 * saveDatToServer, and a success reply reopens the dashboard with a cleared task. Both requests
 * are stored in the call field, so onDestroy cancels whichever was started last.
 */
package com.bralavo.eprocurement.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.CheckInternet;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.adapters.RejectionItemAdapter;
import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.bralavo.eprocurement.databinding.ActivityFarmerRejectionBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.bralavo.eprocurement.interfaces.ItemCheckChangeListner;
import com.bralavo.eprocurement.models.CommodityMaster.CommodityHeaderModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
import com.bralavo.eprocurement.models.RejectionDetails.RejectionDetailsHeaderModel;
import com.bralavo.eprocurement.models.RejectionDetails.RejectionDetailsPayloadModel;
import com.bralavo.eprocurement.models.RejectionMaster.RejectionMasterResponseModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FarmerRejectionActivity extends AppCompatActivity implements ItemCheckChangeListner {

   private static final String TAG = "FarmerRejectionActivity";

    private ActivityFarmerRejectionBinding binding;   
    FarmerSearchDataModel farmerSearchDataModel;
    /**
     * TreeSet keeps IDs unique and in ascending order, so ticking 7 then 3 still yields "3#7#"
     * from getSelectedItem, and adding an ID twice has no effect.
     */
    private Set<Integer> rejectionIDS = new TreeSet<>();
    private UpPaddyAccess upPaddyWebAPIService;
    /**
     * One progress dialog is built in dialogIninit and reused for both requests; every response
     * and failure path dismisses it because it cannot be cancelled by the user.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the most recently enqueued request so onDestroy can cancel it.
     */
    private Call<String[]> call;
    private RejectionItemAdapter rejectionItemAdapter;
    /**
     * Stays null until the first successful fetch; the check-all listener returns early while it
     * is null.
     */
    private List<RejectionMasterResponseModel.RejectionDataModel> rejectionDataModelList;
    ShareUtills shareUtills;
    private CustomProgressDialogBinding customProgressDialogBinding;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFarmerRejectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true); // for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// for back button
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);// for back button
        // Must run before makeInitialCall, which shows alertDialog immediately.
        dialogIninit();
        shareUtills = ShareUtills.getInstance(this);
        // The base URL for every request is read from ShareUtills under the "remoteurl" key.
        upPaddyWebAPIService = ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl"));

        // Farmer record from the launching screen; saveDatToServer later reads its farmer ID.
        farmerSearchDataModel = (FarmerSearchDataModel) this.getIntent().getSerializableExtra("farmerSearchDataModel");


        // When offline only a snackbar is shown, so the list and adapter stay null until the
        // screen is reopened.
        if (CheckInternet.checkInternet(this)){
            makeInitialCall();
        }else {
            showSnackBar("Check Internet Connection");
        }

      
        binding.checkAllListner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before the list loads there is also no adapter, so toggling the box does
                // nothing.
                if (rejectionDataModelList == null)
                    return;
                // Check-all marks each model as checked and adds each ID to the set, then enables
                // the save button.
                if (buttonView.isChecked()){
                    binding.checkAllListner.setText("Un-Check All");
                    for (int i=0; i<rejectionDataModelList.size(); i++){
                        rejectionDataModelList.get(i).setChecked(true);
                        rejectionIDS.add(rejectionDataModelList.get(i).getiD());
                        if (!rejectionIDS.isEmpty()){
                            binding.saveItems.setEnabled(true);
                            binding.saveItems.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    }
                    // Passing the same list back makes the adapter redraw every box with its new
                    // state.
                    rejectionItemAdapter.setRejectionDataModelList(rejectionDataModelList);
                }else {
                    // Un-check-all removes only the IDs of listed items and greys the save button
                    // once the set is empty.
                    binding.checkAllListner.setText("Check All");

                    for (int i=0; i< rejectionDataModelList.size(); i++){
                        rejectionDataModelList.get(i).setChecked(false);
                        if (rejectionIDS.contains(rejectionDataModelList.get(i).getiD())){
                            rejectionIDS.remove(rejectionDataModelList.get(i).getiD());
                        }

                        if (rejectionIDS.isEmpty()){
                            binding.saveItems.setEnabled(false);
                            binding.saveItems.setBackgroundColor(getResources().getColor(R.color.gray));
                        }
                    }
                    rejectionItemAdapter.setRejectionDataModelList(rejectionDataModelList);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled call reaches onFailure, which returns early, so no dialog is shown on a
        // destroyed activity.
        if (call != null)
            call.cancel();
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content),message,Snackbar.LENGTH_LONG).show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed(); // for finishing the activity on back_arrow
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the modal progress dialog from the custom layout with a rounded background; it is
     * created here once and only shown or dismissed later.
     */
    public void dialogIninit(){

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog);


        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        builder.setView(customProgressDialogBinding.getRoot());
        builder.setBackground(getResources().getDrawable(R.drawable.bg_round));


        builder.setCancelable(false);

        alertDialog = builder.create();

    }

    /**
     * Fetches the rejection master list: shows the progress dialog, builds an encrypted
     * time-stamped header, and fills the adapter when the decrypted reply has respCode "001".
     */
    private void makeInitialCall(){

        alertDialog.show();

        // Empties any earlier list so stale reasons are not kept while a new fetch runs.
        if (rejectionDataModelList != null){
            rejectionDataModelList.clear();
        }

        final SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        // Month/day/year with 24-hour time and an AM/PM marker, in the device locale; the same
        // pattern is used in saveDatToServer.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault());
        Date date = new Date();
        String currentDateTime = dateFormat.format(date);
        String certificateId = "YOUR_CERTIFICATE_ID|dt="+currentDateTime;
        // The header is the certificate string plus "|checksum=" and the MD5 of that string, all
        // passed through EncryptFinal.
        String gCertificateIdToSend  = symmetricEncryption.EncryptFinal(certificateId+"|checksum="+ Util.GetMD5Hasher(certificateId));
        CommodityHeaderModel commodityHeaderModel = new CommodityHeaderModel();
        commodityHeaderModel.setId(gCertificateIdToSend);
        final Gson gson = new Gson();



            // Fetch the rejection master list
            call = upPaddyWebAPIService.rejectionMaster(commodityHeaderModel);

            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // views and dialogs directly.
            call.enqueue(new Callback<String[]>() {

                @Override
                public void onResponse(Call<String[]> call, Response<String[]> response) {

                    if (response.code() == 200) {
                        try {

                            String[] responseString = response.body();
                            // Only the first element of the returned string array is decrypted;
                            // the rest of the body is ignored.
                            String decryptedResponse = symmetricEncryption.getDecryptedMsg(responseString[0]);

                            Log.e(TAG, "response code " + response.code());
                            Log.e(TAG, "decrypt message :: " +decryptedResponse);
                            Timber.d(TAG+" [RejectionMaster] response code :: " + response.code()+",decryptedResponse :: "+decryptedResponse);


                            // The decrypted text is JSON carrying respCode and respMessage; any
                            // other code shows respMessage through showAlert.
                            JSONObject rsponseJsonObject = new JSONObject(decryptedResponse);
                            String respCode = rsponseJsonObject.getString("respCode");

                            if (respCode.equals("001")) {

                                Object object = gson.fromJson(decryptedResponse, RejectionMasterResponseModel.class);
                                if (object instanceof RejectionMasterResponseModel) {
                                    RejectionMasterResponseModel outPutResponse = (RejectionMasterResponseModel) object;
                                    rejectionDataModelList = outPutResponse.getData();
                                    Log.d(TAG, "Out put  "+rejectionDataModelList);

                                    // A reply with no data list only shows a snackbar and leaves
                                    // the adapter unset.
                                    if (rejectionDataModelList != null) {
                                        rejectionItemAdapter = new RejectionItemAdapter(rejectionDataModelList, getApplicationContext(),FarmerRejectionActivity.this);
                                        binding.checkBoxesRCV.setAdapter(rejectionItemAdapter);
                                    } else {
                                        showSnackBar("No Rejections Found");
                                    }

                                    if (alertDialog.isShowing())
                                        alertDialog.dismiss();


                                } else {
                                    if (alertDialog.isShowing())
                                        alertDialog.dismiss();
                                    String respMessage = rsponseJsonObject.getString("respMessage");
                                    Timber.d(TAG+" [RejectionMaster] "+respMessage);
                                    showAlert("RejectionMaster Response", respMessage);

                                }

                            } else {
                                if (alertDialog.isShowing())
                                    alertDialog.dismiss();
                                String respMessage = rsponseJsonObject.getString("respMessage");
                                Timber.d(TAG+" [RejectionMaster] "+respMessage);
                                showAlert("RejectionMaster Response", respMessage);

                            }

                        } catch (JSONException e) {
                            // Parse and decryption errors are only logged, with no alert to the
                            // user.
                            Timber.e(TAG+" [RejectionMaster] "+e);

                            if (alertDialog.isShowing())
                                alertDialog.dismiss();

                        } catch (Exception e) {
                            Timber.e(TAG+" [RejectionMaster] "+e);

                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                        }finally {

                            // The finally block dismisses the dialog on every path through the
                            // try, including ones that already did.
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                        }
                    }else {

                        // A non-200 status shows the HTTP status message in the retry/go-back
                        // alert.
                        if (alertDialog.isShowing())
                            alertDialog.dismiss();
                        Timber.d(TAG+" [RejectionMaster] "+response.message());
                        showAlert("RejectionMaster Response", response.message());
                    }

                }

                @Override
                public void onFailure(Call<String[]> call, Throwable e) {
                    // Cancellation from onDestroy ends here without showing an alert.
                    if (call.isCanceled())
                        return;
                    showAlert("RejectionMaster Response", e.getMessage());

                    if (alertDialog.isShowing())
                        alertDialog.dismiss();

                    Timber.d(TAG+" [RejectionMaster] "+e.getLocalizedMessage());

                }
            });






    }

    /**
     * The RETRY button only dismisses the alert and leaves the screen open; Go Back also finishes
     * the activity.
     */
    public void showAlert(String title, String message) {


        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.show();

    }

    /**
     * Shows the server's message with a single OK button that opens DashBoardActivity as the only
     * task and finishes this screen.
     */
    private void customDialog(String title, String message) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(FarmerRejectionActivity.this, DashBoardActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity below, so back from the
                // dashboard does not return to the farmer flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        builder.show();
    }

    @Override
    public void onCheckChange(int rejectionId, boolean isChecked) {
        if (isChecked){
            rejectionIDS.add(rejectionId);
            // When the set holds as many IDs as the list has items, every item is ticked;
            // setChecked(true) then fires the check-all listener, which re-marks all items and
            // refreshes the adapter.
            if (rejectionDataModelList.size() == rejectionIDS.size()){
                binding.checkAllListner.setChecked(true);
                binding.checkAllListner.setText("Un-Check All");
            }

            if (!rejectionIDS.isEmpty()){
                binding.saveItems.setEnabled(true);
                binding.saveItems.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            }

        }else {

            // Unticking removes the ID; only when the last one leaves is the check-all box
            // cleared, which fires its listener and unticks every item, and the save button
            // greyed.
            if (rejectionIDS.contains(rejectionId)){
                rejectionIDS.remove(rejectionId);

                if (rejectionIDS.isEmpty()){
                    binding.checkAllListner.setChecked(false);
                    binding.checkAllListner.setText("Check All");
                    binding.saveItems.setEnabled(false);
                    binding.saveItems.setBackgroundColor(getResources().getColor(R.color.gray));

                }

            }
        }
    }

    /**
     * Click handler for the save button; it takes a View and only sends when a connection is
     * present.
     */
    public void saveItems (View view){

        if (CheckInternet.checkInternet(this)){
            saveDatToServer();
        }else {
            showSnackBar("Check Internet");
        }

    }

    /**
     * Posts the ticked reasons for the farmer: an encrypted header built like the fetch header,
     * plus an encrypted JSON payload and that payload's MD5.
     */
    private void saveDatToServer() {


        alertDialog.show();

        final SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault());
        Date date = new Date();
        String currentDateTime = dateFormat.format(date);

        /**PostHeader ::  **/
        String postHeaderToGet = "YOUR_CERTIFICATE_ID|dt="+currentDateTime;
        String postHeader = symmetricEncryption.EncryptFinal(postHeaderToGet+"|checksum="+ Util.GetMD5Hasher(postHeaderToGet));


        /**PostData ::  **/
        RejectionDetailsPayloadModel rejectionDetailsPayloadModel = new RejectionDetailsPayloadModel();
        // The payload carries farmer ID, centre code and token from ShareUtills, the same
        // timestamp as the header, and the reason string.
        rejectionDetailsPayloadModel.setFarmerID(farmerSearchDataModel.getFarmerID());
        rejectionDetailsPayloadModel.setCenterCode(shareUtills.getData("CENTRE_CODE"));
        rejectionDetailsPayloadModel.setToken(shareUtills.getData("TOKEN"));
        rejectionDetailsPayloadModel.setDt(currentDateTime);
        rejectionDetailsPayloadModel.setReasonOfRejection(getSelectedItem());


        Gson gson = new Gson();
        // The payload is serialised once, so the encrypted body at 402 and the checksum at 410
        // both come from the same JSON text.
        String payloadJson = gson.toJson(rejectionDetailsPayloadModel);

        String encryptedPayload = symmetricEncryption.EncryptFinal(payloadJson);


        /**RejectionDetailsHeaderModel RejectionDetailsHeaderModel**/

        RejectionDetailsHeaderModel rejectionDetailsHeaderModel = new RejectionDetailsHeaderModel();
        rejectionDetailsHeaderModel.setId(postHeader);
        rejectionDetailsHeaderModel.setRejectionDtl(encryptedPayload);
        rejectionDetailsHeaderModel.setCheckSum(Util.GetMD5Hasher(payloadJson));


        Log.d(TAG, rejectionDetailsHeaderModel.toString());

        // Post the selected rejection reasons
        call = upPaddyWebAPIService.postRejectionDetails(rejectionDetailsHeaderModel);

        call.enqueue(new Callback<String[]>() {

            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {

                // The dialog is dismissed first, before any branch below runs.
                if (alertDialog.isShowing())
                    alertDialog.dismiss();

                if (response.code() == 200) {

                    try {
                        String[] responseString = response.body();
                        String decryptedResponse = symmetricEncryption.getDecryptedMsg(responseString[0]);

                        Log.e(TAG, "response code " + response.code());
                        Log.e(TAG, "decrypt message :: " +decryptedResponse);
                        Timber.d(TAG+" [RejectionDetails] response code :: " + response.code()+",decryptedResponse :: "+decryptedResponse);


                        JSONObject rsponseJsonObject = new JSONObject(decryptedResponse);
                        String respCode = rsponseJsonObject.getString("respCode");
                        String respMessage = rsponseJsonObject.getString("respMessage");

                        // With respCode "001" either message leads to customDialog and back to the
                        // dashboard; other codes show the retry/go-back alert.
                        if (respCode.equals("001")) {


                           if (respMessage.equals("Success")){
                               customDialog("Farmer Rejection",respMessage);
                           }else {
                               customDialog("Farmer Rejection",respMessage);
                           }

                        } else {
                            Timber.d(TAG+" [RejectionDetails] "+respMessage);
                            showAlert("RejectionDetails Response", respMessage);

                        }

                    } catch (JSONException e) {
                        // Errors here are only logged, leaving the user on the screen with no
                        // alert.
                        Timber.e(TAG+" [RejectionDetails] "+e);

                    } catch (Exception e) {
                        Timber.e(TAG+" [RejectionDetails] "+e);

                    }
                }else {

                    if (alertDialog.isShowing())
                        alertDialog.dismiss();

                    try {
                        // For a non-200 reply the raw error body text is shown; an IOException
                        // while reading it is only logged.
                        showAlert("RejectionDetails Response", response.errorBody().string());
                    } catch (IOException e) {
                        Timber.e(TAG+" [RejectionDetails] "+e);
                    }
                    Timber.d(TAG+" [RejectionDetails] Error Code :: "+response.code()+",Error Body"+response.errorBody().toString());

                }

            }

            @Override
            public void onFailure(Call<String[]> call, Throwable e) {
                if (call.isCanceled())
                    return;
                showAlert("RejectionDetails Response", e.getMessage());

                if (alertDialog.isShowing())
                    alertDialog.dismiss();

                Timber.d(TAG+" [RejectionDetails] "+e.getLocalizedMessage());

            }
        });

    }

    /**
     * Joins the ticked IDs in ascending order, each followed by '#': the set {2, 5, 9} gives
     * "2#5#9#", and an empty set gives an empty string.
     */
    private String getSelectedItem(){

        String selectedItem = "";
        Iterator iterator = rejectionIDS.iterator();

        while (iterator.hasNext()){
            selectedItem = selectedItem.concat(iterator.next()+"#");
        }

        return selectedItem;
    }



}
