/*
 * Base for PIN operations that send a PIN and its confirmation as a JSON body at the
 * UserAccessToken_AuthenticatedState tier. A subclass constructor must call setRequestMethod,
 * because getDataRequestWithPath hands requestMethod to DataRequest.createJsonObjectRequest along
 * with the body built from the two stored values. getSanitizationKeys names both body fields as
 * sanitization keys.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

abstract class BasePinOperation<BasePinResult extends DataObject> extends SecureServiceOperation<BasePinResult> {
    private String confirmPin;
    private String pin;
    /**
     * Null until setRequestMethod is called; ChangePinOperation sets PUT in its constructor.
     */
    private JsonObjectRequestMethod requestMethod;

    protected BasePinOperation(String pin, String confirmPin, Class<BasePinResult> basePinResultClass) {
        super(basePinResultClass);
        CommonContracts.requireNonEmptyString(pin);
        CommonContracts.requireNonEmptyString(confirmPin);
        this.pin = pin;
        this.confirmPin = confirmPin;
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected boolean isAuthenticatedAtTier() {
        return Token.isValidToken(AuthenticationTokens.getInstance().getUserAccessToken());
    }

    /**
     * The endpoint and params must be non-empty, and headers must pass requireAny. Only params and
     * the JSON body go into the created request.
     */
    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> params, Map<String, String> headers) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonEmptyMap(params);
        CommonContracts.requireAny(headers);
        return DataRequest.createJsonObjectRequest(this.requestMethod, endpoint, params, this.buildBody());
    }

    /**
     * Builds a new JSONObject on each call. For example, pin "1234" and confirmPin "5678" give
     * {"pin":"1234","confirmPin":"5678"}.
     */
    private JSONObject buildBody() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("pin", this.pin);
        requestParams.put("confirmPin", this.confirmPin);
        return new JSONObject(requestParams);
    }

    public void setRequestMethod(JsonObjectRequestMethod jsonObjectRequestMethod) {
        this.requestMethod = jsonObjectRequestMethod;
    }

    @Override
    protected List<String> getSanitizationKeys() {
        return Arrays.asList(new String[]{"pin", "confirmPin"});
    }
}
