package com.paypal.android.foundation.presentation.event;

import com.paypal.android.foundation.presentation.model.DeviceConfirmCodeChallengeParams;

/**
 * Hands new params to the device confirmation code screen already showing.
 */
public class PresentDeviceConfirmCodeEvent extends PresenterEvent<DeviceConfirmCodeChallengeParams> {

    public PresentDeviceConfirmCodeEvent(DeviceConfirmCodeChallengeParams challengeParams) {
        super(challengeParams);
    }
}
