/*
 * Obtains a proxy client access token, parsed into a Token, with a form-encoded POST to the
 * proxy-client-access-token endpoint. It declares the Unknown tier and authorizes with the proxy
 * client-ID header. updateParams adds app, device and risk info on top of the base params, and
 * getDataRequestWithPath packs them into the POST body.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.FormUrlEncodedRequestMethod;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

public class ProxyClientAccessTokenOperation extends SecureServiceOperation<Token> {

    public ProxyClientAccessTokenOperation() {
        super(Token.class);
    }

    @Override public AuthenticationTier getTier() {
        // The tier is not used for the header, since getAuthorizationHeaderForTier below ignores
        // its argument.
        return AuthenticationTier.Unknown;
    }

    @Override protected Map<String, String> getAuthorizationHeaderForTier(AuthenticationTier tier) {
        // Always the proxy client-ID header, whatever tier is passed.
        return FoundationServiceRequestHelper.headers().getProxyClientIdAuthorizationHeader();
    }

    @Override public String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/for_proxy-client-access-token";
    }

    @Override protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        // No token fields are added; only the base params and these three helpers fill the form.
        SecurityOperation.setAppInfoInParams(params);
        SecurityOperation.setDeviceInfoInParams(params);
        SecurityOperation.setRiskDataInParams(params);
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers,
            Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireAny(headers);
        // Params must be non-empty; nothing is put directly here, so this relies on the base or
        // the three helpers adding at least one entry.
        CommonContracts.requireNonEmptyMap(params);

        return DataRequest
                .createFormUrlEncodedRequest(FormUrlEncodedRequestMethod.Post(), path, headers,
                        params);
    }
}
