/*
 * Holds a PIN, required to be non-empty at construction, and builds a new JSON body from it on
 * each call.
 */
package com.paypal.android.foundation.issuance.model;

import com.paypal.android.foundation.core.CommonContracts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of an in-store PIN update call: {"pin": ...}.
 */
public class InstorePinUpdateRequest {
    private final String pin;

    public InstorePinUpdateRequest(String pin) {
        CommonContracts.requireNonEmptyString(pin);
        this.pin = pin;
    }

    public JSONObject getRequestBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("pin", pin);
        } catch (JSONException e) {
            // put with a non-null key and a String value does not throw, so this branch is treated
            // as unreachable.
            CommonContracts.requireShouldNeverReachHere();
        }
        return body;
    }
}
