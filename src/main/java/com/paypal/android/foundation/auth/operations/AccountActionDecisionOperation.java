/*
 * Sends a POST that records a yes or no decision for one account action, identified by its id. The
 * id is embedded in the endpoint path. updateHeaders adds the first-party client id authorization
 * header to the base headers. getDataRequestWithPath ignores the incoming params map and builds a
 * fresh JSON body from the decision plus risk data.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AccountActionDecisionResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

class AccountActionDecisionOperation extends ServiceOperation<AccountActionDecisionResult> {
    private final String accountActionId;
    private final boolean decision;

    protected AccountActionDecisionOperation(String accountActionId, boolean decision) {
        super(AccountActionDecisionResult.class);

        CommonContracts.requireNonEmptyString(accountActionId);

        this.accountActionId = accountActionId;
        this.decision = decision;
    }

    @Override
    protected String getEndpoint() {
        // Locale.US keeps the formatting independent of the device locale; for id "abc" the path
        // becomes "/v1/mfsauth/proxy-auth/account-action/abc/decision".
        return String.format(Locale.US, "/v1/mfsauth/proxy-auth/account-action/%s/decision", this.accountActionId);
    }

    @Override
    protected void updateHeaders(Map<String, String> headers) {
        super.updateHeaders(headers);
        headers.putAll(FoundationServiceRequestHelper.headers().getFirstPartyClientIdAuthorizationHeader());
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {

        CommonContracts.requireNonEmptyString(path);
        // Headers must be non-empty because updateHeaders has added the first-party authorization
        // header to them.
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(params);

        HashMap<String, String> requestParams = new HashMap<>();
        // The map holds only strings, so the decision travels as "true" or "false" rather than as
        // a JSON boolean.
        requestParams.put("decision", Boolean.toString(decision));
        SecurityOperation.setRiskDataInParams(requestParams);
        JSONObject data = new JSONObject(requestParams);
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, data);
    }
}
