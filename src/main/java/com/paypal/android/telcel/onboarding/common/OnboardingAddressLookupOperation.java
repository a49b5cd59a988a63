/*
 * Describes a service call that looks up onboarding field values for a country and postal code and
 * yields an OnboardingFieldValuesResult. The constructor checks both codes and keeps them.
 * getEndpoint supplies the service path. getDataRequestWithPath turns the path, headers and the
 * stored codes into a JSON POST whose body nests both codes under postalCodeCriteria.
 */
package com.paypal.android.telcel.onboarding.common;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.onboarding.model.OnboardingFieldValuesResult;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnboardingAddressLookupOperation extends ServiceOperation<OnboardingFieldValuesResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(OnboardingAddressLookupOperation.class);
    private final String countryCode;
    private final String postalCode;
    public OnboardingAddressLookupOperation(@NonNull String countryCode, @NonNull String postalCode)
    {
        super(OnboardingFieldValuesResult.class);

        // Both codes go through requireNonEmptyString before they are stored, so the body built
        // later is made only from values that passed that check.
        CommonContracts.requireNonEmptyString(countryCode);
        CommonContracts.requireNonEmptyString(postalCode);

        this.countryCode = countryCode;
        this.postalCode = postalCode;
    }
    @Override
    protected String getEndpoint() {
        return "/v1/mfsonboardingserv/onboarding-field-values";
    }

    /**
     * Checks its inputs, builds the body from the stored codes and wraps it in a POST request.
     */
    @Override
    protected DataRequest getDataRequestWithPath (String path, Map<String, String> headers, Map<String, String> queryParams){
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonNull(headers);
        CommonContracts.requireAny(queryParams);

        // The body is an anonymous JSONObject filled by its initializer; with countryCode MX and
        // postalCode 01000 it becomes
        // {"postalCodeCriteria":{"objectType":"PostalCodeCriteria","countryCode":"MX","postalCode":"01000"}}.
        JSONObject body = new JSONObject() {{
            try {
                JSONObject postalCodeCriteria = new JSONObject();
                postalCodeCriteria.put("objectType","PostalCodeCriteria");
                postalCodeCriteria.put("countryCode",countryCode);
                postalCodeCriteria.put("postalCode",postalCode);
                put("postalCodeCriteria",postalCodeCriteria);
            } catch (JSONException e) {
                // A failing put is only logged, and the request is still built with whatever keys
                // were added before the failure.
                logger.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }};

        // queryParams are checked above but are not passed on here; only the path, headers and
        // body go into the request.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, body);
    }
}
