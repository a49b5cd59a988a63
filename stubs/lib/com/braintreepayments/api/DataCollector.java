// Stands in for the Braintree SDK's DataCollector: hands back device data gathered on this device (the
// device's id as correlation id, a fresh session id) as the JSON the app forwards to the wallet API.
package com.braintreepayments.api;

import android.provider.Settings;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class DataCollector {
    /** The merchant id only picks the merchant's account at the payments service; the data is the same. */
    public static void collectDeviceData(BraintreeFragment fragment, String merchantId, BraintreeResponseListener<String> listener) {
        collectDeviceData(fragment, listener);
    }

    public static void collectDeviceData(BraintreeFragment fragment, BraintreeResponseListener<String> listener) {
        JSONObject data = new JSONObject();
        try {
            data.put("device_session_id", UUID.randomUUID().toString().replace("-", ""));
            data.put("correlation_id", Settings.Secure.getString(fragment.activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResponse(data.toString());
    }
}
