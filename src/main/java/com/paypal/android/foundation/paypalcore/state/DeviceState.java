/*
 * Keeps the device's details in a named preferences file through the BasePreferences getters and
 * setters, with one key for each value. A single lazily created instance, bound to
 * FoundationCore's app context, serves every caller. Until a value is written, or after it is
 * wiped, the string getters return null and isDeviceConfirmed returns false.
 */
package com.paypal.android.foundation.paypalcore.state;

import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.preferences.BasePreferences;

/**
 * What the service told about this device, kept across launches: the device id given at
 * registration, whether the device is confirmed, the push (GCM) token, the risk visitor id and the
 * key and verifier of the secure app-to-app communication.
 */
public class DeviceState extends BasePreferences {
    private static final String PREF_NAME = "DeviceState";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_DEVICE_CONFIRMED = "deviceConfirmed";
    private static final String KEY_GCM_TOKEN = "gcmToken";
    private static final String KEY_RISK_VISITOR_ID = "riskVisitorId";
    private static final String KEY_SECURE_APP_COMMUNICATION_KEY = "secureAppCommunicationKey";
    /**
     * The key names are the stored preference keys, so renaming one loses the value already saved
     * under the old name.
     */
    private static final String KEY_SECURE_APP_COMMUNICATION_VERIFIER = "secureAppCommunicationVerifier";

    /**
     * Created on the first getInstance call and then shared.
     */
    private static DeviceState sInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance. FoundationCore's app
     * context must be available before the first call.
     */
    public static synchronized DeviceState getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceState();
        }
        return sInstance;
    }

    private DeviceState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    public String getDeviceId() {
        return getString(KEY_DEVICE_ID, null);
    }

    public void persistDeviceId(String deviceId) {
        setString(KEY_DEVICE_ID, deviceId);
    }

    public void wipeDeviceId() {
        // Wiping the device id also drops its confirmation flag, so a device registered again
        // later reads as unconfirmed until persistDeviceConfirmationStatus is called.
        removeSetting(KEY_DEVICE_ID);
        removeSetting(KEY_DEVICE_CONFIRMED);
    }

    public boolean isDeviceConfirmed() {
        return getBoolean(KEY_DEVICE_CONFIRMED, false);
    }

    public void persistDeviceConfirmationStatus(boolean confirmed) {
        setBoolean(KEY_DEVICE_CONFIRMED, confirmed);
    }

    public String getGcmToken() {
        return getString(KEY_GCM_TOKEN, null);
    }

    public void setGcmToken(String gcmToken) {
        setString(KEY_GCM_TOKEN, gcmToken);
    }

    public void wipeGcmToken() {
        // Removes only the push token; the device id and other values stay.
        removeSetting(KEY_GCM_TOKEN);
    }

    public String getRiskVisitorId() {
        return getString(KEY_RISK_VISITOR_ID, null);
    }

    public void persistRiskVisitorId(String riskVisitorId) {
        setString(KEY_RISK_VISITOR_ID, riskVisitorId);
    }

    public String getSecureAppCommunicationKey() {
        return getString(KEY_SECURE_APP_COMMUNICATION_KEY, null);
    }

    public String getSecureAppCommunicationVerifier() {
        return getString(KEY_SECURE_APP_COMMUNICATION_VERIFIER, null);
    }

    /**
     * Key and verifier are only ever written together, through this one call.
     */
    public void persistSecureCommunicationData(String key, String verifier) {
        setString(KEY_SECURE_APP_COMMUNICATION_KEY, key);
        setString(KEY_SECURE_APP_COMMUNICATION_VERIFIER, verifier);
    }
}
