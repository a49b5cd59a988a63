/*
 * Requests a client access token with the client-credentials grant. updateParams adds the grant
 * type to the parameters that the base token operation builds, and getDataRequestWithPath sends
 * them as a form-urlencoded POST. isValidTokenResult accepts the response only if
 * AuthenticationTokens then holds a valid client access token.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.FormUrlEncodedRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.Map;

/**
 * Represents a fetch clientAccessToken operation.
 */
public class ClientAccessTokenOperation extends TokenOperation {

    private static final DebugLogger logger = DebugLogger.getLogger(ClientAccessTokenOperation.class);

    @Override
    public void updateParams(Map<String, String> params) {
        CommonContracts.requireNonNull(params);
        // The superclass fills in its parameters first, so the grantType put afterwards replaces
        // any value already stored under that key.
        super.updateParams(params);
        params.put("grantType", SecurityOperation.GrantType.ClientCredentials.getValue());
    }

    @Override
    protected boolean isValidTokenResult(TokenResult tokenResult) {
        CommonContracts.requireNonNull(tokenResult);
        // Validity is read from the client access token stored in AuthenticationTokens, not from
        // the fields of tokenResult, which only has to be non-null.
        boolean isInvalidToken = !Token.isValidToken(AuthenticationTokens.getInstance().getClientAccessToken());
        if (isInvalidToken) {
            logger.error("invalid clientAccessToken");
        }
        return !isInvalidToken;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> params, Map<String, String> headers) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonEmptyMap(params);
        CommonContracts.requireNonEmptyMap(headers);
        return DataRequest.createFormUrlEncodedRequest(FormUrlEncodedRequestMethod.Post(), path, params, headers);
    }
}
