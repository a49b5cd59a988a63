package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.DeviceConfirmCodeChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

/**
 * The interface to presenting Confirmation Code challenge.
 * Implementors call methods on its {@link com.paypal.android.foundation.auth.DeviceConfirmChallengeDelegate}
 * to notify of results.
 */
public interface DeviceConfirmChallengerPresenter extends ChallengePresenter {

    /**
     * Presentation of deviceconfirm code challenge.
     *
     * @param challenge {@link DeviceConfirmCodeChallenge}.
     */
    void presentDeviceConfirmCodeChallenge(DeviceConfirmCodeChallenge challenge);

}
