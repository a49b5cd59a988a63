/*
 * Holds a profile name and a PIN, both required to be non-empty at construction, and builds a new
 * JSON body from them on each call.
 */
package com.paypal.android.foundation.issuance.model;

import com.paypal.android.foundation.core.CommonContracts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of an in-store PIN create call: {"profile_name": ..., "pin": ...}.
 */
public class InstorePinCreateRequest {
    private final String profileName;
    private final String pin;

    public InstorePinCreateRequest(String profileName, String pin) {
        CommonContracts.requireNonEmptyString(profileName);
        CommonContracts.requireNonEmptyString(pin);
        this.profileName = profileName;
        this.pin = pin;
    }

    public JSONObject getRequestBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("profile_name", profileName);
            body.put("pin", pin);
        } catch (JSONException e) {
            // put with a non-null key and a String value does not throw, so this branch is treated
            // as unreachable.
            CommonContracts.requireShouldNeverReachHere();
        }
        return body;
    }
}
