/*
 * Base for operations that bind the user; they post form-URL-encoded parameters to the
 * to_bind-user_for_token endpoint at the UserAccessToken_AuthenticatedState tier. An operation
 * counts as authenticated only while AuthenticationTokens holds a valid user access token. The
 * authorization header is the proxy client-id header, whatever the tier. Subclasses supply the
 * parameters, and the protected key constants name fields they can put in them.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.UserBindTokenResult;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.FormUrlEncodedRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

abstract class BaseBindOperation extends SecureServiceOperation<UserBindTokenResult> {
    /**
     * Parameter names available to subclasses for the form body.
     */
    protected static final String KEY_PUBLIC_KEY = "publicKey";
    protected static final String KEY_BIND_TYPE_KEY = "bindType";
    protected static final String KEY_BIND_SCHEME_ENROLLED_KEY = "bindSchemeEnrolled";
    protected static final String KEY_BIND_SCHEME_AVAILABLE_KEY = "bindSchemeAvailable";
    protected static final String KEY_RISK_DATA = "riskData";
    private static final DebugLogger logger = DebugLogger.getLogger(BaseBindOperation.class);

    protected BaseBindOperation(Class<UserBindTokenResult> userBindTokenResultClass) {
        super(userBindTokenResultClass);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    /**
     * Checks the user access token, which matches the tier that getTier reports.
     */
    @Override
    protected boolean isAuthenticatedAtTier() {
        return Token.isValidToken(AuthenticationTokens.getInstance().getUserAccessToken());
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/to_bind-user_for_token";
    }

    /**
     * The tier argument is not consulted, so every tier gets the proxy client-id header.
     */
    @Override
    protected Map<String, String> getAuthorizationHeaderForTier(AuthenticationTier tier) {
        return FoundationServiceRequestHelper.headers().getProxyClientIdAuthorizationHeader();
    }

    /**
     * Parameters travel form-URL-encoded with POST, together with the headers passed in.
     */
    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> params, Map<String, String> headers) {
        return DataRequest.createFormUrlEncodedRequest(FormUrlEncodedRequestMethod.Post(), path, params, headers);
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
    }
}
