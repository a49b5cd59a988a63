package com.paypal.android.foundation.paypalcore;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationAppInfo;
import com.paypal.android.foundation.core.FoundationDeviceInfo;
import com.paypal.android.foundation.core.log.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundationServiceRequestParams {

    private static final DebugLogger logger = DebugLogger.getLogger(FoundationServiceRequestParams.class);
    private final FoundationDeviceInfo deviceInfo;
    private final FoundationAppInfo appInfo;

    private static final String FILTERED_VERSION_NAME_PATTERN = "(\\d+(\\.\\d+){1,2}).*";

    /**
     * Create an instance of FoundationServiceRequestParams
     *
     * @param deviceInfoProvider    provider of information about the device where this code is running
     * @param appInfoProvider       provider of information about the app where this code is making a request from
     */
    public FoundationServiceRequestParams(FoundationDeviceInfo deviceInfoProvider, FoundationAppInfo appInfoProvider) {
        CommonContracts.requireNonNull(deviceInfoProvider);
        CommonContracts.requireNonNull(appInfoProvider);

        this.deviceInfo = deviceInfoProvider;
        this.appInfo = appInfoProvider;
    }

    /**
     * Gets the value for the device_info parameter used for making service requests.
     */
    public String getDeviceInfoParameterValue() {
        // we know that this is non-empty by contract
        CommonContracts.requireNonEmptyString(deviceInfo.getId());

        // A JSONException stops adding fields, but the partial JSON is still returned.
        JSONObject root = new JSONObject();
        try {
            root.put("device_identifier", deviceInfo.getId());
            root.put("device_os", deviceInfo.getOs());
            root.put("device_os_version", deviceInfo.getOsVersion());
            root.put("device_name", deviceInfo.getName());
            root.put("device_model", deviceInfo.getModel());
            root.put("device_type", deviceInfo.getType());
            root.put("device_key_type", deviceInfo.getPhoneType());
            root.put("is_device_simulator", deviceInfo.isSimulator());
            root.put("pp_app_id", FoundationPayPalCore.serviceConfig().getAppId());
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.WARNING, e, "Failed to generate device info");
        }

        return root.toString();
    }

    /**
     * Gets the value for the app_info parameter used for making service requests.
     */
    public String getAppInfoParameterValue() {
        // we know that this is non-empty by contract
        CommonContracts.requireNonEmptyString(FoundationPayPalCore.serviceConfig().getDeviceAppId());

        JSONObject root = new JSONObject();
        try {
            root.put("device_app_id", FoundationPayPalCore.serviceConfig().getDeviceAppId());
            root.put("client_platform", appInfo.getClientPlatform());
            // A version with no "n.n" run, such as "7", has no match and passes through unchanged.
            // A null version throws NullPointerException in replaceAll.
            root.put("app_version", getFilteredVersion(appInfo.getVersion()));
            // Sent as the string "3". getAppInfoForDeviceRegistration sends category as the number
            // 2.
            root.put("app_category", "3");
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.WARNING, e, "Failed to generate app info");
        }

        return root.toString();
    }

    /**
     * Unlike getDeviceInfoParameterValue, the id sent here is the app GUID rather than the device
     * ID. A JSONException propagates to the caller instead of being logged.
     */
    public JSONObject getDeviceInfoForDeviceRegistration() throws JSONException {
        // we know that this is non-null by contract
        CommonContracts.requireNonNull(deviceInfo);
        // we know that this is non-empty by contract
        CommonContracts.requireNonEmptyString(FoundationPayPalCore.serviceConfig().getAppGuid());

        JSONObject root = new JSONObject();
        root.put("id", FoundationPayPalCore.serviceConfig().getAppGuid());
        root.put("os", deviceInfo.getOs());
        root.put("type", deviceInfo.getType());
        root.put("name", deviceInfo.getName());
        root.put("model", deviceInfo.getModel());
        root.put("osVersion", deviceInfo.getOsVersion());
        root.put("phoneType", deviceInfo.getPhoneType());
        root.put("isSimulator", deviceInfo.isSimulator());
        root.put("paypalAppId", FoundationPayPalCore.serviceConfig().getAppId());
        // Always the literal "GUID".
        root.put("userDeviceKeyType", "GUID");

        return root;
    }

    /**
     * A JSONException propagates to the caller, so no partially built object is returned.
     */
    public JSONObject getAppInfoForDeviceRegistration() throws JSONException {
        // we know that this is non-null by contract
        CommonContracts.requireNonNull(appInfo);
        // we know that this is non-empty by contract
        CommonContracts.requireNonEmptyString(FoundationPayPalCore.serviceConfig().getDeviceAppId());

        JSONObject root = new JSONObject();
        root.put("deviceAppId", FoundationPayPalCore.serviceConfig().getDeviceAppId());
        root.put("version", appInfo.getVersion());
        root.put("clientPlatform", appInfo.getClientPlatform());
        root.put("name", appInfo.getName());
        root.put("displayName", appInfo.getName());
        root.put("category", 2);
        return root;
    }


    /**
     * To get the version in the form of 1.2 or 1.2.3
     *
     * @param ver app client version
     * @return returns the filtered version as described
     */
    public String getFilteredVersion(String ver) {

        // Keeps the leading two or three dot-separated numbers and drops anything after them
        return ver.replaceAll(FILTERED_VERSION_NAME_PATTERN, "$1");
    }
}
