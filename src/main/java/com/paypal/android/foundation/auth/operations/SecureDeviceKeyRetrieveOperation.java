/*
 * Sends a JSON POST to the secure device key endpoint and stores the returned device key and
 * verifier in device state. The body carries three fields: encoded device info, app info with a
 * push notification id added, and risk data. The static retrieveDeviceKey entry point creates a
 * new operation for each call and runs it. The endpoint, header and request hooks overridden from
 * ServiceOperation assemble the request. A success listener checks the key and verifier and
 * persists them, and the failure callback takes no action.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.SecureDeviceKeyResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;
import com.paypal.android.foundation.paypalcore.state.DeviceState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SecureDeviceKeyRetrieveOperation extends ServiceOperation<SecureDeviceKeyResult> {
    /**
     * May be null. A null id is sent as "disabled" inside the appInfo object, so the request
     * always carries a push_notification_id when appInfo parses.
     */
    private String pushNotificationId;

    protected SecureDeviceKeyRetrieveOperation(@Nullable String pushNotificationId) {
        super(SecureDeviceKeyResult.class);
        this.pushNotificationId = pushNotificationId;
    }

    @Override
    protected String getEndpoint() {
        // String.format with no arguments returns the path unchanged, so the endpoint is a fixed
        // path.
        return String.format("/v1/mfsauth/proxy-auth/secure-devicekey");
    }

    @Override
    protected void updateHeaders(Map<String, String> headers) {
        // Adds the proxy client-id authorization header and a JSON content type, because the
        // payload goes as a JSON object body and not as form parameters.
        headers.putAll(FoundationServiceRequestHelper.headers().getProxyClientIdAuthorizationHeader());
        DataRequest.addApplicationJsonContentTypeInHeader(headers);
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        // The params map is ignored. The whole payload comes from createRequestBody, which is
        // built when the request is created, so it reflects the device, app and risk state at that
        // moment.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, createRequestBody());
    }

    @NonNull
    private JSONObject createRequestBody() {
        Map<String, String> body = new HashMap<>();

        // Every value placed in the body goes through DataUtils.encodeString, so the body holds
        // encoded strings and not nested JSON.
        body.put("deviceInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getDeviceInfoParameterValue()));

        JSONObject appInfoJsonObject = null;
        String appInfo = FoundationServiceRequestHelper.params().getAppInfoParameterValue();
        // appInfo is parsed as JSON so the push id can be inserted into it. If appInfo is empty,
        // or parsing or the put throws, appInfoJsonObject stays null or the exception is
        // swallowed.
        if (!TextUtils.isEmpty(appInfo)) {
            try {
                appInfoJsonObject = new JSONObject(appInfo);
                appInfoJsonObject.put("push_notification_id", pushNotificationId == null ? "disabled": pushNotificationId);
            } catch (JSONException jsonException) {
                // swallow exception
            }
        }

        // When appInfo could not be built, the appInfo key is left out of the body and the
        // contract check is hit. The request is still built from whatever fields remain.
        if (appInfoJsonObject!= null) {
            body.put("appInfo", DataUtils.encodeString(appInfoJsonObject.toString()));
        } else {
            CommonContracts.ensureShouldNeverReachHere();
        }

        // Reads the current risk result's device info. A null value omits riskData from the body
        // and hits the contract check.
        JSONObject riskData = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
        if (riskData != null) {
            body.put("riskData", DataUtils.encodeString(riskData.toString()));
        } else {
            CommonContracts.ensureShouldNeverReachHere();
        }

        CommonContracts.requireNonNull(body);

        // The map's keys become top-level string fields. For example, a full body has the form
        // {"deviceInfo": "...", "appInfo": "...", "riskData": "..."}.
        return new JSONObject(body);
    }

    //////////////////////////////////
    // Internal Use Only
    //////////////////////////////////

    protected static void retrieveDeviceKey(String pushNotificationId) {
        executeRetrieveDeviceKey(pushNotificationId);
    }

    //////////////////////////////////
    // Private Methods
    //////////////////////////////////

    private static void executeRetrieveDeviceKey(String pushNotificationId) {
        // A new instance for each call captures that call's push id in its own field.
        SecureDeviceKeyRetrieveOperation secureDeviceKeyRetrieveOperation = new SecureDeviceKeyRetrieveOperation(pushNotificationId);
        secureDeviceKeyRetrieveOperation.operate(new OperationListener() {

            @Override
            public void onSuccess(Object response) {
                SecureDeviceKeyResult secureDeviceKeyResult = (SecureDeviceKeyResult) response;
                String secureDeviceKey = secureDeviceKeyResult.getDeviceKey();
                String secureDeviceVerifier = secureDeviceKeyResult.getDeviceVerifier();

                // Both values must be non-empty before they are handed to device state.
                CommonContracts.requireNonEmptyString(secureDeviceKey);
                CommonContracts.requireNonEmptyString(secureDeviceVerifier);

                // Key and verifier are persisted together in one call.
                DeviceState.getInstance().persistSecureCommunicationData(secureDeviceKey, secureDeviceVerifier);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {

            }
        });
    }
}
