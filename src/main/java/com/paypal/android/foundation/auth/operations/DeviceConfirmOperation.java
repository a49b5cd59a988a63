package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

/**
 * Represents a Device Confirm Operation.
 */
public class DeviceConfirmOperation extends DeviceConfirmBaseOperation {

    private static final DebugLogger logger = DebugLogger.getLogger(DeviceConfirmOperation.class.getName());

    /**
     * Constructor
     *
     * @param challengePresenter {@link DeviceConfirmChallengerPresenter} for
     *                           presenting the device confirm code challenge.
     * @param phoneNumber        User's phone number.
     * @param countryCallingCode International calling code.
     */
    public DeviceConfirmOperation(@NonNull DeviceConfirmChallengerPresenter challengePresenter, @NonNull String phoneNumber, @NonNull String countryCallingCode) {
        // The implicit no-arg super constructor runs first, so the fields below are set directly
        // rather than copied from a source.
        CommonContracts.requireNonNull(challengePresenter);

        mDeviceConfirmChallengerPresenter = challengePresenter;
        setPhoneNumber(phoneNumber);
        setCountryCallingCode(countryCallingCode);
        // This operation is its own driving operation. A resend from here, or from any
        // DeviceConfirmCodeOperation derived from it, reruns this initiate request.
        mDrivingOperation = this;
    }

    @NonNull
    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/device/initiate-confirmation";
    }
}
