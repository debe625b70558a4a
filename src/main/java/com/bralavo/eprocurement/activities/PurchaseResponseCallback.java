/*
 * Handles the reply to a purchase post for PurchaseEntryFormActivity. On HTTP 200 it decrypts the
 * first array element and, on respCode '001' with data, stores the first record in the activity's
 * receivePurchaseDataModel1, adding the farmer name and the submitted quantity. It then shows the
 * result dialog on the UI thread through showPurchaseDialog, passing success or failure and the
 * message. Other HTTP codes show the error body, and transport failures turn submit back on.
 */
package com.bralavo.eprocurement.activities;

import android.util.Log;

import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.bralavo.eprocurement.models.ReceivePurchaseData.ReceivePurchaseDataModel;
import com.bralavo.eprocurement.models.ReceivePurchaseData.ReceivePurchaseResModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

class PurchaseResponseCallback implements Callback<String[]> {
    final PurchaseEntryFormActivity activity;
    final SymmetricEncryption symmetricEncryption;
    final Gson gson;
    /**
     * Quantity the user submitted, copied into the stored result record.
     */
    final Double totQty;

    PurchaseResponseCallback(PurchaseEntryFormActivity activity, SymmetricEncryption symmetricEncryption, Gson gson, Double totQty) {
        this.activity = activity;
        this.symmetricEncryption = symmetricEncryption;
        this.gson = gson;
        this.totQty = totQty;
    }

    @Override
    public void onResponse(Call<String[]> call, Response<String[]> response) {
        // The progress dialog is closed first on every reply, whatever its code.
        if (activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
        // Message shown when decoding fails or the data list is empty.
        String errMessage = "Something went Wrong..Please try again";
        boolean isSuccessFul = false;
        if (response.code() == 200) {
            try {
                String[] responseString = response.body();
                String decryptedMsg = symmetricEncryption.getDecryptedMsg(responseString[0]);
                Log.e(activity.TAG, "response code " + response.code());
                Log.e(activity.TAG, "response decrypted");
                Timber.d(activity.TAG + " [Purchase] response code :: " + response.code() + ",decryptedResponse :: " + decryptedMsg);
                JSONObject responseObject = new JSONObject(decryptedMsg);
                String respCode = responseObject.getString("respCode");
                if (respCode.equals("001")) {
                    Object object = gson.fromJson(decryptedMsg, ReceivePurchaseResModel.class);
                    if (object instanceof ReceivePurchaseResModel) {
                        ReceivePurchaseResModel model = (ReceivePurchaseResModel) object;
                        List<ReceivePurchaseDataModel> dataModelList = model.getData();
                        // An empty data list leaves isSuccessFul false, so the failure dialog
                        // shows with the default message.
                        if (dataModelList.size() > 0) {
                            activity.receivePurchaseDataModel1 = dataModelList.get(0);
                            activity.receivePurchaseDataModel1.setFarmerName(activity.farmerSearchDataModel.getFarmerName());
                            activity.receivePurchaseDataModel1.setQty(totQty);
                            errMessage = model.getRespMessage();
                            isSuccessFul = true;
                        }
                    }
                } else {
                    errMessage = responseObject.getString("respMessage");
                    Timber.e(activity.TAG + " [Purchase] " + errMessage);
                }
            } catch (JSONException jsonException) {
                Timber.e(activity.TAG + " [Purchase] " + jsonException);
            } catch (Exception e) {
                Timber.e(activity.TAG + " [Purchase] " + e);
            } finally {
                // Copied into final locals for the lambda; running from finally means a dialog is
                // shown even after an exception.
                final String finalErrMessage = errMessage;
                final boolean finalIsSuccessFul = isSuccessFul;
                activity.runOnUiThread(() -> PurchaseEntryFormActivity.showPurchaseDialog(activity, finalErrMessage, finalIsSuccessFul));
            }
        } else {
            try {
                activity.showAlert("Purchase Response", response.errorBody().string());
            } catch (IOException e) {
                Timber.e(activity.TAG + " [Purchase] " + e);
            }
            Timber.d(activity.TAG + " [Purchase] Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
        }
    }

    @Override
    public void onFailure(Call<String[]> call, Throwable t) {
        Timber.e(activity.TAG + " [Purchase] " + t.getLocalizedMessage());
        // Turns submit back on so the user can send again.
        activity.binding.submit.setEnabled(true);
        if (activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
    }
}
