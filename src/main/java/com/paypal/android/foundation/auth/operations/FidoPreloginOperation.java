/*
 * Builds the JSON POST to the prelogin endpoint, whose body holds only a grant type chosen from
 * the biometric protocol. As a plain ServiceOperation it adds its own headers: the proxy client-id
 * authorization header and a JSON content type.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.BiometricTransactionProvider;
import com.paypal.android.foundation.auth.model.FidoPreloginResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FidoPreloginOperation extends ServiceOperation<FidoPreloginResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(FidoPreloginOperation.class);
    private final String biometricProtocol;

    FidoPreloginOperation(BiometricTransactionProvider biometricsProvider) {
        super(FidoPreloginResult.class);
        CommonContracts.requireNonNull(biometricsProvider);
        this.biometricProtocol = biometricsProvider.getBiometricProtocol();
        CommonContracts.requireNonEmptyString(this.biometricProtocol);
    }

    @Override
    protected String getEndpoint() {
        // The path has no format specifiers, so String.format returns it unchanged.
        return String.format("/v1/mfsauth/proxy-auth/fido_prelogin", new Object[0]);
    }

    @Override
    protected void updateHeaders(Map<String, String> headers) {
        // Copies every entry of the proxy client-id authorization header map into the request
        // headers, then marks the body as JSON.
        headers.putAll(FoundationServiceRequestHelper.headers().getProxyClientIdAuthorizationHeader());
        DataRequest.addApplicationJsonContentTypeInHeader(headers);
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers, Map<String, String> params) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(params);
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers, buildRequestBody());
    }

    private JSONObject buildRequestBody() {
        JSONObject request = new JSONObject();
        try {
            // The protocol selects the grant type. "ostp" gives grantType fido_pre_login and "uaf"
            // gives uaf_pre_login. Any other protocol falls to default and leaves the body as an
            // empty JSON object.
            switch (this.biometricProtocol) {
                case "ostp":
                    request.put("grantType", "fido_pre_login");
                    break;
                case "uaf":
                    request.put("grantType", "uaf_pre_login");
                    break;
                default:
                    break;
            }
        } catch (JSONException exception) {
            logger.logException(DebugLogger.LogLevel.WARNING, exception, "Failed to build FIDO Pre Login request");
            CommonContracts.ensureShouldNeverReachHere();
        }
        return request;
    }
}
