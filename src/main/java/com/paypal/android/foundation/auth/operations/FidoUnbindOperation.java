/*
 * Builds the JSON POST to the unbind endpoint. It carries the biometric protocol, device and app
 * info, optional risk data, the refresh token when it is valid, and the aaId and keyId read out of
 * the biometric message. The constructor expects the protocol "uaf" and requires both the protocol
 * and the message to be non-empty. As a plain ServiceOperation it adds its own proxy client-id
 * authorization and JSON content-type headers. The body is rebuilt from the current token and risk
 * state on every request.
 */
package com.paypal.android.foundation.auth.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.auth.BiometricTransactionProvider;
import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.FidoUnbindResult;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FidoUnbindOperation extends ServiceOperation<FidoUnbindResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(FidoUnbindOperation.class);
    private final String biometricProtocol;
    private final String biometricMessage;

    FidoUnbindOperation(BiometricTransactionProvider biometricsProvider) {
        super(FidoUnbindResult.class);
        CommonContracts.requireNonNull(biometricsProvider);
        this.biometricProtocol = biometricsProvider.getBiometricProtocol();
        this.biometricMessage = biometricsProvider.getBiometricMessage();
        // The comparison is case-sensitive, and a null protocol also takes this branch.
        if (!"uaf".equals(this.biometricProtocol)) {
            CommonContracts.ensureShouldNeverReachHere();
            logger.debug("Unbind Operation should never be called with protocol: ", this.biometricProtocol);
        }
        CommonContracts.requireNonEmptyString(this.biometricProtocol);
        CommonContracts.requireNonEmptyString(this.biometricMessage);
    }

    @Override
    protected String getEndpoint() {
        return String.format("/v1/mfsauth/proxy-auth/fido_unbind", new Object[0]);
    }

    @Override
    protected void updateHeaders(Map<String, String> headers) {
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
        String magnesData;
        Map<String, String> params = new HashMap<>();
        params.put("fidoProtocol", this.biometricProtocol);
        params.put("deviceInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getDeviceInfoParameterValue()));
        params.put("appInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getAppInfoParameterValue()));
        JSONObject magnesObject = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
        if (magnesObject != null) {
            magnesData = magnesObject.toString();
            params.put("riskData", DataUtils.encodeString(magnesData));
        }
        Token refreshToken = AuthenticationTokens.getInstance().getRefreshToken();
        // The refresh token is read from the AuthenticationTokens singleton at build time and sent
        // only when it is present and valid. Otherwise the key is left out.
        if (refreshToken != null && refreshToken.isValid()) {
            params.put("refreshToken", refreshToken.getTokenValue());
        }
        try {
            if ("uaf".equals(this.biometricProtocol)) {
                // For uaf the message must be the text of a JSON object with aaId and keyId
                // fields. For example, {"aaId":"A1","keyId":"K1"} adds aaId A1 and keyId K1 to the
                // body.
                JSONObject uafResponse = new JSONObject(this.biometricMessage);
                String aaid = uafResponse.getString("aaId");
                // getString throws JSONException when a key is missing. Both ids are read before
                // either is put, so a message lacking keyId adds neither id.
                String keyId = uafResponse.getString("keyId");
                CommonContracts.ensureNonNull(aaid);
                CommonContracts.ensureNonNull(keyId);
                // An empty id string is not sent, so its key is simply absent.
                if (!(aaid == null || TextUtils.isEmpty(aaid))) {
                    params.put("aaId", aaid);
                }
                if (!(keyId == null || TextUtils.isEmpty(keyId))) {
                    params.put("keyId", keyId);
                }
            } else {
                CommonContracts.ensureShouldNeverReachHere();
                // Any other protocol sends the whole message as fidoResponse instead of the
                // extracted ids.
                params.put("fidoResponse", this.biometricMessage);
            }
        } catch (JSONException exception) {
            // After the warning the body is still returned with the keys added before the failure:
            // protocol, device and app info, and any risk and token entries.
            logger.logException(DebugLogger.LogLevel.WARNING, exception, "Failed to build FIDO Unbind request");
            CommonContracts.ensureShouldNeverReachHere();
        }
        return new JSONObject(params);
    }
}
