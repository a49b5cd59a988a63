package com.paypal.android.foundation.auth;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.operations.DeviceConfirmChallengerPresenter;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;

/**
 * A delegate that can be implemented by an object that handles device confirm code submission.
 *
 *
 */
public interface DeviceConfirmChallengeDelegate extends ChallengeDelegate {
    /**
     * Notifies the device confirmation code was successfully submitted.
     *
     * @param presenter The challenge presenter.
     * @param newDeviceConfirmationCode The submitted device confirmation code.
     */
    void completedDeviceConfirmCodeChallenge(@NonNull DeviceConfirmChallengerPresenter presenter, @NonNull String newDeviceConfirmationCode);

    /**
     * Notifies new device confirmation code resend was requested.
     *
     * @param presenter The challenge presenter.
     */
    void resendDeviceConfirmationCode(@NonNull DeviceConfirmChallengerPresenter presenter);
}
