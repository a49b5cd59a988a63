/*
 * Holds a product name, checked for non-null when constructed, and builds a new JSON request body
 * from it on each getRequestBody call.
 */
package com.paypal.android.foundation.issuance.model;

import com.paypal.android.foundation.core.CommonContracts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of an issuance onboarding eligibility check: {"product": ...}.
 */
public class OnboardingEligibilityRequest {
    private final IssuanceTokenProductName productName;

    public OnboardingEligibilityRequest(IssuanceTokenProductName productName) {
        CommonContracts.requireNonNull(productName);
        this.productName = productName;
    }

    public JSONObject getRequestBody() {
        JSONObject body = new JSONObject();
        try {
            // The enum has no toString override, so this yields the constant's name, for example
            // {"product":"DEBIT_CARD"}.
            body.put("product", productName.toString());
        } catch (JSONException e) {
            // The key is a fixed literal and the value a non-null string, so this branch is
            // treated as unreachable.
            CommonContracts.requireShouldNeverReachHere();
        }
        return body;
    }
}
