/*
 * Builds the authenticated JSON POST to the prebind endpoint. Only the biometric protocol is taken
 * from the provider, so unlike the bind request no biometric message or id token is sent. The
 * request runs at the user-access-token tier and counts as authenticated only while the stored
 * user access token is valid.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.BiometricTransactionProvider;
import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.FidoPrebindResult;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class FidoPrebindOperation extends SecureServiceOperation<FidoPrebindResult> {
    private final String biometricProtocol;

    protected FidoPrebindOperation(BiometricTransactionProvider biometricsProvider) {
        super(FidoPrebindResult.class);
        CommonContracts.requireNonNull(biometricsProvider);
        // Only the protocol is captured. The provider's message is never read, so a provider that
        // has no message yet can still be used here.
        this.biometricProtocol = biometricsProvider.getBiometricProtocol();
        CommonContracts.requireNonNull(this.biometricProtocol);
        CommonContracts.requireNonEmptyString(this.biometricProtocol);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected boolean isAuthenticatedAtTier() {
        return Token.isValidToken(AuthenticationTokens.getInstance().getUserAccessToken());
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/fido_prebind";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers, Map<String, String> params) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(params);
        // Each call builds a fresh body from the stored protocol and the current device, app and
        // risk data. The incoming params map is checked but not used.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers, buildRequestBody());
    }

    private JSONObject buildRequestBody() {
        String magnesData;
        Map<String, String> params = new HashMap<>();
        params.put("fidoProtocol", this.biometricProtocol);
        // Device info and app info come from FoundationServiceRequestHelper and pass through
        // DataUtils.encodeString before they go into the map.
        params.put("deviceInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getDeviceInfoParameterValue()));
        params.put("appInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getAppInfoParameterValue()));
        JSONObject magnesObject = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
        // With no device info in the current risk result, riskData is left out rather than sent as
        // null. The body then has three keys: fidoProtocol, deviceInfo and appInfo.
        if (magnesObject != null) {
            magnesData = magnesObject.toString();
            params.put("riskData", DataUtils.encodeString(magnesData));
        }
        return new JSONObject(params);
    }
}
