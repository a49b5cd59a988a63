package com.paypal.android.foundation.auth;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.operations.UserPreviewAuthChallenge;
import com.paypal.android.foundation.auth.operations.UserPreviewAuthChallengeManager;
import com.paypal.android.foundation.auth.operations.UserPreviewChallengeResult;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.BaseChallengeDelegate;
import com.paypal.android.foundation.core.operations.Operation;

import java.util.HashMap;

/**
 * A delegate that handles the challenge for UserPreview authentication.
 *
 *
 * @see UserPreviewAuthChallengePresenter
 * @see com.paypal.android.foundation.auth.operations.UserPreviewAuthChallengeManager
 */
public class UserPreviewAuthChallengeDelegate extends BaseChallengeDelegate<UserPreviewAuthChallenge> {
    /**
     * Typed reference to the same manager given to the superclass, used below to continue or
     * cancel the conversation.
     */
    UserPreviewAuthChallengeManager mUserPreviewAuthChallengeManager;

    private static final DebugLogger logger = DebugLogger.getLogger(UserPreviewAuthChallengeDelegate.class);

    /**
     * Constructor.
     *
     * @param PPAuthChallengeManager The authentication challenge manager.
     * @param operation              The operation for which the challenge needs to be redeemed.
     * @param challenge              The challenge needing redemption.
     */
    public UserPreviewAuthChallengeDelegate(@NonNull UserPreviewAuthChallengeManager PPAuthChallengeManager,
                                            @NonNull Operation operation, @NonNull UserPreviewAuthChallenge challenge) {
        super(PPAuthChallengeManager, operation, challenge);
        this.mUserPreviewAuthChallengeManager = PPAuthChallengeManager;
    }

    /**
     * Completes the user preview authentication challenge.
     *
     * @param challenge  The user preview challenge.
     * @param nonceAndSignatureMap  HashMap which includes nonce and unbind signature
     */
    public void completedUserPreviewAuthChallenge(UserPreviewAuthChallenge challenge, HashMap<String, String> nonceAndSignatureMap) {
        // A null map means no nonce and signature were produced. In that case the challenge is
        // cancelled instead of continued.
        if (nonceAndSignatureMap != null) {
            logger.debug("Nonce and Signature is generated without any exception. Continuing with the flow.");
            // The result combines the challenge, the user bind token from account state, and the
            // map as given.
            UserPreviewChallengeResult result = new UserPreviewChallengeResult(challenge, AccountState.getInstance().getUserPreviewUserBindToken(), nonceAndSignatureMap);
            mUserPreviewAuthChallengeManager.continueConversation(result);
        } else {
            logger.debug("Nonce and Signature Map is null");
            mUserPreviewAuthChallengeManager.canceledChallenge(null);
        }
    }
}
