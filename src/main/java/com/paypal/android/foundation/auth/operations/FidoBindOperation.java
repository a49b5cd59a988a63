/*
 * Builds the authenticated JSON POST that sends a biometric response to the bind endpoint. The
 * constructor copies the protocol and the message from the provider and checks that both are
 * non-null and non-empty. Those stored values, device info, app info, optional risk data and the
 * id token form the body, which is assembled when the base operation asks for its request. The
 * operation runs at the user-access-token tier and reports itself authenticated only while the
 * stored user access token is valid.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.BiometricTransactionProvider;
import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.FidoBindResult;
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

class FidoBindOperation extends SecureServiceOperation<FidoBindResult> {
    private final String biometricProtocol;
    private final String biometricMessage;

    protected FidoBindOperation(BiometricTransactionProvider biometricsProvider) {
        super(FidoBindResult.class);
        CommonContracts.requireNonNull(biometricsProvider);
        // Provider values are read once here and kept in final fields, so later changes in the
        // provider do not reach this operation's body.
        this.biometricProtocol = biometricsProvider.getBiometricProtocol();
        this.biometricMessage = biometricsProvider.getBiometricMessage();
        CommonContracts.requireNonNull(this.biometricProtocol);
        CommonContracts.requireNonEmptyString(this.biometricProtocol);
        CommonContracts.requireNonNull(this.biometricMessage);
        CommonContracts.requireNonEmptyString(this.biometricMessage);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected boolean isAuthenticatedAtTier() {
        // Validity is checked at call time with Token.isValidToken, applied to the user access
        // token held by the AuthenticationTokens singleton.
        return Token.isValidToken(AuthenticationTokens.getInstance().getUserAccessToken());
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/fido_bind";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers, Map<String, String> params) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(params);
        // The params map from the base operation is only checked. The body is rebuilt from this
        // object's fields on every request.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers, buildRequestBody());
    }

    private JSONObject buildRequestBody() {
        String magnesData;
        Map<String, String> params = new HashMap<>();
        params.put("fidoProtocol", this.biometricProtocol);
        params.put("fidoResponse", this.biometricMessage);
        params.put("deviceInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getDeviceInfoParameterValue()));
        params.put("appInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getAppInfoParameterValue()));
        JSONObject magnesObject = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
        // riskData is included only when the current risk result has device info. Otherwise the
        // key is absent from the body.
        if (magnesObject != null) {
            magnesData = magnesObject.toString();
            params.put("riskData", DataUtils.encodeString(magnesData));
        }
        // SecurityOperation.setIdTokenInParams gets the same map before it is turned into JSON, so
        // whatever it adds ends up in the body.
        SecurityOperation.setIdTokenInParams(params);
        return new JSONObject(params);
    }
}
