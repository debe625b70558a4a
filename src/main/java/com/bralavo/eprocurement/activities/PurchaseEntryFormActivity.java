/*
 * Collects a farmer's purchase entry: commodity, optional hybrid type and shrivelled/broken grade,
 * moisture, lutchar loss, weevil flags, total quantity and per-gunny bag counts, then hands a
 * built payload to the confirmation screen. onCreate wires the spinner, text and radio listeners
 * and starts background threads that fetch the commodity, gunny and shrivelled/broken masters. The
 * price and hybrid masters are fetched on demand when a commodity is chosen. Every request
 * encrypts an id string made of a fixed code, a timestamp and its MD5, and retries up to twice on
 * failure. Spinner listeners and fetch callbacks share the selection fields and the per-commodity
 * price cache that submit reads.
 */
package com.bralavo.eprocurement.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.CheckInternet;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.adapters.CommodityAdapter;
import com.bralavo.eprocurement.adapters.GunnyAdapter;
import com.bralavo.eprocurement.adapters.HybridAdapter;
import com.bralavo.eprocurement.adapters.ShreveledMasterAdapter;
import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.bralavo.eprocurement.databinding.ActivityPurchaseEntryFormBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.bralavo.eprocurement.interfaces.BagCountChangedListener;
import com.bralavo.eprocurement.models.CommodityMaster.CommodityDataModel;
import com.bralavo.eprocurement.models.CommodityMaster.CommodityHeaderModel;
import com.bralavo.eprocurement.models.CommodityMaster.CommodityResponseModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
import com.bralavo.eprocurement.models.GunnyBagMaster.GunnyBagResponseModel;
import com.bralavo.eprocurement.models.GunnyHeaderModel;
import com.bralavo.eprocurement.models.GunnyPayload;
import com.bralavo.eprocurement.models.HybridMaster.HybridDataModel;
import com.bralavo.eprocurement.models.HybridMaster.HybridMasterHeaderModel;
import com.bralavo.eprocurement.models.HybridMaster.HybridMasterPayloadModel;
import com.bralavo.eprocurement.models.HybridMaster.HybridResponseModel;
import com.bralavo.eprocurement.models.Logout.LogoutHeaderModel;
import com.bralavo.eprocurement.models.Logout.LogoutPayloadModel;
import com.bralavo.eprocurement.models.PriceMaster.PriceMasterHeaderModel;
import com.bralavo.eprocurement.models.PriceMaster.PriceMasterPayloadModel;
import com.bralavo.eprocurement.models.PriceMaster.PriceMasterResponseModel;
import com.bralavo.eprocurement.models.ReceivePurchaseData.BagDetail;
import com.bralavo.eprocurement.models.ReceivePurchaseData.RecPurchasePayloadModel;
import com.bralavo.eprocurement.models.ReceivePurchaseData.ReceivePurchaseDataModel;
import com.bralavo.eprocurement.models.ShriveledBrokenMaster.ShreveledHeaderModel;
import com.bralavo.eprocurement.models.ShriveledBrokenMaster.ShriveledDataModel;
import com.bralavo.eprocurement.models.ShriveledBrokenMaster.ShriveledResponseModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PurchaseEntryFormActivity extends AppCompatActivity {
    String TAG = PurchaseEntryFormActivity.class.getSimpleName();
    ActivityPurchaseEntryFormBinding binding;
    private ShareUtills shareUtills;
    /**
     * Choices from the yes_or_no array, shared by the utharay spinner's adapter and its listener,
     * which maps a spinner position back to the string.
     */
    private String[] commodityVerficationList;
    /**
     * Farmer picked on the previous screen, read from the intent in onCreate; the farmer id and
     * name shown here, the transaction id and the success record all come from it, so the extra
     * must be present.
     */
    FarmerSearchDataModel farmerSearchDataModel;
    /**
     * Commodity list from the master response with a '--Select--' entry of id -1 put at position
     * 0, so spinner positions index this list directly.
     */
    List<CommodityDataModel> commodityDataModels;
    /**
     * Set only once the gunny master arrives; until then bagCountAltered does nothing and submit
     * stops with the gunny-data alert.
     */
    GunnyAdapter gunnyAdapter;
    /**
     * deductionType is overwritten by whichever of the commodity or shrivelled spinner fired last;
     * currentDate_ is the yyyy-MM-dd purchase date sent in the payload.
     */
    String deductionType, currentDate_, commodityName, utharayChoice;
    /**
     * commdityId stays null until a commodity is chosen and is -1 for the placeholder, both of
     * which submit rejects; totalBagCount is the sum recomputed by bagCountAltered.
     */
    Integer commdityId, shrivelledBrokenId, totalBagCount;
    List<HybridDataModel> hybridDataModels;
    List<ShriveledDataModel> shriveledDataModels;
    /**
     * Price records cached by commodity id, filled by getPriceDetails, so switching back to a
     * commodity reuses the stored rate instead of calling the server again.
     */
    HashMap<Integer, PriceMasterResponseModel.PriceMasterDataModel> priceDetails = new HashMap<>();
    /**
     * Rate record used for the on-screen total; while it is null no amount is shown.
     */
    PriceMasterResponseModel.PriceMasterDataModel priceMasterDataModel = null;

    BagCountChangedListener bagCountChangedListener;
    /**
     * Result record filled by PurchaseResponseCallback and handed to the success screen by
     * showDialog(String, boolean).
     */
    ReceivePurchaseDataModel receivePurchaseDataModel1 = null;

    /**
     * Progress dialog built by dialogIninit, replaced by makeLogoutCall, and dismissed by the
     * response handlers.
     */
    AlertDialog alertDialog;
    private CustomProgressDialogBinding customProgressDialogBinding;
    private String hybridType;
    private Integer hybridId;
    /**
     * Set once the hybrid master loads, so reselecting commodity 12 shows the hybrid row without
     * another request.
     */
    private boolean hybridSuccessFlag = false;

    // Lets the purchase response callback show the private result dialog
    static void showPurchaseDialog(PurchaseEntryFormActivity activity, String message, boolean successful) {
        activity.showDialog(message, successful);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseEntryFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        // Must run before any path that shows or dismisses alertDialog, since those calls assume
        // the field is already set.
        dialogIninit();
        commodityVerficationList = getResources().getStringArray(R.array.yes_or_no);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shareUtills = ShareUtills.getInstance(this);
        Log.d(TAG, shareUtills.getData("LOGIN_ID"));
        // Two renderings of the same day: dd/MM/yyyy for display here, and yyyy-MM-dd kept for the
        // payload's purchase date.
        binding.currentDate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
        currentDate_ = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        binding.centerNumInput.setText(shareUtills.getData("CENTRENAME"));

        //Commodity Spinner
        binding.commoditySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Positions line up with commodityDataModels because the placeholder was
                    // inserted at index 0 before the adapter was built from the same list.
                    CommodityDataModel comDataModel = commodityDataModels.get(position);
                    Integer selectedId = comDataModel.getId();
                    deductionType = comDataModel.getnAME();
                    commodityName = commodityDataModels.get(position).getnAME();
                    Toast.makeText(PurchaseEntryFormActivity.this, commodityName, Toast.LENGTH_SHORT).show();
                    // Commodity 1 has no shrivelled/broken grade or lutchar loss: the grade
                    // spinner is reset to its placeholder and hidden, the grade id forced to 0,
                    // and lutchar loss locked at 0.0; submit also zeroes it for this commodity.
                    if (selectedId == 1) {
                        binding.shreveledSpinner.setSelection(0);
                        binding.shrinkBrokenItm.setVisibility(View.GONE);
                        shrivelledBrokenId = 0;
                        binding.lutcharLoss.setEnabled(false);
                        binding.lutcharLoss.setText("0.0");
                    } else {
                        binding.shrinkBrokenItm.setVisibility(View.VISIBLE);
                        binding.lutcharLoss.setEnabled(true);
                    }

                    // The placeholder is stored so submit can reject it, but no price is looked up
                    // for it. For a real id that differs from the current one, a cached rate is
                    // applied and the total recomputed at once; otherwise a price request starts,
                    // which only stores the rate, so the total refreshes on the next bag-count
                    // change.
                    if (selectedId == -1) {
                        commdityId = selectedId;
                    } else if (selectedId != commdityId) {
                        commdityId = selectedId;
                        if (priceDetails.containsKey(selectedId)) {
                            priceMasterDataModel = priceDetails.get(selectedId);
                            bagCountAltered();
                        } else {
                            fetchPriceMaster(selectedId);
                        }
                    }
                    // Commodity 12 needs a hybrid type. The hybrid row is shown straight away if
                    // the master loaded before; otherwise it stays hidden until getHybrid succeeds
                    // and reveals it.
                    if (selectedId == 12) {
                        commdityId = selectedId;
                        if (hybridSuccessFlag) {
                            binding.llHybridType.setVisibility(View.VISIBLE);
                        } else {
                            binding.llHybridType.setVisibility(View.GONE);
                            fetchHybridMaster();
                        }
                    } else {
                        binding.llHybridType.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    // Errors inside the listener are shown in a snackbar and logged instead of
                    // propagating out of the spinner callback.
                    showSnackBar(exception.getLocalizedMessage());
                    Timber.e(TAG + " commoditySpinner " + exception.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The utharay spinner is display-only: it is disabled and preset to position 2, so the
        // yes_or_no array must have at least three entries.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, R.id.spinText, commodityVerficationList);
        binding.utharayChanaySpinner.setAdapter(adapter);
        binding.utharayChanaySpinner.setEnabled(false);
        binding.utharayChanaySpinner.setSelection(2);

        farmerSearchDataModel = (FarmerSearchDataModel) getIntent().getSerializableExtra("farmerSearchDataModel");

        binding.utharayChanaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    utharayChoice = commodityVerficationList[position];
                    Toast.makeText(PurchaseEntryFormActivity.this, utharayChoice, Toast.LENGTH_SHORT).show();
                } catch (Exception exception) {
                    showSnackBar(exception.getLocalizedMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.shreveledSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Position 0 is the '--Select--' entry, giving shrivelledBrokenId -1; the
                    // commodity-1 branch resets to it before hiding the spinner.
                    ShriveledDataModel shriveledDataModel = shriveledDataModels.get(position);
                    shrivelledBrokenId = shriveledDataModel.getId();
                    deductionType = shriveledDataModel.getDeductionType();
                } catch (Exception exception) {
                    showSnackBar(exception.getLocalizedMessage());
                    Timber.e(TAG + " shreveledSpinner " + exception.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Passed to GunnyAdapter so every change to a bag count recomputes the total bag count and
        // the amount.
        bagCountChangedListener = new BagCountChangedListener() {
            @Override
            public void onBagCountChanged() {
                bagCountAltered();
            }
        };
        binding.hybridSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the placeholder with id -1, which submit rejects while commodity
                // 12 is chosen.
                HybridDataModel hybridDataModel = hybridDataModels.get(position);
                hybridId = hybridDataModel.getId();
                hybridType = hybridDataModel.getnAME();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guarded on isEnabled; the alert and error paths turn the button back on with
                // setEnabled(true).
                if (binding.submit.isEnabled()) {
                    submit();
                }
            }
        });
        //Moisture Editext
        binding.moisture.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String moistureString = charSequence.toString();
                // An empty field or the bare '0.' prefix is accepted as is. Returning early on
                // '0.' also ends the second call that setText("0.") below triggers, which would
                // otherwise loop.
                if (moistureString == null || moistureString.isEmpty() || moistureString.equals("0.")) {
                    return;
                } else if (moistureString.equals(".")) {
                    binding.moisture.setText("0.");
                    binding.moisture.setSelection(2);
                    return;
                } else if (moistureString.equals(",")) {
                    binding.moisture.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //Total Qty Edittext watcher
        binding.totalQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after the edit rather than during it, but applies the same '.' and ',' rules as
            // the moisture field.
            @Override
            public void afterTextChanged(Editable editable) {
                String qtyString = editable.toString();
                if (qtyString == null || qtyString.isEmpty() || qtyString.equals("0.")) {
                    return;
                } else if (qtyString.equals(".")) {
                    binding.totalQty.setText("0.");
                    binding.totalQty.setSelection(2);
                    return;
                } else if (qtyString.equals(",")) {
                    binding.totalQty.setText("");
                }

            }
        });
        //Lutchar Loss Edittext watcher
        binding.lutcharLoss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same input rules as the moisture field; while commodity 1 is selected this field
                // is disabled and holds 0.0.
                String lutcharLoss = charSequence.toString();

                if (lutcharLoss == null || lutcharLoss.isEmpty() || lutcharLoss.equals("0.")) {
                    return;
                } else if (lutcharLoss.equals(".")) {
                    binding.lutcharLoss.setText("0.");
                    binding.lutcharLoss.setSelection(2);
                    return;
                } else if (lutcharLoss.equals(",")) {
                    binding.lutcharLoss.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Both weevil groups default to No, so checkWevil and checkWevilSeed return 2 unless the
        // user changes them.
        binding.wevilRadioGroup.check(binding.wevilRadioNo.getId());
        binding.wevilSeed.check(binding.wevilSeedNo.getId());

        //Bind Data to TextView
        binding.farmerId.setText(farmerSearchDataModel.getFarmerID());
        binding.farmerName.setText(farmerSearchDataModel.getFarmerName());
        // setData fills the second set of header fields; the three master fetches then run in
        // parallel on their own threads, and their results reach the spinners and list through
        // runOnUiThread.
        setData();
        fetchCommodityMaster();
        fetchGunnnyMaster();
        fetchShriveledBrokenMaster();
    }

    /**
     * Starts the hybrid lookup at attempt 0 on a new thread.
     */
    private void fetchHybridMaster() {
        Thread getHybridThread = new Thread(new Runnable() {
            @Override
            public void run() {
                getHybrid(0);
            }
        });
        getHybridThread.start();
    }

    /**
     * Requests the hybrid types for commodity 12. The attempt counter allows attempts 0, 1 and 2,
     * so at most three requests are made; a non-200 reply is logged and not retried.
     */
    private void getHybrid(int recursionCount) {
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        String dt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
        HybridMasterPayloadModel hybridMasterPayloadModel = new HybridMasterPayloadModel();
        // The commodity id is fixed to 12 because this request is only made when commodity 12 is
        // selected.
        hybridMasterPayloadModel.setCommId("12");

        hybridMasterPayloadModel.setDt(dt);
        // The plain JSON is used twice: encrypted as the hybridDtls body and hashed with MD5 as
        // the checkSum field, so both must come from the same string.
        String CheckSumjson = new Gson().toJson(hybridMasterPayloadModel);
        String payLoadEncryptString = symmetricEncryption.EncryptFinal(CheckSumjson);
        Log.d(TAG, "PayLoad :: " + payLoadEncryptString);
        Timber.e(TAG + " [HybridMaster] payload" + CheckSumjson);
        // The id string is the fixed code plus '|dt=' and the timestamp, then '|checksum=' with
        // the MD5 of that prefix; the whole string is encrypted, and the same dt is also inside
        // the payload.
        String beforeEncryptData = "YOUR_PARTNER_CODE" + "|dt=" + dt;
        beforeEncryptData = beforeEncryptData + "|checksum=" + Util.GetMD5Hasher(beforeEncryptData);
        Log.d(TAG, "About to encrypt id :: " + beforeEncryptData);
        Timber.e(TAG + " [HybridMaster] About to encrypt id :: " + beforeEncryptData);
        String afterEncryptionData = symmetricEncryption.EncryptFinal(beforeEncryptData);
        HybridMasterHeaderModel hybridMasterHeaderModel = new HybridMasterHeaderModel();
        hybridMasterHeaderModel.setId(afterEncryptionData);
        hybridMasterHeaderModel.setHybridDtls(payLoadEncryptString);
        hybridMasterHeaderModel.setCheckSum(Util.GetMD5Hasher(CheckSumjson));

        try {
            ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl")).getHybridMaster(hybridMasterHeaderModel).enqueue(new Callback<String[]>() {
                @Override
                public void onResponse(Call<String[]> call, Response<String[]> response) {
                    // Only HTTP 200 is decoded; the first array element holds the encrypted reply.
                    if (response.code() == 200) {
                        boolean successFul = false;
                        try {
                            String[] responseString = response.body();
                            String decryptedMsg = symmetricEncryption.getDecryptedMsg(responseString[0]);
                            Log.e(TAG, "response code " + response.code());
                            Log.e(TAG, "decrypt message :: " + decryptedMsg);
                            Timber.d(TAG + " [HybridMaster] response code :: " + response.code() + ",decryptedResponse :: " + decryptedMsg);
                            JSONObject responseObject = new JSONObject(decryptedMsg);
                            // This master counts as successful when respMessage is 'Success',
                            // unlike the other masters here, which test respCode '001'.
                            if (responseObject.getString("respMessage").equals("Success")) {
                                HybridResponseModel hybridResponseModel = new Gson().fromJson(decryptedMsg, HybridResponseModel.class);
                                if (hybridResponseModel != null) {
                                    hybridDataModels = hybridResponseModel.getData();
                                    // The '--Select--' entry with id -1 goes to index 0 so spinner
                                    // positions match list indices and the default selection reads
                                    // as no choice.
                                    hybridDataModels.add(0, new HybridDataModel(-1, "--Select--"));
                                    successFul = true;
                                    hybridSuccessFlag = true;
                                    // Revealing the row here makes it appear when the first
                                    // successful load finishes while commodity 12 is selected.
                                    binding.llHybridType.setVisibility(View.VISIBLE);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            HybridAdapter hybridAdapter = new HybridAdapter(getApplicationContext(), hybridDataModels);
                                            binding.hybridSpinner.setAdapter(hybridAdapter);
                                        }
                                    });
                                }
                            } else {
                                String message = responseObject.getString("respMessage");
                                // A reply other than 'Success' shows the server's respMessage as a
                                // toast, then falls to the retry in finally.
                                Toast.makeText(PurchaseEntryFormActivity.this, message, Toast.LENGTH_SHORT).show();
                                Timber.d(TAG + " [HybridMaster] " + message);
                            }
                        } catch (JSONException jsonException) {
                            Timber.e(TAG + " [HybridMaster] " + jsonException);
                        } catch (Exception e) {
                            Timber.e(TAG + " [HybridMaster] " + e);
                        } finally {
                            // Retrying from finally means both a non-success reply and a parse
                            // exception lead to another attempt, while the counter caps it at
                            // three in total.
                            if (!successFul && recursionCount < 2) {
                                getHybrid(recursionCount + 1);
                            }
                        }
                    } else {
                        Timber.d(TAG + " [HybridMaster] Error Occurred");
                    }

                }

                @Override
                public void onFailure(Call<String[]> call, Throwable t) {
                    Toast.makeText(PurchaseEntryFormActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    Timber.d(TAG + " [HybridMaster] " + t.getLocalizedMessage());
                    // Transport failures are toasted and retried under the same cap.
                    if (recursionCount < 2) {
                        getHybrid(recursionCount + 1);
                    }
                }
            });
        } catch (Exception exception) {
            // Covers exceptions while building the service or enqueueing the call, retried under
            // the same cap.
            Timber.d(TAG + " [HybridMaster] " + exception.getLocalizedMessage());
            if (recursionCount < 2) {
                getHybrid(recursionCount + 1);
            }
        }
    }

    //Amount Calculation Method
    public void changePrice(Double total) {
        // Amount for a quantity given directly: rate × total, shown with two decimals; a rate of
        // 2000 and a total of 2.5 show 5000.00. Nothing happens until a price has loaded.
        if (priceMasterDataModel != null) {
            Double finalAmount = priceMasterDataModel.getRate() * total;

            Log.d(TAG, "Amount :: " + finalAmount);
            binding.totalAmount.setText(String.format("%.2f", finalAmount));
        }
    }


    /**
     * Shows the farmer id, the centre code saved at login and today's date as dd-MM-yyyy.
     */
    public void setData() {
        if (farmerSearchDataModel != null) {
            binding.farmerId.setText(farmerSearchDataModel.getFarmerID());
        }
        binding.centerNumber.setText(shareUtills.getData("CENTRE_CODE"));
        binding.date.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
    }

    /**
     * Sums the bag counts from the gunny rows and, if a rate is loaded, shows rate × bags × 50 /
     * 100. For example 3 + 2 bags give 5, so total = 250, and a rate of 2000 gives 2000 × 250 /
     * 100 = 5000.00.
     */
    public void bagCountAltered() {
        if (null != gunnyAdapter) {
            List<BagDetail> bagDetailList = gunnyAdapter.getBagDetails();
            totalBagCount = 0;
            for (BagDetail bagDetail : bagDetailList) {
                totalBagCount = totalBagCount + bagDetail.getBagCount();
            }
            if (priceMasterDataModel != null) {
                // The multiplication is in Integer, then the division is done in double through
                // 100d so fractions of the rate are kept.
                Integer total = totalBagCount * 50;
                Double finalAmount = priceMasterDataModel.getRate() * total / 100d;

                Log.d(TAG, "Amount :: " + finalAmount);
                binding.totalAmount.setText(String.format("%.2f", finalAmount));
            }
            Log.d(TAG, totalBagCount + "");
        }
    }

    /**
     * Returns to the farmer search screen and closes this form.
     */
    public void cancel(View v) {
        startActivity(new Intent(this, FarmerSearchActivity.class));
        finish();
    }


    private void showSnackBar(String message) {
        View view = findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same path as the back key.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * After the default back handling, opens a fresh farmer search screen and finishes this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, FarmerSearchActivity.class));
        finish();
    }

    /**
     * Starts the commodity master lookup at attempt 0 on a new thread; the thread only builds and
     * enqueues the call, and the reply arrives in the callback.
     */
    public void fetchCommodityMaster() {
        Thread fetchCommodityMaster = new Thread(new Runnable() {
            @Override
            public void run() {
                getCommodityMaster(0);
            }
        });
        fetchCommodityMaster.start();
    }

    /**
     * Loads the commodity list with no request body, only the encrypted id header. Success
     * requires respCode '001'; failures retry up to attempt 2, giving at most three requests.
     */
    public void getCommodityMaster(int recursionCount) {
        // This timestamp adds an AM/PM marker (aa) to the 24-hour time, unlike the hybrid
        // request's format.
        String dt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        String beforeEncryptData = "YOUR_PARTNER_CODE" + "|dt=" + dt;
        beforeEncryptData = beforeEncryptData + "|checksum=" + Util.GetMD5Hasher(beforeEncryptData);
        String afterEncryptionData = symmetricEncryption.EncryptFinal(beforeEncryptData);
        CommodityHeaderModel commodityHeaderModel = new CommodityHeaderModel();
        commodityHeaderModel.setId(afterEncryptionData);
        try {
            ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl")).getCommodityMaster(commodityHeaderModel).enqueue(new Callback<String[]>() {
                @Override
                public void onResponse(Call<String[]> call, Response<String[]> response) {
                    if (response.code() == 200) {
                        boolean successFul = false;
                        try {
                            String[] responseString = response.body();
                            String decryptedMsg = symmetricEncryption.getDecryptedMsg(responseString[0]);
                            Log.e(TAG, "response code " + response.code());
                            Log.e(TAG, "decrypt message :: " + decryptedMsg);
                            Timber.d(TAG + " [CommodityMaster] response code :: " + response.code() + ",decryptedResponse :: " + decryptedMsg);
                            JSONObject responseObject = new JSONObject(decryptedMsg);
                            // respCode '001' is the success code for this and the other non-hybrid
                            // lookups.
                            if (responseObject.getString("respCode").equals("001")) {
                                Object object = new Gson().fromJson(decryptedMsg, CommodityResponseModel.class);
                                if (object instanceof CommodityResponseModel) {
                                    CommodityResponseModel commodityResponseModel = (CommodityResponseModel) object;
                                    commodityDataModels = commodityResponseModel.getData();
                                    // Position 0 becomes id -1, which the commodity listener
                                    // stores and submit rejects.
                                    commodityDataModels.add(0, new CommodityDataModel(-1, "--Select--"));
                                    successFul = true;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CommodityAdapter commodityAdapter = new CommodityAdapter(getApplicationContext(), commodityDataModels);
                                            binding.commoditySpinner.setAdapter(commodityAdapter);
                                        }
                                    });
                                }
                            } else {
                                // Other codes only log respMessage and fall to the retry in
                                // finally.
                                String message = responseObject.getString("respMessage");
                                Timber.d(TAG + " [CommodityMaster] " + message);
                            }
                        } catch (JSONException jsonException) {
                            Timber.e(TAG + " [CommodityMaster] " + jsonException);

                        } catch (Exception e) {
                            Timber.e(TAG + " [CommodityMaster] " + e);

                        } finally {
                            if (!successFul && recursionCount < 2) {
                                getCommodityMaster(recursionCount + 1);
                            }
                        }
                    } else {
                        // A non-200 reply is logged with its code and is not retried.
                        Timber.d(TAG + " [CommodityMaster] Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                    }

                }

                @Override
                public void onFailure(Call<String[]> call, Throwable t) {
                    Toast.makeText(PurchaseEntryFormActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    Timber.d(TAG + " [CommodityMaster] " + t.getLocalizedMessage());
                    if (recursionCount < 2) {
                        getCommodityMaster(recursionCount + 1);
                    }
                }
            });
        } catch (Exception exception) {
            Timber.d(TAG + " [CommodityMaster] " + exception.getLocalizedMessage());
            if (recursionCount < 2) {
                getCommodityMaster(recursionCount + 1);
            }
        }
    }

    /**
     * Shows an 'Authentication Response' dialog on the UI thread, so it can be called from a
     * background thread; OK only dismisses it.
     */
    private void showDialog(String message, int resultCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new android.app.AlertDialog.Builder(PurchaseEntryFormActivity.this)
                        .setTitle("Authentication Response")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                if (resultCode == 0 || resultCode == 100) {

                                }
                            }
                        })
                        .show();
            }
        });
    }

    //Gunny
    public void fetchGunnnyMaster() {
        // Starts the gunny master lookup at attempt 0 on a new thread.
        Thread fetchGunnyMasterThread = new Thread(new Runnable() {
            @Override
            public void run() {
                getGunnnyMaster(0);
            }
        });
        fetchGunnyMasterThread.start();
    }

    public void fetchShriveledBrokenMaster() {
        Thread shriveledBrokenMaster = new Thread(new Runnable() {
            @Override
            public void run() {
                getShriveledBrokenMaster(0);
            }
        });
        shriveledBrokenMaster.start();
    }


    /**
     * Loads the shrivelled/broken grades with the same id header scheme; success needs respCode
     * '001', and any other code or a parse error retries, up to three attempts in total.
     */
    public void getShriveledBrokenMaster(int recursionCount) {
        String dt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        String beforeEncryptData = "YOUR_PARTNER_CODE" + "|dt=" + dt;
        beforeEncryptData = beforeEncryptData + "|checksum=" + Util.GetMD5Hasher(beforeEncryptData);
        String afterEncryptionData = symmetricEncryption.EncryptFinal(beforeEncryptData);
        ShreveledHeaderModel shreveledHeaderModel = new ShreveledHeaderModel();
        shreveledHeaderModel.setId(afterEncryptionData);
        try {
            ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl")).getShriveledBrokenMaster(shreveledHeaderModel).enqueue(new Callback<String[]>() {
                @Override
                public void onResponse(Call<String[]> call, Response<String[]> response) {
                    if (response.code() == 200) {
                        boolean successFul = false;
                        try {
                            String[] responseString = response.body();
                            String decryptedMsg = symmetricEncryption.getDecryptedMsg(responseString[0]);
                            Log.e(TAG, "response code " + response.code());
                            Log.e(TAG, "decrypt message :: " + decryptedMsg);
                            Timber.d(TAG + " [ShriveledBrokenMaster] response code :: " + response.code() + ",decryptedResponse :: " + decryptedMsg);
                            JSONObject jsonObject = new JSONObject(decryptedMsg);
                            // Any code other than '001' leaves successFul false, so finally
                            // retries without showing a message.
                            if (jsonObject.getString("respCode").equals("001")) {
                                Object object = new Gson().fromJson(decryptedMsg, ShriveledResponseModel.class);
                                if (object instanceof ShriveledResponseModel) {
                                    ShriveledResponseModel shreveledResponseModel = (ShriveledResponseModel) object;
                                    shriveledDataModels = shreveledResponseModel.getData();
                                    // Placeholder row at index 0 with id -1, selected when the
                                    // commodity-1 branch resets the spinner.
                                    shriveledDataModels.add(0, new ShriveledDataModel(-1, "--Select--", -1));
                                    successFul = true;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ShreveledMasterAdapter shreveledMasterAdapter = new ShreveledMasterAdapter(getApplicationContext(), shriveledDataModels);
                                            binding.shreveledSpinner.setAdapter(shreveledMasterAdapter);
                                        }
                                    });
                                }
                            }
                        } catch (JSONException jsonException) {
                            Timber.e(TAG + " [ShriveledBrokenMaster] " + jsonException);
                        } catch (Exception e) {
                            Timber.e(TAG + " [ShriveledBrokenMaster] " + e);
                        } finally {
                            if (!successFul && recursionCount < 2) {
                                getShriveledBrokenMaster(recursionCount + 1);
                            }
                        }
                    } else {
                        // A non-200 reply is logged and not retried.
                        Timber.d(TAG + " [ShriveledBrokenMaster] Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                    }

                }

                @Override
                public void onFailure(Call<String[]> call, Throwable t) {
                    Toast.makeText(PurchaseEntryFormActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    Timber.e(TAG + " [ShriveledBrokenMaster] " + t.getLocalizedMessage());
                    if (recursionCount < 2) {
                        getShriveledBrokenMaster(recursionCount + 1);
                    }
                }
            });
        } catch (Exception exception) {
            Timber.e(TAG + " [ShriveledBrokenMaster] " + exception.getLocalizedMessage());
            if (recursionCount < 2) {
                getShriveledBrokenMaster(recursionCount + 1);
            }
        }

    }

    /**
     * Loads the gunny bag types for this centre. The body is JSON with the centre code and a
     * dd-MM-yyyy date, sent encrypted as bagDetails with its MD5 as checkSum; the id header uses a
     * separate MM/dd/yyyy timestamp.
     */
    public void getGunnnyMaster(int recursionCount) {
        String dt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());
        String dt_ = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        String beforeEncryptData = "YOUR_PARTNER_CODE" + "|dt=" + dt;
        beforeEncryptData = beforeEncryptData + "|checksum=" + Util.GetMD5Hasher(beforeEncryptData);
        GunnyPayload gunnyPayload = new GunnyPayload();
        gunnyPayload.setCenterCode(shareUtills.getData("CENTRE_CODE"));
        gunnyPayload.setDate(dt_);
        String afterEncryptionData = symmetricEncryption.EncryptFinal(beforeEncryptData);
        String jsonData = new Gson().toJson(gunnyPayload);
        Log.e(TAG, "Gunny before Encrypt :: " + jsonData);
        Timber.d(TAG + " [Login] ==>> Json Payload :: " + jsonData);
        String afterEncryptionDatapayload = symmetricEncryption.EncryptFinal(jsonData);
        GunnyHeaderModel gunnyHeaderModel = new GunnyHeaderModel();
        gunnyHeaderModel.setId(afterEncryptionData);
        gunnyHeaderModel.setBagDetails(afterEncryptionDatapayload);
        gunnyHeaderModel.setCheckSum(Util.GetMD5Hasher(jsonData));
        String jsonData_ = new Gson().toJson(gunnyHeaderModel);
        Log.e(TAG, "Gunny data after Encrypt :: " + jsonData_);
        try {
            ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl")).getGunnyMaster(gunnyHeaderModel).enqueue(new Callback<String[]>() {
                @Override
                public void onResponse(Call<String[]> call, Response<String[]> response) {
                    if (response.code() == 200) {
                        GunnyBagResponseModel gunnyBagResponseModel;
                        boolean isSuccessFull = false;
                        try {
                            String[] responseString = response.body();
                            Log.e(TAG, "[GunnyBagMaster] response code " + response.code() + ",recursionCount ::" + recursionCount);

                            String decryptedMsg = symmetricEncryption.getDecryptedMsg(responseString[0]);
                            Log.e(TAG, "response code " + response.code());
                            Log.e(TAG, "decrypt message :: " + decryptedMsg);
                            JSONObject jsonObject = new JSONObject(decryptedMsg);
                            Timber.d(TAG + " [GunnyBagMaster] response code :: " + String.valueOf(response.body()) + ",decryptedResponse :: " + decryptedMsg);
                            // Only respCode '001' builds the list; anything else retries from
                            // finally.
                            if (jsonObject.getString("respCode").equals("001")) {
                                Object object = new Gson().fromJson(decryptedMsg, GunnyBagResponseModel.class);
                                if (object instanceof GunnyBagResponseModel) {
                                    gunnyBagResponseModel = (GunnyBagResponseModel) object;
                                    // The gunny list gets no placeholder: each row is a bag type
                                    // whose count the user fills in.
                                    List gunneyBagDataModels = gunnyBagResponseModel.getData();
                                    isSuccessFull = true;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Once gunnyAdapter is set here, on the UI thread,
                                            // bagCountAltered and submit can read the bag details.
                                            gunnyAdapter = new GunnyAdapter(gunneyBagDataModels, bagCountChangedListener, PurchaseEntryFormActivity.this);
                                            // Cache size equals the number of bag types, so
                                            // RecyclerView keeps every row's view instead of
                                            // recycling rows scrolled off screen.
                                            binding.recyclerView.setItemViewCacheSize(gunneyBagDataModels.size());
                                            binding.recyclerView.setAdapter(gunnyAdapter);
                                        }
                                    });
                                }
                            }
                        } catch (JSONException jsonException) {
                            Timber.e(TAG + " [GunnyBagMaster] " + jsonException.getLocalizedMessage());
                        } catch (Exception e) {
                            Timber.e(TAG + " [GunnyBagMaster] " + e.getLocalizedMessage());
                        } finally {
                            Log.e(TAG, "[GunnyBagMaster] response code " + response.code() + ",recursionCount ::" + recursionCount);
                            if (!isSuccessFull && recursionCount < 2) {
                                getGunnnyMaster(recursionCount + 1);
                            }
                        }
                    } else {
                        Timber.d(TAG + " [GunnyBagMaster] Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                    }

                }

                @Override
                public void onFailure(Call<String[]> call, Throwable t) {
                    Log.e(TAG, "[GunnyBagMaster] recursionCount ::" + recursionCount);
                    Timber.e(TAG + " [GunnyBagMaster] " + t.getLocalizedMessage());
                    Toast.makeText(PurchaseEntryFormActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    if (recursionCount < 2) {
                        getGunnnyMaster(recursionCount + 1);
                    }
                }
            });
        } catch (Exception exception) {
            Timber.e(TAG + " [GunnyBagMaster] " + exception.getLocalizedMessage());

            if (recursionCount < 2) {
                getGunnnyMaster(recursionCount + 1);
            }
        }
    }

    /**
     * Runs the price lookup for the given commodity on a new thread, starting at attempt 0.
     */
    public void fetchPriceMaster(final Integer commdityId) {
        Thread getPriceMasterThread = new Thread(new Runnable() {
            @Override
            public void run() {
                getPriceDetails(commdityId, 0);
            }
        });
        getPriceMasterThread.start();
    }

    /**
     * Fetches the rate for one commodity. The id is sent as a string in the encrypted priceDtls
     * body; on respCode '001' with at least one record, the first record becomes the current rate
     * and is cached under the requested id.
     */
    public void getPriceDetails(final Integer commdityId, int recursionCount) {
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        String dt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());

        PriceMasterPayloadModel priceMasterPayloadModel = new PriceMasterPayloadModel();
        priceMasterPayloadModel.setCommId(String.valueOf(commdityId));
        Gson gson = new Gson();
        String CheckSumjson = gson.toJson(priceMasterPayloadModel);
        String payLoadEncryptString = symmetricEncryption.EncryptFinal(CheckSumjson);
        Log.d(TAG, "PayLoad :: " + payLoadEncryptString);
        Timber.e(TAG + " [PriceMaster] payload" + CheckSumjson);

        String beforeEncryptData = "YOUR_PARTNER_CODE" + "|dt=" + dt;
        beforeEncryptData = beforeEncryptData + "|checksum=" + Util.GetMD5Hasher(beforeEncryptData);
        String afterEncryptionData = symmetricEncryption.EncryptFinal(beforeEncryptData);
        Log.d(TAG, "PayLoad price master :: " + payLoadEncryptString);
        PriceMasterHeaderModel priceMasterHeaderModel = new PriceMasterHeaderModel();
        priceMasterHeaderModel.setId(afterEncryptionData);
        priceMasterHeaderModel.setPriceDtls(payLoadEncryptString);
        priceMasterHeaderModel.setCheckSum(Util.GetMD5Hasher(CheckSumjson));
        ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl")).getPriceMaster(priceMasterHeaderModel).enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {

                if (response.code() == 200) {
                    boolean isSucessFull = false;
                    try {
                        String[] responseString = response.body();
                        String decryptedMsg = symmetricEncryption.getDecryptedMsg(responseString[0]);
                        Log.e(TAG, "[PriceMaster] response code " + response.code() + ",recursionCount ::" + recursionCount);
                        Log.e(TAG, "decrypt message :: " + decryptedMsg);
                        Timber.d(TAG + " [PriceMaster] response code " + response.code() + ",decryptedResponse " + decryptedMsg);
                        JSONObject jsonObject = new JSONObject(decryptedMsg);
                        String respCode = jsonObject.getString("respCode");
                        // Any code other than '001' is shown in a toast and retried from finally.
                        if (respCode.equals("001")) {
                            Object object = gson.fromJson(decryptedMsg, PriceMasterResponseModel.class);
                            if (object instanceof PriceMasterResponseModel) {
                                PriceMasterResponseModel priceMasterResponseModel = (PriceMasterResponseModel) object;
                                List<PriceMasterResponseModel.PriceMasterDataModel> priceMasterDataModels = priceMasterResponseModel.getData();
                                // An empty data list counts as a failure and is retried.
                                if (priceMasterDataModels.size() > 0) {
                                    priceMasterDataModel = priceMasterDataModels.get(0);
                                    priceDetails.put(commdityId, priceMasterDataModel);
                                    isSucessFull = true;
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong not object model", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong " + respCode, Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException jsonException) {
                        Timber.e(TAG + " [PriceMaster] " + jsonException);
                    } catch (Exception e) {
                        Timber.e(TAG + " [PriceMaster] " + e);
                    } finally {
                        Log.e(TAG, "[PriceMaster] response code " + response.code() + ",recursionCount ::" + recursionCount);
                        if (!isSucessFull && recursionCount < 2) {
                            getPriceDetails(commdityId, recursionCount + 1);
                        }
                    }
                } else {
                    // A non-200 reply is logged and not retried.
                    Timber.d(TAG + " [PriceMaster] Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                }


            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                Timber.e(TAG + " [PriceMaster] " + t.getLocalizedMessage());
                Log.e(TAG, "[PriceMaster] recursionCount ::" + recursionCount);
                // Transport failures are retried silently under the three-attempt cap.
                if (recursionCount < 2) {
                    getPriceDetails(commdityId, recursionCount + 1);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Views whose class is in android.webkit are skipped, so focused web content keeps its
        // keyboard.
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the EditText parent's coordinates: for a field at
            // screen x 100 with left 20, a touch at raw x 50 gives x = 50 + 20 − 100 = −30, which
            // is left of 20, so the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(PurchaseEntryFormActivity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((null == getWindow().getDecorView().getApplicationWindowToken() ? null : getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps the weevil radio group to the payload code: 1 for Yes, 2 for No, -1 when neither is
     * checked.
     */
    public int checkWevil() {
        int wevilStatus = binding.wevilRadioGroup.getCheckedRadioButtonId();
        if (wevilStatus == binding.wevilRadioYes.getId()) {
            return 1;
        } else if (wevilStatus == binding.wevilRadioNo.getId()) {
            return 2;
        }
        return -1;
    }

    /**
     * Same coding for the weevil seed group: 1 Yes, 2 No, -1 none.
     */
    public int checkWevilSeed() {
        int wevilSeedStatus = binding.wevilSeed.getCheckedRadioButtonId();
        if (wevilSeedStatus == binding.wevilSeedYes.getId()) {
            return 1;
        } else if (wevilSeedStatus == binding.wevilSeedNo.getId()) {
            return 2;
        }
        return -1;
    }

    /**
     * Reads and checks the form, then passes the values to receivedPurchaseData. Checks run in
     * order: quantity parse, commodity chosen, gunny data loaded, hybrid type for commodity 12, at
     * least one bag detail; each failure shows an alert and stops.
     */
    public void submit() {
        try {
            Double moisture = Double.valueOf(0.0);
            Double lutcharLoss = Double.valueOf(0.0);
            String lutcharLossDouble = binding.lutcharLoss.getText().toString();
            int wevilStatus = checkWevil();
            int wevilSeedStatus = checkWevilSeed();
            // Parsed with no empty check: an empty or malformed quantity throws
            // NumberFormatException, caught below as 'Please enter the total quantity.'
            Double totalQty = Double.parseDouble(binding.totalQty.getText().toString());
            String moistureString = binding.moisture.getText().toString();
            // Empty moisture and lutchar loss fields fall back to 0.0; a non-numeric value there
            // also throws NumberFormatException and gets the same quantity message.
            if (!moistureString.isEmpty()) moisture = Double.valueOf(moistureString);
            if (!lutcharLossDouble.isEmpty()) lutcharLoss = Double.valueOf(lutcharLossDouble);
            // Unloading is always sent as 2.
            Integer unloading = 2;

            Timber.d(TAG + " [PurchaseDetails] Data==> commdityId : " + commdityId + ",shrivelledBrokenId : " +
                    shrivelledBrokenId + ",lutcharloss : " + lutcharLossDouble + ",wevil : " + wevilStatus + ",wevilSeed : " + wevilSeedStatus + ",totalQty(Quintal) : " + totalQty + ",moisture(%) : " + moistureString);

            if (commdityId == null || commdityId == -1) {
                showAlert(getString(R.string.commodityErr), getString(R.string.selectCommodity));
                return;
            }

            if (gunnyAdapter == null) {
                showAlert("Purchase Details", "Error While fetching Gunny Data");
                return;
            }

            // Non-hybrid commodities send hybrid id 0 and type '0'; commodity 12 requires a real
            // choice, not the -1 placeholder.
            if (commdityId != 12) {
                hybridId = 0;
                hybridType = "0";
            } else if (hybridId == null || hybridId == -1) {
                showAlert(getString(R.string.hybrid_type), "Please select a hybrid type.");
                return;
            }

            // Commodity 1 always sends zero lutchar loss, matching its locked field.
            if (commdityId == 1) {
                lutcharLoss = 0.0;
            }
            List<BagDetail> bagDetailList = gunnyAdapter.getBagDetails();
            if (bagDetailList.size() == 0) {
                // A loaded adapter with no bag details blocks submission with the not-eligible
                // message.
                showAlert("Purchase Details", getString(R.string.qtyNotEligible));
                return;
            }
            receivedPurchaseData(bagDetailList, (totalQty * 1.0), moisture, unloading, lutcharLoss, wevilStatus, wevilSeedStatus);
        } catch (NumberFormatException numberFormat) {
            showAlert("Purchase Details", "Please enter the total quantity.");
            binding.submit.setEnabled(true);
        } catch (Exception e) {
            // Any other exception only turns the submit button back on, with no message.
            binding.submit.setEnabled(true);
        }
    }

    /**
     * Shows the shared progress dialog with a posting message, then builds the payload on a new
     * thread.
     */
    public void receivedPurchaseData(final List<BagDetail> bagDetails, final Double totQty, final Double moisturePercentage, final Integer unloading, final Double lutcharLossPercentage, final int weevil, final int weevilSeed) {

        customProgressDialogBinding.loadingTxt.setText("Posting Purchase Details, please wait.");
        alertDialog.show();
        Thread purchaseReqThread = new Thread(new Runnable() {
            @Override
            public void run() {
                sendPurchaseReq(bagDetails, totQty, moisturePercentage, unloading, lutcharLossPercentage, weevil, weevilSeed);
            }
        });
        purchaseReqThread.start();
    }

    /**
     * Plain alert whose OK turns the submit button back on, so every validation stop lets the user
     * try again.
     */
    public void showAlert(String title, String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                binding.submit.setEnabled(true);
            }
        });
        builder.show();
    }

    /**
     * Builds the purchase payload from the form values and stored selections and opens
     * PurchaseConfirmActivity with it; no network call is made here.
     */
    public void sendPurchaseReq(List<BagDetail> bagDetails, Double totQty, Double moisturePercentage, Integer unloading, Double lutcharLossPercentage, int weevil, int weevilSeed) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        String centercode = shareUtills.getData("CENTRE_CODE");
        String dt = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.getDefault()).format(new Date());
        String transactionTime = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.getDefault()).format(new Date());
        // Transaction id is farmer id, centre code and a yyyyMMddHHmmss.SSS timestamp joined with
        // no separator; farmer F1 at centre C9 gives 'F1C9' followed by the 18-character time.
        String transactionId = farmerSearchDataModel.getFarmerID() + centercode + transactionTime;
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());

        RecPurchasePayloadModel payloadModel = new RecPurchasePayloadModel();

        payloadModel.setBagDetails(bagDetails);
        payloadModel.setCenterCode(centercode);
        // Session codes are read from static fields on FarmerBioVerficationActivity.
        payloadModel.setCenterSessionCode(FarmerBioVerficationActivity.centerSessionCode);
        payloadModel.setComID(commdityId);
        payloadModel.setComName(commodityName);
        payloadModel.setDt(dt);
        payloadModel.setFarmerID(farmerSearchDataModel.getFarmerID());
        payloadModel.setFarmerSessionCode(FarmerBioVerficationActivity.farmerSessionCode);
        // The Manak standard flag is always sent as 1.
        payloadModel.setManakStandard(1);
        payloadModel.setPurchaseDate(currentDate_);
        payloadModel.setPurchaseTransactionId(farmerSearchDataModel.getPurchaseTransactionId());
        payloadModel.setQuantity(totQty);
        // Token saved under TOKEN in the shared preferences store.
        payloadModel.setToken(shareUtills.getData("TOKEN"));
        payloadModel.setTransactionID(transactionId);
        payloadModel.setUnloading(unloading);
        payloadModel.setShrivelledBroken(shrivelledBrokenId);
        payloadModel.setMoisture(moisturePercentage);
        payloadModel.setLuscharLoss(lutcharLossPercentage);
        payloadModel.setWeevil(weevil);
        payloadModel.setWeevilseed(weevilSeed);
        // Defaults cover a submit where the hybrid spinner never fired; submit already sets 0 and
        // '0' for other commodities.
        if (hybridId == null) {
            hybridId = 0;
        }
        if (hybridType == null) {
            hybridType = "0";
        }
        payloadModel.setHybridtypeID(hybridId);
        payloadModel.setHybridtype(hybridType);
        // The rate is read from the cache for the chosen commodity, not from the last fetched
        // record, and price 0.0 is sent when none is cached.
        priceMasterDataModel = priceDetails.get(commdityId);

        // The progress dialog shown by receivedPurchaseData is closed before leaving for the
        // confirmation screen.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        payloadModel.setDeductionType(deductionType);
        payloadModel.setPrice(0.0);
        if (priceMasterDataModel != null && priceMasterDataModel.getRate() != null) {
            payloadModel.setPrice(priceMasterDataModel.getRate());
        }
        // The payload travels as a Parcelable, with the farmer record as a separate extra for the
        // confirmation screen.
        Intent intent = new Intent(this, PurchaseConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("recPurchasePayloadModel", payloadModel);
        intent.putExtras(bundle);
        // The hybrid type name is passed as its own extra only for a real hybrid selection, with
        // id not 0 and type not '0'.
        if (hybridId != 0) {
            if (!hybridType.equals("0")) {
                intent.putExtra("hybridType", hybridType);
            }
        }
        intent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
        startActivity(intent);

    }

    /**
     * Plain 'Purchase Response' dialog that first closes the progress dialog; OK only dismisses
     * it.
     */
    private void showDialog(String message) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        new android.app.AlertDialog.Builder(this)
                .setTitle("Purchase Response")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                })
                .show();
    }

    /**
     * Result dialog reached through showPurchaseDialog. OK on success opens PurchaseSucessActivity
     * with receivePurchaseDataModel1 and closes this form; on failure it turns submit back on.
     */
    private void showDialog(String message, boolean successful) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        new android.app.AlertDialog.Builder(this)
                .setTitle("Purchase Response")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (successful) {
                            Intent receivePurchaseSucessIntent = new Intent(PurchaseEntryFormActivity.this, PurchaseSucessActivity.class);
                            receivePurchaseSucessIntent.putExtra("receivePurchaseDataModel1", receivePurchaseDataModel1);
                            startActivity(receivePurchaseSucessIntent);
                            finish();
                        } else {
                            binding.submit.setEnabled(true);
                        }
                    }
                })
                .show();
    }

    /**
     * Builds the non-cancelable progress dialog from the custom layout;
     * customProgressDialogBinding keeps its text view so receivedPurchaseData can change the
     * message.
     */
    public void dialogIninit() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        builder.setView(customProgressDialogBinding.getRoot());
        builder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        builder.setCancelable(false);
        alertDialog = builder.create();
    }

    /**
     * Logs out only when CheckInternet reports a connection; otherwise a snackbar asks the user to
     * check it.
     */
    public void logout(View v) {
        if (CheckInternet.checkInternet(this)) {
            makeLogoutCall();
        } else {
            showSnackBar("Check Internet");
        }
    }

    /**
     * Sends the encrypted logout request for the saved login id and, on respCode '001', starts
     * InChargeActivity in a cleared task.
     */
    private void makeLogoutCall() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog);
        CustomProgressDialogBinding customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        builder.setView(customProgressDialogBinding.getRoot());
        builder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        builder.setCancelable(false);
        // Assigns the shared alertDialog field, so later dismiss calls anywhere in the form act on
        // this dialog.
        alertDialog = builder.create();
        alertDialog.show();
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        String dt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());
        LogoutPayloadModel logoutPayloadModel = new LogoutPayloadModel();
        logoutPayloadModel.setLoginId(shareUtills.getData("LOGIN_ID"));
        logoutPayloadModel.setDt(dt);
        // JSON body with login id and dt, encrypted as centerLogout and hashed with MD5 as
        // checkSum.
        String beforeEncryption = new Gson().toJson(logoutPayloadModel);
        Timber.d(TAG + " Make Log Out Call JSON Data " + beforeEncryption);
        String afterDataEncryption = symmetricEncryption.EncryptFinal(beforeEncryption);
        String beforeEncryptData = "YOUR_PARTNER_CODE" + "|dt=" + dt;
        beforeEncryptData = beforeEncryptData + "|checksum=" + Util.GetMD5Hasher(beforeEncryptData);
        String afterEncryptionData = symmetricEncryption.EncryptFinal(beforeEncryptData);
        Log.d(TAG, "PayLoad :: " + afterDataEncryption);
        LogoutHeaderModel logoutHeaderModel = new LogoutHeaderModel();
        logoutHeaderModel.setId(afterEncryptionData);
        logoutHeaderModel.setCenterLogout(afterDataEncryption);
        logoutHeaderModel.setCheckSum(Util.GetMD5Hasher(beforeEncryption));
        ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl")).logOutRequest(logoutHeaderModel).enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                if (response.isSuccessful()) {
                    try {
                        String[] responseString = response.body();
                        String decryptedMsg = symmetricEncryption.getDecryptedMsg(responseString[0]);
                        Log.e(TAG, "response code " + response.code());
                        Log.e(TAG, "decrypt message :: " + decryptedMsg);
                        JSONObject jsonObject = new JSONObject(decryptedMsg);
                        String respCode = jsonObject.getString("respCode");
                        if (respCode.equals("001")) {
                            Intent logoutintent = new Intent(PurchaseEntryFormActivity.this, InChargeActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every earlier screen from
                            // the back stack.
                            logoutintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(logoutintent);
                            finish();
                        } else {
                            alertDialog.dismiss();
                            String message = jsonObject.getString("respMessage");
                            Timber.d(TAG + " [Logout]== >" + message);
                            showAlert("Logout Error Occured", message);
                        }

                    } catch (Exception exception) {
                        Timber.e(TAG + "[Logout] ==> " + exception);
                    } finally {
                        // finally closes the progress dialog on every outcome, including parse
                        // errors.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                } else {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    try {
                        // Shows the server's error body text in the alert.
                        showAlert("Logout Error Occured", response.errorBody().string());
                    } catch (IOException e) {
                        Timber.e(TAG + " [Logout] " + e);
                    }
                    Timber.d(TAG + " [Logout]== >" + response.errorBody().toString());
                }


            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                Timber.e(TAG + "[Logout] ==> " + t.toString());
                // A transport failure only logs and closes the progress dialog.
                alertDialog.dismiss();

            }
        });
    }


}
