/*
 * Builds a GET request that queries account action alerts for one device token. The constructor
 * rejects an empty token, and updateParams adds it as the "device-token" query parameter on top of
 * the base parameters. getDataRequestWithPath then turns the path, the headers and those params
 * into a params request.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AccountActionAlertsResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.Map;

class AccountActionAlertsQueryOperation extends ServiceOperation<AccountActionAlertsResult> {
    final String deviceToken;

    protected AccountActionAlertsQueryOperation(String deviceToken) {
        super(AccountActionAlertsResult.class);
        CommonContracts.requireNonEmptyString(deviceToken);
        this.deviceToken = deviceToken;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/account-action/alerts";
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);

        // The token is final and was already checked in the constructor; this re-check asserts it
        // is still non-empty right before it is put on the request.
        CommonContracts.ensureNonEmptyString(this.deviceToken);
        params.put("device-token", this.deviceToken);
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {

        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireAny(headers);
        // updateParams puts "device-token" into this map, so an empty map here means that hook did
        // not run and the request is refused.
        CommonContracts.requireNonEmptyMap(params);

        return DataRequest.createParamsRequest(ParamsRequestMethod.Get(), path, headers, params);
    }
}
