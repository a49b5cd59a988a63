package com.paypal.android.foundation.presentation.event;

import com.paypal.android.foundation.presentation.AccountCredentialsChallengeParams;

/**
 * Hands new params to the credentials screen already showing.
 */
public class PresentAccountCredentialEvent extends PresenterEvent<AccountCredentialsChallengeParams> {

    public PresentAccountCredentialEvent(AccountCredentialsChallengeParams challengeParams) {
        super(challengeParams);
    }
}
