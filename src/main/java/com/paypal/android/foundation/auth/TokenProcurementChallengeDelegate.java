package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.core.operations.ChallengeDelegate;

/**
 * The delegate to be notified when the token procurement operation is completed.
 *
 * @see com.paypal.android.foundation.auth.operations.AuthProcurementChallengeManager
 */
public interface TokenProcurementChallengeDelegate extends ChallengeDelegate {
    /**
     * Method to be called when a client access token or user access token for procurement is available.
     *
     * @param presenter The challenge presenter.
     */
    void completedTokenProcurementChallenge(TokenProcurementChallengePresenter presenter);
}
