/*
 * Asks the server, with a GET to the account-action alert endpoint, whether this device has
 * account-action alerts enabled, and parses the reply into an
 * AccountActionAlertEnabledDeviceResult. The three overrides supply the authentication tier, the
 * endpoint path and the request shape to the SecureServiceOperation base.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AccountActionAlertEnabledDeviceResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

class IsAccountActionAlertDeviceOperation extends
        SecureServiceOperation<AccountActionAlertEnabledDeviceResult> {

    protected IsAccountActionAlertDeviceOperation() {
        super(AccountActionAlertEnabledDeviceResult.class);
    }

    /**
     * Places the query at the authenticated user access token tier, so it is made for a logged-in
     * user.
     */
    @Override public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override protected String getEndpoint() {
        return "/v1/mfsconsumer/wallet/devices/account-action/is-this-device-alert-enabled";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers,
            Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireAny(headers);
        CommonContracts.requireAny(params);

        // Params are checked but never sent: this GET carries only the path and headers, so any
        // params the base built are dropped.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), path, headers);
    }
}
