/*
 * Builds a POST request that asks the user email verification endpoint to verify one non-empty
 * email address and types the reply as EmailVerificationResult. The constructor checks and keeps
 * the address, and getDataRequestWithPath merges the inherited JSON parameters with it into the
 * request body. The class is package-private, so callers reach it through the factory.
 */
package com.paypal.android.foundation.onboarding.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.operations.SecurityOperation;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.onboarding.model.EmailVerificationResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operation for requesting email verification.
 */
class OnboardingEmailVerificationOperation extends SecurityOperation<EmailVerificationResult> {

    private static final DebugLogger L = DebugLogger.getLogger(OnboardingEmailVerificationOperation.class);

    private static final String EMAIL_ID_KEY = "emailId";
    private final String emailId;

    public OnboardingEmailVerificationOperation(@NonNull String emailId) {
        super(EmailVerificationResult.class);
        CommonContracts.requireNonEmptyString(emailId);
        this.emailId = emailId;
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

        // The initializer runs inside the new JSONObject, so this refers to the body itself.
        // Inherited parameters are written first and the email is put last, which overwrites any
        // existing value under that key. If put fails, the exception is only logged and the partly
        // filled body is still sent.
        JSONObject content = new JSONObject() {{
            try {
                updateJsonParams(this);
                put(EMAIL_ID_KEY, emailId);
            } catch (JSONException e) {
                L.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }};

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, content);
    }
}
