/*
 * Registers the device with the wallet devices endpoint. getDataRequestWithPath posts a JSON body
 * of device and app info taken from FoundationServiceRequestHelper. When a result arrives,
 * handleResult stores the returned device id and confirmation status in DeviceState, then passes
 * the result on to the superclass handling. The operation uses the authenticated user access token
 * tier.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.DeviceRegistrationResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.paypalcore.state.DeviceState;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceRegistrationOperation extends SecureServiceOperation<DeviceRegistrationResult> {

    private static final DebugLogger logger = DebugLogger.getLogger(DeviceRegistrationOperation.class);

    DeviceRegistrationOperation() {
        super(DeviceRegistrationResult.class);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        return String.format("/v1/mfsconsumer/wallet/devices");
    }

    @Override
    protected DataRequest getDataRequestWithPath(
            String path,
            Map<String, String> queryParams,
            Map<String, String> headers) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonEmptyMap(queryParams);
        CommonContracts.requireAny(headers);

        // Query parameters must be non-empty, and the body is rebuilt from the helper's current
        // device and app info on each call.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, queryParams, buildRequestBody());
    }

    private JSONObject buildRequestBody() {
        JSONObject bodyParams = new JSONObject();

        try {
            bodyParams.put("deviceInfo", FoundationServiceRequestHelper.params().getDeviceInfoForDeviceRegistration());
            bodyParams.put("appInfo", FoundationServiceRequestHelper.params().getAppInfoForDeviceRegistration());
        } catch (JSONException e) {
            // A JSON failure is logged before the contract call, so the exception detail is
            // recorded.
            logger.logException(DebugLogger.LogLevel.WARNING, e, "Failed to build device registration request");
            CommonContracts.ensureShouldNeverReachHere();
        }
        return bodyParams;
    }

    @Override
    protected void handleResult(DeviceRegistrationResult dataObject, OperationListener listener) {
        // All result handling goes through persistRegistration, which ends by calling the
        // superclass handleResult.
        persistRegistration((DeviceRegistrationResult) dataObject, listener);
    }

    protected void persistRegistration(DeviceRegistrationResult deviceRegistrationResult, OperationListener<DeviceRegistrationResult> listener) {
        // The device id and confirmation status are stored before super.handleResult runs, so
        // DeviceState already holds them when the result is passed on; DeviceConfirmBaseOperation
        // later reads this id for its request body.
        DeviceState.getInstance().persistDeviceId(deviceRegistrationResult.getDeviceId());
        DeviceState.getInstance().persistDeviceConfirmationStatus(deviceRegistrationResult.isDeviceConfirmed());
        super.handleResult(deviceRegistrationResult, listener);
    }
}
