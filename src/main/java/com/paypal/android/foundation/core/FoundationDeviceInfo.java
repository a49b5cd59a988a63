/*
 * Most device facts are read live, from Build constants and system services, on each call, so the
 * network and radio answers reflect the moment of the call. Two values are fixed at construction:
 * a random device id kept in private preferences so it is the same on later runs, and a country
 * code taken from the default locale that setCountryCode can replace. When a system service is
 * missing, the answer falls back to NONE, none, null or false instead of throwing.
 */
package com.paypal.android.foundation.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the device. The device id is a random UUID made on first use and kept in the app's
 * private preferences.
 */
public class FoundationDeviceInfo {
    private static final String PREFS_NAME = "FoundationDeviceInfo";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /**
     * Kept to reach resources, system services and the package manager on later calls;
     * FoundationCore passes the application context.
     */
    private final Context context;
    private final String id;
    private String countryCode;

    FoundationDeviceInfo(Context context) {
        CommonContracts.requireNonNull(context);
        this.context = context;
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // On first run no id is stored, so a UUID is generated and saved; later runs read the same
        // value back.
        String storedId = preferences.getString(KEY_DEVICE_ID, null);
        if (storedId == null) {
            storedId = UUID.randomUUID().toString();
            // apply writes in the background, but the id is used from memory at once, so this
            // instance has it before the write completes.
            preferences.edit().putString(KEY_DEVICE_ID, storedId).apply();
        }
        id = storedId;
        // getCountry returns an empty string when the default locale has no region, so the code
        // may start out empty.
        countryCode = Locale.getDefault().getCountry();
    }

    public String getId() {
        return id;
    }

    public synchronized String getCountryCode() {
        return countryCode;
    }

    public synchronized void setCountryCode(String countryCode) {
        // There is no validation: any value, null included, replaces the code.
        this.countryCode = countryCode;
    }

    public String getOs() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getMake() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getName() {
        return Build.DEVICE;
    }

    /** "Tablet" for large screens and up, else "Phone". */
    public String getType() {
        // The mask keeps only the size bits of screenLayout; SIZE_LARGE is 3 and XLARGE is 4, so
        // both give "Tablet", while SMALL (1) and NORMAL (2) give "Phone".
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "Tablet" : "Phone";
    }

    /** The radio type: GSM, CDMA, SIP or NONE. */
    public String getPhoneType() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service is treated as having no radio.
        int type = telephonyManager == null ? TelephonyManager.PHONE_TYPE_NONE : telephonyManager.getPhoneType();
        switch (type) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            // Any other type code, PHONE_TYPE_NONE included, maps to "NONE".
            default:
                return "NONE";
        }
    }

    /** The type name of the active network (e.g. WIFI, MOBILE), or "none" when offline. */
    public String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo == null ? "none" : networkInfo.getTypeName();
    }

    public String getNetworkCarrier() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
    }

    public boolean isWifiEnabled() {
        // The Wi-Fi service is looked up through the application context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** True on an emulator build. */
    public boolean isSimulator() {
        // A match on any one of these build strings is enough to report true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk");
    }

    public String getUserAgent() {
        // Reads the VM's http.agent system property, which is null when it is not set.
        return System.getProperty("http.agent");
    }

    public String getLocale() {
        // Reads the default locale on each call, unlike the country code, which is fixed at
        // construction.
        return Locale.getDefault().toString();
    }

    /** Version code of Google Play services, or -1 when it is not installed. */
    public int getGooglePlayServicesVersion() {
        try {
            return context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
