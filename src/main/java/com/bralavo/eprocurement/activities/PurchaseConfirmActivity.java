/*
 * Shows a read-only summary of a purchase passed in through Intent extras and, once the
 * declaration box is ticked, posts it to the server. onCreate fills the view from
 * recPurchasePayloadModel, farmerSearchDataModel and hybridType. The submit button leads to
 * receivedPurchaseData, which shows the shared progress dialog and starts a thread that calls
 * sendPurchaseReq. That method encrypts the JSON payload and a device string and enqueues the
 * Retrofit call; the callback decrypts the reply, fills receivePurchaseDataModel1 on success and
 * hands the message to showDialog. Only a successful reply moves on to PurchaseSucessActivity;
 * every other outcome leaves the user on this screen.
 */
package com.bralavo.eprocurement.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.bralavo.eprocurement.databinding.ActivityPurchaseConfirmBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
import com.bralavo.eprocurement.models.ReceivePurchaseData.BagDetail;
import com.bralavo.eprocurement.models.ReceivePurchaseData.RecPurchaseHeaderModel;
import com.bralavo.eprocurement.models.ReceivePurchaseData.RecPurchasePayloadModel;
import com.bralavo.eprocurement.models.ReceivePurchaseData.ReceivePurchaseDataModel;
import com.bralavo.eprocurement.models.ReceivePurchaseData.ReceivePurchaseResModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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

public class PurchaseConfirmActivity extends AppCompatActivity {

    private String TAG = "PurchaseConfirmActivity";
    ActivityPurchaseConfirmBinding binding;
    private ShareUtills shareUtills;
    String currentDate_;
    /**
     * Purchase payload from the launching screen. It is displayed, serialized as the request body,
     * and its quantity, price and deduction type are copied into the success model.
     */
    RecPurchasePayloadModel recPurchasePayloadModel = null;
    FarmerSearchDataModel farmerSearchDataModel = null;
    /**
     * Non-cancelable progress dialog built by dialogIninit; it must exist before
     * receivedPurchaseData or the network callbacks touch it.
     */
    private AlertDialog alertDialog;
    private CustomProgressDialogBinding customProgressDialogBinding;
    /**
     * Set only when the server reply has respCode "001" and a non-empty data list; showDialog
     * passes it on to PurchaseSucessActivity.
     */
    ReceivePurchaseDataModel receivePurchaseDataModel1 = null;
    private String hybridType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseConfirmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        shareUtills = ShareUtills.getInstance(PurchaseConfirmActivity.this);
        // Must run before anything uses alertDialog or customProgressDialogBinding.
        dialogIninit();
        recPurchasePayloadModel = getIntent().getParcelableExtra("recPurchasePayloadModel");
        // A null or zero shrivelled/broken value hides the row; any other value shows the
        // deduction type in it.
        if (recPurchasePayloadModel.getShrivelledBroken() != null && recPurchasePayloadModel.getShrivelledBroken() != 0) {
            binding.shrinkBrokenItm.setText(recPurchasePayloadModel.getDeductionType());
        }else{
            binding.shrinkBrokenItmLayout.setVisibility(View.GONE);
        }
        farmerSearchDataModel = (FarmerSearchDataModel) getIntent().getSerializableExtra("farmerSearchDataModel");
        hybridType = getIntent().getStringExtra("hybridType");
        binding.farmerId.setText(recPurchasePayloadModel.getFarmerID());
        binding.farmerName.setText(farmerSearchDataModel.getFarmerName());
        binding.centerNumInput.setText(shareUtills.getData("CENTRENAME"));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        currentDate_ = simpleDateFormat.format(new Date());
        // The hybrid row is shown only for a non-null, non-empty hybridType extra.
        if(hybridType!=null && !hybridType.equals("")) {
            binding.llHybrid.setVisibility(View.VISIBLE);
            binding.typeOfHybrid.setText(hybridType);
        }
        binding.date.setText(currentDate_);
        binding.typeOfFoodNQty.setText(recPurchasePayloadModel.getDeductionType()+"/"+recPurchasePayloadModel.getQuantity());
        String[] yesOrNo = getResources().getStringArray(R.array.yes_or_no);
        binding.moistureLoss.setText(String.valueOf(recPurchasePayloadModel.getMoisture()));
        binding.lutcharLoss.setText(String.valueOf(recPurchasePayloadModel.getLuscharLoss()));
        // The weevil and weevil-seed values are used directly as indexes into the yes_or_no string
        // array, so they must lie within its bounds; 0 selects the first entry.
        binding.wivil.setText(yesOrNo[recPurchasePayloadModel.getWeevil()]);
        binding.wevilSeed.setText(yesOrNo[recPurchasePayloadModel.getWeevilseed()]);
        // Shows unit price and line total, e.g. price 20 and quantity 50 give "20/1000".
        binding.rateAmount.setText(recPurchasePayloadModel.getPrice()+"/"+(recPurchasePayloadModel.getQuantity() * recPurchasePayloadModel.getPrice()));

        List<BagDetail> selectedBagModels = recPurchasePayloadModel.getBagDetails();
        int count = 0;
        // Sums bag counts over all bag detail rows, e.g. rows of 3 and 2 bags show 5; an empty
        // list shows 0.
        for (BagDetail bagDetails : selectedBagModels) {
            count = count + bagDetails.getBagCount();
        }
        binding.selectedBagCount.setText(""+count);

        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                // The time is recorded before the declaration check, so even a rejected tap starts
                // the one-second window; e.g. with taps at 5000 ms and 5600 ms elapsed time, the
                // second tap is ignored.
                mLastClickTime = SystemClock.elapsedRealtime();
                // Without the declaration ticked, nothing is sent and an alert asks the user to
                // tick it.
                if(binding.declaration.isChecked()) {
                    receivedPurchaseData();
                }else{
                    showAlert("eProcurement",getString(R.string.tickCheckBox));
                }
            }
        });

    }
    public void cancel(View view){
        finish();
    }

    /**
     * Shows the progress dialog on the calling UI thread, then builds and enqueues the request on
     * a new thread; the dialog is dismissed again in the network callbacks.
     */
    public void receivedPurchaseData() {
        customProgressDialogBinding.loadingTxt.setText("Posting Purchase Details, please wait.");
        alertDialog.show();
        // Send data and wait for saving response
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sendPurchaseReq();
            }
        });
        thread.start();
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

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }


    /**
     * Elapsed-realtime of the last accepted submit tap; the initial 0 lets the first tap through.
     */
    private long mLastClickTime = 0;

    /**
     * The payload JSON is encrypted for oTPDtls and also hashed in plain form as checkSum. The
     * device string gets the formatted time and its own hash appended before it is encrypted as
     * the id. One SymmetricEncryption instance serves both encryption and decryption and is final
     * so the callback can reach it.
     */
    public void sendPurchaseReq(){
        final String dateTime = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.getDefault()).format(new Date());
        final SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        final Gson gson = new Gson();
        String payLoad = gson.toJson(recPurchasePayloadModel);
        Timber.d(TAG +" [Purchase] payLoad :: "+ payLoad);
        Log.e(TAG, " [Purchase] encrypting payLoad");
        String encPayLoad = symmetricEncryption.EncryptFinal(payLoad);
        String devId = "DEVICE_ID_PLACEHOLDER";
        // The device string ends up as deviceId|dt=<time>|checksum=<hash of deviceId|dt=<time>>,
        // so the hash covers the time part but not itself.
        devId = devId+"|" + "dt=" + dateTime;
        String checkSum = Util.GetMD5Hasher(devId);
        devId = devId+ "|" + "checksum=" + checkSum;
        String encDevId = symmetricEncryption.EncryptFinal(devId);

        RecPurchaseHeaderModel objReqModel = new RecPurchaseHeaderModel();
        objReqModel.setId(encDevId);
        objReqModel.setoTPDtls(encPayLoad);
        objReqModel.setCheckSum(Util.GetMD5Hasher(payLoad));

        // The base URL is read from the "remoteurl" preference on every call.
        UpPaddyAccess service = ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl"));
        Call<String[]> call = service.postReceivedPurchaseData(objReqModel);
        call.enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                // The progress dialog is closed before any outcome is reported.
                if(alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
                String errMsg = "Something went Wrong..Please try again";
                boolean status = false;
                if(response.code() == 200) {
                    try {
                        String[] responseStringData = response.body();
                        // Only the first element of the returned array is decrypted; a null or
                        // empty body throws, is caught below, and leaves the default error
                        // message.
                        String decryptedResponse = symmetricEncryption.getDecryptedMsg(responseStringData[0]);
                        Log.e(TAG, "response code " + response.code());
                        Log.e(TAG, "response decrypted");
                        Timber.d(TAG +" [Purchase] response code :: " + response.code() + ",decryptedResponse :: " + decryptedResponse);

                        JSONObject jsonObject = new JSONObject(decryptedResponse);
                        // Only respCode "001" goes down the parse path; any other code shows the
                        // server's respMessage.
                        if(jsonObject.getString("respCode").equals("001")) {
                            List<ReceivePurchaseDataModel> receivePurchaseData;
                            Object data = gson.fromJson(decryptedResponse, ReceivePurchaseResModel.class);
                            if (data instanceof ReceivePurchaseResModel) {
                                ReceivePurchaseResModel receivePurchaseResModel = (ReceivePurchaseResModel) data;
                                receivePurchaseData = receivePurchaseResModel.getData();

                                // Even with "001", an empty data list keeps status false and the
                                // default message.
                                if(receivePurchaseData.size()>0) {
                                    receivePurchaseDataModel1 = receivePurchaseData.get(0);
                                    // Fills the returned record with the farmer name, quantity,
                                    // food type and price from this screen's inputs for the
                                    // success screen.
                                    receivePurchaseDataModel1.setFarmerName(farmerSearchDataModel.getFarmerName());
                                    receivePurchaseDataModel1.setQty(recPurchasePayloadModel.getQuantity());
                                    receivePurchaseDataModel1.setTypeOfFood(recPurchasePayloadModel.getDeductionType());
                                    receivePurchaseDataModel1.setPrice(recPurchasePayloadModel.getPrice());
                                    errMsg = receivePurchaseResModel.getRespMessage();
                                    status = true;
                                }
                            }
                        }else{
                            errMsg = jsonObject.getString("respMessage");
                            Timber.e(TAG +" [Purchase] "+ errMsg);
                        }
                    }  catch (JSONException e) {
                        Timber.e(TAG +" [Purchase] "+ e);

                    }catch (Exception e) {
                        Timber.e(TAG +" [Purchase] "+ e);

                    }finally {
                        // Runs whether parsing succeeded or threw, so every 200 reply ends in a
                        // dialog. The values are copied into effectively-final locals for the
                        // Runnable.
                        String finalErrMsg = errMsg;
                        boolean finalStatus = status;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(finalErrMsg, finalStatus);
                            }
                        });
                    }
                }else {
                    //  show errorbody in Alert
                    try {
                        // Non-200 replies show the raw error body; an IOException while reading it
                        // is only logged.
                        showAlert("Purchase Response", response.errorBody().string());
                    } catch (IOException e) {
                        Timber.e(TAG +" [Purchase] "+ e);
                    }
                    Timber.d(TAG +" [Purchase] Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                }
            }
            @Override
            public void onFailure(Call<String[]> call, Throwable t) {

                Timber.e(TAG +" [Purchase] "+ t.getLocalizedMessage());
                // On transport failure the only effects are the log entry, the re-enabled submit
                // button and the closed progress dialog.
                binding.submit.setEnabled(true);
                if(alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Pressing OK with status true opens PurchaseSucessActivity with receivePurchaseDataModel1 and
     * closes this screen; with status false it re-enables submit for a retry.
     */
    private void showDialog(String errMsg,boolean status) {
        if(alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        new android.app.AlertDialog.Builder(PurchaseConfirmActivity.this)
                .setTitle("Purchase Response")
                .setMessage(errMsg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(status) {
                            Intent intent = new Intent(PurchaseConfirmActivity.this, PurchaseSucessActivity.class);
                            intent.putExtra("receivePurchaseDataModel1", receivePurchaseDataModel1);
                            startActivity(intent);
                            finish();
                        }else{
                            binding.submit.setEnabled(true);
                        }
                    }
                })
                .show();
    }

    /**
     * One-button alert whose OK also re-enables submit; it is used both for the declaration prompt
     * and for non-200 replies.
     */
    public void showAlert(String title,String message){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PurchaseConfirmActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton){
                dialog.dismiss();
                binding.submit.setEnabled(true);
            }
        });
        builder.show();
    }
    /**
     * Builds the progress dialog but does not show it; setCancelable(false) stops the user from
     * dismissing it while a request is pending.
     */
    public void dialogIninit() {

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(PurchaseConfirmActivity.this, R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        alertDialogBuilder.setView(customProgressDialogBinding.getRoot());
        alertDialogBuilder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        alertDialogBuilder.setCancelable(false);
        alertDialog = alertDialogBuilder.create();

    }
}
