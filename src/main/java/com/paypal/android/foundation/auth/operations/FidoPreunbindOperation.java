/*
 * Builds the JSON POST to the pre-unbind endpoint from the biometric protocol, device info, app
 * info and, when available, risk data. The constructor expects the protocol "uaf". Any other value
 * trips a never-reach contract and a debug log before the non-empty check runs. As a plain
 * ServiceOperation it supplies its own proxy client-id authorization and JSON content-type
 * headers.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.BiometricTransactionProvider;
import com.paypal.android.foundation.auth.model.FidoPreUnbindResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FidoPreunbindOperation extends ServiceOperation<FidoPreUnbindResult> {
    private static final String KEY_FidoUnbindOperation_key_appInfo = "appInfo";
    private static final String KEY_FidoUnbindOperation_key_deviceInfo = "deviceInfo";
    private static final String KEY_FidoUnbindOperation_key_fidoProtocol = "fidoProtocol";
    private static final String KEY_FidoUnbindOperation_key_riskData = "riskData";
    private static final DebugLogger logger = DebugLogger.getLogger(FidoPreunbindOperation.class);
    private final String mBiometricProtocol;

    protected FidoPreunbindOperation(BiometricTransactionProvider biometricsProvider) {
        super(FidoPreUnbindResult.class);
        CommonContracts.requireNonNull(biometricsProvider);
        this.mBiometricProtocol = biometricsProvider.getBiometricProtocol();
        // The comparison is exact and case-sensitive, so "UAF" and a null protocol both take this
        // branch.
        if (!"uaf".equals(this.mBiometricProtocol)) {
            CommonContracts.ensureShouldNeverReachHere();
            logger.debug("Preunbind Operation should never be called with protocol: ", this.mBiometricProtocol);
        }
        CommonContracts.requireNonEmptyString(this.mBiometricProtocol);
    }

    @Override
    protected String getEndpoint() {
        return String.format("/v1/mfsauth/proxy-auth/fido_pre_unbind", new Object[0]);
    }

    @Override
    protected void updateHeaders(Map<String, String> headers) {
        // Merges the proxy client-id authorization header entries into the headers map and marks
        // the content as JSON.
        headers.putAll(FoundationServiceRequestHelper.headers().getProxyClientIdAuthorizationHeader());
        DataRequest.addApplicationJsonContentTypeInHeader(headers);
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers, Map<String, String> params) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(params);
        // The body comes from getRequestBody on every call. The params map passed in is checked
        // but not used.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers, getRequestBody());
    }

    private JSONObject getRequestBody() {
        String magnesData;
        Map<String, String> params = new HashMap<>();
        params.put(KEY_FidoUnbindOperation_key_fidoProtocol, this.mBiometricProtocol);
        params.put("deviceInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getDeviceInfoParameterValue()));
        params.put("appInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getAppInfoParameterValue()));
        // riskData is added only when the current risk result has device info. That JSON is turned
        // into a string and encoded before it goes into the map, so the body holds it as a string
        // value, not as a nested object.
        JSONObject magnesObject = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
        if (magnesObject != null) {
            magnesData = magnesObject.toString();
            params.put("riskData", DataUtils.encodeString(magnesData));
        }
        return new JSONObject(params);
    }
}
