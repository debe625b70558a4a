/*
 * Stores app settings as key/value pairs in an encrypted SharedPreferences file named "ePro.db",
 * behind a process-wide singleton. getInstance builds the instance once, creating the master key
 * on API 23 and above and seeding the server URLs on first install. Typed getters return "", false
 * or 0 when a key is missing or the preferences could not be opened, and every save commits
 * synchronously. getExpectedAccuracy and getExpectedLocationAge parse stored strings and fall back
 * to defaults when a value is unusable.
 */
package com.bralavo.eprocurement.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.models.ReceivePurchaseData.RecPurchasePayloadModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.GeneralSecurityException;

import timber.log.Timber;

public class ShareUtills {
    public static final String TOKEN = "TOKEN";
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String CROP = "CROP";
    public static final String CROPYEAR = "CROPYEAR";
    public static final String CENTRE_CODE = "CENTRE_CODE";
    public static final String CENTRE_PURCHASE_DATE = "CENTRE_PURCHASE_DATE";
    public static final String DISTRICTNAME = "DISTRICTNAME";
    public static final String CENTRENAME = "CENTRENAME";
    public static final String INCHARGENAME = "INCHARGENAME";
    public static final String CROPNAME = "CROPNAME";
    public static final String BIO_AUTH_FLAG = "BIO_AUTH_FLAG";
    public static final String LAST_PATCH_DATE = "LAST_PATCH_DATE";
    public static final String LOGIN_ID = "LOGIN_ID";
    public static final String SELECTED_LANGAUGE = "SELECTED_LANGAUGE";
    public static final String procuredCount = "procuredCount";
    public static final String rhmsURL = "rhmsURL";
    public static final String remoteurl = "remoteurl";
    public static final String FIRST_TIME_INSTALLATION = "FIRST_TIME_INSTALLATION";
    public static final String locationProvideName = "locationProvideName";
    public static final String age = "age";
    public static final String accuracy = "accuracy";
    public static final String expectedAccuracy = "expectedAccuracy";
    public static final String expectedLocationAge = "expectedLocationAge";
    public static final String uploadURL = "uploadURL";
    public static final String RHMSVERSION = "rhmsVersion";
    public static final String VERSION = "version";
    public static final String LASTPURCHASEDDATE = "lastPurchasedDate";
    public static final String LASTLOCATIONDATE = "LASTLOCATIONDATE";
    public static final String LASTPOSLOCATIONDATE = "LASTPOSLOCATIONDATE";
    public static final String serialNo = "serialNo";
    public static final String rdVer = "rdVer";
    public static final String rdStatus = "rdStatus";

    public static final String LASTVERSIONCHECK = "lastVersionCheck";
    public static final String MANDATORYFLAG = "mandatoryFlag";

    public static final String TokenActive = "TokenActive";

    /**
     * Set only on API 23 and above, and only when key creation succeeds; otherwise it stays null.
     */
    private static String masterKeyAlias = null;
    private SharedPreferences sharedPreferences;
    private static ShareUtills sharedUtills = null;

    public static ShareUtills getInstance(Context context) {
        // Only the first call's context is used. Later calls return the same instance and ignore
        // their argument.
        if (sharedUtills == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                } catch (GeneralSecurityException e) {
                } catch (IOException e) {
                }
            }
            sharedUtills = new ShareUtills(context);
            // A new install has no server address yet: the first run takes it from the settings resource
            if (!sharedUtills.getBooleanData(FIRST_TIME_INSTALLATION)) {
                String serverUrl = context.getString(R.string.server_url);
                sharedUtills.saveData(remoteurl, serverUrl);
                sharedUtills.saveData(uploadURL, serverUrl);
                sharedUtills.saveData(rhmsURL, serverUrl);
                // The flag is committed last, after the three URLs. If the process stops before
                // this write, the next start seeds them again.
                sharedUtills.saveBooleanData(FIRST_TIME_INSTALLATION, true);
            }
        }
        return sharedUtills;
    }

    /**
     * The library encrypts keys with AES256-SIV, which is deterministic so the same key name
     * always finds its entry, and values with AES256-GCM. If creation fails, sharedPreferences
     * stays null and the getters return their defaults.
     */
    private ShareUtills(Context context) {
        try {
            sharedPreferences = EncryptedSharedPreferences.create("ePro.db", masterKeyAlias, context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

        } catch (GeneralSecurityException e) {
        } catch (IOException e) {
        }
    }

    /**
     * commit() writes synchronously and blocks the caller until the value is stored, unlike
     * apply().
     */
    public void saveData(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getData(String key) {
        String value = "";
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(key, "");
        }
        return value;
    }

    public void saveBooleanData(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanData(String key) {
        boolean value = false;
        if (sharedPreferences != null) {
            value = sharedPreferences.getBoolean(key, false);
        }
        return value;
    }

    /**
     * Tells a missing key apart from one that holds a getter's default value.
     */
    public boolean contains(String key) {
        boolean value = false;
        if (sharedPreferences != null) {
            value = sharedPreferences.contains(key);
        }
        return value;
    }

    public void saveLongData(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLongData(String key) {
        long value = 0;
        if (sharedPreferences != null) {
            value = sharedPreferences.getLong(key, 0);
        }
        return value;
    }

    /**
     * Reads the JSON stored under receivePurchaseDataModel. Gson returns null for an empty string,
     * so a missing entry gives null, and malformed JSON throws JsonSyntaxException.
     */
    public RecPurchasePayloadModel getRecPurchasePayloadModel() {
        Gson gson = new Gson();
        RecPurchasePayloadModel recPurchasePayloadModel = null;
        if (sharedPreferences != null) {
            String payload = sharedPreferences.getString(receivePurchaseDataModel, "");
            recPurchasePayloadModel = gson.fromJson(payload, RecPurchasePayloadModel.class);
        }
        return recPurchasePayloadModel;
    }

    /**
     * The stored string must parse and exceed 1, otherwise 60 is used. For example, "45" gives 45,
     * "0.5" gives 60, and "" fails to parse and gives 60.
     */
    public float getExpectedAccuracy() {
        float defaultAccuracyVal = 60f, accuracyToBeApplied;

        String accuracy = this.getData(ShareUtills.expectedAccuracy);
        try {
            float accuracyAsFloat = Float.parseFloat(accuracy);
            accuracyToBeApplied = accuracyAsFloat > 1f ? accuracyAsFloat : defaultAccuracyVal;
        } catch (Exception e) {
            accuracyToBeApplied = defaultAccuracyVal;
            Timber.d("[SharedUtils] getAccuracy() Exception :: " + e.getLocalizedMessage());
        }
        Timber.d("[SharedUtils] getAccuracy() returning :: " + accuracyToBeApplied);
        return accuracyToBeApplied;
    }

    /**
     * The key under which the purchase payload JSON is kept.
     */
    public static  final String receivePurchaseDataModel = "receivePurchaseDataModel";


    /**
     * The stored string must parse as an int and exceed 3, otherwise 240 is used. For example,
     * "120" gives 120, "2" gives 240, and "abc" or a missing key gives 240.
     */
    public int getExpectedLocationAge() {
        int defaultlocationAgeVal = 240, locationAgeToBeApplied;

        String locationAge = this.getData(ShareUtills.expectedLocationAge);
        try {
            int locationAgeAsInt = Integer.parseInt(locationAge);
            locationAgeToBeApplied = locationAgeAsInt > 3 ? locationAgeAsInt : defaultlocationAgeVal;
        } catch (Exception e) {
            locationAgeToBeApplied = defaultlocationAgeVal;
            Timber.d("[SharedUtils] getExpectedLocationAge() Exception :: " + e.getLocalizedMessage());
        }
        Timber.d("[SharedUtils] getExpectedLocationAge() returning :: " + locationAgeToBeApplied);
        return locationAgeToBeApplied;
    }

}
