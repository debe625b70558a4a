package com.bralavo.eprocurement.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import timber.log.Timber;

/**
 * Static helpers for hashing, versions, device identity, dates and zipping. None of them throws a
 * checked exception; failures give an empty or default value.
 */
public class Util {
    private static final String TAG = "Util";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, e.g. "" gives d41d8cd98f00b204e9800998ecf8427e.
     */
    public static String GetMD5Hasher(String text) {
        return hash("MD5", text);
    }

    /**
     * Lowercase hex SHA-512 of the UTF-8 bytes.
     */
    public static String getSHA_512_Hash(String text) {
        return hash("SHA-512", text);
    }

    private static String hash(String algorithm, String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            return bytesToHexadecimal(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String bytesToHexadecimal(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The installed versionName (e.g. "1.0.9"), or "" when it can't be read.
     */
    public static String getVersionCode(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when installed >= required, comparing dotted numbers part by part; a missing part counts
     * as 0, so "1.0" equals "1.0.0" and "1.0.10" is newer than "1.0.9".
     */
    public static boolean compareVersion(String installed, String required) {
        String[] a = installed == null ? new String[0] : installed.trim().split("\\.");
        String[] b = required == null ? new String[0] : required.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? leadingNumber(a[i]) : 0;
            long y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * IMEI of slots 1 and 2; an entry stays "" without READ_PHONE_STATE or when the system refuses.
     */
    public static String[] getDeviceIMEI(Context context) {
        String[] imei = {"", ""};
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return imei;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        for (int slot = 0; slot < imei.length && tm != null; slot++) {
            try {
                String value;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    value = tm.getImei(slot);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    value = tm.getDeviceId(slot);
                } else {
                    value = slot == 0 ? tm.getDeviceId() : null;
                }
                imei[slot] = value == null ? "" : value;
            } catch (SecurityException e) {
                Timber.d(TAG + " getDeviceIMEI() " + e.getMessage());
            }
        }
        return imei;
    }

    /**
     * The Wi-Fi MAC as "AA:BB:CC:DD:EE:FF" from the wlan0 interface, else as the Wi-Fi service reports
     * it, else "".
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xff));
                    }
                    return sb.toString();
                }
            }
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi == null ? null : wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            Timber.d(TAG + " getMacAddress() " + e.getMessage());
            return "";
        }
    }

    /**
     * The first IPv4 address of an interface that is not loopback, or "" when there is none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Timber.d(TAG + " getLocalIpAddress() " + e.getMessage());
        }
        return "";
    }

    /**
     * The device's own routable address, sent by DeviceInfo as its privateIp; "Error" when the device
     * has none.
     */
    public static String getPublicIp() {
        String ip = getLocalIpAddress();
        return ip.isEmpty() ? "Error" : ip;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Build.getSerial();
            } catch (SecurityException e) {
                Timber.d(TAG + " getSerialNumber() " + e.getMessage());
            }
        }
        return Build.SERIAL;
    }

    public static String getRandomDigits(int n) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * True when a "yyyy-MM-dd HH:mm:ss" text falls on today's date; false for "" or other text.
     */
    public static boolean isToday(String dateTime) {
        if (isNullOrEmpty(dateTime)) {
            return false;
        }
        try {
            Date date = new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(dateTime);
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            return day.format(date).equals(day.format(new Date()));
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    public static String getTodayDateAndTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(new Date());
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Writes the existing files into a new archive at zipPath, each under its own name; null entries
     * and missing files are skipped.
     */
    public static void zip(String[] files, String zipPath) {
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : files) {
                File file = path == null ? null : new File(path);
                if (file == null || !file.isFile()) {
                    continue;
                }
                try (InputStream in = new FileInputStream(file)) {
                    out.putNextEntry(new ZipEntry(file.getName()));
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                    out.closeEntry();
                }
            }
        } catch (Exception e) {
            Timber.e(TAG + " zip() " + e.getMessage());
        }
    }
}
