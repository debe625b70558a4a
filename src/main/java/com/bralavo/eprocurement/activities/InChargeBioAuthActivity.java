/*
 * Authenticates the centre in-charge by fingerprint or iris before a purchase entry is made for
 * the farmer chosen on the search screen. On start it asks the external RD service for device
 * info, which gives the RD version and status. A scan button then launches the RD capture
 * activity, and readParse unpacks the returned PID XML into fields that this class shares. When
 * every needed value is present, makeNetworkRequest shows a progress dialog and
 * sendAAdhaarAuthRequest, on a worker thread, builds a hashed, encrypted record and posts it
 * through Retrofit. A good reply opens the purchase form, while failures are counted against
 * limits of three that send the user back to farmer search.
 */
package com.bralavo.eprocurement.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.cryptoModule.SymmetricEncryption;
import com.bralavo.eprocurement.databinding.ActivityInChargeBioAuthBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.bralavo.eprocurement.models.FarmerBiometricData.FarmerBioHeaderModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
import com.bralavo.eprocurement.models.InchargeModels.InchargeAUARespData;
import com.bralavo.eprocurement.models.InchargeModels.InchargeAUARespModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;

import timber.log.Timber;

/**
 * Capture results live in instance fields: readParse writes them on the UI thread, and the worker
 * thread started by makeNetworkRequest reads them while it builds the request.
 */
public class InChargeBioAuthActivity extends AppCompatActivity {
    /**
     * Intent actions for the RD services: CAPTUREF starts fingerprint capture (request code 3),
     * and CAPTUREI starts iris capture, sent explicitly to the package and activity named below
     * (REQ_CAPTURE).
     */
    public static final String CAPTUREF = "in.gov.uidai.rdservice.fp.CAPTURE";
    public static final String CAPTUREI = "in.gov.uidai.rdservice.iris.CAPTURE";
    public static final String IRISHIELD_RD_SERVICE_PACKAGE_NAME = "com.iritech.rdservice";
    public static final String IRISHIELD_RD_SERVICE_NAME = "com.iritech.rdservice.irishield.IriShieldRDActivity";
    public static String TAG = "FarmerBioVerficationActivity";

    /**
     * REQ_CAPTURE and REQ_INFO go through the first switch in onActivityResult, while fingerprint
     * capture uses the literal 3 and device info the literal 1 in the second switch.
     */
    private static final int REQ_CAPTURE = 11;
    private static final int REQ_INFO = 12;
    private String message = "";
    /**
     * Device and PID values from the last capture, copied in by readParse and joined into the
     * request record. makeReqValuesNull clears most of them before each new scan, and
     * sendAAdhaarAuthRequest resets error and isSuccess at its start.
     */
    String dpId, rdId, mc, mid, dc, dataType, sessionKey, secure_pid, encHmac, certificateIdentifier, rdVer, farmerName, farmerCode, farmerMobileNo, error, deviceId;
    boolean isSuccess;
    private AlertDialog alertDialog;
    /**
     * Counts OK presses on network-failure dialogs from showDialog(String, int); for the default
     * codes the third one returns to farmer search.
     */
    int aadhaarTrailCount = 0;
    ShareUtills shareUtills;
    /**
     * Incremented on every HTTP response from the auth server, including successful ones, and the
     * fingerprint button stops capturing once it reaches 3.
     */
    int captureFailedCount = 0;
    /**
     * 0 means the last scan was a fingerprint and 1 an iris scan; sendAAdhaarAuthRequest turns it
     * into the capture type FMR,FIR or IIR.
     */
    int checkDevice;
    LinearLayout farmerCodeRow;
    FarmerSearchDataModel farmerSearchDataModel;
    private CustomProgressDialogBinding customProgressDialogBinding;
    private ActivityInChargeBioAuthBinding binding;
    /**
     * Set on each iris click and reset to 0 in onActivityResult; the six-second window test in the
     * iris listener only logs.
     */
    long mLastClickTime = 0;

    /**
     * Sets up the toolbar and progress dialog, reads the farmer model passed by the search screen,
     * fills the centre header from ShareUtills, and wires both scan buttons. dialogIninit runs
     * before any handler that touches alertDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInChargeBioAuthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        dialogIninit();
        getIntent();
        // The farmer model supplies the transaction id and farmer id for the request, and is
        // forwarded to the purchase form on success.
        farmerSearchDataModel = (FarmerSearchDataModel) getIntent().getSerializableExtra("farmerSearchDataModel");
        aadhaarTrailCount = 0;


        // The permitAll thread policy also lifts the default block on network calls from the main
        // thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        shareUtills = ShareUtills.getInstance(this);

        captureFailedCount = 0;
        binding.centreInChargeName.setText(shareUtills.getData("INCHARGENAME"));
        binding.centreNumber.setText(shareUtills.getData("CENTRE_CODE"));
        binding.tvCenterName.setText(shareUtills.getData("CENTRENAME"));

        //RD service data init!
        final int timeout = 30000;

        // Fingerprint PID options: one finger with a 30000 ms (30 s) capture timeout, and empty
        // otp and wadh.
        String pid_Options = "<PidOptions ver=\"1.0\">" +
                "<Opts fCount=\"1\" fType=\"2\" env=\"P\" format=\"0\" pidVer=\"2.0\" timeout=\"" + timeout + "\" otp=\"\" wadh=\"\"/>" +
                "<Demo></Demo>" +
                "<CustOpts></CustOpts>" +
                "<Bios></Bios>" +
                "</PidOptions>\n";

        // Iris PID options ask for one iris (iCount 1) and send the device type UNKNOWN in the
        // posh attribute, with the finger fields left blank and pCount 0.
        String iritekDeviceType = "UNKNOWN";
        int iCount = 1;

        String pidOptionXml = "<PidOptions ver=\"1.0\"><Opts fCount=\"\" fType=\"\" iCount=\"" + iCount + "\" iType=\"0\" pCount=\"" + "0" + "\" "
                + "pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"" + timeout + "\" otp=\"\" wadh=\"\" posh=\"" + iritekDeviceType + "\" env=\"" + "P" + "\"/><CustOpts> </CustOpts></PidOptions>";


        binding.biometricScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // checkRdVersion reads rdVer before makeReqValuesNull clears it, so this order
                    // matters. rdVer comes from the device-info request in onStart or from the
                    // last parsed capture.
                    if (checkRdVersion()) {
                        // Updates the count label and, at 3 or more, shows the maximum-attempts
                        // dialog; the next check then skips the capture.
                        checkCaptureCount("Capture failed!");
                        if (captureFailedCount < 3) {
                            makeReqValuesNull();
                            checkDevice = 0;
                            Intent intent = new Intent();
                            intent.setAction(CAPTUREF);
                            intent.putExtra("PID_OPTIONS", pid_Options);
                            // The result returns to onActivityResult with request code 3 and is
                            // handed to readParse.
                            startActivityForResult(intent, 3);
                        }
                    } else {
                        showRdAlert("RD Service", "Please update RD Service");
                    }
                } catch (ActivityNotFoundException e) {
                    Timber.e(TAG + " [captureFinger] Exception:: " + e.getLocalizedMessage());
                    android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(InChargeBioAuthActivity.this);
                    alertDialog.setTitle("RD Service");
                    alertDialog.setMessage("RD Version not Found,Please install Latest RD Service");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
                            intent.putExtra("applicationName", "RD service");
                            intent.putExtra("currentversion", "NA");
                            intent.putExtra("latestVersion", "NA");
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    Timber.e(TAG + " [captureFinger] Exception:: " + e.getLocalizedMessage());
                    showAlert("RD Service", e.getLocalizedMessage());
                }
            }
        });


        // Iris Scan Button Listner
        binding.irisScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(TAG, "mLastClickTime : " + mLastClickTime);
                Timber.e(TAG + " [irisScanBtn CLick ] mLastClickTime : " + mLastClickTime);
                if (SystemClock.elapsedRealtime() - mLastClickTime < 6000) {
                    Log.d(TAG, "mLastClickTime in if block: " + mLastClickTime);
                    Timber.e(TAG + " [irisScanBtn CLick ] mLastClickTime in if block: " + mLastClickTime);
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                try {
                    // Clears the previous capture so readParse starts from empty fields. Unlike
                    // the fingerprint path, this path runs no version or attempt-count check.
                    makeReqValuesNull();
                    checkDevice = 1;
                    Intent intent = new Intent(CAPTUREI);
                    intent.setClassName(IRISHIELD_RD_SERVICE_PACKAGE_NAME, IRISHIELD_RD_SERVICE_NAME);
                    intent.putExtra("PID_OPTIONS", pidOptionXml);
                    // The iris result returns under REQ_CAPTURE and is handled in the first switch
                    // of onActivityResult.
                    startActivityForResult(intent, REQ_CAPTURE);
                } catch (ActivityNotFoundException e) {
                    // If the iris RD app is not installed, the message appears in the modal dialog
                    // from showToast.
                    showToast("please install Iritek RD service");
                }
            }
        });
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Besides the default finish, this starts farmer search explicitly, so leaving by the toolbar
     * or the device back key always lands there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, FarmerSearchActivity.class));
        finish();
    }

    /**
     * Routes every RD result. The first switch covers iris capture (REQ_CAPTURE) and REQ_INFO, and
     * the second covers fingerprint capture (3) and device info (1). Each code matches at most one
     * case across both switches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RD result ends the iris click window.
        mLastClickTime = 0;
        try {
            // With a null data Intent this log line throws. The catch then shows an alert for
            // every request except device info (1), and the switches below still run.
            Timber.d(TAG + " [onActivityResult] {'requestCode' :" + requestCode + ",'resultCode':" + resultCode + ",'data':'" + data.toString() + "'}");
        } catch (Exception e) {
            if (requestCode != 1) {
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
                alertDialog.setTitle("RD Service");//Message response
                alertDialog.setMessage("Invalid Response From RD Service => " + e.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
            Timber.d(TAG + " [onActivityResult] Main Exception :: " + e.getLocalizedMessage() + " where requestCode :: " + requestCode);
        }
        switch (requestCode) {
            case REQ_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    String pidDataXML = data.getStringExtra("PID_DATA");
                    Timber.d(TAG + " [onActivityResult] case REQ_CAPTURE => pidDataXML :: " + pidDataXML);
                    Log.d(TAG, " [onActivityResult] case REQ_CAPTURE => pidDataXML :: " + pidDataXML);
                    System.out.println("PIDDATA_XML...*" + pidDataXML);
                    // With RESULT_OK, a null PID string is ignored without a message, while an
                    // empty one is reported.
                    if (pidDataXML != null) {
                        if (!pidDataXML.isEmpty() && !pidDataXML.equals("")) {
                            try {
                                System.out.println(pidDataXML);
                                readParse(pidDataXML);
                            } catch (Exception e) {
                                showAlert("RDservice", "[REQ_CAPTURE] " + e.getLocalizedMessage());
                                Timber.e(TAG + " [onActivityResult] Process failed! " + e.getMessage());
                            }
                        } else {
                            showAlert("RDservice", "[REQ_CAPTURE] Empty PID Data Found");
                        }
                    }
                } else {
                    Timber.d(TAG + " [onActivityResult] case REQ_CAPTURE => resultCode != Activity.RESULT_OK ");
                    Log.d(TAG, " [onActivityResult] case REQ_CAPTURE => resultCode != Activity.RESULT_OK ");
                    showAlert("RDservice", "Invalid Response From RD service");
                }
                break;
            // REQ_INFO only displays the raw device info text as a toast.
            case REQ_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    String deviceInfo = data.getStringExtra("DEVICE_INFO");
                    if (deviceInfo != null) {
                        if (!deviceInfo.isEmpty() && !deviceInfo.equals("")) {
                            try {
                                Toast.makeText(getApplicationContext(), deviceInfo, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Process failed!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            showToast("Get Device Info failed!");
                        }
                        return;
                    }
                    // Reached when RESULT_OK carries no DEVICE_INFO extra.
                    showToast("Can't open device. Please check plugin device  !");
                }
                break;
            default:
                break;
        }
        switch (requestCode) {
            // Fingerprint capture errors carry a [3] prefix, and iris ones carry [REQ_CAPTURE], so
            // the two can be told apart in alerts.
            case 3:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        String result = data.getStringExtra("PID_DATA");
                        System.out.println("result : " + result);
                        Timber.d(TAG + " [onActivityResult] case 3 :: result : " + result);
                        readParse(result);
                    } catch (Exception ex) {
                        showAlert("RDservice", "[3] " + ex.getLocalizedMessage());
                        Log.e("Error", "Error while deserialze pid data", ex);
                        Timber.e(TAG + " Error while deserialze pid data " + ex.getMessage());
                    }
                }
                break;
            // Device info from the onStart request: rdsVer on DeviceInfo becomes rdVer for
            // checkRdVersion, and the status attribute of RDService is shown on screen. A missing
            // element throws and is only logged.
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        String info = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = builderFactory.newDocumentBuilder();
                        InputSource src = new InputSource();
                        src.setCharacterStream(new StringReader(rdService));
                        Document rdServiceDoc = builderFactory.newDocumentBuilder().parse(src);
                        Document deviceInfoDoc = builder.parse(new InputSource(new StringReader(info)));
                        NodeList rdServiceList = rdServiceDoc.getElementsByTagName("RDService");

                        NodeList deviceInfoList = deviceInfoDoc.getElementsByTagName("DeviceInfo");
                        Element deviceInfoElement = (Element) deviceInfoList.item(0);
                        rdVer = deviceInfoElement.getAttribute("rdsVer");
                        Element rdServiceElement = (Element) rdServiceList.item(0);
                        String rdStatus = rdServiceElement.getAttribute("status");
                        binding.rdStatus.setText(rdStatus);
                        Timber.d(TAG + " onActivityResult() DEVICE_INFO :: " + info);
                        Timber.d(TAG + " onActivityResult() RD_SERVICE_INFO :: " + rdService);
                    } catch (Exception ex) {
                        Log.e("Error", "Error while deserialze device info", ex);
                        Timber.e(TAG + " Error while deserialze device info " + ex.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Only reports. It refreshes the count and, once three responses are counted, dismisses the
     * progress dialog and offers a dialog whose OK calls showNextScreen(-1). Callers still compare
     * captureFailedCount themselves.
     */
    public void checkCaptureCount(String message) {
        binding.captureAttempts.setText("Count : " + captureFailedCount + "/3");
        if (captureFailedCount >= 3) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            new android.app.AlertDialog.Builder(this).setTitle("Authentication Response").setMessage("Maximum Attempts Reached.Authentication Failed").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showNextScreen(-1);
                }
            }).show();
        }
    }

    /**
     * Shows a modal AlertDialog titled Response, not a toast, after refreshing the attempt-count
     * label.
     */
    public void showToast(String message) {
        binding.captureAttempts.setText("Count : " + captureFailedCount + "/3");
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(InChargeBioAuthActivity.this);
        alertDialog.setTitle("Response");//Message response
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();


    }

    /**
     * Parses the RD PID XML. An errCode of 0 on Resp means a good capture: the Data, Skey and Hmac
     * texts and the DeviceInfo attributes are copied into fields, and the request is sent only if
     * all eleven values are non-null. Any other errCode is shown as errCode : errInfo, and
     * exceptions are shown with a [readParse] prefix.
     */
    public void readParse(String result) {
        try {
            NodeList hmacTag;
            NodeList skeyTag;
            String errCode = "666";
            String errInfo = "Something Went Wrong";
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder;
            Document doc = null;
            Element respElement = null;
            // A null result stops here with an alert, before any parsing.
            if (result == null) {
                showAlert("eProcurement", "Invalid PID DATA from RD service");
                return;
            }
            builder = builderFactory.newDocumentBuilder();
            doc = builder.parse(new InputSource(new StringReader(result)));

            if (doc.getElementsByTagName("PidData") != null) {
                NodeList deviceInfoTag = doc.getElementsByTagName("DeviceInfo");
                NodeList dataTag = doc.getElementsByTagName("Data");
                hmacTag = doc.getElementsByTagName("Hmac");
                skeyTag = doc.getElementsByTagName("Skey");
                NodeList respTag = doc.getElementsByTagName("Resp");
                if (respTag != null) {
                    // item(0) is null when the XML has no Resp element; getAttribute then throws,
                    // and the outer catch reports it.
                    respElement = (Element) respTag.item(0);
                    errCode = respElement.getAttribute("errCode");
                    errInfo = respElement.getAttribute("errInfo");
                }
                if (errCode.equals("0")) {
                    if (deviceInfoTag != null) {
                        Element deviceInfoElement = (Element) deviceInfoTag.item(0);
                        Element dataElement = (Element) dataTag.item(0);
                        Element skeyElement = (Element) skeyTag.item(0);
                        Element hmacElement = (Element) hmacTag.item(0);
                        secure_pid = dataElement.getTextContent();
                        sessionKey = skeyElement.getTextContent();
                        encHmac = hmacElement.getTextContent();
                        dc = deviceInfoElement.getAttribute("dc");
                        dpId = deviceInfoElement.getAttribute("dpId");
                        mc = deviceInfoElement.getAttribute("mc");
                        mid = deviceInfoElement.getAttribute("mi");
                        rdId = deviceInfoElement.getAttribute("rdsId");
                        // rdVer is refreshed from each good capture and saved to ShareUtills under
                        // rdVer.
                        rdVer = deviceInfoElement.getAttribute("rdsVer");
                        deviceId = deviceInfoElement.getAttribute("did");
                        // The ci attribute of Skey is sent in the record alongside the session
                        // key.
                        certificateIdentifier = skeyElement.getAttribute("ci");
                        System.out.println("secure pid " + secure_pid.length() + "   " + secure_pid);
                        shareUtills.saveData("rdVer", rdVer);
                        // Non-short-circuit & still evaluates every check; flag stays true only
                        // when all eleven values are non-null.
                        boolean flag = true;

                        flag = flag & (certificateIdentifier != null);
                        flag = flag & (dc != null);
                        flag = flag & (dpId != null);
                        flag = flag & (encHmac != null);

                        flag = flag & (mc != null);
                        flag = flag & (mid != null);
                        flag = flag & (rdId != null);
                        flag = flag & (rdVer != null);
                        flag = flag & (secure_pid != null);
                        flag = flag & (sessionKey != null);
                        flag = flag & (deviceId != null);
                        // This is the only path to the server. If a value is missing, nothing is
                        // sent and no alert appears, because errCode is 0.
                        if (flag) {
                            makeNetworkRequest();
                        }
                    }
                }
                // The capture's errCode is saved under rdStatus whether or not the capture
                // succeeded.
                shareUtills.saveData("rdStatus", errCode);
            }
            if (!errCode.equals("0")) {
                showAlert("eProcurement", errCode + " : " + errInfo);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage());
            Timber.e(TAG, ex.getMessage());
            showAlert("eProcurement", "[readParse] " + ex.getLocalizedMessage());
        }

    }

    /**
     * Runs on the UI thread, since it shows the progress dialog. The request itself is built on a
     * new thread, because getPublicIp makes a blocking HTTP call.
     */
    public void makeNetworkRequest() {
        customProgressDialogBinding.loadingTxt.setText("Authenticating with AUA Server, please wait.");
        alertDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendAAdhaarAuthRequest();
            }
        }).start();
    }

    /**
     * Runs on the worker thread from makeNetworkRequest. Builds one pipe-delimited record from the
     * capture fields, centre data and device identifiers, appends two SHA-512 checksums and
     * encrypts it. It is sent with a separately encrypted id string and the record's MD5 as
     * checkSum, and the response handler chooses between the purchase form and an error alert.
     */
    public void sendAAdhaarAuthRequest() {
        SymmetricEncryption symmetricEncryption = new SymmetricEncryption(getApplicationContext());
        String encryptedPayload, unencryptedID, encryptedId;
        String errorMessage = "Failed to Authenticate";
        boolean isSuccessFul = false;
        // error and isSuccess are reset to failure before each attempt.
        error = errorMessage;
        isSuccess = isSuccessFul;
        String capture;


        // The capture type sent to the server is FMR,FIR after a fingerprint scan and IIR after an
        // iris scan.
        if (checkDevice == 0) {
            capture = "FMR,FIR";
        } else {
            capture = "IIR";
        }

        // The transaction timestamp uses yyyyMMddHHmmss.SSS in the device locale. The receipt date
        // writes the hour as 00 to 23 and then adds the AM/PM marker.
        String currentDate = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.getDefault()).format(new Date());
        String receiptDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault()).format(new Date());

        String subAuaCode = shareUtills.getData("TOKEN");
        String authTransactionId = farmerSearchDataModel.getPurchaseTransactionId();
        String macAddr = Util.getMacAddress(this);
        // A blocking lookup; on failure the record carries Error or a status marker instead of an
        // address.
        String ipAddr = getPublicIp();
        String centerCode = shareUtills.getData("CENTRE_CODE");
        // The farmer id, centre code and timestamp are joined without separators, so the number
        // changes every millisecond.
        String txnNo = farmerSearchDataModel.getFarmerID() + centerCode + currentDate;
        // sId is at most the first three characters of the centre code: 1234567 gives 123, and AB
        // stays AB.
        String sId = centerCode.substring(0, Math.min(centerCode.length(), 3));

        // Util.getDeviceIMEI must return at least two entries, and both go into the record.
        String[] values = Util.getDeviceIMEI(getApplicationContext());
        String imei1 = values[0];
        String imei2 = values[1];
        // The location and light fields are always sent as 0.0.
        Double latitude = 0.0d;
        Double longitude = 0.0d;
        Double altitude = 0.0d;
        Double preciseLocation = 0.0d;
        Double coarseLocation = 0.0d;
        Double luxValue = 0.0d;

        // Field order is positional, so adding or moving a field shifts every later field and
        // changes both checksums. A null field is written as the text null by string
        // concatenation.
        unencryptedID = "4" + "1" + "|" + subAuaCode + "|" + authTransactionId + "|" + macAddr + "|" + ipAddr + "|" + txnNo + "|0|" + centerCode + "|" + sId + "|" + certificateIdentifier + "|" + sessionKey + "|" + secure_pid + "|" + encHmac + "|" + rdId + "|" + rdVer + "|" + dpId + "|" + dc + "|" + mid + "|" + mc + "|" + "Y" + "|" + imei1 + "|" + imei2 + "|" + latitude + "|" + longitude + "|" + altitude + "|" + preciseLocation + "|" + coarseLocation + "|" + luxValue + "|" + capture + "|" + "C" + "|" + "1" + "|" + receiptDate;
        // Checksums in two stages: the SHA-512 of the record is appended as |checksum=, and then
        // the SHA-512 of that longer string is appended after #, so the outer hash covers the
        // inner one.
        unencryptedID += "|checksum=" + Util.getSHA_512_Hash(unencryptedID);
        unencryptedID += "#" + Util.getSHA_512_Hash(unencryptedID);

        // the payload carries the token and session key, so only its size is logged
        Log.d(TAG, "Data :: length " + unencryptedID.length());
        Timber.e(TAG + " [sendAAdhaarAuthRequest] Data ::  length " + unencryptedID.length());

        Gson gson = new Gson();
        // Both the encrypted payload and the MD5 checkSum are taken from the full string with both
        // hashes.
        encryptedPayload = symmetricEncryption.EncryptFinal(unencryptedID);
        String MD5Hash = Util.GetMD5Hasher(unencryptedID);
        // The variable is reused for the id string, which carries the timestamp and its own MD5
        // checksum and is encrypted separately.
        unencryptedID = "YOUR_CLIENT_ID|dt=" + currentDate;
        unencryptedID += "|checksum=" + Util.GetMD5Hasher(unencryptedID);
        encryptedId = symmetricEncryption.EncryptFinal(unencryptedID);
        FarmerBioHeaderModel farmerBioHeaderModel = new FarmerBioHeaderModel();
        farmerBioHeaderModel.setAuthDtl(encryptedPayload);
        farmerBioHeaderModel.setId(encryptedId);
        farmerBioHeaderModel.setCheckSum(MD5Hash);

        Timber.d(TAG + " [InchargeBiometricData]  Final Enc Payload :: " + gson.toJson(farmerBioHeaderModel));

        try {
            // The base URL comes from ShareUtills under remoteurl. An exception while building or
            // queueing the call goes to showDialog with code 99.
            UpPaddyAccess apiService = ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("remoteurl"));
            Call<String[]> call = apiService.authenticateAadhaar(farmerBioHeaderModel);
            call.enqueue(new Callback<String[]>() {
                @Override
                public void onResponse(Call<String[]> call, retrofit2.Response<String[]> response) {
                    String errorMessage = "Something Went Wrong...";
                    boolean isSuccessFul = false;
                    // Every HTTP response counts toward the three attempts that the fingerprint
                    // button checks.
                    captureFailedCount++;
                    binding.captureAttempts.setText("Count : " + captureFailedCount + "/3");
                    if (response.code() == 200) {
                        try {

                            String[] res = response.body();
                            // The first element of the body array holds the encrypted JSON reply.
                            String decryptedResponse = symmetricEncryption.getDecryptedMsg(res[0]);
                            Timber.d(TAG + " [authenticateAadhaar] " + "response code :: " + response.code() + ",decryptedResponse :: " + decryptedResponse);
                            JSONObject jsonObject = new JSONObject(decryptedResponse);
                            // Success needs respCode 001 and at least one data entry. The first
                            // entry's session code is stored in the static field
                            // FarmerBioVerficationActivity.centerSessionCode.
                            if (jsonObject.getString("respCode").equals("001")) {
                                Object object = gson.fromJson(decryptedResponse, InchargeAUARespModel.class);
                                if (object instanceof InchargeAUARespModel) {
                                    InchargeAUARespModel inchargeAUARespModel = (InchargeAUARespModel) object;
                                    List<InchargeAUARespData> inchargeAUARespDataList = inchargeAUARespModel.getData();
                                    // An empty data list fails with the default Something Went
                                    // Wrong... message.
                                    if (inchargeAUARespDataList.size() > 0) {
                                        FarmerBioVerficationActivity.centerSessionCode = inchargeAUARespDataList.get(0).getSessionCode();
                                        isSuccessFul = true;
                                    }
                                    else {
                                        isSuccessFul = false;
                                    }

                                } else {
                                    errorMessage = jsonObject.getString("respMessage");
                                    isSuccessFul = false;
                                }
                            } else {
                                isSuccessFul = false;
                                errorMessage = jsonObject.getString("respMessage");
                            }
                        } catch (Exception ex) {
                            Timber.e(TAG + " [authenticateAadhaar] :: " + ex.getMessage());
                            isSuccessFul = false;
                        } finally {
                            alertDialog.dismiss();
                            boolean finalIsSuccessFul = isSuccessFul;
                            String finalErrMessage = errorMessage;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalIsSuccessFul) {
                                        Intent intent = new Intent(getApplicationContext(), PurchaseEntryFormActivity.class);
                                        intent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Timber.d(TAG + " [Purchase] " + finalErrMessage);
                                        showAlert("Authentication Result", finalErrMessage);
                                    }
                                }
                            });

                        }
                    } else {
                        // A non-200 reply shows the raw error body text, and it has already
                        // counted as an attempt above.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        try {
                            showAlert("Authentication Result", response.errorBody().string());
                        } catch (IOException e) {
                            Timber.e(TAG + " [Purchase] " + e);
                        }
                        Timber.d(TAG + " [Purchase] " + "Error Code :: " + response.code() + ",Error Body" + response.errorBody().toString());
                    }
                }

                @Override
                public void onFailure(Call<String[]> call, Throwable t) {
                    Timber.d(TAG + " [Purchase] " + t.getLocalizedMessage());
                    Toast.makeText(InChargeBioAuthActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    message = t.getLocalizedMessage();
                    showDialog(message, 99);
                }
            });
        } catch (Exception ex) {
            if (alertDialog.isShowing())
                alertDialog.dismiss();
            showDialog(ex.getMessage(), 99);
            Timber.e(TAG + " sendAAdhaarAuthRequest " + ex.getMessage());
        }
    }

    /**
     * Modal alert with a single OK. It refreshes the attempt-count label first, so callers need
     * not.
     */
    public void showAlert(String title, String message) {
        binding.captureAttempts.setText("Count : " + captureFailedCount + "/3");
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(InChargeBioAuthActivity.this);
        alertDialog.setTitle(title);//Message response
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Fetches the public address as plain text over HTTP, synchronously. The body, with newlines
     * removed, is returned only when Content-Length is known and under 1024. An unknown length
     * (-1) gives Response too long or error., a missing entity gives Null: plus the status line,
     * and any exception leaves Error.
     */
    public String getPublicIp() {
        String publicIpAddress = "Error";
        HttpGet httpGet = new HttpGet("http://wtfismyip.com/text");
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                long len = entity.getContentLength();
                if (len != -1 && len < 1024) {
                    publicIpAddress = EntityUtils.toString(entity);
                    publicIpAddress = publicIpAddress.replace("\n", "");
                } else {
                    publicIpAddress = "Response too long or error.";
                }
            } else {
                // return stat + status line
                publicIpAddress = "Null:" + response.getStatusLine().toString();
            }
        } catch (Exception e) {

        }
        return publicIpAddress;
    }

    /**
     * 0 opens the purchase form with the farmer model, and any other value returns to farmer
     * search; in both cases this screen finishes.
     */
    public void showNextScreen(int authStatus) {

        if (authStatus == 0) {
            Intent intent = new Intent(this, PurchaseEntryFormActivity.class);
            intent.putExtra("farmerSearchDataModel", farmerSearchDataModel);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, FarmerSearchActivity.class));
            finish();
        }
    }


    /**
     * Runs on the UI thread and dismisses the progress dialog first. Every OK increments
     * aadhaarTrailCount. Then 0 opens the purchase form, 100 does nothing, 200 shows a second
     * failure dialog, and other codes return to farmer search when the count is exactly 3 (e.g.
     * three code-99 failures).
     */
    private void showDialog(String message, final int resultCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.dismiss();
                new android.app.AlertDialog.Builder(InChargeBioAuthActivity.this).setTitle("Authentication Response").setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        aadhaarTrailCount++;
                        if (resultCode == 0) {
                            showNextScreen(0);
                        } else if (resultCode == 100) {
                            // nothing to do
                        } else if (resultCode == 200) {
                            showDialog("Farmer Authentication failure");
                        } else {
                            if (aadhaarTrailCount == 3) {
                                showNextScreen(-1);
                            }
                        }
                    }
                }).show();
            }
        });

    }


    /**
     * A result dialog with no follow-up action; it is called on the UI thread, as in the 200
     * branch above.
     */
    private void showDialog(String message) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        new android.app.AlertDialog.Builder(InChargeBioAuthActivity.this).setTitle("Authentication Response").setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Clears the capture fields before a new scan, so readParse fills them only from fresh PID
     * data. deviceId is not reset here and is overwritten on the next good parse.
     */
    public void makeReqValuesNull() {
        dataType = null;
        sessionKey = null;
        secure_pid = null;
        encHmac = null;

        dpId = null;
        rdId = null;
        mc = null;
        mid = null;
        dc = null;
        certificateIdentifier = null;
        rdVer = null;
    }

    /**
     * Builds the non-cancelable progress dialog that makeNetworkRequest shows and other methods
     * dismiss. customProgressDialogBinding gives access to its loading text.
     */
    public void dialogIninit() {

        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        alertDialog.setView(customProgressDialogBinding.getRoot());
        alertDialog.setBackground(getResources().getDrawable(R.drawable.bg_round));
        alertDialog.setCancelable(false);
        this.alertDialog = alertDialog.create();
    }

    /**
     * Asks the fingerprint RD service for device info every time the activity starts or becomes
     * visible again. The answer returns as request code 1 and sets rdVer and the status label.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            Timber.e(TAG + " [onStart] Exception:: " + e.getLocalizedMessage());
            showRdAlert("RD Service", "RD Version not Found,Please install Latest RD Service");
        }
    }


    // rd service checking
    public boolean checkRdVersion() {
        // The minimum RD version depends on the device model: two specific models need 1.0.9 and
        // 1.0.4, and every other model needs 1.0.1. Util.compareVersion weighs the current rdVer
        // against it.
        String rdversion = "1.0.1";
        if (android.os.Build.MODEL.equals("UniPOS A5")) {
            rdversion = "1.0.9";
        } else if (android.os.Build.MODEL.equals("TPS900")) {
            rdversion = "1.0.4";
        } else {
            rdversion = "1.0.1";
        }
        return Util.compareVersion(rdVer, rdversion);
    }

    /**
     * Like showAlert, but OK opens the RD service details screen, with NA given for both the
     * current and latest versions.
     */
    public void showRdAlert(String title, String message) {
        binding.captureAttempts.setText("Count : " + captureFailedCount + "/3");
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle(title);//Message response
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
                intent.putExtra("applicationName", "RD service");
                intent.putExtra("currentversion", "NA");
                intent.putExtra("latestVersion", "NA");
                startActivity(intent);
            }
        });
        alertDialog.show();
    }



}
