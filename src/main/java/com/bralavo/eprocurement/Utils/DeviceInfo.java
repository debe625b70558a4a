/*
 * Collects device identity, hardware, health and location data and sends it to two back ends. The
 * constructor reads app versions and SIM subscriptions, then gets a serial number. On one device
 * model the serial comes from a bound SDK service; on all others it comes from Build. Either way
 * it is passed to startMainTask, which stores it and calls details. details builds a hardware XML
 * report and starts a chain of three AsyncTasks that POST hardware, health and boot status XML
 * under the URL stored as ShareUtills.rhmsURL, while a separate thread posts a JSON DeviceInfoPS
 * through Retrofit to the stored upload URL. The inner tasks read the outer instance's fields
 * (sSerNo, applicationVer, telephonyInfo, subscriptionInfoList) when they run, and most helper
 * methods catch their own exceptions and return a fallback string instead of throwing.
 */
package com.bralavo.eprocurement.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bralavo.eprocurement.api.ServiceGenerator;
import com.bralavo.eprocurement.api.UpPaddyAccess;
import com.bralavo.eprocurement.models.DeviceInfoPS;
import com.evolute.sdkservice.AidlSDK;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Creating an instance starts the whole reporting flow as a side effect of the constructor,
 * provided the phone-state permission is granted. There is no separate start call, so each new
 * instance sends a fresh set of reports.
 */
public class DeviceInfo {

    /**
     * Serial number read by the health and boot reports. It is set either in the constructor or in
     * onServiceConnected, and stays null if neither path has reached that point.
     */
    String sSerNo;
    /**
     * Static, so it is shared by every instance. It becomes true once the SDK service connects and
     * drops back to false on a RemoteException or a disconnect.
     */
    public static Boolean service_con = false;
    public static String TAG = "[DeviceInfo]";
    /**
     * Static binder handle for the SDK service. It is null before the first connection and is
     * cleared again in onServiceDisconnected.
     */
    public static AidlSDK mmposService;
    /**
     * applicationVer stays null if this app's package info cannot be read, and the XML reports
     * then contain the text "null". rhmsClientVerion is an empty string when the companion package
     * is not installed.
     */
    String applicationVer, rhmsClientVerion;
    Context context;
    ShareUtills shareUtills;
    /**
     * Assigned only after the permission check in the constructor passes. HealthStatusTask passes
     * it to get_state.
     */
    TelephonyInfo telephonyInfo;
    /**
     * Starts as an empty list, so get_Operator sees an empty list rather than null until the
     * active subscriptions are read. The platform call that replaces it may return null, and
     * get_Operator checks for that as well.
     */
    List<SubscriptionInfo> subscriptionInfoList = new ArrayList<>();

    /**
     * Does all its work up front. It reads versions, checks READ_PHONE_STATE, then either binds
     * the SDK service, whose callback continues the flow, or reads the serial directly and calls
     * startMainTask. Any exception, including one from a null SubscriptionManager, is logged by
     * the outer catch and silently ends the flow.
     */
    @SuppressLint("HardwareIds")
    public DeviceInfo(final Context context) {
        try {
            this.context = context;
            shareUtills = ShareUtills.getInstance(context);
            try {
                // A NameNotFoundException is swallowed here, which leaves applicationVer null.
                applicationVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {

            }
            // Looks up the version of the companion service package. The result is an empty string
            // when that package is missing.
            rhmsClientVerion = getAppVersionFromPkgName(context, "com.example.rhmservice");

            SubscriptionManager subsManager = (SubscriptionManager)
                    context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            // Without READ_PHONE_STATE the constructor returns at this point. No serial is read,
            // and none of the XML reports or the device-info post are sent.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Needs READ_PHONE_STATE, which is why this read comes after the early return.
            subscriptionInfoList = subsManager.getActiveSubscriptionInfoList();
            telephonyInfo = TelephonyInfo.getInstance(context);


            System.out.println("On Boot Completed");
            // Toast.makeText needs a thread with a Looper, so the constructor must run on the main
            // thread or another Looper thread. Otherwise the exception reaches the outer catch and
            // every later step is skipped.
            Toast.makeText(context, "ACTION_BOOT_COMPLETED", Toast.LENGTH_LONG).show();


            // The model name must match exactly, case included, for the SDK-service path to be
            // taken. Every other model reads the serial from Build.
            if (android.os.Build.MODEL.equals("UniPOS A5")) {
                // The serial number is read from the SDK service once it is bound
                Intent i = new Intent();
                i.setAction("com.evolute.service.SDKService");
                i.setPackage("com.evolute.sdkservice");
                // serConnSDK is a field initializer, so it is already set when the constructor
                // body runs. BIND_AUTO_CREATE starts the service if it is not running. The call
                // returns at once, and the serial arrives later in onServiceConnected. If the
                // service package is absent the bind fails, no callback comes, and this model
                // sends no reports.
                context.bindService(i, serConnSDK, Context.BIND_AUTO_CREATE);

                System.out.println("===============");
            } else {
                // Build.getSerial on API 26+ needs the phone-state permission checked above. From
                // API 29 it throws for ordinary apps, and then Build.SERIAL is reported instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    try {
                        sSerNo = android.os.Build.getSerial();
                    } catch (SecurityException e) {
                        sSerNo = android.os.Build.SERIAL;
                    }
                    System.out.println("==============1====" + sSerNo);
                } else {
                    sSerNo = android.os.Build.SERIAL;
                    System.out.println("===============2===" + sSerNo);
                }

                Timber.d(TAG + " Non Unipos " + "Serial Number :: " + sSerNo);
                // Location is passed as null. postDeviceInfo takes its coordinates from the stored
                // LATITUDE and LONGITUDE values.
                startMainTask(sSerNo, null);
            }
        } catch (Exception e) {
            // Catches anything thrown before startMainTask, including a failed bind or a failed
            // serial read, so construction itself never throws.
            Timber.e(TAG + " DeviceInfo() Exception on Constructor ::" + e.getLocalizedMessage());
        }
    }


    /**
     * The binding callback runs on the main thread. It stores the binder in the static
     * mmposService and continues the reporting flow with the serial the service returns.
     */
    private ServiceConnection serConnSDK = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                mmposService = AidlSDK.Stub.asInterface(service);
                service_con = true;
                // setLogEnable and getSerialNo are both remote calls. A RemoteException from
                // either one marks the service as not connected and stops the flow, so no reports
                // are sent.
                mmposService.setLogEnable(true);
                try {
                    sSerNo = mmposService.getSerialNo();
                    System.out.println("==============0===="+sSerNo);
                    service_con = true;
                    Timber.d(TAG + " Unipos " + "Serial Number :: " + sSerNo);
                    // This runs on the main thread, which the AsyncTask chain started in details
                    // requires.
                    startMainTask(sSerNo, null);
                } catch (RemoteException e) {
                    service_con = false;
                }
            } catch (RemoteException e) {
                service_con = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the shared handle so that no later code uses a dead binder. The stored serial
            // and the reports already sent are unaffected.
            mmposService = null;
            service_con = false;
        }
    };

    /**
     * Saves the serial under the key "serialNo" and then hands it to details. If saving throws,
     * details is still called from the catch, so a storage error does not stop the reports.
     */
    public void startMainTask(String serialNo, Location location) {
        try {
            shareUtills.saveData("serialNo", serialNo);
            Timber.d(TAG + " startMainTask() serialNo :: " + serialNo);
            details(serialNo, location);
        } catch (Exception e) {
            Timber.e(TAG + " startMainTask() Exception ::" + e.getLocalizedMessage());
            details(serialNo, location);
        }
    }

    /**
     * Builds the hardware XML from Build fields and the IMEI and Wi-Fi probes, then starts the
     * AsyncTask chain. The finally block always starts a background thread for postDeviceInfo, so
     * the JSON post goes out even when building the XML or starting the chain throws.
     */
    public void details(String serialNo, Location location) {
        Date date = new Date();
        // Computed before the try so that the finally block can pass the same timestamp to
        // postDeviceInfo. This format separates date and time with a space, unlike the T form
        // produced by updateTimeDate.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
        try {
            System.out.println("Hardware_Details");

            // These Build constants are sent as the bootloader, kernel and rootfs image names and
            // as the UID. Each one is a fixed string for the device build.
            String uBootVersion = Build.BOOTLOADER;
            String kernalVersion = Build.HOST;
            String RfsVersion = Build.HARDWARE;
            String uid = Build.ID;

            uBootVersion.equals("unknown");
            // The probe calls inside this concatenation run on the calling thread while the string
            // is built. imeiexists and wifimacidexists give "Yes" or "No", and imei and wifimacid
            // fall back to "Error".
            String REQUEST_HARDWEARE = "<DeviceDetails>\n" +
                    "<SerialNo>" + serialNo + "</SerialNo>\n" +
                    "<Date_Time>" + updateTimeDate() + "</Date_Time>\n" +
                    "<UbootImageName>" + uBootVersion + "</UbootImageName>\n" +
                    "<KernelImageName>" + kernalVersion + "</KernelImageName>\n" +
                    "<RootfsImageName>" + RfsVersion + "</RootfsImageName>\n" +
                    "<KernelImageName>" + kernalVersion + "</KernelImageName>\n" +
                    "<RootfsImageName>" + RfsVersion + "</RootfsImageName>\n" +
                    "<IMEInumberExists>" + imeiexists() + "</IMEInumberExists>\n" +
                    "<IMEInumber>" + imei() + "</IMEInumber>\n" +
                    "<UIDExists>Yes</UIDExists>\n" +
                    "<UID>" + uid + "</UID>\n" +
                    "<WiFiMACIDExists>" + wifimacidexists() + "</WiFiMACIDExists>\n" +
                    "<WiFiMACID>" + wifimacid() + "</WiFiMACID>\n" +
                    "</DeviceDetails>\n";
            System.out.println("REQUEST_HARDWEARE" + REQUEST_HARDWEARE);
            // The three status reports run as a chain. This posts HardwareStatus,
            // HardwareStatusTask.onPostExecute posts HealthStatus, and HealthStatusTask.onPostExecute posts
            // BootStatus. Each step starts even if the one before it failed, because every
            // doInBackground catches its own exceptions. AsyncTask.execute must be called on the
            // main thread, so details() must run there too.
            new HardwareStatusTask().execute(shareUtills.getData(ShareUtills.rhmsURL) + "api/HardwareStatus?origin=eProcurement", REQUEST_HARDWEARE);

        } catch (Exception e) {
            Timber.e(TAG, "Exception :: " + e.getLocalizedMessage());
        } finally {
            // Device info is posted regardless of the hardware status request
            Timber.d(TAG, "details :: " + serialNo);
            // A null serial becomes an empty string, so the JSON body carries "" rather than null.
            // The lambda needs an effectively final copy, hence finalSerialNo.
            if (serialNo == null) serialNo = "";
            try {
                final String finalSerialNo = serialNo;
                // postDeviceInfo makes a blocking Retrofit call with execute(), so it must stay
                // off the main thread. A plain Thread is used, and its result is not observed.
                new Thread(() -> postDeviceInfo(finalSerialNo, timeStamp, location)).start();
            } catch (Exception e) {
                Timber.d(TAG, "details while postDeviceInfo :: " + serialNo);
            }
        }
    }

    /**
     * Runs on a worker thread. It fills a DeviceInfoPS from stored preferences and live probes and
     * posts it synchronously to the base URL stored under "uploadURL". When the server answers
     * with resultCode 0, it saves the server's version, mandatory flag, accuracy and age settings
     * back into ShareUtills.
     */
    public void postDeviceInfo(String serialNo, String timeStamp, Location location) {
        String privateIp;
        Double dLat = 0.0, dLong = 0.0;
        String actualLastLocDate;

        try {
            String ip = Util.getPublicIp();
            // A result of "Error" from the public-IP lookup is sent as an empty private IP. Any
            // other value is sent unchanged.
            privateIp = ip.equals("Error") ? "" : ip;

            DeviceInfoPS deviceInfoPS = new DeviceInfoPS();

            // The version code gets a "V " prefix, so a version code of 12 is sent as "V 12".
            deviceInfoPS.setAppVersion("V " + Util.getVersionCode(context));
            deviceInfoPS.setBatteryStatus("");
            deviceInfoPS.setCenterCode(shareUtills.getData("CENTRE_CODE"));
            deviceInfoPS.setDateTime(timeStamp);
            deviceInfoPS.setHhdid(Util.getDeviceId(context));
            deviceInfoPS.setLanguage(shareUtills.getData("SELECTED_LANGAUGE"));
            deviceInfoPS.setIpAddress(Util.getLocalIpAddress());
            deviceInfoPS.setLastPurchaseDt(shareUtills.getData("lastPurchasedDate"));



            try {
                actualLastLocDate = shareUtills.getData("LASTLOCATIONDATE");
                String lastLocDate = shareUtills.getData("LASTPOSLOCATIONDATE");
                Log.e(TAG, ",LASTPOSLOCATIONDATE :: " + lastLocDate + ",actualLastLocDate :: " + actualLastLocDate);
                Timber.d(TAG + ",LASTPOSLOCATIONDATE :: " + lastLocDate + ",actualLastLocDate :: " + actualLastLocDate);
                // Parses in the default time zone. The stored LASTPOSLOCATIONDATE must use the
                // same yyyy-MM-dd HH:mm:ss pattern, or parsing fails.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    // A null or unparsable date, or a non-numeric stored coordinate, lands in the
                    // empty catch. Latitude and longitude are then left unset on the request.
                    Date locDate = sdf.parse(lastLocDate);
                    Date currentDate = new Date();
                    Log.e(TAG, ",Current Date :: " + currentDate.toString());
                    System.out.println(locDate);
                    // The age is in whole seconds. A fix stored at 10:00:00 and checked at
                    // 10:14:59 gives 899 and is sent. At 10:15:00 it gives 900 and is dropped. A
                    // stored date in the future gives a negative age, which also passes.
                    long secs = (currentDate.getTime() - locDate.getTime()) / 1000;

                    // Only send the stored position if it is less than 15 minutes old
                    if (secs < 900) {
                        dLat = Double.parseDouble(shareUtills.getData("LATITUDE"));
                        dLong = Double.parseDouble(shareUtills.getData("LONGITUDE"));
                        deviceInfoPS.setLatitude(dLat);
                        deviceInfoPS.setLongitude(dLong);
                    }
                } catch (Exception ignored) {}

                // These raw stored strings are copied whether or not the fix passed the age check.
                deviceInfoPS.setLastForeGroundaccuracy(shareUtills.getData("accuracy"));
                deviceInfoPS.setLastForeGroundAge(shareUtills.getData("age"));
                deviceInfoPS.setLastForeGroundLocationDatetime(shareUtills.getData("LASTLOCATIONDATE"));
                deviceInfoPS.setLastForeGroundPosLocationDatetime(shareUtills.getData("LASTPOSLOCATIONDATE"));
                deviceInfoPS.setProviderName(shareUtills.getData( "locationProvideName"));

            } catch (Exception e) {
                Timber.d("Location Validity Exception ::" + e.getLocalizedMessage());
            }
            try {

                // The count resets daily. The stored procuredCount is sent only when the last
                // purchase date is today; otherwise 0 is sent.
                if(Util.isToday(shareUtills.getData("lastPurchasedDate"))) {
                    deviceInfoPS.setProcuredCount(shareUtills.getLongData("procuredCount"));
                } else {
                    deviceInfoPS.setProcuredCount(0L);
                }

            } catch (Exception e) {
                Timber.d(TAG + " setProcuredCount() Exception :: " + e.getLocalizedMessage());
            }
            deviceInfoPS.setMacAddress(Util.getMacAddress(context));
            deviceInfoPS.setModel(android.os.Build.MODEL);
            // checkConnection gives the active network type, such as "WIFI" or "GSM", not the
            // carrier name.
            deviceInfoPS.setNetworkOperator(checkConnection());
            deviceInfoPS.setPrivateIp(privateIp);
            deviceInfoPS.setRdsstatus(shareUtills.getData("rdStatus"));
            deviceInfoPS.setRemoteUrl(shareUtills.getData("remoteurl"));
            deviceInfoPS.setRdVersion(shareUtills.getData("rdVer"));
            deviceInfoPS.setRhmsVersion(rhmsClientVerion);
            deviceInfoPS.setScannerId("");
            deviceInfoPS.setSerialNo(serialNo);
            deviceInfoPS.setSimStrength("");
            deviceInfoPS.setUploadUrl(shareUtills.getData("uploadURL"));
            deviceInfoPS.setLoginId(shareUtills.getData("LOGIN_ID"));
            Timber.d("[postDeviceInfo] Request :: " + new Gson().toJson(deviceInfoPS));
            Log.d(TAG, "[postDeviceInfo] Request :: " + new Gson().toJson(deviceInfoPS));

            // execute() blocks this worker thread until the response arrives. An IOException here
            // reaches the outer catch, and no server settings are saved.
            Response<ResponseBody> response = ServiceGenerator.createService(UpPaddyAccess.class, shareUtills.getData("uploadURL")).postDeviceInfo(deviceInfoPS).execute();
            try {
                if (response.isSuccessful()) {
                    Log.e("[postDeviceInfo]", response.toString());
                    Timber.d("[postDeviceInfo] Response :: " + response.toString());
                    // body().string() reads the whole body and closes it, so it can be called only
                    // once per response.
                    JSONObject jsonObj = new JSONObject(response.body().string());
                    // Only resultCode 0 counts as success. Any other value leaves the stored
                    // settings unchanged.
                    if (jsonObj.getInt("resultCode") == 0) {
                        JSONArray jsonArray = jsonObj.getJSONArray("response");
                        // Each element writes to the same keys, so when there are several elements
                        // the last one wins. A missing key throws JSONException and ends the loop,
                        // keeping whatever the earlier elements saved.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String version = obj.getString("version");
                            String mandatoryFlag = obj.getString("mandatoryFlag");
                            String rhmsVersion = obj.getString("rhmsVersion");
                            String accuracy = obj.getString("accuracy");
                            String age = obj.getString("age");

                            shareUtills.saveData("version", version);
                            shareUtills.saveData("rhmsVersion", rhmsVersion);
                            shareUtills.saveData("mandatoryFlag", mandatoryFlag);
                            shareUtills.saveData("mandatoryFlag", mandatoryFlag);
                            shareUtills.saveData("expectedAccuracy", accuracy);
                            shareUtills.saveData("expectedLocationAge", age);
                        }
                    }
                } else {
                    Log.e("[postDeviceInfo]", "  Http Code  :: " + response.code());
                }

            } catch (JSONException | IOException e) {
                Timber.e(TAG + "[postDeviceInfo] Exception :: " + e.toString());
            } catch (Exception e) {
                Log.e("[postDeviceInfo]", e.toString());
                Timber.e(TAG + "[postDeviceInfo] Main Exception :: " + e.toString());
            }
        } catch (Exception e) {
            Timber.e(TAG, "[postDeviceInfo] Exception"+e.getLocalizedMessage());
        }
    }

    /**
     * Returns the versionName of the companion service package. When that package is not
     * installed, it returns an empty string.
     */
    public String getAppVersionFromPkgName(Context ctx, String pkgName) {
        String appVersion;
        try {
            appVersion = ctx.getPackageManager().getPackageInfo("com.example.rhmservice", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
            Timber.d(TAG + "[getAppVersionFromPkgName] Exception :: " + e.getLocalizedMessage());
        }
        return appVersion;
    }

    /**
     * With num 1 it reports the charger: "Connected" means AC only, so USB or wireless power
     * counts as "NotConnected". Any other num reports the battery state from the level and plug
     * type. registerReceiver with a null receiver only returns the sticky ACTION_BATTERY_CHANGED
     * intent and registers nothing.
     */
    public String adapterandbattery(int num) {
        int constant;
        String charging_status = "";
        try {
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null, iFilter);
            if (num == 1) {
                constant = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                boolean acPlugged = constant == BatteryManager.BATTERY_PLUGGED_AC;
                if (acPlugged)
                    charging_status = "Connected";
                else
                    charging_status = "NotConnected";
            } else {
                constant = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Level divided by scale, as a percentage. Level 45 of scale 100 gives 45.0, and
                // 255 of 255 gives 100.0. If both extras are missing, each is -1, and the result
                // is also 100.0.
                Float batteryPct = constant / (float) scale * 100;
                // How are we charging?
                int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
                boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
                if (batteryPct == 50)
                    charging_status = "NotConnected";
                else if (usbCharge || acCharge) {
                    // "Charged" needs exactly 100.0, so a battery at 99.6 percent still reports
                    // "Charging".
                    if (batteryPct == 100)
                        charging_status = "Charged";
                    else
                        charging_status = "Charging";
                } else {
                    charging_status = "Discharging";
                }
            }
        } catch (Exception e) {
            charging_status = "NA";
            Timber.d(TAG + "[adapterandbattery] Exception :: " + e.getLocalizedMessage());
        }
        return charging_status;
    }

    /**
     * Returns the local date and time joined by T, with no time-zone suffix. If formatting throws,
     * it returns an empty string.
     */
    public String updateTimeDate() {
        String timeStamp = "";
        try {
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String current_date = date.format(new Date());
            String current_time = time.format(new Date());
            timeStamp = current_date + "T" + current_time;
        } catch (Exception e) {
            Timber.d(TAG + "[updateTimeDate] Exception :: " + e.getLocalizedMessage());
        }
        return timeStamp;
    }

    /**
     * Returns the TelephonyManager device ID. It returns "Error" when the permission is missing,
     * when the ID is null or empty, or when the call throws.
     */
    @SuppressLint("HardwareIds")
    public String imei() {
        String imeicode = "Error";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return imeicode;
            }

            @SuppressWarnings("deprecation")
            String deviceId = manager.getDeviceId();
            if (deviceId != null && !deviceId.isEmpty()) {
                imeicode = deviceId;
            }
        } catch (Exception e) {
            Timber.d(TAG + "[imei] Exception :: " + e.getLocalizedMessage());
        }

        return imeicode;
    }

    /**
     * Same lookup as imei but without the permission check. A SecurityException is caught and
     * gives "No".
     */
    @SuppressLint("HardwareIds")
    public String imeiexists() {
        String imeiExists = "No";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = manager.getDeviceId();
            if (deviceId != null && !deviceId.isEmpty()) {
                imeiExists = "Yes";
            }
        } catch (Exception e) {
            Timber.d(TAG + "[imeiexists] Exception :: " + e.getLocalizedMessage());
        }
        return imeiExists;
    }

    /**
     * Returns the MAC address reported by WifiInfo, or "Error" when it is null or the lookup
     * throws. From Android 6.0 the platform gives apps a fixed placeholder address here instead of
     * the real one.
     */
    public String wifimacid() {
        String wifiID = "Error";
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            @SuppressLint("HardwareIds")
            String mac = manager.getConnectionInfo().getMacAddress();
            if (mac != null) {
                wifiID = mac;
            }
        } catch (Exception e) {
            Timber.d(TAG + "[wifimacid] Exception :: " + e.getLocalizedMessage());
        }
        return wifiID;
    }

    /**
     * Gives "Yes" when a WifiInfo object is returned. A null WifiInfo throws inside the try, which
     * gives "No".
     */
    public String wifimacidexists() {
        String macExists = "No";
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!manager.getConnectionInfo().equals(null)) {
                macExists = "Yes";
            }
        } catch (Exception e) {
            Timber.d(TAG + "[wifimacidexists] Exception :: " + e.getLocalizedMessage());
        }
        return macExists;
    }

    /**
     * Maps the active network type to "WIFI", "GSM" or "Ethernet". Other types send the
     * NetworkInfo toString text, no active network sends the string "null", and an exception sends
     * "NA".
     */
    public String checkConnection() {
        String connection = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    connection = "WIFI";
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    connection = "GSM";
                } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    connection = "Ethernet";
                } else {
                    connection = String.valueOf(netInfo);
                }
            } else {
                connection = String.valueOf(netInfo);
            }
        } catch (Exception e) {
            connection = "NA";
            Timber.d(TAG + "[checkConnection] Exception :: " + e.getLocalizedMessage());
        }
        return connection;
    }

    /**
     * Total bytes of the data partition, computed as block count times block size and formatted by
     * formatSize.
     */
    public static String getTotalInternalMemorySize() {
        String size = "";
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();

            size = formatSize(totalBlocks * blockSize);
        } catch (Exception e) {
            size = "NA";
            Timber.d(TAG + "[getTotalInternalMemorySize] Exception :: " + e.getLocalizedMessage());
        }
        return size;
    }

    /**
     * Divides by 1024 up to three times and appends KB, MB or GB; integer division drops the
     * remainder. It then inserts commas every three digits from the right. Example: 5,000,000
     * gives 4882 KB, then 4 MB, so "4MB". 1,610,612,736 gives 1572864 KB, then 1536 MB, then 1 GB,
     * so "1GB". A value of 900 stays "900" with no suffix.
     */
    public static String formatSize(long size) {
        String rtnVal = "";
        try {
            String suffix = null;
            if (size >= 1024) {
                suffix = "KB";
                size /= 1024;
                if (size >= 1024) {
                    suffix = "MB";
                    size /= 1024;
                }
                if (size >= 1024) {
                    suffix = "GB";
                    size /= 1024;
                }
            }

            StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
            // For 1,048,575 bytes the size is 1023 KB, and the offset starts at 1, giving
            // "1,023KB". With fewer than four digits the loop does not run.
            int commaOffset = resultBuffer.length() - 3;
            while (commaOffset > 0) {
                resultBuffer.insert(commaOffset, ',');
                commaOffset -= 3;
            }

            if (suffix != null)
                resultBuffer.append(suffix);
            rtnVal = resultBuffer.toString();
        } catch (Exception e) {
            rtnVal = "NA";
            Timber.d(TAG + "[formatSize] Exception :: " + e.getLocalizedMessage());
        }
        return rtnVal;
    }

    /**
     * Uses the available block count, which is the space open to apps. This can be less than the
     * free block count.
     */
    public static String getAvailableInternalMemorySize() {
        String size = "NA";
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            size = formatSize(availableBlocks * blockSize);
        } catch (Exception e) {
            size = "NA";
            Timber.d(TAG + "[getAvailableInternalMemorySize] Exception :: " + e.getLocalizedMessage());
        }
        return size;
    }

    /**
     * Used space is total minus available, so blocks reserved by the system count as used. Both
     * products are byte counts before formatting.
     */
    public static String getUsedInternalMemmory() {
        String size = "NA";
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            long availableBlocks = stat.getAvailableBlocksLong();

            long used = (totalBlocks * blockSize) - (blockSize * availableBlocks);
            size = formatSize(used);
        } catch (Exception e) {
            size = "NA";
            Timber.d(TAG + "[getUsedInternalMemmory] Exception :: " + e.getLocalizedMessage());
        }
        return size;
    }

    @SuppressLint("DefaultLocale")
    public String getTotRAM() {
        String term = "";
        try {
            DecimalFormat format = new DecimalFormat("#.##");
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            long availableMegs = mi.totalMem / 1048576L;
            if (availableMegs > 1)
                term = format.format(availableMegs).concat("MB");
            else
                term = format.format(availableMegs).concat("KB");
            System.out.println("LAST" + term);
        } catch (Exception e) {
            Timber.d(TAG + "[getTotRAM] Exception :: " + e.getLocalizedMessage());
        }
        return term;
    }

    @SuppressLint("DefaultLocale")
    public String getUsedRAM() {
        String term = "";
        try {
            DecimalFormat format = new DecimalFormat("#.##");
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            long availableMegs = mi.totalMem / 1048576L;
            long availableMegs1 = mi.availMem / 1048576L;
            availableMegs -= availableMegs1;
            if (availableMegs > 1)
                term = format.format(availableMegs).concat("MB");
            else
                term = format.format(availableMegs).concat("KB");
            System.out.println("LAST" + term);
        } catch (Exception e) {
            Timber.d(TAG + "[getUsedRAM] Exception :: " + e.getLocalizedMessage());
        }
        return term;
    }

    @SuppressLint("DefaultLocale")
    public String getAvalRAM() {
        String term = "";
        try {
            DecimalFormat format = new DecimalFormat("#.##");
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            long availableMegs = mi.availMem / 1048576L;
            if (availableMegs > 1)
                term = format.format(availableMegs).concat("MB");
            else
                term = format.format(availableMegs).concat("KB");
            System.out.println("LAST" + term);
        } catch (Exception e) {
            Timber.d(TAG + "[getAvalRAM] Exception :: " + e.getLocalizedMessage());
        }
        return term;
    }

    /**
     * EXTRA_VOLTAGE is in millivolts, so multiplying by 0.001 gives volts. DecimalFormat rounds to
     * one decimal and the text is parsed back into a Double. For example, 4187 gives "4.2V", and a
     * missing extra gives "0.0V".
     */
    public String batteryvol() {
        float batteryVoltage = 0;
        String voltageText = "";
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            int voltagenum = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            batteryVoltage = (float) (0.001 * voltagenum);
            DecimalFormat df = new DecimalFormat("#.#");
            Double roundedVoltage = Double.valueOf(df.format(batteryVoltage));
            voltageText = roundedVoltage + "V";
        } catch (Exception e) {
            voltageText = "NA";
            Timber.d(TAG + "[batteryvol] Exception :: " + e.getLocalizedMessage());
        }
        return voltageText;
    }

    /**
     * Returns "Connected" only when the active network is Ethernet. No network or any other
     * network type gives "NotConnected". It uses the Context argument, not the field.
     */
    public String checkEthernet(Context context) {
        String ethStatus = "NotConnected";
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET)
                    ethStatus = "Connected";
            }
        } catch (Exception e) {
            ethStatus = "NotConnected";
            Timber.d(TAG + " checkEthernet() Exception ::" + e.getLocalizedMessage());
        }
        return ethStatus;
    }

    /**
     * Returns "Yes" only when an adapter exists and is enabled. An exception from either call
     * gives "No".
     */
    public String btstatus() {
        String blueStatus = "No";
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                blueStatus = "No";
            } else if (!mBluetoothAdapter.isEnabled()) {
                // Bluetooth is not enabled
                blueStatus = "No";
            } else {
                blueStatus = "Yes";
            }
        } catch (Exception e) {
            blueStatus = "No";
            Timber.d(TAG + " btstatus() Exception ::" + e.getLocalizedMessage());
        }
        return blueStatus;
    }

    /**
     * An exception from the manager lookup or from reading the state gives "No".
     */
    public String wifistatus(Context context) {
        String wifiStatus = "No";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int wifiState = wifiManager.getWifiState();
            if (wifiState == WifiManager.WIFI_STATE_DISABLING) {
                wifiStatus = "No";
            } else {
                wifiStatus = "Yes";
            }
        } catch (Exception e) {
            wifiStatus = "No";
            Timber.d(TAG + " wifistatus() Exception ::" + e.getLocalizedMessage());
        }
        return wifiStatus;
    }

    /**
     * The value sent as UsbdeviceExists is the ADB_ENABLED setting. A value of 1 gives "Yes". A
     * value of 0, a missing setting (which defaults to 0) or an exception gives "No".
     */
    public String usb(Context context) {
        String usbStatus = "No";
        try {
            boolean adbEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
            if (adbEnabled)
                usbStatus = "Yes";
            else
                usbStatus = "No";
        } catch (Exception e) {
            usbStatus = "No";
            Timber.d(TAG + " usb() Exception ::" + e.getLocalizedMessage());
        }
        return usbStatus;
    }

    /**
     * FEATURE_CAMERA refers to a back-facing camera, so a device with only a front camera reports
     * "No".
     */
    public String checkCameraHardware(Context context) {
        String cameraStatus = "No";
        try {
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                cameraStatus = "Yes";
            } else {
                cameraStatus = "No";
            }
        } catch (Exception e) {
            cameraStatus = "No";
            Timber.d(TAG + " checkCameraHardware() Exception ::" + e.getLocalizedMessage());
        }
        return cameraStatus;
    }

    /**
     * Returns "Success" whenever the AudioManager system service is available. No sound is played
     * or tested.
     */
    public String audiostatus(Context context) {
        String audioStatus = "Failure";
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioStatus = "Success";
            } else {
                audioStatus = "Failure";
            }
        } catch (Exception e) {
            audioStatus = "Failure";
            Timber.d(TAG + " audiostatus() Exception ::" + e.getLocalizedMessage());
        }
        return audioStatus;
    }

    /**
     * Returns "Yes" only when primary external storage is both mounted and removable, so built-in
     * emulated storage gives "No".
     */
    public String externalmem() {
        String extStatus = "No";
        try {
            Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
            Boolean mExternalStorageAvailable = Environment.isExternalStorageRemovable();
            if (mExternalStorageAvailable && isSDPresent)
                extStatus = "Yes";
            else
                extStatus = "No";
        } catch (Exception e) {
            extStatus = "No";
            Timber.d(TAG + " externalmem() Exception ::" + e.getLocalizedMessage());
        }
        return extStatus;
    }

    /**
     * With no set to 1 it checks SIM1 readiness; any other value checks SIM2. A null telephonyInfo
     * throws and gives "NO_SIM".
     */
    public String get_state(int no, TelephonyInfo telephonyInfo) {
        String sim_state = "NO_SIM";
        try {
            if (no == 1) {
                if (telephonyInfo.isSIM1Ready())
                    sim_state = "Yes";
                else
                    sim_state = "NO_SIM";
            } else {
                if (telephonyInfo.isSIM2Ready())
                    sim_state = "Yes";
                else
                    sim_state = "NO_SIM";
            }
        } catch (Exception e) {
            sim_state = "NO_SIM";
            Timber.d(TAG + " get_state() Exception ::" + e.getLocalizedMessage());
        }
        return sim_state;
    }

    /**
     * With no set to 1 it uses the first subscription's display name. With no set to 2 it returns
     * only once index 1 is reached, so a single subscription leaves it "NotFound". A null or empty
     * list, or any other value of no, also gives "NotFound".
     */
    public String get_Operator(int no, List<SubscriptionInfo> subscriptionInfos) {
        String operator = "NotFound";
        try {
            if (subscriptionInfos != null) {
                if (subscriptionInfos.size() > 0) {
                    StringBuilder op = new StringBuilder();
                    for (int i = 0; i < subscriptionInfos.size(); i++) {
                        SubscriptionInfo subInfo = subscriptionInfos.get(i);
                        op.append("").append(subInfo.getDisplayName()).append("");
                        if (no == 1) {
                            operator = String.valueOf(op);
                            break;
                        } else if (no == 2) {
                            if (i == 1) {
                                operator = String.valueOf(op);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.d(TAG + " get_Operator() Exception ::" + e.getLocalizedMessage());
        }
        return operator;
    }

    /**
     * Second link of the chain. It posts the health XML, then builds and sends the boot-status XML
     * in onPostExecute. doInBackground always returns null, so onPostExecute runs whatever the
     * outcome and ignores its argument.
     */
    private class HealthStatusTask extends AsyncTask<String, Void, Boolean> {


        @Override
        protected Boolean doInBackground(String... params) {
            InputStream inputStream = null;
            HttpURLConnection urlConnection = null;
            String SOAP_TO_SEND = "";
            try {

                // params[0] is the full URL and params[1] is the XML body. Passing fewer than two
                // params throws, and the catch handles it.
                String URL_TO_HIT = params[0];
                SOAP_TO_SEND = params[1];
                System.out.println("[HealthStatus] REQUESTTTT SENTTTTTTTTTTTTT]TT");
                Timber.d("[HealthStatus] Request :: " + SOAP_TO_SEND);
                Timber.d("[HealthStatus] url :: " + URL_TO_HIT);
                URL url = new URL(URL_TO_HIT);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Connect and read timeouts of 20 seconds each limit how long this link can stall
                // before the next report starts.
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
                urlConnection.setDoOutput(true);
                urlConnection.setUseCaches(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Accept", "application/xml");
                urlConnection.setRequestProperty("Content-Type", "application/xml");
                // The body is written first. getInputStream then completes the request and throws
                // an IOException for an HTTP status of 400 or above, which the catch logs.
                OutputStream out = urlConnection.getOutputStream();
                out.write(SOAP_TO_SEND.getBytes(StandardCharsets.UTF_8));
                out.flush();
                out.close();

                inputStream = urlConnection.getInputStream();
                byte[] contents = new byte[2048];
                int bytesread = 0;
                StringBuilder strFileContents = new StringBuilder();

                // Reads in 2048-byte chunks. Each chunk is decoded with the platform default
                // charset, and the text is only printed.
                while ((bytesread = inputStream.read(contents)) != -1) {
                    strFileContents.append(new String(contents, 0, bytesread));
                }
                inputStream.close();
                System.out.println("Response= " + strFileContents.toString());
                return null;
            } catch (Exception e) {
                System.out.println("error msg=" + e.toString());
                Timber.d("[HealthStatus] Exception :: " + e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            try {
                String serialno = sSerNo;
                String datetime = updateTimeDate();
                String netconnection = checkEthernet(context);
                String bluetoothstatus = btstatus();
                String wifistatus = wifistatus(context);
                String camerastatus = checkCameraHardware(context);
                String audiostatus = audiostatus(context);
                String applicationversion = applicationVer;
                // Both the installed and the running version are taken from applicationVer.
                String runningappversion = applicationVer;
                String externalmemstatus = externalmem();
                String usbstatus = usb(context);
                String sim1state = get_state(1, telephonyInfo);
                String sim1oprater = get_Operator(1, subscriptionInfoList);
                String sim2state = get_state(2, telephonyInfo);
                String sim2oprater = get_Operator(2, subscriptionInfoList);
                // Built on the main thread. Each probe falls back to a fixed word such as "No",
                // "NO_SIM", "NotFound" or "Failure", so the report is always sent with every tag
                // filled.
                String REQUEST_BOOTTIME = "<BootStatus>\n" +
                        "<SerialNo>" + serialno + "</SerialNo>\n" +
                        "<Date_Time>" + datetime + "</Date_Time>\n" +
                        "<Ethernet>" + netconnection + "</Ethernet>\n" +
                        "<Bluetooth>" + bluetoothstatus + "</Bluetooth>\n" +
                        "<WIFI>" + wifistatus + "</WIFI>\n" +
                        "<Camera>" + camerastatus + "</Camera>\n" +
                        "<Audio>" + audiostatus + "</Audio>\n" +
                        "<ArrayofApplications>\n" +
                        "<Application>\n" +
                        "<ApplicationType>EPROCUREMENT</ApplicationType>\n" +
                        "<ApplicationName>UPPADDY</ApplicationName>\n" +
                        "<ApplicationVer>" + applicationversion + "</ApplicationVer>\n" +
                        "</Application>\n" +
                        "</ArrayofApplications>\n" +
                        "<ArrayofRunningApplications>\n" +
                        "<Application>\n" +
                        "<ApplicationName>UPPADDY</ApplicationName>\n" +
                        "<ApplicationType>EPROCUREMENT</ApplicationType>\n" +
                        "<ApplicationVer>" + runningappversion + "</ApplicationVer>\n" +
                        "</Application>\n" +
                        "</ArrayofRunningApplications>\n" +
                        "<ExternalMemExists>" + externalmemstatus + "</ExternalMemExists>\n" +
                        "<UsbdeviceExists>" + usbstatus + "</UsbdeviceExists>\n" +
                        "<SIM1CCIDnumberExists>" + sim1state + "</SIM1CCIDnumberExists>\n" +
                        "<SIM1Operator>" + sim1oprater + "</SIM1Operator>\n" +
                        "<SIM2CCIDnumberExists>" + sim2state + "</SIM2CCIDnumberExists>\n" +
                        "<SIM2Operator>" + sim2oprater + "</SIM2Operator>\n" +
                        "<RHMSClientVersion>" + rhmsClientVerion + "</RHMSClientVersion>\n" +
                        "</BootStatus>\n";
                // This is the last link of the chain, and BootStatusTask starts nothing further.
                new BootStatusTask().execute(shareUtills.getData(ShareUtills.rhmsURL) + "api/BootTimeStatus?origin=eProcurement", REQUEST_BOOTTIME);
            } catch (Exception e) {
                Timber.d(TAG + " externalmem() Exception ::" + e.getLocalizedMessage());
            }

        }
    }

    /**
     * Last link of the chain. It uses the same POST logic as the other two tasks, and its
     * onPostExecute is empty.
     */
    public class BootStatusTask extends AsyncTask<String, Void, Boolean> {


        @Override
        protected Boolean doInBackground(String... params) {
            InputStream inputStream = null;
            HttpURLConnection urlConnection = null;
            String SOAP_TO_SEND = "";
            try {

                String URL_TO_HIT = params[0];
                SOAP_TO_SEND = params[1];
                // Prints the URL and the whole body to standard output before connecting.
                System.out.println(URL_TO_HIT + " REQUESTTTT SENTTTTTTTTTTTTTTT" + SOAP_TO_SEND);
                Timber.d("[BootTimeStatus] Request :: " + SOAP_TO_SEND);
                Timber.d("[BootTimeStatus] url :: " + URL_TO_HIT);
                URL url = new URL(URL_TO_HIT);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
                urlConnection.setDoOutput(true);
                urlConnection.setUseCaches(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Accept", "application/xml");
                urlConnection.setRequestProperty("Content-Type", "application/xml");
                OutputStream out = urlConnection.getOutputStream();
                out.write(SOAP_TO_SEND.getBytes(StandardCharsets.UTF_8));
                out.flush();
                out.close();

                // The response is read in full but not parsed. Only success or an exception is
                // reflected, and only in the logs.
                inputStream = urlConnection.getInputStream();

                byte[] contents = new byte[2048];
                int bytesread = 0;
                StringBuilder strFileContents = new StringBuilder();

                while ((bytesread = inputStream.read(contents)) != -1) {
                    strFileContents.append(new String(contents, 0, bytesread));
                }
                inputStream.close();
                System.out.println("Response= " + strFileContents.toString());
                return null;
            } catch (Exception e) {
                System.out.println("error msg=" + e.toString());
                Timber.d("[BootTimeStatus] Exception :: " + e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    /**
     * First link, started by details. It posts the hardware XML, then in onPostExecute builds the
     * health XML and starts HealthStatusTask.
     */
    public class HardwareStatusTask extends AsyncTask<String, Void, Boolean> {

        Location location;

        @Override
        protected Boolean doInBackground(String... params) {
            InputStream inputStream = null;
            HttpURLConnection urlConnection = null;
            String SOAP_TO_SEND = "";
            try {

                String URL_TO_HIT = params[0];
                SOAP_TO_SEND = params[1];
                System.out.println("REQUESTTTT SENTTTTTTTTTTTTTTT");
                Timber.d("[HardwareStatus] Request :: " + SOAP_TO_SEND);
                Timber.d("[HardwareStatus] url :: " + URL_TO_HIT);
                Log.d("[HardwareStatus]", "url :: " + URL_TO_HIT);
                Log.d("[HardwareStatus]", "Request :: " + SOAP_TO_SEND);
                URL url = new URL(URL_TO_HIT);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
                urlConnection.setDoOutput(true);
                urlConnection.setUseCaches(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Accept", "application/xml");
                urlConnection.setRequestProperty("Content-Type", "application/xml");
                OutputStream out = urlConnection.getOutputStream();
                out.write(SOAP_TO_SEND.getBytes(StandardCharsets.UTF_8));
                out.flush();
                out.close();

                inputStream = urlConnection.getInputStream();
                byte[] contents = new byte[2048];
                int bytesread = 0;
                StringBuilder strFileContents = new StringBuilder();

                while ((bytesread = inputStream.read(contents)) != -1) {
                    strFileContents.append(new String(contents, 0, bytesread));
                }
                inputStream.close();
                System.out.println("Response= " + strFileContents.toString());
                return null;
            } catch (Exception e) {
                // Exceptions are only logged. doInBackground still returns null, so the health and
                // boot reports still follow.
                Timber.d("[HardwareStatus] Exception :: " + e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Both start at 0.0, so the health report sends 0.0 coordinates when the stored fix is
            // missing, unparsable, or 900 seconds old or more.
            double latitude = 0.0;
            double longitude = 0.0;
            String REQUEST_HEALTH = "";
            try {
                System.out.println("Health_Details");

                String actualLastLocDate = shareUtills.getData("LASTLOCATIONDATE");
                String lastLocDate = shareUtills.getData("LASTPOSLOCATIONDATE");
                Log.e(TAG, ",LASTPOSLOCATIONDATE :: " + lastLocDate + ",actualLastLocDate :: " + actualLastLocDate);
                Timber.d(TAG + ",LASTPOSLOCATIONDATE :: " + lastLocDate + ",actualLastLocDate :: " + actualLastLocDate);
                // Uses the same pattern and default time zone as postDeviceInfo, so both reports
                // apply the same age rule to the same stored dates.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {

                    Date locDate = sdf.parse(lastLocDate);
                    Date currentDate = new Date();
                    Log.e(TAG, ",Current Date :: " + currentDate.toString());
                    System.out.println(locDate);
                    long secs = (currentDate.getTime() - locDate.getTime()) / 1000;

                    // Same rule as in postDeviceInfo: a fix 899 seconds old is sent, and one 900
                    // seconds old is not.
                    if (secs < 900) {
                        latitude = Double.parseDouble(shareUtills.getData("LATITUDE"));
                        longitude = Double.parseDouble(shareUtills.getData("LONGITUDE"));
                    }
                } catch (Exception ignored) {
                }

                // Every probe here runs on the main thread while the string is built.
                // adapterandbattery(1) supplies the charger state and adapterandbattery(2) the
                // battery state. The memory and RAM helpers return already formatted text such as
                // "4MB" or "1800MB".
                REQUEST_HEALTH = "<HealthStatus>\n" +
                        "<SerialNo>" + sSerNo + "</SerialNo>\n" +
                        "<Date_Time>" + updateTimeDate() + "</Date_Time>\n" +
                        "<GPS>\n" +
                        "<Latitude>" + latitude + "</Latitude>\n" +
                        "<Longitude>" + longitude + "</Longitude>\n" +
                        "<Captured_Time>" + updateTimeDate() + "</Captured_Time>\n" +
                        "</GPS>\n" +
                        "<Adapter>" + adapterandbattery(1) + "</Adapter>\n" +
                        "<ArrayofApplications>\n" +
                        "<Application>\n" +
                        "<ApplicationType>EPROCUREMENT</ApplicationType>\n" +
                        "<ApplicationName>UPPADDY</ApplicationName>\n" +
                        "<ApplicationVer>" + applicationVer + "</ApplicationVer>\n" +
                        "</Application>\n" +
                        "</ArrayofApplications>\n" +
                        "<Battery>" + adapterandbattery(2) + "</Battery>\n" +
                        "<RTC>Success</RTC>\n" +
                        "<BatteryVoltage>" + batteryvol() + "</BatteryVoltage>\n" +
                        "<Comm>" + checkConnection() + "</Comm>\n" +
                        "<System_memory>\n" +
                        "<Total>" + getTotalInternalMemorySize() + "</Total>\n" +
                        "<Use>" + getUsedInternalMemmory() + "</Use>\n" +
                        "<Free>" + getAvailableInternalMemorySize() + "</Free>\n" +
                        "</System_memory>\n" +
                        "<RAM>\n" +
                        "<Total>" + getTotRAM() + "</Total>\n" +
                        "<Use>" + getUsedRAM() + "</Use>\n" +
                        "<Free>" + getAvalRAM() + "</Free>\n" +
                        "</RAM>\n" +
                        "</HealthStatus>";
                System.out.println("REQUEST_HEALTH" + REQUEST_HEALTH);
                // The next link of the chain. HealthStatusTask posts this report and then sends
                // BootStatus.
                new HealthStatusTask().execute(shareUtills.getData(ShareUtills.rhmsURL) + "api/HealthStatus?origin=eProcurement", REQUEST_HEALTH);
            } catch (Exception e) {
                // An exception while building the health XML also means HealthStatusTask is never
                // started, so the boot report is not sent either.
                Timber.d("[HealthStatus] Moving Exception :: " + e.getLocalizedMessage());
            }
        }
    }

}
