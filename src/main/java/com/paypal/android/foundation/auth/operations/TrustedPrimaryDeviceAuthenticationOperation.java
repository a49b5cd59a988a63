/*
 * Sends an approval decision for a pending account action to the proxy-auth service for a trusted
 * primary device, and parses the reply as an AccountActionDecisionResult. The constructor copies
 * the required identifiers and signed values from the details. getEndpoint puts the doc id into
 * the path, and updateHeaders adds a client authorization built from the signature and nonce.
 * getDataRequestWithPath then assembles a JSON body holding the decision, risk data, device info,
 * the bind token and an optional verification code.
 */
package com.paypal.android.foundation.auth.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.AccountActionDecisionResult;
import com.paypal.android.foundation.auth.model.TrustedPrimaryDeviceAuthenticationDetails;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lib.android.paypal.com.magnessdk.MagnesSDK;

import org.json.JSONObject;

class TrustedPrimaryDeviceAuthenticationOperation extends ServiceOperation<AccountActionDecisionResult> {

    private static final DebugLogger LOGGER = DebugLogger.getLogger(TrustedPrimaryDeviceAuthenticationOperation.class);
    private final String docId;
    private final String userBindToken;
    private final String signature;
    private final String nonce;
    private final String webFraudnetId;
    private final String verificationCode;

    /**
     * Doc id, nonce, signature and user bind token must be non-empty. The verification code and
     * web fraudnet id may be null and are checked only when the request is built.
     */
    protected TrustedPrimaryDeviceAuthenticationOperation(
            final TrustedPrimaryDeviceAuthenticationDetails details
    ) {
        super(AccountActionDecisionResult.class);

        CommonContracts.requireNonEmptyString(details.getDocId());
        this.docId = details.getDocId();

        CommonContracts.requireNonEmptyString(details.getNonce());
        this.nonce = details.getNonce();

        CommonContracts.requireNonEmptyString(details.getSignature());
        this.signature = details.getSignature();

        CommonContracts.requireNonEmptyString(details.getUserBindToken());
        this.userBindToken = details.getUserBindToken();

        this.verificationCode = details.getVerificationCode();
        this.webFraudnetId = details.getWebFraudnetId();
    }

    @Override
    protected String getEndpoint() {
        // Locale.US keeps the formatting independent of the device locale. For example, doc id abc
        // gives /v1/mfsauth/proxy-auth/account-action/abc/decision.
        return String.format(Locale.US, "/v1/mfsauth/proxy-auth/account-action/%s/decision", docId);
    }

    @Override
    protected void updateHeaders(Map<String, String> headers) {
        super.updateHeaders(headers);
        // The base headers are set first. The authorization header built from the signature and
        // nonce is then merged over them and replaces any key with the same name.
        headers.putAll(FoundationServiceRequestHelper.headers().getFirstPartyClientIdAuthorizationHeader(signature, nonce));
    }

    @Override
    protected DataRequest getDataRequestWithPath(final String path, final Map<String, String> headers, final Map<String, String> formParams) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(formParams);

        final Map<String, String> params = new HashMap<>();

        // decision
        // This operation is intended for approving a request only.
        params.put("decision", Boolean.toString(true));

        // risk data
        addRiskData(params);

        // device info
        SecurityOperation.setDeviceInfoInParams(params);

        // user bind token
        params.put("userBindToken", this.userBindToken);

        // tpd verification code
        if (this.verificationCode != null) {
            params.put("tpdVerificationCode", this.verificationCode);
        }

        // Every map value is a string, so each field becomes a JSON string, including decision,
        // which is sent as "true".
        JSONObject body = new JSONObject(params);

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, body);
    }

    private void addRiskData(Map<String, String> formParams) {
        CommonContracts.requireNonNull(formParams);

        String riskData;
        Object deviceInfo;
        // Device info is collected through MagnesSDK in both branches. The second argument is the
        // web fraudnet id when one is present, and the fixed "NoWebFraudnetId" otherwise.
        if (!TextUtils.isEmpty(webFraudnetId)) {
            deviceInfo = MagnesSDK.getInstance().collectAndSubmit(FoundationPayPalCore.risk().getContext(),
                    webFraudnetId, null).getDeviceInfo();
        } else {
            deviceInfo = MagnesSDK.getInstance().collectAndSubmit(FoundationPayPalCore.risk().getContext(),
                    "NoWebFraudnetId", null).getDeviceInfo();
        }
        // riskData is the string form of the device info. When no device info comes back, the
        // riskData key is left out and an error is logged, but the request body is still built.
        riskData = deviceInfo != null ? deviceInfo.toString() : null;

        if (riskData != null) {
            formParams.put("riskData", riskData);
        } else {
            LOGGER.error("\n***\nNO RISK DATA; this is bad..\n***\n");
        }
    }
}
