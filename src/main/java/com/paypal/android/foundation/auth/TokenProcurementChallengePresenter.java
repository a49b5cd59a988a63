package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.auth.model.TokenProcurementChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

/**
 * A challenge presenter that is asked to procure a user access token.
 *
 * @see com.paypal.android.foundation.auth.operations.AuthProcurementChallengeManager
 */
public interface TokenProcurementChallengePresenter extends ChallengePresenter {

    /**
     * Request for a user access token.
     *
     * @param procurementChallenge The parent challenge which requested a user access token.
     */

    void procureUserAccessTokenChallenge(TokenProcurementChallenge procurementChallenge);
}
