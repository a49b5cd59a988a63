/*
 * Builds a POST request that sends a single non-empty credential id to the user email verification
 * endpoint and types the reply as OnboardingCredentialVerificationResult. The constructor
 * validates and stores the id, getEndpoint supplies the path, and getDataRequestWithPath assembles
 * the JSON body from the inherited parameters plus that id, so the id is fixed once the operation
 * exists.
 */
package com.paypal.android.foundation.onboarding.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.operations.SecurityOperation;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.onboarding.model.OnboardingCredentialVerificationResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operation for requesting credential verification.
 */
public class OnboardingCredentialVerificationOperation extends SecurityOperation<OnboardingCredentialVerificationResult> {

    private static final DebugLogger L = DebugLogger.getLogger(OnboardingCredentialVerificationOperation.class);

    /**
     * The credential id travels under this key, the same key the email verification operation uses
     * for its address.
     */
    private static final String CREDENTIAL_ID_KEY = "emailId";
    private final String credentialId;

    public OnboardingCredentialVerificationOperation(@NonNull String credentialId) {
        super(OnboardingCredentialVerificationResult.class);
        CommonContracts.requireNonEmptyString(credentialId);
        this.credentialId = credentialId;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsonboardingserv/user/verification/email";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> parameters) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonNull(headers);
        CommonContracts.requireAny(parameters);

        // An anonymous JSONObject subclass fills itself in its initializer. updateJsonParams runs
        // first and the id is put afterwards, so the id replaces any value already stored under
        // the same key. On a JSONException the error is logged and the request is still built with
        // whatever keys were added before the failure.
        JSONObject content = new JSONObject() {{
            try {
                updateJsonParams(this);
                put(CREDENTIAL_ID_KEY, credentialId);
            } catch (JSONException e) {
                L.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }};

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, content);
    }
}
