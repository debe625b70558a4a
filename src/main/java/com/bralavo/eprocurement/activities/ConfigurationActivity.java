/*
 * Android settings screen that ties its buttons to maintenance tasks: opening other screens,
 * applying a configuration patch from the upload server, sending device logs, and comparing
 * installed and latest versions of this app and of the RHMS package. The patch path runs from
 * applyPatch to writeResponseBodyToDisk, which gunzips the body into a file whose path is kept in
 * filePath; readJsonDataFromFile then loads that file into json, and its key/value pairs are saved
 * as preferences. The log path runs from savelogOnFile, which asks for a day count, to
 * LongOperation, which zips four files on a pool thread and hands the zip to upload. dialogIninit
 * must build alertDialog in onCreate before any patch or version call shows it, while the
 * ProgressDialog in dialog covers only the log upload.
 */
package com.bralavo.eprocurement.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.TokenManager;
import com.bralavo.eprocurement.Utils.CheckInternet;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.cryptoModule.HybridEncryption;
import com.bralavo.eprocurement.databinding.ActivityConfigurationBinding;
import com.bralavo.eprocurement.databinding.CustomProgressDialogBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ConfigurationActivity extends AppCompatActivity {

    /**
     * Prefixed to every Timber message so this screen's entries can be found in the uploaded logs.
     */
    private static final String TAG = "Configuration_Activity";
    private ActivityConfigurationBinding binding;
    private ShareUtills shareUtills;
    private UpPaddyAccess upPaddyWebAPIService;
    /**
     * Path of the decompressed patch file; null until the first download, then set by
     * writeResponseBodyToDisk and read by readJsonDataFromFile and applyPatch.
     */
    private String filePath = null;
    private AlertDialog alertDialog;
    /**
     * Text of the patch file as read by readJsonDataFromFile; applyPatch parses it as a JSONArray.
     */
    String json = "";
    /**
     * Outcome text written by the upload callbacks and by doInBackground on an exception;
     * doInBackground returns it when it fails.
     */
    String response = "";
    private String serverURL = null;
    /**
     * Four paths zipped together for the upload: the logcat dump, today's dated log, multi_log.zip
     * of earlier days, and the internal storage listing, in that order.
     */
    private String[] filesToZip = new String[4];
    private String zipFilePath = "";
    TokenManager tokenManager;
    private final Context context = ConfigurationActivity.this;
    ProgressDialog dialog;
    /**
     * Day count chosen in the log dialog's watcher; addMultiLog treats an empty value as
     * defaultDays.
     */
    String numberOfDays="";
    private String defaultDays="3";
    private String noOfDays = "3";
    /**
     * Bound to the main looper so the background task can have the progress dialog shown on the UI
     * thread.
     */
    Handler mHandler;
    private CustomProgressDialogBinding customProgressDialogBinding;
    private String PATH = null;
    private String logZipFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConfigurationBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        shareUtills = ShareUtills.getInstance(this);

        // Must run before any click handler can call alertDialog.show(), or that call would
        // dereference a null field.
        dialogIninit();
        dialog = new ProgressDialog(this);
        tokenManager = TokenManager.getInstance();
        mHandler = new Handler(context.getMainLooper());

        // Built once from the uploadURL preference, so a patch that changes uploadURL takes effect
        // here only when the screen is recreated; getVersionDetails builds a fresh service on
        // every call.
        upPaddyWebAPIService = ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("uploadURL"));

        binding.shareddPreferences.setOnClickListener(v -> {
            Intent intent = new Intent(ConfigurationActivity.this, SharedPrefrencesActivity.class);
            startActivity(intent);
        });

        binding.map.setOnClickListener(v -> {
            Intent intent = new Intent(ConfigurationActivity.this, MapActivity.class);
            startActivity(intent);
        });

        // savelogOnFile only opens the day-count prompt; any exception while building it is logged
        // and shown in a snackbar.
        binding.uploadLog.setOnClickListener(v -> {
            try {
                savelogOnFile(Util.getDeviceId(this));
            } catch (Exception e) {
                Timber.e(TAG+" Error Occured While Save Log On File "+e.getMessage());
                showSnackBar(e.getMessage());
            }
        });

        binding.updateApp.setOnClickListener(v -> {
            getVersionDetails("eProcurement");
        });

        binding.rhmsUpdate.setOnClickListener(v -> {
            getVersionDetails("RHMS");
        });

        // The RD service has no version lookup here, so the details screen gets "NA" for both
        // versions.
        binding.rdServiceUpdate.setOnClickListener(v->{
            Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
            intent.putExtra("applicationName", "RD service");
            intent.putExtra("currentversion", "NA");
            intent.putExtra("latestVersion", "NA");
            startActivity(intent);
        });


    }

    /**
     * Looks up the installed versionName of the package com.example.rhmservice; when that package
     * is absent the NameNotFoundException is swallowed and null is returned, which
     * getVersionDetails shows as "Not Available".
     */
    public String getRHMSVersion() {
        String version = null;
        try {
            version = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo("com.example.rhmservice", 0).versionName;
            Log.d(TAG, "checkVersion.DEBUG: App version: " + version);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    private void showSnackBar(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void applyPatch(View view) {

        // Offline, no request is made and only a snackbar is shown.
        if (CheckInternet.checkInternet(this)) {
            alertDialog.show();
            // The request carries the device id and model; the body is expected to be
            // gzip-compressed JSON.
            upPaddyWebAPIService.getPatchUpdate(Util.getDeviceId(this), Build.MODEL).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {
                        // Three gates run in order, writing the file, reading it, and parsing it;
                        // each failure dismisses the progress dialog and shows its own message.
                        if (writeResponseBodyToDisk(response.body())) {
                            boolean isJSONDataRead = readJsonDataFromFile();
                            // The patch file is deleted once read, whether or not parsing
                            // succeeds, because its content now lives in json.
                            File file = new File(filePath);
                            if (file.exists()) {
                                file.delete();
                            }
                            if (isJSONDataRead) {
                                try {
                                    // Expects an array of objects with string "key" and "value",
                                    // each saved straight into preferences; for
                                    // [{"key":"a","value":"1"}] preference a becomes "1". A
                                    // missing field throws midway, leaving earlier entries saved
                                    // and LAST_PATCH_DATE unchanged.
                                    JSONArray jsonarray = new JSONArray(json);
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                                        shareUtills.saveData(jsonobject.getString("key"), jsonobject.getString("value"));
                                        String key = jsonobject.getString("key");
                                        String value = jsonobject.getString("value");
                                        Log.d(TAG, "DOWNLOADED PATCH DATA :" + key + " : " + value);
                                        Timber.e(TAG+" DOWNLOADED PATCH DATA :" + key + " : " + value);
                                    }
                                    // Stamped only after every entry has been saved.
                                    shareUtills.saveData("LAST_PATCH_DATE", Util.getTodayDateAndTime());
                                    alertDialog.dismiss();
                                    showSnackBar("Patch Sucessfull");
                                } catch (Exception e) {
                                    alertDialog.dismiss();
                                    showSnackBar("Reading Data From Text File Fails");
                                }
                            } else {
                                alertDialog.dismiss();
                                showSnackBar("Reading Data From Text File Fails");
                            }
                        } else {
                            Timber.e(TAG+" While Writing Response Body(Patch File) To Local Storage Problem Occured ");
                            alertDialog.dismiss();
                            showSnackBar("Not Saved File");
                        }

                    } else {
                        alertDialog.dismiss();
                        Timber.e(TAG+" Apply Patch Call Un-Succesfully " + response.code());
                        showSnackBar(response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    showSnackBar(t.getMessage());
                    Timber.e(TAG + " Apply Patch API CALL Method Failure " + t.getMessage());
                    alertDialog.dismiss();
                }
            });
        } else {
            showSnackBar("Check Internet");
        }

    }

    /**
     * Decompresses the response body into patchFile.txt in the internal files directory,
     * overwriting any earlier copy, and returns true only when the whole stream was copied. A body
     * without a gzip header makes the GZIPInputStream constructor throw, which returns false; the
     * outer try catches exceptions thrown by the closes in finally.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {

        try {
            filePath = getFilesDir() + File.separator + "patchFile.txt";
            File dst = new File(filePath);
            InputStream in = null;
            FileOutputStream fos = null;
            GZIPInputStream gzipInputStream = null;
            try {
                in = body.byteStream();
                fos = new FileOutputStream(filePath);
                // The patch file is delivered gzip-compressed
                gzipInputStream = new GZIPInputStream(in);
                // Buffer size only sets the chunk length per read; any size gives the same file.
                byte[] buffer = new byte[1020];
                int len;
                while ((len = gzipInputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }

                // Closed before returning so the output is flushed; the finally block closes the
                // streams again, which is harmless for these stream types.
                gzipInputStream.close();
                fos.close();
                Timber.d(TAG + " Patch File Downloaded Sucessfully");
                return true;
            } catch (Exception e) {
                Timber.e(TAG + " While Downloading Zip to Local Path " + e.getMessage());
                return false;
            } finally {
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (in != null) {
                    in.close();
                }
            }

        } catch (Exception e) {
            Timber.e(TAG + " Patch File Downloading Failed " + e.getMessage());
            return false;
        }

    }

    /**
     * Reads the file at filePath line by line and rejoins the lines with "\n", so json always ends
     * in a newline, which the JSON parser accepts as trailing whitespace. Returns false when
     * filePath is null or the file cannot be opened or read.
     */
    private boolean readJsonDataFromFile() {

        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new FileReader(filePath));
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            String ls = "\n";

            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append(ls);
            }
            json = stringBuilder.toString();
            Log.d(TAG, json);
            Timber.d(TAG+" Reading JSON Data From FIle Is Sucessfully ---> "+json);
            return true;
        } catch (Exception e) {
            Timber.e(TAG+" While Reading JSON Data from File Exception Occured "+e.getMessage());
            return false;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    Timber.e(TAG+" Error Occured While Closing reader in ReadJsonDatFromFile "+e.getMessage());
                }

            }
        }
    }

    /**
     * Builds one non-cancelable progress dialog from the custom layout; the patch and version
     * calls reuse it, and getVersionDetails changes its loading text before showing it.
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
     * Builds and shows a prompt for how many days of dated logs to send; deviceid is passed on to
     * LongOperation when the user submits.
     */
    @SuppressLint({"SetTextI18n"})
    public void savelogOnFile(final String deviceid) throws Exception {


        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ConfigurationActivity.this);
        builder.setTitle(getResources().getString(R.string.send_devicelog_server));
        builder.setMessage(getResources().getString(R.string.enter_days_of_total_log));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(40, 00, 40, 40);


        final EditText inputText = new EditText(this);
        inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputText.setHint(getResources().getString(R.string.enter_no_of_days));
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String valueText = s.toString();
                    if (Util.isNullOrEmpty(valueText)) {
                        numberOfDays = defaultDays;
                    } else {
                        Integer days = Integer.parseInt(valueText);
                        if (days > 30 || days < 1) {
                            inputText.setText("");
                            inputText.setError("Enter days between 1 to 30");
                            inputText.requestFocus();
                        } else {
                            numberOfDays = String.valueOf(days);

                        }
                    }
                } catch (Exception e) {
                    Timber.d(TAG+" Seve Log On File Exception Occured "+e.getMessage());
                }

            }
        });
        linearLayout.addView(inputText, lp);
        builder.setView(linearLayout);

        builder.setPositiveButton(getResources().getString(R.string.submit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // addMultiLog reads numberOfDays, which the watcher above keeps up to date, not
                // this field.
                noOfDays = inputText.getText().toString();
                // Runs on the shared thread pool, so it is not queued behind other AsyncTasks on
                // the serial executor.
                new LongOperation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceid);
                dialog.dismiss();
            }
        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                noOfDays = "3";
                dialog.dismiss();
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Sends the zip as the multipart part "files", plus text parts holding the RSA-encrypted
     * session key and the app version. Request logging is set to NONE so the file body is not
     * written to the log. The call is enqueued, so this method returns before the server answers.
     */
    private void upload(String filePath, String url, String encryptedSessionKey, String appVersion) throws Exception {

        HttpLoggingInterceptor logging = ServiceGenerator.getInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        ServiceGenerator.getOkhttpClientBuilder().connectTimeout(120, TimeUnit.SECONDS);
        ServiceGenerator.getOkhttpClientBuilder().readTimeout(120, TimeUnit.SECONDS);
        ServiceGenerator.getOkhttpClientBuilder().writeTimeout(120, TimeUnit.SECONDS);

        final File file = new File(filePath);
        // The content type comes from the file extension through getMimeType.
        RequestBody requestFile = RequestBody.create(MediaType.parse(ConfigurationActivity.this.getMimeType(filePath)), file);
        RequestBody encSessionKey = RequestBody.create(MediaType.parse("text/plain"), encryptedSessionKey);
        RequestBody version = RequestBody.create(MediaType.parse("text/plain"), appVersion);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);

        retrofit2.Call<ResponseBody> responseCalls = upPaddyWebAPIService.uploadLog(body, encSessionKey, version);

        responseCalls.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.v("Upload", "success");

                // 200, 201 and 204 count as success. 403 and 302 clear the stored access token
                // without a toast, and any other code shows an error toast; in every case the
                // progress dialog is closed and the zip is deleted.
                if (response != null && (response.code() == 200 || response.code() == 201 || response.code() == 204)) {
                    ConfigurationActivity.this.response = "Success";
                    Toast.makeText(context, "Upload Log : Success", Toast.LENGTH_LONG).show();
                } else if (response.code() == 403 || response.code() == 302) {

                    tokenManager.getToken().setAccessToken(null);
                    Timber.e(TAG+" Upload Log : Error " + response.code());


                } else {
                    ConfigurationActivity.this.response = "Error";
                    Toast.makeText(context, "Upload Log : Error", Toast.LENGTH_LONG).show();
                    Timber.e(TAG+" Upload Log : Error " + response.code());
                }
                dialog.dismiss();
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
                Log.e("Upload error:", th.getMessage());
                ConfigurationActivity.this.response = "Error";
                dialog.dismiss();
                Toast.makeText(context, "Upload Log : Error", Toast.LENGTH_LONG).show();
                Timber.e(TAG+" Upload Log : Error " + th.getMessage());
            }
        });
    }

    /**
     * Plain one-button dialog used by getVersionDetails to report errors.
     */
    public void showAlert(String title, String message) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Collects the log files, zips them and starts the upload off the main thread. onPreExecute
     * sets up the progress dialog on the UI thread before doInBackground runs.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        BufferedReader bufferedReader = null;

        @Override
        protected void onPreExecute() {

            dialog.setCancelable(false);
            dialog.setMessage(context.getResources().getString(R.string.uploading_log_to_Server));
            // This button closes the dialog and leaves the screen while the background task and
            // the enqueued upload carry on.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.upload_in_bg), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ConfigurationActivity.this.onBackPressed();
                }
            });

            // Posted to the main looper so the dialog is shown after the current UI message has
            // been handled.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });


        }

        /**
         * Order matters: the logcat dump must be written before zipping, and the zip must exist
         * before upload reads it.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                String deviceId = params[0];
                String appVersion = Util.getVersionCode(ConfigurationActivity.this);
                HybridEncryption hybridEncryption = new HybridEncryption(context);
                hybridEncryption.getEncryptCipher();
                // Second-level timestamp used in the zip name, deviceId_yyMMddHHmmss.zip, so
                // uploads made in different seconds get different names.
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
                Date dt = new Date();
                String currentDate = sdf.format(dt);

                String uploadURL = ConfigurationActivity.this.shareUtills.getData("uploadURL");
                String filesDir = context.getApplicationInfo().dataDir + File.separator + "files";

                ConfigurationActivity.this.filesToZip[0] = filesDir + File.separator + deviceId + "_log.txt";
                zipFilePath = filesDir + File.separator + deviceId + "_" + currentDate + ".zip";
                File file = new File(filesToZip[0]);
                // Dump the current logcat buffer into the log file
                Process process = Runtime.getRuntime().exec("logcat -d");
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                FileOutputStream fOut = new FileOutputStream(file);
                String line;
                while ((line = bufferedReader.readLine()) != null) {

                    String logStringLine = line + "\n";

                    byte[] bytes = logStringLine.getBytes();
                    fOut.write(bytes, 0, bytes.length);
                }

                fOut.close();
                bufferedReader.close();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
                String currentDateandTime = simpleDateFormat.format(new Date());
                // Today's dated log is expected at files/Log/dd-MM-yyyy.txt; only the path is
                // formed here and its existence is not checked.
                File dirPath = new File(getFilesDir().getAbsolutePath(), "Log");

                ConfigurationActivity.this.filesToZip[1] = dirPath + File.separator + currentDateandTime + ".txt";
                ConfigurationActivity.this.filesToZip[2] = addMultiLog(hybridEncryption.getEncryptCipher());
                // Returns "" if the listing file could not be created.
                ConfigurationActivity.this.filesToZip[3] = getInterStorageFileDetails();

                Util.zip(filesToZip, zipFilePath);
                // upload only enqueues the request, so "ok" means the request was queued; the
                // server's answer is reported by the callbacks in upload.
                ConfigurationActivity.this.upload(zipFilePath, uploadURL, hybridEncryption.getEncryptedSessionKey(), appVersion);

                Timber.d(TAG+" Uploading zip file in long running operation is --> (OK)");

                return  "ok";

            } catch (Exception e) {
                // Any exception in the steps above lands here, and the message is returned so
                // onPostExecute can show it.
                response = "Error uploading to server: " + e.getMessage();

                Timber.e(TAG + " Uploading zip file in long running operation " + e.getMessage());
                Timber.e(e);
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {


            // Toasts only on failure, because success is reported by the upload callback.
            if (!result.equals("ok")) {
                Timber.d(TAG+" Upload Log OnPost Execute "+result);
                Toast.makeText(context, "Upload Log : " + result, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Maps the text after the last dot in the string to a MIME type; returns null when there is no
     * extension or it is not known, so "x.zip" yields the zip type.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Relaunches this app's launch activity, with CLEAR_TOP so activities above an existing
     * instance are finished.
     */
    public void my_restart() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }


    /**
     * Writes the names and sizes of the internal files directory, and of each subdirectory's
     * entries, to internalStorageInfo.txt and returns its path, or "" if it cannot be opened. The
     * directory is listed before the old info file is deleted, so a previous
     * internalStorageInfo.txt can show up in the listing with its old size.
     */
    public String getInterStorageFileDetails() {
        try {

            String path = getFilesDir().getAbsolutePath();
            Log.d("Files", "Path: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();

            File infoFile = new File(path, "internalStorageInfo.txt");

            if(infoFile.exists()){
                infoFile.delete();
            }
            Log.d("Files", "Size: " + files.length);

            PrintWriter pw = new PrintWriter(infoFile);
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                Log.d("Files", "FileName:" + file.getName());

                if (file.isDirectory()) {

                    // Name followed by the length right-aligned in 20 characters; subdirectory
                    // entries below also pad the name to 20, so they appear indented under their
                    // directory.
                    pw.print(String.format("%s%20d\n", file.getName(), file.length()));
                    File fileList[] = file.listFiles();
                    for (int j = 0; j < fileList.length; j++) {
                        pw.print(String.format("%20s%20d\n", fileList[j].getName(), fileList[j].length()));
                    }

                } else {
                    pw.print(String.format("%s%20d\n", file.getName(), file.length()));
                }

            }
            pw.close();
            Log.d("Files"," infoFile getAbsolutePath() :"+infoFile.getAbsolutePath());

            return infoFile.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Collects the dated logs of earlier days and zips them into multi_log.zip, returning that
     * path. With numberOfDays "3" it checks yesterday, two days ago and three days ago; today is
     * skipped because the date is stepped back before the first check.
     */
    private String addMultiLog(Cipher RSAEncriptCipher) {
        List<File> fileList = new ArrayList<>();
        File dirPath = new File(getFilesDir().getAbsolutePath(), "Log");
        try {
            if (TextUtils.isEmpty(numberOfDays)) {
                numberOfDays = defaultDays;

            }
        } catch (Exception e) {
            Timber.e(TAG+" addMultiLog "+e.getMessage());
        }

        Date day = new Date();
        // Parsed on each pass; numberOfDays is either defaultDays or a value the watcher kept
        // between 1 and 30.
        for (int i = 0; i < Integer.valueOf(numberOfDays); i++) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            // Steps back one day, 86,400,000 ms, which still fits in an int.
            day.setTime(day.getTime() - 1000 * 60 * 60 * 24);

            String currentDateandTime = simpleDateFormat.format(day);
            File multiLogFile = new File(dirPath + File.separator + currentDateandTime + ".txt");
            if (multiLogFile.exists()) {
                fileList.add(multiLogFile);
            }


        }
        // When no earlier log exists, today's path is zipped in place of them, whether or not that
        // file exists.
        if (fileList.size() == 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
            String currentDateandTime = simpleDateFormat.format(new Date());
            File multiLogFile = new File(dirPath + File.separator + currentDateandTime + ".txt");
            fileList.add(multiLogFile);

        }

        String[] fileNames = new String[fileList.size()];
        for (int i = 0; i < fileList.size(); i++) {
            fileNames[i] = fileList.get(i).getAbsolutePath();
        }

        String filePath = context.getApplicationInfo().dataDir + File.separator + "files";
        String multiLogPath = filePath + File.separator + "multi_log.zip";
        // Written to a fixed name, so each run replaces the previous multi_log.zip.
        Util.zip(fileNames, multiLogPath);
        return multiLogPath;
    }

    /**
     * Fetches version details for Android and this device model, stores the first element's
     * version, mandatoryFlag and rhmsVersion plus the check time in millis, then opens the details
     * screen. "RHMS" compares against the installed RHMS package; any other appType compares this
     * app's own version.
     */
    public void getVersionDetails(String appType){
        customProgressDialogBinding.loadingTxt.setText("Getting Application Details, please wait.");
        alertDialog.show();

        ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("uploadURL")).getVersionDetails("Android",Build.MODEL).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Closed first so that any alert opened below is not covered; the finally block
                // repeats the check for the error paths.
                if(alertDialog.isShowing()){
                    alertDialog.dismiss();
                }

                if (response.isSuccessful()) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body().string());
                        // An empty array or a missing field throws JSONException and is shown in
                        // an alert.
                        JSONObject appDetails = jsonArray.getJSONObject(0);

                        final String latestVersion = appDetails.getString("version");
                        final String mandatoryFlag = appDetails.getString("mandatoryFlag");
                        final String latestRHMSVersion = appDetails.getString("rhmsVersion");

                        shareUtills.saveData("version", latestVersion);
                        shareUtills.saveData("mandatoryFlag", mandatoryFlag);
                        shareUtills.saveData("rhmsVersion", latestRHMSVersion);

                        Date currentDate = Calendar.getInstance().getTime();
                        shareUtills.saveLongData("lastVersionCheck", currentDate.getTime());

                        if (appType.equals("RHMS")){

                            String rhmsCurrentVersion = getRHMSVersion();
                            // null means the package is not installed, and an empty name is
                            // treated the same way.
                            if (rhmsCurrentVersion == null || rhmsCurrentVersion.isEmpty()){

                                Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
                                intent.putExtra("applicationName", appType);
                                intent.putExtra("currentversion", "Not Available");
                                intent.putExtra("latestVersion", latestRHMSVersion);
                                startActivity(intent);

                            }else{

                                Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
                                intent.putExtra("applicationName", appType);
                                intent.putExtra("currentversion", rhmsCurrentVersion);
                                intent.putExtra("latestVersion", latestRHMSVersion);
                                startActivity(intent);


                            }
                        }else{

                            String currentVersion = Util.getVersionCode(context);
                            Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
                            intent.putExtra("applicationName", appType);
                            intent.putExtra("currentversion", currentVersion);
                            intent.putExtra("latestVersion", latestVersion);
                            startActivity(intent);
                        }

                    } catch (JSONException e) {
                        showAlert("Application Details", e.getMessage());
                    } catch (IOException e) {
                        showAlert("Application Details", e.getMessage());
                    }
                    finally {

                        if(alertDialog.isShowing()){
                            alertDialog.dismiss();
                        }
                    }

                } else {
                    if(alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }

                    try {
                        // The server's error body is shown unchanged; if it cannot be read, no
                        // alert appears.
                        showAlert("Application Details", response.errorBody().string());
                    } catch (IOException e) {
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if(alertDialog.isShowing()){
                    alertDialog.dismiss();
                }

                // Every transport failure gets this message, whatever its cause.
                showAlert("Application Details", "Timeout Connecting to Server");

            }
        });
    }
}
