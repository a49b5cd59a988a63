/*
 * Requests a proxy user access token, parsed into a Token, with a form-encoded POST to its own
 * proxy-auth endpoint. It declares the authenticated user-access-token tier, yet its authorization
 * header is always the proxy client-ID header. updateParams layers ID token, remember-me and
 * redirect URI fields over the app, device and risk info that ProxyClientAccessTokenOperation also
 * sends. getDataRequestWithPath then packs them into the POST body.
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

/**
 * Like ProxyClientAccessTokenOperation, but at the user access token tier: exchanges the
 * ID token for a proxy user access token.
 */
public class ProxyUserAccessTokenOperation extends SecureServiceOperation<Token> {

    public ProxyUserAccessTokenOperation() {
        super(Token.class);
    }

    @Override public AuthenticationTier getTier() {
        // Unlike the client variant, which declares Unknown, this declares the authenticated user
        // access token tier.
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override protected Map<String, String> getAuthorizationHeaderForTier(AuthenticationTier tier) {
        // The tier argument is ignored; the header is the same proxy client-ID header as in the
        // client-token operation.
        return FoundationServiceRequestHelper.headers().getProxyClientIdAuthorizationHeader();
    }

    @Override public String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/strong-id-token_for_proxy-user-access-token";
    }

    @Override protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        // The token-specific fields go in first, then the app, device and risk info shared with
        // the client-token operation.
        SecurityOperation.setIdTokenInParams(params);
        SecurityOperation.setRememberMeInParams(params);
        SecurityOperation.setRedirectUriInParams(params);

        SecurityOperation.setAppInfoInParams(params);
        SecurityOperation.setDeviceInfoInParams(params);
        SecurityOperation.setRiskDataInParams(params);
    }
    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers,
            Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireAny(headers);
        // Params must be non-empty; no key is put directly here, so this relies on the base or the
        // helpers adding at least one entry.
        CommonContracts.requireNonEmptyMap(params);

        return DataRequest
                .createFormUrlEncodedRequest(FormUrlEncodedRequestMethod.Post(), path, headers,
                        params);
    }
}
