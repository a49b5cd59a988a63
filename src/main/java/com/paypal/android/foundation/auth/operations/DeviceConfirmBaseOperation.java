/*
 * Shared base of the device confirmation flow: it holds the phone number, country calling code and
 * challenge presenter, and posts them with the stored device id as a JSON body to the endpoint a
 * subclass names. When the service answers with a device confirm code challenge, handleChallenge
 * passes this operation, its listener and its presenter to the DeviceConfirmChallengeManager
 * singleton, whose results build the follow-up operation. The copy constructor lets a follow-up
 * operation inherit the same presenter and phone details from the operation it continues.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.DeviceConfirmCodeChallenge;
import com.paypal.android.foundation.auth.model.DeviceConfirmResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.paypalcore.state.DeviceState;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a Device Confirm Operation.
 */
abstract class DeviceConfirmBaseOperation extends SecureServiceOperation<DeviceConfirmResult> {

    private static final DebugLogger logger = DebugLogger.getLogger(DeviceConfirmBaseOperation.class.getName());
    protected DeviceConfirmChallengerPresenter mDeviceConfirmChallengerPresenter;
    private String mPhoneNumber;
    private String mCountryCallingCode;
    /**
     * The operation that started the flow; resend-code handling returns to it so that the
     * initiation request is sent again.
     */
    protected DeviceConfirmBaseOperation mDrivingOperation;

    protected DeviceConfirmBaseOperation() {
        super(DeviceConfirmResult.class);
    }

    /**
     * Copies the presenter and phone details from source through the setters, so they are checked
     * again; mDrivingOperation is not copied and must be set by the subclass.
     */
    protected DeviceConfirmBaseOperation(@NonNull DeviceConfirmBaseOperation source) {
        this();

        CommonContracts.requireNonNull(source);
        mDeviceConfirmChallengerPresenter = source.getDeviceConfirmChallengerPresenter();
        setPhoneNumber(source.getPhoneNumber());
        setCountryCallingCode(source.getCountryCallingCode());
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected void handleChallenge(final Challenge challenge, OperationListener<DeviceConfirmResult> listener) {
        DeviceConfirmChallengeManager challengeManager;

        // Challenges of any other type are ignored here, and this method makes no call on the
        // listener for them.
        if (challenge instanceof DeviceConfirmCodeChallenge) {
            logger.debug("Suitable challenge presenter found, handle challenge");

            challengeManager = DeviceConfirmChallengeManager.getInstance();
            challengeManager.processChallenge(this, listener, challenge, mDeviceConfirmChallengerPresenter);
        }
    }

    @NonNull
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    protected void setPhoneNumber(@NonNull String phoneNumber) {
        // Surrounding whitespace is trimmed before the checks, so " 0123 " is stored as "0123",
        // while null or "+1 0123" fails the non-empty or digits-only contract.
        phoneNumber = (phoneNumber != null) ? phoneNumber.trim() : null;
        CommonContracts.requireNonEmptyString(phoneNumber);
        DesignByContract.require(TextUtils.isDigitsOnly(phoneNumber), "Phone number should contain only digits");
        mPhoneNumber = phoneNumber;
    }

    @NonNull
    public String getCountryCallingCode() {
        return mCountryCallingCode;
    }

    protected void setCountryCallingCode(@NonNull String countryCallingCode) {
        // Follows the same rules as the phone number: trimmed, then required to be non-empty and
        // digits only, so " 44" becomes "44".
        countryCallingCode = (countryCallingCode != null) ? countryCallingCode.trim() : null;
        CommonContracts.requireNonEmptyString(countryCallingCode);
        DesignByContract.require(TextUtils.isDigitsOnly(countryCallingCode), "Country calling code should contain only digits");
        mCountryCallingCode = countryCallingCode;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> queryParams, Map<String, String> headers) {
        CommonContracts.requireNonEmptyString(path);
        // The body comes from getRequestBody, which subclasses extend, so an override there
        // changes what every device confirm request sends.
        CommonContracts.requireNonEmptyMap(queryParams);
        CommonContracts.requireAny(headers);

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, queryParams, getRequestBody());
    }

    protected JSONObject getRequestBody() {
        JSONObject bodyParams = new JSONObject();
        try {
            String deviceId = DeviceState.getInstance().getDeviceId();
            // An empty device id fails this contract before the request is built.
            CommonContracts.ensureNonEmptyString(deviceId);

            bodyParams.put("deviceId", deviceId);
            bodyParams.put("phoneNumber", mPhoneNumber);
            bodyParams.put("countryCode", mCountryCallingCode);
        }
        catch (JSONException e) {
            CommonContracts.ensureShouldNeverReachHere();
        }
        CommonContracts.ensureNonNull(bodyParams);

        return bodyParams;
    }

    protected DeviceConfirmChallengerPresenter getDeviceConfirmChallengerPresenter() {
        return mDeviceConfirmChallengerPresenter;
    }
}
