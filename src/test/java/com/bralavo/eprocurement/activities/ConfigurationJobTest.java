/*
 * Robolectric tests of the configuration screen, reached in setUp through login, settings and
 * configuration, against a local server at SERVER. They cover applying a patch and listing the
 * stored settings, uploading the chosen days' logs as a zip whose path the server log reports, and
 * downloading updates through a shadowed DownloadManager, where a finished download is delivered
 * by hand as a broadcast and must end in an install intent. External storage points at one folder
 * under target for every test.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.host.AppHost;
import com.bralavo.eprocurement.host.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;


/** Settings -> configuration: apply patch, stored settings, upload log, check versions and update. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationJobTest {
    /**
     * The address the local test server answers on; the patch must store it as both the remote and
     * the upload URL.
     */
    private static final String SERVER = "http://127.0.0.1:8099/";
    private ConfigurationActivity configuration;
    /**
     * The app's stored settings, written to set up each test and read to check it.
     */
    private ShareUtills settings;

    @Before
    public void setUp() {
        Jobs.start();
        // a device's external storage, its public folders (Download) inside it; one folder for all tests, as
        // FileProvider keeps the roots it first finds
        Path storage = Paths.get("target/external-storage").toAbsolutePath();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // The configuration screen is reached the way a user would, from a freshly built login
        // screen through settings.
        InChargeActivity login = Robolectric.buildActivity(InChargeActivity.class).setup().get();
        SettingsActivity settingsScreen = Jobs.settings(login);
        settingsScreen.findViewById(R.id.configuration).performClick();
        configuration = Jobs.next(settingsScreen, ConfigurationActivity.class);
        settings = ShareUtills.getInstance(configuration);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void applyPatchSavesTheServersSettingsAndStoredSettingsListThem() {
        // An old remote URL first, so the later check proves the patch replaced it.
        settings.saveData("remoteurl", "http://old.example/");
        configuration.findViewById(R.id.apply_patch).performClick();
        // LAST_PATCH_DATE is empty until the patch has been applied, so its first value marks the
        // end of the request.
        Jobs.waitFor("the patch", () -> !settings.getData("LAST_PATCH_DATE").isEmpty());
        assertEquals(SERVER, settings.getData("remoteurl"));

        // a fix that a farmer search stored a moment ago
        settings.saveData("LATITUDE", "26.85");
        settings.saveData("LONGITUDE", "80.95");
        // The fix's date is now, in the yyyy-MM-dd HH:mm:ss form.
        settings.saveData("LASTPOSLOCATIONDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        configuration.findViewById(R.id.sharedd_preferences).performClick();
        SharedPrefrencesActivity stored = Jobs.next(configuration, SharedPrefrencesActivity.class);
        assertEquals("LAST PATCH AT " + settings.getData("LAST_PATCH_DATE"),
                ((TextView) stored.findViewById(R.id.lastPatch)).getText().toString());
        RecyclerView list = stored.findViewById(R.id.preferenceRCV);
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> shown = new ArrayList<>();
        // Each row is created and bound by hand through the adapter, so every item is read whether
        // or not a layout placed it on screen.
        for (int i = 0; i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            shown.add(((TextView) row.itemView.findViewById(R.id.key)).getText() + "="
                    + ((TextView) row.itemView.findViewById(R.id.value)).getText());
        }
        // The remote and upload URLs lead the list, both set to SERVER by the patch.
        assertEquals(List.of("Remote Url=" + SERVER, "Upload Url=" + SERVER), shown.subList(0, 2));
        assertTrue(shown.toString(), shown.contains("App Version=V " + Util.getVersionCode(stored)));
        // The two coordinates are joined into one row as [latitude,longitude].
        assertTrue(shown.toString(), shown.contains("Location=[26.85,80.95]"));
    }

    @Test
    public void uploadLogSendsTheChosenDaysLogsToTheServer() throws Exception {
        File logs = new File(configuration.getFilesDir(), "Log");
        logs.mkdirs();
        List<String> days = new ArrayList<>();
        // Four daily logs named dd-MM-yyyy.txt: today and one, two and three days back, each 24 ×
        // 3600000 ms before the one after it.
        for (int back = 0; back <= 3; back++) {
            String day = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    .format(new Date(System.currentTimeMillis() - back * 24 * 3600_000L)) + ".txt";
            Files.writeString(new File(logs, day).toPath(), "log of " + day);
            days.add(day);
        }
        configuration.findViewById(R.id.upload_log).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The first EditText in the dialog's view tree takes the day count 2.
        editText(ask.getWindow().getDecorView()).setText("2");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast marks the end of the upload.
        Jobs.waitFor("the upload", () -> "Upload Log : Success".equals(ShadowToast.getTextOfLatestToast()));

        String line = "";
        // The last stored-upload line that names this device wins, so any earlier upload in the
        // log is passed over.
        for (String l : Jobs.serverLog().split("\n")) {
            if (l.contains("UploadFiles stored ") && l.contains(AppHost.DEVICE_ID + "_")) line = l;
        }
        assertTrue(line, line.contains("sessionKey: unwrapped AES-256 key"));
        // The stored zip's path sits between "stored " (seven characters, hence +7) and the first
        // " (" in the line.
        Path zip = Paths.get(line.substring(line.indexOf("stored ") + 7, line.indexOf(" (")));
        List<String> entries = new ArrayList<>();
        List<String> daily = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                entries.add(e.getName());
                // The device log entry must hold logcat lines that carry the Robolectric model.
                if (e.getName().equals(AppHost.DEVICE_ID + "_log.txt")) {
                    String logcat = new String(in.readAllBytes());
                    assertTrue(logcat, logcat.contains("Build.MODEL :: robolectric"));
                }
                if (e.getName().equals("multi_log.zip")) {
                    // multi_log.zip is itself a zip inside the upload, read from its bytes to list
                    // the daily files in it.
                    ZipInputStream inner = new ZipInputStream(new ByteArrayInputStream(in.readAllBytes()));
                    for (ZipEntry d; (d = inner.getNextEntry()) != null; ) daily.add(d.getName());
                }
            }
        }
        // With 2 chosen, today's log is a top-level entry, while the nested zip holds exactly
        // yesterday's and the day before's logs, in that order.
        assertTrue(entries.toString(), entries.contains(days.get(0)));
        assertTrue(entries.toString(), entries.contains(AppHost.DEVICE_ID + "_log.txt")); // the device's logcat
        assertEquals(days.subList(1, 3), daily);
    }

    @Test
    @Config(shadows = DownloadsWithMediaType.class)
    public void checkVersionsShowsTheLatestAndUpdateDownloadsThenInstalls() {
        configuration.findViewById(R.id.update_app).performClick();
        ApplicationDetailsActivity details = Jobs.next(configuration, ApplicationDetailsActivity.class);
        // Opening the details stores the server's latest version, 1.0.9, under version.
        assertEquals("1.0.9", settings.getData("version"));
        assertEquals(Util.getVersionCode(details), text(details, R.id.current_version));
        assertEquals("1.0.9", text(details, R.id.latest_version));
        assertEquals(List.of(), ShadowLog.getLogsForTag("OkHttp")); // no request or reply written to the device log

        // Storage permission is granted first, so the download goes ahead instead of asking for it
        // as in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.findViewById(R.id.download).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowDownloadManager shadowDownloads = shadowOf((DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE));
        // A request count of 1 shows that confirming the dialog led to one download request.
        Jobs.waitFor("the download request", () -> shadowDownloads.getRequestCount() == 1);
        long id = 0; // the first download the test asked for
        assertEquals(SERVER + "Downloads/app-release.apk", shadowOf(shadowDownloads.getRequest(id)).getUri().toString());

        // Marking the request successful and broadcasting DOWNLOAD_COMPLETE with its id stands for
        // the system finishing the download.
        shadowOf(shadowDownloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        details.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The details screen finishes once it has started the installer.
        Jobs.waitFor("the install", details::isFinishing);
        Intent install = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Android 7 and later refuse to hand a file:// URI to the installer
        assertEquals("content", install.getData().getScheme());
        assertTrue(install.getData().toString(), install.getData().getPath().endsWith("/app-release.apk"));
        // The installer reads the content URI through this read grant.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The type is the package archive type, served by the local server and read back through
        // DownloadsWithMediaType.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    @Config(shadows = DownloadsWithMediaType.class)
    public void anRdServiceUpdateOnAKioskReplacesTheOldRdServiceAndPinsTheScreenAgain() throws IOException {
        ShadowBuild.setModel("UniPOS A5");
        // The public Download folder lies inside the storage set in setUp; it holds an old RD
        // service apk and RHMS.apk before the update.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File oldRdService = new File(downloads, "Evolute-RDservice.apk");
        File rhms = new File(downloads, "RHMS.apk");
        Files.writeString(oldRdService.toPath(), "RD service 1");
        Files.writeString(rhms.toPath(), "RHMS");
        // a kiosk: the app may pin its screens, and runs pinned
        DevicePolicyManager policy = (DevicePolicyManager) configuration.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName kiosk = new ComponentName(configuration.getPackageName(), "KioskAdmin");
        // The app is made device owner and allowed to pin its own package, so startLockTask below
        // puts the details screen in lock task mode.
        shadowOf(policy).setDeviceOwner(kiosk);
        policy.setLockTaskPackages(kiosk, new String[]{configuration.getPackageName()});

        configuration.findViewById(R.id.rdServiceUpdate).performClick();
        ApplicationDetailsActivity details = Jobs.next(configuration, ApplicationDetailsActivity.class);
        details.startLockTask();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.findViewById(R.id.download).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowDownloadManager shadowDownloads = shadowOf((DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE));
        Jobs.waitFor("the download request", () -> shadowDownloads.getRequestCount() == 1);
        // By the time the download is requested, the old RD service file is gone while RHMS.apk is
        // left in place.
        assertFalse(oldRdService.exists());
        assertTrue(rhms.exists());

        shadowOf(shadowDownloads.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // 0L matches the id of the first request, sent as a long extra.
        details.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Jobs.waitFor("the install", details::isFinishing);
        Intent install = shadowOf(details).getNextStartedActivity();
        assertTrue(install.getData().toString(), install.getData().getPath().endsWith("/Evolute-RDservice.apk"));
        // The screen is still in lock task mode after handing over to the installer.
        assertTrue(shadowOf(details).isLockTask());
    }

    @Test
    public void anUpdateWithoutStoragePermissionAsksForItAndDownloadsNothing() {
        configuration.findViewById(R.id.rdServiceUpdate).performClick();
        ApplicationDetailsActivity details = Jobs.next(configuration, ApplicationDetailsActivity.class);
        // The RD service update opens the same details screen, named RD service.
        assertEquals("RD service", text(details, R.id.appName));
        details.findViewById(R.id.download).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without the grant, confirming the download asks for WRITE_EXTERNAL_STORAGE alone and
        // queues no request.
        Jobs.waitFor("the permission request", () -> shadowOf(details).getLastRequestedPermission() != null);
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(details).getLastRequestedPermission().requestedPermissions));
        assertEquals(0, shadowOf((DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    /** Robolectric's DownloadManager lacks the media type column: here it is the type the server gives the file. */
    @Implements(DownloadManager.class)
    public static class DownloadsWithMediaType extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            try {
                // Opening and closing the input stream makes the connection, so the response
                // headers, Content-Type among them, can be read for the requested URL.
                URLConnection connection = new URL(shadowOf(getRequest(id)).getUri().toString()).openConnection();
                connection.getInputStream().close();
                return connection.getContentType();
            } catch (IOException e) {
                // Any failure to reach the server gives no type.
                return null;
            }
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of a view tree for the first EditText; null when there is none.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
