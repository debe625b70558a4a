/*
 * Verifies a farmer's (or nominee's) identity by biometrics before a purchase. It shows the farmer
 * and centre details and asks once for consent. It then starts an external RD service to capture a
 * fingerprint or iris, parses the PID XML that comes back, and posts an encrypted authentication
 * record to the server. onStart asks for device info on every start, so rdVer stays fresh for the
 * version check that gates fingerprint capture. readParse fills the capture fields, and
 * sendAAdhaarAuthRequest reads them on a worker thread. Each HTTP response adds to
 * captureFailedCount; success moves to the next purchase step, and once the count passes two the
 * screen falls back to FarmerOptVerficationActivity.
 */
package com.bralavo.eprocurement.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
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
import com.bralavo.eprocurement.databinding.ActivityFarmerBioVerficationBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.bralavo.eprocurement.models.FarmerBiometricData.FarmerBioHeaderModel;
import com.bralavo.eprocurement.models.FarmerBiometricData.FarmerBioResModel;
import com.bralavo.eprocurement.models.FarmerBiometricData.FarmerBioRespData;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FarmerBioVerficationActivity extends AppCompatActivity {

    public static String TAG = FarmerBioVerficationActivity.class.getSimpleName();
    /**
     * Implicit fingerprint capture action, so whichever installed app handles it receives the
     * request. Its result comes back under request code 2, which hands the PID data to readParse.
     */
    public final static String CAPTUREF = "in.gov.uidai.rdservice.fp.CAPTURE";
    /**
     * Iris capture action; captureIris also names the package and activity below, so only that one
     * app can take the request.
     */
    public final static String CAPTUREI = "in.gov.uidai.rdservice.iris.CAPTURE";
    /**
     * With an explicit package and class, a missing iris app makes startActivityForResult throw
     * ActivityNotFoundException, which captureIris catches and reports.
     */
    public static final String IRISHIELD_RD_SERVICE_PACKAGE_NAME = "com.iritech.rdservice";
    public static final String IRISHIELD_RD_SERVICE_NAME = "com.iritech.rdservice.irishield.IriShieldRDActivity";
    private ActivityFarmerBioVerficationBinding binding;
    private CustomProgressDialogBinding customProgressDialogBinding;
    private AlertDialog alertDialog;
    /**
     * The fields from encHmac through deviceId hold what readParse pulls out of one PID response;
     * sendAAdhaarAuthRequest copies them into the pipe record in a fixed order.
     */
    String encHmac;
    private String message = "";
    String mid;
    /**
     * 0 means fingerprint and 1 means iris. The click handlers set it before consent, so the
     * consent dialog can resume the right capture, and sendAAdhaarAuthRequest derives demoAuth
     * from it.
     */
    int checkDevice;
    String error;
    String mc;
    String dataType;
    String farmerMobileNo;
    String sessionKey;
    String dc;
    String dpId;
    String rdId;
    String rdVer;
    String certificateIdentifier;
    String secure_pid;
    boolean isSuccess;
    LinearLayout farmerCodeRow;
    String farmerCode;
    String farmerName;
    String deviceId;
    ShareUtills shareUtills;
    int aadhaarTrailCount=0;
    String userType="";
    /**
     * Counts server responses, not captures. checkCaptureCount blocks further fingerprint captures
     * at 3, and the response paths route to the fallback screen once it exceeds 2.
     */
    int captureFailedCount=0;
    FarmerSearchDataModel farmerSearchDataModel;
    /**
     * Static, so the codes outlive this instance and other screens can read them; onCreate resets
     * both to null so a previous farmer's session code never carries over.
     */
    static String farmerSessionCode;
    static String centerSessionCode;
    /**
     * Request codes that pick the onActivityResult branch; fingerprint capture uses the literal 2
     * and the device-info query the literal 1.
     */
    private static final int REQ_INFO = 12;
    private static final int REQ_CAPTURE = 11;
     /**
      * Iris PID options, built once in onCreate and sent as the PID_OPTIONS extra by captureIris.
      */
     String pidOptionXml;
     String pid_Options;
     /**
      * Once the user accepts, consent holds for the rest of this activity, so later capture clicks
      * skip the dialog.
      */
     boolean aadhaarConsentStatus=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=inflateBinding();
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        // Must run before anything that touches alertDialog, because checkCaptureCount,
        // makeNetworkRequest and the response callbacks all call isShowing or dismiss on it.
        dialogIninit();
        userType=getIntent().getStringExtra("userType");
        // Required extra: setData, sendAAdhaarAuthRequest and showNextScreen all dereference this
        // model.
        farmerSearchDataModel=(FarmerSearchDataModel)getIntent().getSerializableExtra("farmerSearchDataModel");
        aadhaarTrailCount=0;
        shareUtills=ShareUtills.getInstance(this);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            // Disables StrictMode thread checks for this thread, so blocking work on it is not
            // flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        captureFailedCount=0;
        centerSessionCode=null;
        farmerSessionCode=null;
        // Must follow the ShareUtills setup, because setData reads CENTRE_CODE and CENTRENAME from
        // it.
        setData();
        // Timeout in milliseconds and the env value, shared by both option strings below.
        String auaTimeOut="30000";
        String authenticationType="P";
        // Fingerprint capture options: one finger, format 0, PID version 2.0, and empty otp and
        // wadh attributes.
        pid_Options = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" env=\""+authenticationType+"\"" +
                " format=\"0\" pidVer=\"2.0\" timeout=\""+auaTimeOut+"\" otp=\"\" wadh=\"\"/><Demo></Demo>" +
                "<CustOpts></CustOpts><Bios></Bios></PidOptions>\n";
        // Iris capture options: one iris, pCount 0 and a fixed posh value.
        pidOptionXml = "<PidOptions ver=\"1.0\"><Opts fCount=\"\" fType=\"\" iCount=\""+"1"+"\" iType=\"0\" pCount=\""+"0"+"\" " +
                "pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\""+auaTimeOut+"\" otp=\"\" wadh=\"\" posh=\""+"UNKNOWN"+"\" " +
                "env=\""+authenticationType+"\"/><CustOpts> </CustOpts></PidOptions>";
       binding.biometricScanButton
               .setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       try{
                           // Fingerprint capture is allowed only when rdVer, read from the last
                           // device-info result, passes checkRdVersion for this device model.
                           if(checkRdVersion()){
                               // Set before the consent check, so showAAdhaarConsent resumes with
                               // captureFinger after a Yes.
                               checkDevice=0;
                               if(aadhaarConsentStatus){
                                   captureFinger();
                               }else{
                                   showAAdhaarConsent();
                               }
                           }else{
                               showRdAlert("RD Service","Please update RD Service");
                           }
                       }catch (Exception e){
                           showToast("please install Mantra RD service  ");
                           Timber.e(TAG+" [BiometricClick] ==> "+e.getLocalizedMessage());
                       }
                   }
               });

        binding.irisScanButton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // Iris capture skips the RD version check and goes straight to consent
                            // or capture.
                            checkDevice=1;
                            if(aadhaarConsentStatus){
                                captureIris();
                            }else{
                                showAAdhaarConsent();
                            }
                        }catch ( ActivityNotFoundException e){
                            showToast("please install Iritek RD service");
                            Timber.d(TAG+" [IrisClick] ==> "+e.getLocalizedMessage());
                        }
                    }
                });
    }

    public void captureFinger( ) {
        try
        {
            // Refreshes the attempt label; at 3 or more it shows the final dialog, and the check
            // below then skips the capture.
            checkCaptureCount();
            if(captureFailedCount<3){
                Intent intent = null;
                // Clears the previous capture's values so none of them reach the next request.
                makeReqValuesNull();
                intent = new Intent();
                intent.setAction(CAPTUREF);
                intent.putExtra("PID_OPTIONS", pid_Options);
                // Code 2 sends the result to the fingerprint branch of onActivityResult.
                startActivityForResult(intent, 2);
            }



        }
        catch (ActivityNotFoundException e) {
            Timber.e(TAG+" [captureFinger] Exception:: "+e.getLocalizedMessage());
            // If no app handles the capture action, the OK button opens ApplicationDetailsActivity
            // with "NA" as both current and latest version.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("RD Service");
            builder.setMessage("RD Version not Found,Please install Latest RD Service" );
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
                    intent.putExtra("applicationName","RD service");
                    intent.putExtra("currentversion","NA");
                    intent.putExtra("latestVersion","NA");
                    startActivity(intent);

                }});
            builder.show();

        } catch(Exception e){
            Timber.e(TAG+" [captureFinger] Exception:: "+e.getLocalizedMessage());
            // Any other failure shows its message in an alert.
            showAlert("RD Service",e.getLocalizedMessage());
        }
    }

    public void captureIris(){
        // Clears stale capture values before the iris app is started.
        makeReqValuesNull();

        Intent intent= new Intent(CAPTUREI);
        intent.setClassName(IRISHIELD_RD_SERVICE_PACKAGE_NAME, IRISHIELD_RD_SERVICE_NAME);
        intent.putExtra("PID_OPTIONS", pidOptionXml);
        try{
            startActivityForResult(intent, REQ_CAPTURE);
        }catch ( ActivityNotFoundException e){
            showToast("please install Iritek RD service");
            Timber.d(TAG+" [captureIris] ==> "+e.getLocalizedMessage());
        }

    }

    public void setData( ){

        // "S" shows the farmer's own name; any other type relabels the field as nominee and shows
        // the relative's name. The payload chooses the ID with the same rule.
        if(farmerSearchDataModel.getBioType().equals("S")){
            binding.farmerName.setText(farmerSearchDataModel.getFarmerName());

        }else{
            binding.farmerNameOrNominee.setText(getString(R.string.nomineeName));
            binding.farmerName.setText(farmerSearchDataModel.getRelativeName());


        }
        binding.farmerId.setText(farmerSearchDataModel.getFarmerID());
        // Centre code and name come from stored preferences, not from the farmer model.
        binding.centerNumber.setText(shareUtills.getData("CENTRE_CODE"));
        binding.tvCenterName.setText(shareUtills.getData("CENTRENAME"));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to FarmerSearchActivity and finishes this screen, so it is not left
        // on the stack.
        super.onBackPressed();
        startActivity(new Intent(FarmerBioVerficationActivity.this,FarmerSearchActivity.class));
        finish();
    }

    private void showSnackBar(String message){
        Snackbar.make(findViewById(android.R.id.content),message,Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // When data is null, for example after a cancelled capture, data.toString() throws, so
            // a null result ends up in the catch below.
            Timber.d(TAG+" [onActivityResult] {'requestCode' :"+requestCode+",'resultCode':"+resultCode+",'data':'"+data.toString()+"'}");
        }catch (Exception e){
            // Code 1 is the device-info query fired on every onStart, so its null result is only
            // logged, not shown as an alert.
            if(requestCode!=1) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FarmerBioVerficationActivity.this);
                builder.setTitle("RD Service");
                builder.setMessage("Invalid Response From RD Service".concat(" => "+e.getLocalizedMessage()));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                builder.show();
            }
            Timber.d(TAG+" [onActivityResult] Main Exception :: "+e.getLocalizedMessage()+" where requestCode :: "+requestCode);
        }

        // Runs even after the catch above; each case checks resultCode and data itself.
        switch (requestCode) {

            // Device-info result: RD_SERVICE_INFO gives the service status and DEVICE_INFO gives
            // the rdsVer used by checkRdVersion.
            case 1: {
                if (resultCode == RESULT_OK && data != null) {
                    try {

                        String result = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        DocumentBuilder builder = null;
                        DocumentBuilderFactory factory = DocumentBuilderFactory
                                .newInstance();
                        // One DocumentBuilder parses both XML strings in turn.
                        builder = factory.newDocumentBuilder();
                        InputSource rdInputSource = new InputSource(new StringReader(
                                rdService));
                        Document rddoc = builder.parse(rdInputSource);

                        InputSource deviceInfoInputSource = new InputSource(
                                new StringReader(result));
                        Document deviceInfoDoc = builder
                                .parse(deviceInfoInputSource);

                        NodeList nlLst = rddoc.getElementsByTagName("RDService");
                        Node node = deviceInfoDoc.getElementsByTagName(
                                "DeviceInfo").item(0);
                        Element deviceElem = (Element) node;
                        // Stored in the field because checkRdVersion compares it on the next
                        // fingerprint click.
                        rdVer = deviceElem.getAttribute("rdsVer");



                        Element rdEle = (Element) nlLst.item(0);
                        String rdStatus =  rdEle.getAttribute("status");


                        // Shows the RDService status attribute, taken from the first RDService
                        // element.
                        binding.rdStatus.setText(rdStatus);
                        Timber.d(TAG+" onActivityResult() DEVICE_INFO :: "+ result);
                        Timber.d(TAG+" onActivityResult() RD_SERVICE_INFO :: "+ rdService);

                    } catch (Exception e) {
                        Log.e("Error", "Error while deserialze device info",
                                e);
                        Timber.d(TAG+" Error while deserialze device info "+e);
                    }

                }
            }
            break;

            case 2: {
                // A non-OK or empty fingerprint result does nothing here beyond what the catch
                // above already showed.
                if (resultCode == RESULT_OK && (data != null)) {

                    try {

                        String result = data.getStringExtra("PID_DATA");
                        System.out.println("result : "+result);
                        Timber.d(TAG+" [onActivityResult] case "+requestCode+" :: result : "+result);
                        // readParse extracts the capture fields and, if all are present, starts
                        // the server request.
                        readParse(result);

                    } catch (Exception e) {
                        showAlert("RDservice","[" + requestCode +"] "+e.getLocalizedMessage());
                        Log.e("Error", "Error while deserialze pid data", e);
                        Timber.e(TAG+" Error while deserialze pid data "+e.getMessage());
                    }

                }

            }
            break;

            // Shows the returned device info in a toast; an empty string and a missing extra each
            // get their own message.
            case REQ_INFO: {
                if (resultCode == RESULT_OK) {
                    try {
                        String deviceInfo = data.getStringExtra("DEVICE_INFO");
                        Timber.d(TAG+" [onActivityResult] case REQ_INFO => deviceInfo :: "+deviceInfo);
                        if(deviceInfo != null) {
                            if(deviceInfo.isEmpty() || deviceInfo.equals("")) {
                                showToast("Get Device Info failed!");
                            }else {
                                try {
                                    Toast.makeText(getApplicationContext(), deviceInfo, Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    Toast.makeText(getApplicationContext(), "Process failed!", Toast.LENGTH_LONG).show();
                                    Timber.e(TAG + " Process failed! at REQ_INFO " + ex.getMessage());
                                }
                            }
                        }else {
                            showToast("Can't open device. Please check plugin device  !");
                        }
                    }catch (Exception e){
                        Timber.e(TAG+" Exception (REQ_INFO) ==> "+e.getLocalizedMessage());
                        showAlert("RDservice","[REQ_INFO] "+e.getLocalizedMessage());
                    }

                }
            }
            break;

            // Iris result: a non-OK code shows an alert, an empty PID string shows an alert, and a
            // null PID string does nothing.
            case REQ_CAPTURE: {
                try {
                    String pidDataXML = "";
                    if (resultCode == RESULT_OK) {
                        pidDataXML = data.getStringExtra("PID_DATA");
                        Timber.d(TAG+" [onActivityResult] case REQ_CAPTURE => pidDataXML :: "+pidDataXML);
                        Log.d(TAG," [onActivityResult] case REQ_CAPTURE => pidDataXML :: "+pidDataXML);
                        System.out.println("PIDDATA_XML...*"+pidDataXML);
                        if(pidDataXML != null) {
                            if(pidDataXML.isEmpty() || pidDataXML.equals("")) {
                                showAlert("RDservice","[REQ_CAPTURE] Empty PID Data Found");
                            }else {
                                try {
                                    System.out.println(pidDataXML);

                                    // Same parse-and-send path as the fingerprint result.
                                    readParse(pidDataXML);

                                } catch (Exception e) {
                                    showAlert("RDservice","[REQ_CAPTURE] " + e.getLocalizedMessage());
                                    Timber.e(TAG+" [FarmerBioMetric] ==> "+e);
                                }
                            }
                        }
                    }
                    else {
                        Timber.d(TAG+" [onActivityResult] case REQ_CAPTURE => resultCode != Activity.RESULT_OK ");
                        Log.d(TAG," [onActivityResult] case REQ_CAPTURE => resultCode != Activity.RESULT_OK ");
                        showAlert("RDservice","Invalid Response From RD service");
                    }
                }catch (Exception e){
                    showAlert("RDservice","[REQ_CAPTURE] " + e.getLocalizedMessage());
                    Timber.e(TAG+" [FarmerBioMetric] ==> "+e);
                }
            }
            break;
        }
    }

    public void readParse(String pidData)
    {
        try {
            // Defaults that are used if no Resp element is read.
            String strError = "666";
            String strErrInfo="Something Went Wrong";
            DocumentBuilder builder = null;
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            InputSource xmlSource;
            if (pidData != null)
                xmlSource = new InputSource(new StringReader(pidData));
            else {
                showAlert("eProcurement","Invalid PID DATA from RD service");
                return;
            }
            builder = factory.newDocumentBuilder();

            Document doc = builder.parse(xmlSource);
            if (doc.getElementsByTagName("PidData") != null) {
                NodeList deviceInfoTag = doc.getElementsByTagName("DeviceInfo");
                NodeList dataTag = doc.getElementsByTagName("Data");
                NodeList hmacTag = doc.getElementsByTagName("Hmac");
                NodeList skeyTag = doc.getElementsByTagName("Skey");
                // Resp carries errCode and errInfo; errCode "0" means the capture succeeded.
                NodeList rdRespEle = doc.getElementsByTagName("Resp");
                if (rdRespEle != null) {
                    Element rdRessp = (Element) rdRespEle.item(0);
                    strError = rdRessp.getAttribute("errCode");
                    strErrInfo = rdRessp.getAttribute("errInfo");
                }

                // Only a successful capture has its fields extracted. Each tag's first element is
                // used: Data holds the encrypted PID block, Skey the session key with its ci
                // attribute, Hmac the HMAC.
                if (strError.equals("0")
                        && deviceInfoTag != null) {
                    Element deviceInfoTagElement = (Element) deviceInfoTag.item(0);
                    Element dataTagElement = (Element) dataTag.item(0);
                    Element skeyElement = (Element) skeyTag.item(0);
                    Element hmacElement = (Element) hmacTag.item(0);

                    secure_pid = dataTagElement.getTextContent();
                    sessionKey = skeyElement.getTextContent();
                    encHmac = hmacElement.getTextContent();
                    // DeviceInfo attributes dc, dpId, mc, mi, rdsId, rdsVer and did map to the
                    // device fields in the payload.
                    dc = deviceInfoTagElement.getAttribute("dc");
                    dpId = deviceInfoTagElement.getAttribute("dpId");
                    mc = deviceInfoTagElement.getAttribute("mc");
                    mid = deviceInfoTagElement.getAttribute("mi");
                    rdId = deviceInfoTagElement.getAttribute("rdsId");
                    rdVer = deviceInfoTagElement.getAttribute("rdsVer");
                    deviceId = deviceInfoTagElement.getAttribute("did");
                    certificateIdentifier = skeyElement.getAttribute("ci");
                    // The capture's rdsVer is also saved to preferences under "rdVer".
                    shareUtills.saveData("rdVer", rdVer);

                    // Uses non-short-circuit & so every null check is evaluated; the request is
                    // sent only if all eleven values are non-null.
                    boolean check = certificateIdentifier != null &
                            dc != null &
                            dpId != null &
                            encHmac != null &
                            mc != null &
                            mid != null &
                            rdId != null &
                            rdVer != null &
                            secure_pid != null &
                            sessionKey != null &
                            deviceId != null;
                    if (check) {
                        makeNetworkRequest();
                    }
                }

                // The RD error code is saved for every parsed PidData, success or failure.
                shareUtills.saveData("rdStatus", strError);
            }
            // Non-zero codes are shown as "code : info", for example "666 : Something Went Wrong"
            // when the defaults were never replaced.
            if(!strError.equals("0"))
                showAlert("eProcurement",strError+" : "+strErrInfo);
        } catch (Exception e) {
            Log.e(TAG,e.getLocalizedMessage());
            Timber.e(TAG,e.getMessage());
            showAlert("eProcurement","[readParse] "+e.getLocalizedMessage());
        }
    }

    public void checkCaptureCount(){
        // Shows attempts as "Count : n/3", for example "Count : 2/3" after two server responses.
        binding.captureAttempts.setText("Count : "+captureFailedCount+"/3");
        if(captureFailedCount>=3){
            // Hides the progress dialog if it is still up, so the final dialog is not covered.
            if(alertDialog.isShowing())
                alertDialog.dismiss();
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Authentication Response")
                    .setMessage("Maximum Attempts Reached.Authentication Failed")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            // After the limit the user is sent to FarmerOptVerficationActivity.
                            showNextScreen(-1);
                        }

                    }).show();
        }
    }

    public void makeNetworkRequest(){
        // The progress dialog is shown on the UI thread before the worker starts; the response
        // callbacks dismiss it.
        customProgressDialogBinding.loadingTxt.setText("Authenticating with AUA Server, please wait.");
        alertDialog.show();
        // A separate thread because sendAAdhaarAuthRequest makes the blocking getPublicIp call
        // before enqueueing the Retrofit request.
        new Thread(new Runnable() {
            @Override
            public void run() {

                sendAAdhaarAuthRequest();
            }
        }).start();
    }

    public void sendAAdhaarAuthRequest(){
        SymmetricEncryption symmetricEncryption=new SymmetricEncryption(getApplicationContext());
        error="Failed to Authenticate";
        isSuccess=false;
        String bType="";

        // Fingerprint captures send "FMR,FIR" and iris captures send "IIR".
        String demoAuth=checkDevice == 0 ? "FMR,FIR" : "IIR";
        String farmerId=farmerSearchDataModel.getFarmerID();
        // Timestamp down to milliseconds; it is used in both txnNo and the encrypted id block.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.getDefault());
        String rdateStr = formatter.format(new Date());
        SimpleDateFormat requestTimeFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault());
        String requestTime = requestTimeFormatter.format(new Date());
        String token=shareUtills.getData("TOKEN");
        String purchaseTransactionId=farmerSearchDataModel.getPurchaseTransactionId();
        String MacAdrress=Util.getMacAddress(FarmerBioVerficationActivity.this);
        String publicIp=getPublicIp();
        String centreCode=shareUtills.getData("CENTRE_CODE");
        // Concatenated without separators: farmer "F10", centre "C7" and timestamp T give "F10C7"
        // followed by T.
        String txnNo=farmerId+centreCode+rdateStr;
        // First three characters of the farmer ID, or the whole ID if shorter: "12345" gives "123"
        // and "AB" gives "AB".
        String posh = farmerId.substring(0, Math.min(farmerId.length(), 3));
        // Util.getDeviceIMEI returns an array; the first two entries are sent as imei1 and imei2.
        String[] deviceIMEI=Util.getDeviceIMEI(getApplicationContext());
        String imei1=deviceIMEI[0];
        String imei2=deviceIMEI[1];
        // These six Double values are concatenated as "0.0" each.
        Double com=0.0;
        Double com1=0.0;
        Double com2=0.0;
        Double com3=0.0;
        Double geo=0.0;
        Double fr=0.0;
        bType=farmerSearchDataModel.getBioType();
        Timber.d(TAG+" biotype :: "+bType);
        // Pipe-separated auth record, then a SHA-512 checksum field and a trailing SHA-512 hash
        String finalPayload="41|"+token+"|"+purchaseTransactionId+"|"+MacAdrress+"|"+publicIp+"|"+txnNo+"|"+
                (bType.equals("S") ?farmerSearchDataModel.getFarmerID() :
                        bType.equals("R") ? String.valueOf(farmerSearchDataModel.getFarmerRelationID()) : "")+
                 "|"+centreCode+"|"+posh+"|"+certificateIdentifier+"|"+sessionKey+"|"+secure_pid+"|"+encHmac+"|"
                    +rdId+"|"+rdVer+"|"+dpId+"|"+dc+"|"+mid+"|"+mc+"|Y|"+imei1+"|"+imei2+"|"+
                    com+"|"+com1+"|"+com2+"|"+com3+"|"+geo+"|"+fr+"|"+demoAuth+"|"+bType
                +"|1"+"|"+requestTime;
        String checkSum=Util.getSHA_512_Hash(finalPayload);
        finalPayload=finalPayload+"|checksum="+checkSum;
        // The checksum covers the record alone; this hash covers the record plus its "|checksum="
        // field, and is appended after "#".
        String hash=Util.getSHA_512_Hash(finalPayload);
        finalPayload=finalPayload+"#"+hash;
        Gson gson=new Gson();

        // The whole record, with checksum and hash, is encrypted as one string into authDtl.
        String claimPayload=symmetricEncryption.EncryptFinal(finalPayload);
        Log.d(TAG," [FarmerBiometricData] Plain text Data :: "+claimPayload);
        // The id block holds the fixed client id and the same millisecond timestamp, plus an MD5
        // checksum of that text, and is encrypted separately.
        String finalId = "YOUR_AUA_CLIENT_ID|dt="+rdateStr;
        finalId = finalId+"|checksum="+ Util.GetMD5Hasher(finalId);
        String encrypted = symmetricEncryption.EncryptFinal(finalId);

        FarmerBioHeaderModel farmerBioHeaderModel=new FarmerBioHeaderModel();
        farmerBioHeaderModel.setAuthDtl(claimPayload);
        farmerBioHeaderModel.setId(encrypted);
        // The header checksum is an MD5 of the plaintext payload including its "#hash" suffix, not
        // of the encrypted text.
        farmerBioHeaderModel.setCheckSum(Util.GetMD5Hasher(finalPayload));

        Timber.d(TAG+" [FarmerBiometricData]  Final Enc Payload :: "+gson.toJson(farmerBioHeaderModel));

        try{
            // The base URL comes from the stored "remoteurl"; authCall lets a subclass choose a
            // different endpoint.
            authCall(ServiceGenerator.createService(UpPaddyAccess.class,shareUtills.getData("remoteurl")),farmerBioHeaderModel).enqueue(new Callback<String[]>() {
                @Override
                public void onResponse(Call<String []> call, Response<String []> response) {

                    // Every HTTP response counts as an attempt, including a 200 that later proves
                    // successful and any non-200 error.
                    captureFailedCount=captureFailedCount+1;
                    binding.captureAttempts.setText("Count : "+captureFailedCount+"/3");

                    if(response.code()== 200)
                    {
                        String errMessage="Something Went Wrong...";
                        boolean isSuccessFul=false;
                        try{
                            String[] authres = response.body();
                            // The body is a string array whose first element is the encrypted JSON
                            // response.
                            String decryptedResponse = symmetricEncryption.getDecryptedMsg(authres[0]);
                            Log.e(TAG,"response code "+response.code());
                            Log.e(TAG,"decrypt message :: "+decryptedResponse);
                            Timber.d(TAG+" [FarmerBiometricData] response code "+response.code()+",decryptedResponse "+decryptedResponse);


                            JSONObject obj = new JSONObject(decryptedResponse);
                            String respCode = obj.getString("respCode");

                            // Only respCode "001" can succeed; every other code shows respMessage
                            // as the error.
                            if(respCode.equals("001")){
                                Object object = gson.fromJson(decryptedResponse, FarmerBioResModel.class);
                                FarmerBioRespData sessionData=null;

                                // Gson yields null for empty input, which fails this instanceof
                                // test and takes the else branch.
                                if(object instanceof FarmerBioResModel){
                                    List<FarmerBioRespData> sessionDataList=((FarmerBioResModel)object).getSessionData();
                                    // An empty session list leaves isSuccessFul false, so the
                                    // default "Something Went Wrong..." message is shown.
                                    if(sessionDataList.size()>0){
                                        sessionData=sessionDataList.get(0);
                                        isSuccessFul=true;
                                        // Kept in the static field so it outlives this activity.
                                        farmerSessionCode=sessionData.getSessionCode();

                                    }
                                }else{
                                    errMessage= obj.getString("respMessage");
                                    Timber.e(TAG+" [FarmerBiometricData]== >"+errMessage);
                                }
                            }else{
                                //Wrong Response Json Body
                                errMessage= obj.getString("respMessage");
                                Timber.e(TAG+" [FarmerBiometricData]== >"+errMessage);

                            }
                        }catch (JSONException e){
                            Timber.e(TAG+" [FarmerBiometricData]== >"+e);
                        }catch (Exception e){
                            Timber.e(TAG+" [FarmerBiometricData]== >"+e);
                        }finally {
                            if(alertDialog.isShowing()){
                                alertDialog.dismiss();
                            }
                            // Effectively final copies, so the Runnable can capture the local
                            // values.
                            boolean finalIsSuccessFul = isSuccessFul;
                            String finalErrMessage = errMessage;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(finalIsSuccessFul){
                                        showNextScreen(0);
                                    }else{
                                        //AuthError
                                        showAlert("Authentication Result",finalErrMessage);
                                        // On failure with more than two counted attempts, the user
                                        // is also sent to the fallback screen.
                                        if(captureFailedCount>2)
                                            showNextScreen(-1);


                                    }
                                }
                            });
                        }



                    }
                    else
                    {
                        // A non-200 response shows the raw error body; reading it as a string
                        // consumes that body.
                        if(alertDialog.isShowing()){
                            alertDialog.dismiss();
                        }
                        try {
                            showAlert("Authentication Response",response.errorBody().string());
                        } catch (IOException e) {
                            Timber.e(TAG+" [FarmerBiometricData]== >"+e);
                        }
                        Timber.d(TAG+" [FarmerBiometricData]== >"+"Error Code :: "+response.code()+",Error Body"+response.errorBody().toString());

                    }
                }

                @Override
                public void onFailure(Call<String []> call, Throwable t) {
                    // A transport failure does not add to captureFailedCount.
                    if(alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }
                    Toast.makeText(FarmerBioVerficationActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    message=t.getLocalizedMessage();
                    Timber.d(TAG+" [FarmerBiometricData]== >"+message);
                    // Code 99 matches none of 0, 200 or 100 in showDialog, so OK sends the user to
                    // the fallback screen only after more than two attempts.
                    showDialog(message,99);
                }

            });
        }catch (Exception e){
            // Any failure while building or enqueueing the call only hides the progress dialog and
            // logs the error.
            if(alertDialog.isShowing()){
                alertDialog.dismiss();
            }
            Timber.d(TAG+" [FarmerBiometricData]== >"+e.getMessage());
        }
    }

    /** The views of this screen; a subclass with a layout holding the same views binds them from it. */
    protected ActivityFarmerBioVerficationBinding inflateBinding(){
        return ActivityFarmerBioVerficationBinding.inflate(getLayoutInflater());
    }

    /** The server call that authenticates the capture; the attendance screen sends it elsewhere. */
    protected Call<String[]> authCall(UpPaddyAccess upPaddyAccess,FarmerBioHeaderModel farmerBioHeaderModel){
        return upPaddyAccess.authenticateAadhaar(farmerBioHeaderModel);
    }

    public void showAlert(String title,String message){
        // Every alert also refreshes the attempt label.
        binding.captureAttempts.setText("Count : "+captureFailedCount+"/3");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }

        });
        builder.show();


    }

    public void showNextScreen(int status){
        if(status==0){
            // Status 0 means authenticated. A stored BIO_AUTH_FLAG of "1" goes straight to the
            // purchase form; any other value goes through InChargeBioAuthActivity first.
            if(shareUtills.getData("BIO_AUTH_FLAG").equals("1")){
                Intent intent=new Intent(this,PurchaseEntryFormActivity.class);
                intent.putExtra("farmerSearchDataModel",farmerSearchDataModel);
                startActivity(intent);
                finish();
            }else {
                Intent intent=new Intent(this,InChargeBioAuthActivity.class);
                intent.putExtra("farmerSearchDataModel",farmerSearchDataModel);
                startActivity(intent);
                finish();
            }

        }else{
            // Any non-zero status, such as -1 after too many attempts, goes to
            // FarmerOptVerficationActivity.
            Intent intent=new Intent(this,FarmerOptVerficationActivity.class);
            intent.putExtra("farmerSearchDataModel",farmerSearchDataModel);
            startActivity(intent);
            finish();
        }
    }

    public void showAAdhaarConsent(){
        new android.app.AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle(R.string.authConsent)
                .setMessage(getString(R.string.to_use_your_biometric_rights_for_food_and_logistics_department_uttar_pradesh_and_certify_my_identity_for_the_purchasing_system))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Yes records consent and starts the capture that was clicked, chosen by
                        // checkDevice.
                        aadhaarConsentStatus=true;
                        if(checkDevice==1)
                            captureIris();
                        else
                            captureFinger();
                    }

                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No leaves the verification flow and goes back to the dashboard.
                dialog.dismiss();
                Intent intent=new Intent(FarmerBioVerficationActivity.this,DashBoardActivity.class);
                startActivity(intent);
                finish();

            }


        }).show();
    }


    private void showDialog(String message,int reqCodeBack){
        // Wrapped in runOnUiThread so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the progress dialog before the result is shown.
                alertDialog.dismiss();
                new android.app.AlertDialog.Builder(FarmerBioVerficationActivity.this)
                        .setTitle("Authentication Response")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                // Codes: 0 continues to the next screen, 200 shows a plain failure
                                // dialog, 100 only closes, and any other code goes to the fallback
                                // screen once captureFailedCount exceeds 2.
                                if (reqCodeBack==0){
                                    showNextScreen(0);
                                }else if(reqCodeBack==200){
                                    showDialog("Farmer Authentication failure");
                                }else if(reqCodeBack!=100){
                                    if(captureFailedCount>2)
                                        showNextScreen(-1);

                                }
                            }

                        }).show();

            }
        });


    }

    /**
     * Plain result dialog; it refreshes the attempt label and hides the progress dialog first.
     */
    private void showDialog(String message){
        binding.captureAttempts.setText("Count : "+captureFailedCount+"/3");
        if(alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        new android.app.AlertDialog.Builder(this)
                .setTitle("Authentication Response")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }

                }).show();
    }

    /**
     * Resets the capture fields that readParse fills. It also clears rdVer, which the device-info
     * query in onStart sets again when the capture screen returns.
     */
    public void makeReqValuesNull(){
        certificateIdentifier = null;
        dataType = null;
        dc = null;
        dpId = null;
        encHmac = null;
        mc = null;
        mid = null;
        rdId = null;
        rdVer = null;
        secure_pid = null;
        sessionKey = null;
    }


    public void showToast(String message) {
        // Shown as an OK-only dialog titled "Response" rather than a toast, after refreshing the
        // attempt label.
        binding.captureAttempts.setText("Count : " + captureFailedCount + "/3");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Response");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Blocking HTTP GET for this device's public address; it is called from the worker thread in
     * makeNetworkRequest and from ExternalIP.
     */
    public  String getPublicIp() {
        // "Error" is what is returned if the request throws.
        String publicIp="Error";

        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("http://wtfismyip.com/text");
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            if(entity != null) {
                long len = entity.getContentLength();
                // A content length of -1 means unknown, and bodies of 1024 bytes or more are
                // rejected, so both give the placeholder text. Short bodies have their newlines
                // removed.
                if(len != -1 && len < 1024) {
                    publicIp = EntityUtils.toString(entity).replace("\n", "");
                }
                else{
                    publicIp="Response too long or error.";
                }
            }
            else{
                // With no entity, the result is "Null:" followed by the HTTP status line.
                publicIp="Null:" + response.getStatusLine().toString();
            }
        } catch (Exception e) {

        }
        return publicIp;
    }

    /**
     * Runs getPublicIp on a background thread and logs the result when it finishes.
     */
    private class ExternalIP extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... v) {
            return getPublicIp();
        }
        protected void onPostExecute(String ip) {
            Log.d("ExternalIP", ip);
        }
    }

    public void dialogIninit(){
        // A single non-cancelable progress dialog, created once and reused for every server
        // request; loadingTxt sets its text.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this,R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        builder.setView(customProgressDialogBinding.getRoot());
        builder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        builder.setCancelable(false);
        alertDialog = builder.create();
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Fires on every start, including the return from a capture screen, so the RD status label
        // and rdVer refresh through result code 1.
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
        try{
            startActivityForResult(intent, 1);
        }catch (ActivityNotFoundException e){
            Timber.e(TAG+" [onStart] Exception:: "+e.getLocalizedMessage());
            // Without an app for the info action, the user is pointed to
            // ApplicationDetailsActivity.
            showRdAlert("RD Service","RD Version not Found,Please install Latest RD Service");
        }
    }

    public boolean checkRdVersion(){
        String rdValue="";
        // Two specific device models each need a higher minimum RD version; every other model
        // needs 1.0.1.
        if(Build.MODEL.equals("UniPOS A5")){
            rdValue="1.0.9";
        }else if(Build.MODEL.equals("TPS900")){
            rdValue="1.0.4";
        }else {
            rdValue="1.0.1";
        }
        // Util.compareVersion receives the current rdVer and the model's minimum; its result
        // decides whether fingerprint capture is offered.
        return Util.compareVersion(rdVer,rdValue);
    }
    public void showRdAlert(String title,String message){
        binding.captureAttempts.setText("Count : "+captureFailedCount+"/3");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // OK always opens ApplicationDetailsActivity with "RD service" and "NA" versions,
                // so the user can update the service.
                Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
                intent.putExtra("applicationName","RD service");
                intent.putExtra("currentversion","NA");
                intent.putExtra("latestVersion","NA");
                startActivity(intent);
            }

        });
        builder.show();


    }

}
