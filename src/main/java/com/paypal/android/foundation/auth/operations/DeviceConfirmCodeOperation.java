/*
 * Completes device confirmation by posting the user's confirmation code along with the device id,
 * phone number and country code that the base body already holds. It is built from the operation
 * that received the challenge and inherits that operation's presenter, phone details and driving
 * operation.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a Device Confirm Operation.
 */
public class DeviceConfirmCodeOperation extends DeviceConfirmBaseOperation {

    private static final DebugLogger logger = DebugLogger.getLogger(DeviceConfirmCodeOperation.class.getName());
    private String mConfirmationCode;

    /**
     * Constructor
     *
     * @param source           The driving operation.
     * @param confirmationCode Confirmation code entered by the user.
     */
    public DeviceConfirmCodeOperation(@NonNull DeviceConfirmBaseOperation source, @NonNull String confirmationCode) {
        super(source);

        setConfirmationCode(confirmationCode);
        // The driving operation is taken from source rather than set to source, so a chain of code
        // attempts still points back to the initiating operation.
        mDrivingOperation = source.mDrivingOperation;
    }

    private void setConfirmationCode(@NonNull String confirmationCode) {
        // The code is trimmed before the check, so " 123456 " becomes "123456" and an all-space
        // code fails the non-empty contract.
        confirmationCode = (confirmationCode != null) ? confirmationCode.trim() : null;
        CommonContracts.requireNonEmptyString(confirmationCode);
        mConfirmationCode = confirmationCode;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/device/complete-confirmation";
    }

    @Override
    protected JSONObject getRequestBody() {
        JSONObject bodyParams = super.getRequestBody();
        CommonContracts.ensureNonNull(bodyParams);

        try {
            bodyParams.put("confirmationCode", mConfirmationCode);
        } catch (JSONException e) {
            CommonContracts.ensureShouldNeverReachHere();
        }

        return bodyParams;
    }
}
