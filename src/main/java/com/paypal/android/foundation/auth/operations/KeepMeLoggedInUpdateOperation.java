/*
 * Shared base for turning KMLI on or off with a form-encoded POST to the proxy-auth token
 * endpoint. operate first writes the subclass's isKmliEnabled answer into AccountState and the
 * core remember-me setting, then hands off to the secure operation base. The request authorizes
 * with the proxy client-ID header rather than a tier-based one. updateParams fills a
 * set_remember_me grant plus client, token, redirect, app, device and risk fields. Subclasses
 * supply only the boolean, the tier and the result handling.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.FormUrlEncodedRequestMethod;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

abstract class KeepMeLoggedInUpdateOperation<TResult extends DataObject>
        extends SecureServiceOperation<TResult> {
    /**
     * Ignores the tier argument: every subclass authorizes with the proxy client-ID header,
     * whatever its getTier returns.
     */
    @Override protected Map<String, String> getAuthorizationHeaderForTier(AuthenticationTier tier) {
        return FoundationServiceRequestHelper.headers().getProxyClientIdAuthorizationHeader();
    }

    @Override protected String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/token";
    }

    protected abstract boolean isKmliEnabled();

    @Override protected void updateParams(Map<String, String> params) {
        super.updateParams(params);

        // Both directions use the same endpoint and the same grantType; the helpers below add the
        // remaining form fields.
        params.put("grantType", "set_remember_me");
        SecurityOperation.setClientIdInParams(params);
        SecurityOperation.setClientAccessTokenInParams(params);
        SecurityOperation.setRefreshTokenInParams(params);
        SecurityOperation.setIdTokenInParams(params);
        SecurityOperation.setRememberMeInParams(params);
        SecurityOperation.setRedirectUriInParams(params);
        SecurityOperation.setAppInfoInParams(params);
        SecurityOperation.setDeviceInfoInParams(params);
        SecurityOperation.setRiskDataInParams(params);
    }

    @Override protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers,
            Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireAny(headers);
        // Params must be non-empty, which holds because updateParams always puts grantType.
        CommonContracts.requireNonEmptyMap(params);

        return DataRequest
                .createFormUrlEncodedRequest(FormUrlEncodedRequestMethod.Post(), path, headers,
                        params);
    }

    public KeepMeLoggedInUpdateOperation(Class<TResult> resultClass) {
        super(resultClass);
    }

    @Override public void operate(OperationListener listener) {
        CommonContracts.requireAny(listener);
        // Both stores are written before super.operate, so the local KMLI state changes even if
        // the request later fails.
        AccountState.getInstance().setKmliState(isKmliEnabled());
        FoundationPayPalCore.setRememberMe(isKmliEnabled());

        super.operate(listener);
    }
}
