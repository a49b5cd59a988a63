package com.paypal.android.foundation.paypalcore;

import android.content.Context;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationAppInfo;
import com.paypal.android.foundation.core.FoundationDeviceInfo;

import java.util.HashMap;
import java.util.Map;

import lib.android.paypal.com.magnessdk.MagnesResult;
import lib.android.paypal.com.magnessdk.MagnesSDK;

/**
 * Fraud analytics: collects the device risk data through the risk library and keeps the latest
 * result, whose pairing id goes out as the client metadata id.
 */
public class FoundationRisk {

    private final Context context;

    private MagnesResult currentMagnesResult;

    public FoundationRisk(Context context, FoundationDeviceInfo deviceInfo, FoundationAppInfo appInfo) {
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(deviceInfo);
        CommonContracts.requireNonNull(appInfo);
        this.context = context;
    }

    /**
     * Collects the first risk data set, with a new pairing id.
     */
    public void initRisk() {
        generatePairingIdAndNotifyDyson();
    }

    public Context getContext() {
        return context;
    }

    public synchronized MagnesResult getCurrentMagnesResult() {
        return currentMagnesResult;
    }

    /**
     * @return The pairing id of the latest collection, or null before any.
     */
    public synchronized String getDysonPairingId() {
        return currentMagnesResult == null ? null : currentMagnesResult.getDeviceInfo().optString("pairing_id", null);
    }

    public void generatePairingIdAndNotifyDyson() {
        generatePairingIdAndNotifyDyson(null, null);
    }

    public void generatePairingIdAndNotifyDyson(String pairingId) {
        generatePairingIdAndNotifyDyson(pairingId, null);
    }

    public void generatePairingIdAndNotifyDyson(Map<String, String> additionalParams) {
        generatePairingIdAndNotifyDyson(null, additionalParams);
    }

    /**
     * Collects the risk data under pairingId (a new one when null) with the additional params, and
     * makes the result current.
     */
    public synchronized void generatePairingIdAndNotifyDyson(String pairingId, Map<String, String> additionalParams) {
        HashMap<String, String> params = additionalParams == null ? null : new HashMap<String, String>(additionalParams);
        currentMagnesResult = MagnesSDK.getInstance().collectAndSubmit(context, pairingId, params);
    }
}
