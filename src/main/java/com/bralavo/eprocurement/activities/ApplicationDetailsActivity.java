/*
 * Shows one application's name, installed version and latest version, all passed in as intent
 * extras, and lets the user download and install that version. Tapping the download button opens a
 * confirmation dialog in updateApp. That method maps the name to appType, and the OK handler
 * checks storage permission before calling one of three download methods. Each method builds a URL
 * from the stored "uploadURL" base plus a relative path that depends on the device model, then
 * queues it with DownloadManager into the public Downloads folder. It also registers the shared
 * onComplete receiver, which matches the download id, opens the package installer with an
 * ACTION_VIEW intent, unregisters itself and closes the screen. The inner UpdateApp task is a
 * second route: it streams the file over HttpURLConnection into private app storage, then starts
 * the installer.
 */
package com.bralavo.eprocurement.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.databinding.ActivityApplicationDetailsBinding;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class ApplicationDetailsActivity extends AppCompatActivity {

    /**
     * Holds the receiver registered by the most recent download call; each download method
     * overwrites it, and the receiver unregisters itself once its own download completes.
     */
    private BroadcastReceiver onComplete = null;
    /**
     * File name in the public Downloads folder for the main app; it names the delete target, the
     * DownloadManager destination and the file the receiver hands to the installer.
     */
    private String filename = "app-release.apk";
    private String rhmsFileName = "RHMS.apk";
    private static String TAG = "ApplicationDetailsActivity";
    private ShareUtills shareUtills;

    /**
     * The activity itself, kept as the Context for the dialog builder in updateApp, where "this"
     * would mean the anonymous listener instead.
     */
    private final Context context = this;
    String applicationName;
    /**
     * Set by updateApp from applicationName: 0 for the main app, 1 for RHMS, 2 for every other
     * name. The dialog's OK handler reads it to pick the download method.
     */
    int  appType=0;
    String latestVersion;
    String currentversion;

    private ActivityApplicationDetailsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityApplicationDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        shareUtills = ShareUtills.getInstance(this);
        // applicationName must be present: equals is called on it here and in updateApp, so a
        // missing extra throws a NullPointerException.
        applicationName = getIntent().getStringExtra("applicationName");
        currentversion = getIntent().getStringExtra("currentversion");
        latestVersion = getIntent().getStringExtra("latestVersion");

        binding.appName.setText(applicationName);
        binding.currentVersion.setText(currentversion);
        binding.latestVersion.setText(latestVersion);

        // For every name except "RD service" the button label is the download string, a space,
        // then the latest version; for example, latestVersion "2.3" adds " 2.3".
        if(applicationName.equals("RD service")){
            binding.download.setText(getString(R.string.download));
        }else {
            binding.download.setText(getString(R.string.download)+" "+latestVersion);
        }

        // Prints the current time as yyyy/MM/dd HH:mm:ss to standard output; nothing else reads
        // the value.
        DateFormat dateFormat =new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar cal =Calendar.getInstance();
        System.out.println(dateFormat.format(cal.getTime()));

        binding.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateApp();
            }
        });
    }

    /**
     * Returns true at once below API 23, where storage permission is granted at install time. On
     * API 23 and up it returns true only if the permission is already granted. Otherwise it starts
     * the asynchronous system request (request code 1) and returns false straight away, without
     * waiting for the user's answer. This class does not override onRequestPermissionsResult, so
     * after granting, the user taps OK again to start the download.
     */
    public  boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                Log.e("Permission error","You have permission");
                Timber.d(TAG+ " WRITE EXTERNAL STORAGE PERMISSION GRANTED");
                return true;

            } else {

                Timber.d(TAG+ " You have asked for permission ");
                Log.e("Permission error","You have asked for permission  For EXTERNAL STORAGE ");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else {
            Log.e("Permission error","You already have the permission");
            Timber.d(TAG+ " You already have the permission For EXTERNAL STORAGE ");
            return true;
        }
    }

    /**
     * Downloads the main app package through DownloadManager and prompts its install once the
     * download completes.
     */
    public void kick_off_download() {
        String urlToDownload = "";
        Timber.d(TAG + "Update inside kick_off_download(): Before File Download");
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filename);
        // Removes any earlier copy, so the install step, which opens this same fixed path, reads
        // the new download.
        if (f.exists()) {
            f.delete();
        }
        // The relative path depends on the device model. It is appended to the stored base with no
        // separator added, so the base value must end with one.
        if (Build.MODEL.equals("TPS900")) {
            urlToDownload = "Downloads/mobiOcean/app-release.apk";
        } else {
            urlToDownload = "Downloads/app-release.apk";
        }
        Timber.d(TAG+"[eProcurement] Downloading from ==> " + shareUtills.getData("uploadURL") + urlToDownload);

        File destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Makes sure the public Downloads directory exists before DownloadManager is told to write
        // into it.
        destinationPath.mkdirs();

        Timber.d(TAG+"UpdateFile name before download"+f.getName());

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(shareUtills.getData("uploadURL") + urlToDownload));
        request.setTitle("Download App");
        request.setDescription("Downloading " + getResources().getString(R.string.app_name) + " App");
        request.allowScanningByMediaScanner();
        // Built from the same directory and file name as the file deleted above and the file the
        // receiver opens, so all three refer to one path.
        Uri uri = Uri.parse("file://" + destinationPath + "/" + filename);
        Log.d(TAG,"FILE PATH IN DOWNLOAD CLICK :" + uri.toString());
        request.setDestinationUri(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Kept final so the anonymous receiver can capture it; ACTION_DOWNLOAD_COMPLETE is
        // broadcast for every download, and this id tells them apart.
        final long downloadId = manager.enqueue(request);
        showSnackBar("Download Started . . .");
        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Skips broadcasts for other downloads. It also skips this download when
                // DownloadManager gives no URI for it, which happens when the download did not
                // succeed.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId || manager.getUriForDownloadedFile(downloadId) == null) {
                    return;
                }
                Timber.d(TAG + "Update OnComplete BroadcastReceiver : Before Application Install " + Util.getDeviceId(ApplicationDetailsActivity.this));
                Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filename);
                Log.d(TAG, "FILE PATH INSIDE BROADCART :" + file.toString());
                Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(ApplicationDetailsActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file);
                // The MIME type comes from DownloadManager's record of this download, so the
                // installer is chosen by what the server returned.
                promptInstall.setDataAndType(apkUri, manager.getMimeTypeForDownloadedFile(downloadId));
                // The read grant lets the installer open the content URI. NEW_TASK starts the
                // installer in its own task.
                promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(promptInstall);
                // Unregistering here makes the receiver act only once. finish then closes this
                // screen while the installer is shown.
                unregisterReceiver(this);
                finish();
            }
        };
        // Registered dynamically on this activity, so it receives completion broadcasts only while
        // registered.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Same flow as kick_off_download, but for the RHMS package. It also leaves lock task mode
     * around the install prompt.
     */
    public void rhmsDownload() {
        String urlToDownload = "";
        Timber.d(TAG+ "Update inside kick_off_download(): Before File Download"   );
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + rhmsFileName);
        if (f.exists()) {
            f.delete();
        }
        if (Build.MODEL.equals("TPS900")) {
            urlToDownload = "Downloads/mobiOcean/RHMS.apk";
        } else {
            urlToDownload =  "Downloads/RHMS.apk";
        }
        Timber.d(TAG+"[RHMS] Downloading from ==> " + shareUtills.getData("uploadURL") + urlToDownload);

        File destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        destinationPath.mkdirs();

        Timber.d(TAG+"UpdateFile name before download"+f.getName());

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(shareUtills.getData("uploadURL") + urlToDownload));
        request.setTitle("Download App");
        request.setDescription("Downloading "+ getResources().getString(R.string.app_name) + " App");
        request.allowScanningByMediaScanner();
        Uri uri = Uri.parse("file://" +destinationPath + "/" + rhmsFileName);
        Log.d(TAG,"FILE PATH IN DOWNLOAD CLICK :" + uri.toString());
        request.setDestinationUri(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = manager.enqueue(request);
        showSnackBar("Download Started . . .");
        onComplete = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId || manager.getUriForDownloadedFile(downloadId) == null) {
                    return;
                }
                // Looked up after the download id check, so lock task handling runs only for this
                // download.
                DevicePolicyManager myDevicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

                Timber.d(TAG+ "Update OnComplete BroadcastReceiver : Before Application Install " + Util.getDeviceId( ApplicationDetailsActivity.this));
                // If the device policy lets this package use lock task mode, the mode is stopped
                // first, because lock task mode limits which other apps can come to the front.
                if (myDevicePolicyManager.isLockTaskPermitted(getPackageName())) {
                    stopLockTask();
                }

                Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                File file =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + rhmsFileName);
                Log.d(TAG,"FILE PATH INSIDE BROADCART :" + file.toString());
                Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(ApplicationDetailsActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file);
                promptInstall.setDataAndType(apkUri,manager.getMimeTypeForDownloadedFile(downloadId));
                promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(promptInstall);
                unregisterReceiver(this);
                finish();

                // Lock task mode is started again after the installer launch and finish have been
                // called, within the same callback.
                if (myDevicePolicyManager.isLockTaskPermitted(getPackageName())) {
                    startLockTask();
                }
            } };
        registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Downloads the RD service package. The file name and path are chosen from three cases by
     * device model, and any model not matched gets the last case.
     */
    public void rdServiceDownload() {
        String urlToDownload = "";
        String  filePath="";
        Timber.d(TAG+ "Update inside kick_off_download(): Before File Download"   );
        if (Build.MODEL.equals("TPS900")) {
            filePath="nextBiometricRDSer.apk";
            urlToDownload = "Downloads/mobiOcean/nextBiometricRDSer.apk";
        } else if (Build.MODEL.equals("UniPOS A5")) {
            filePath="Evolute-RDservice.apk";
            urlToDownload =  "Downloads/Evolute-RDservice.apk";
        } else {
            filePath="Q2POS_Finger_Print_RDService_Pro-release_signedd.apk";
            urlToDownload =  "Downloads/Q2POS_Finger_Print_RDService_Pro-release_signedd.apk";
        }
        // The anonymous receiver can only capture effectively final locals, and filePath is
        // reassigned, so its value is copied into a final variable.
        final String apkName = filePath;
        // Deleted before the download so the receiver opens the new file under the same name.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + apkName);
        if (f.exists()) {
            f.delete();
        }
        Timber.d(TAG+"[RHMS] Downloading from ==> " + shareUtills.getData("uploadURL") + urlToDownload);

        File destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        destinationPath.mkdirs();

        Timber.d(TAG+"UpdateFile name before download"+f.getName());

        // Base URL plus the model-specific relative path, joined without a separator, as in the
        // other download methods.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(shareUtills.getData("uploadURL") + urlToDownload));
        request.setTitle("Download App");
        request.setDescription("Downloading RD Service App");
        request.allowScanningByMediaScanner();
        Uri uri = Uri.parse("file://" + destinationPath + "/" + apkName);
        Log.d(TAG,"FILE PATH IN DOWNLOAD CLICK :" + uri.toString());
        request.setDestinationUri(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = manager.enqueue(request);
        showSnackBar("Download Started . . .");
        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId || manager.getUriForDownloadedFile(downloadId) == null) {
                    return;
                }
                DevicePolicyManager myDevicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

                Timber.d(TAG + "Update OnComplete BroadcastReceiver : Before Application Install " + Util.getDeviceId( ApplicationDetailsActivity.this));
                // Same order as rhmsDownload: leave lock task mode, launch the installer,
                // unregister, finish, then start lock task mode again if permitted.
                if (myDevicePolicyManager.isLockTaskPermitted(getPackageName())) {
                    stopLockTask();
                }

                Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + apkName);
                Log.d(TAG, "FILE PATH INSIDE BROADCART :" + file.toString());
                Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(ApplicationDetailsActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file);
                promptInstall.setDataAndType(apkUri, manager.getMimeTypeForDownloadedFile(downloadId));
                promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(promptInstall);
                unregisterReceiver(this);
                finish();

                if (myDevicePolicyManager.isLockTaskPermitted(getPackageName())) {
                    startLockTask();
                }
            } };
        registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Chooses appType and the dialog text from applicationName: "eProcurement" gives 0, "RHMS"
     * gives 1, and any other name gives 2. The dialog cannot be cancelled, so it closes only
     * through one of its two buttons.
     */
    private void updateApp(){

        String negativeButtonTxt,positiveButtonTxt,alertMessageTxt,alertTitle;
        if(applicationName.equals("eProcurement")){
            appType=0;
            alertTitle=getString(R.string.app_name);
            alertMessageTxt=getString(R.string.conf_update_version);
            negativeButtonTxt = getString(R.string.cancel);
            positiveButtonTxt = getString(R.string.ok);
        }else if(applicationName.equals("RHMS")){
            appType=1;
            alertTitle="RHMS";
            alertMessageTxt="Do you want to update RHMS application?";
            negativeButtonTxt = getString(R.string.cancel);
            positiveButtonTxt = getString(R.string.ok);
        }else {
            appType=2;
            alertTitle="RD Service";
            alertMessageTxt="Do you want to update RD Service application?";
            negativeButtonTxt = getString(R.string.cancel);
            positiveButtonTxt = getString(R.string.ok);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(alertTitle);
        builder.setMessage(alertMessageTxt);
        builder.setCancelable(false);
        builder.setPositiveButton(positiveButtonTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Permission is checked only after OK is tapped. When it returns false, the system
                // request is already showing, and the snackbar reports the denial.
                if (haveStoragePermission()) {
                    if(appType==1){
                        rhmsDownload();
                    }else if(appType==0){
                        kick_off_download();
                    }else {
                        rdServiceDownload();
                    }
                    // The dialog is closed after the download is queued, so its snackbar and the
                    // dialog do not overlap.
                    dialog.cancel();
                } else {
                    dialog.cancel();
                    showSnackBar("Storage Permission Denied");
                }
            }
        });
        builder.setNegativeButton(negativeButtonTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow acts the same as the system back action.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSnackBar(String message){
        // Attached to the activity's root content view, so no particular layout view has to be
        // found.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * An alternative update route that downloads over HttpURLConnection into the app's private
     * files directory and then starts the installer. As a non-static inner class, it uses the
     * outer activity's shareUtills and startActivity.
     */
    public class UpdateApp extends AsyncTask<Void, Integer, String> {

        private Context mContext;
        private ProgressDialog mPDialog;
        String endUrl, fileName,appName;

        public UpdateApp(Context context, String endUrl, String fileName,String appName) {
            this.mContext = context;
            this.endUrl = endUrl;
            this.fileName = fileName;
            this.appName=appName;
        }

        /**
         * The progress dialog exists only if this is called before execute; onPreExecute shows it
         * only when it is already set. It is built on the UI thread through runOnUiThread.
         */
        void showDialogue(Activity context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPDialog = new ProgressDialog(context);
                    mPDialog.setMessage(String.format("Downloading %s Application,Please wait...",appName));
                    mPDialog.setIndeterminate(true);
                    mPDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mPDialog.setCancelable(false);
                    mPDialog.show();
                }
            });
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // Full address is the stored "uploadURL" base plus endUrl, joined without a
                // separator.
                URL url = new URL(shareUtills.getData("uploadURL")+endUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // Content length from the response header. It is the divisor for the progress
                // percentage; for example, 51200 bytes read out of 102400 gives 50.
                int lenghtOfFile = connection.getContentLength();
                String PATH = mContext.getFilesDir().getAbsolutePath();
                File file = new File(PATH);
                file.mkdirs();
                // Written to the app's private files directory under fileName. installApk rebuilds
                // the same path from the same directory and name.
                File outputFile = new File(file, fileName);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                FileOutputStream fos = new FileOutputStream(outputFile);
                InputStream is = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                long total = 0;
                // Reads 1024-byte chunks until the stream ends and publishes the running
                // percentage after each chunk.
                while ((bytesRead = is.read(buffer)) != -1) {
                    total += bytesRead;
                    fos.write(buffer, 0, bytesRead);
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                }
                fos.close();
                is.close();
                if (mPDialog != null) {
                    mPDialog.dismiss();
                }
                // Runs on the background thread after the streams are closed, so the installer
                // only sees a fully written file.
                installApk(fileName);
            } catch (Exception e) {
                Log.e("UpdateAPP", "Update error! " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mPDialog != null) {
                mPDialog.show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (mPDialog != null) {
                mPDialog.setIndeterminate(false);
                mPDialog.setMax(100);
                mPDialog.setProgress(progress[0]);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (mPDialog != null)
                mPDialog.dismiss();
            if (result != null)
                Toast.makeText(mContext, "Download error: " + result, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(mContext, "File Downloaded", Toast.LENGTH_SHORT).show();
        }

        /**
         * Opens the installer for the file saved in private storage. On API 24 and up it uses a
         * FileProvider URI with the package archive MIME type. Below that it uses a file URI with
         * EXTRA_NOT_UNKNOWN_SOURCE.
         */
        private void installApk(String fileName) {
            try {
                String PATH = mContext.getFilesDir().getAbsolutePath();
                File finalFile = new File(PATH, fileName);

                Intent installIntent = new Intent(Intent.ACTION_VIEW);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", finalFile);
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(installIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    // Let every app that can handle the install intent read the provider URI
                    for (ResolveInfo resolveInfo : resInfoList) {
                        mContext.grantUriPermission(resolveInfo.activityInfo.packageName, apkUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    // setFlags replaces all earlier flags. The read and write grants are set here
                    // alongside NEW_TASK and CLEAR_TOP so the launched installer also gets access.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    installIntent.setAction(Intent.ACTION_VIEW);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    installIntent.setDataAndType(Uri.fromFile(finalFile), "application/vnd.android.package-archive");
                    // setFlags replaces every flag set earlier in this branch, including the read
                    // grant added above, and leaves only NEW_TASK.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Uses the outer activity's startActivity; NEW_TASK is set in both branches.
                startActivity(installIntent);

            } catch (Exception ex) {
                // Install failures are only printed, and no message is shown to the user.
                ex.printStackTrace();
            }
        }
    }
}
