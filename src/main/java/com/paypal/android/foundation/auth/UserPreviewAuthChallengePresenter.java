package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.auth.operations.UserPreviewAuthChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

import java.util.HashMap;

/**
 * An interface that can be used by an object that wishes to handle the challenge required for UserPreview authentication.
 *
 *
 */
public interface UserPreviewAuthChallengePresenter extends ChallengePresenter {

    /**
     * Presents the UserPreview authentication challenge.
     *
     * @param challenge  The user preview challenge.
     * @param nonceAndSignatureMap  The string map passed along with the challenge.
     */
    void presentUserPreviewAuthChallenge(UserPreviewAuthChallenge challenge, HashMap<String, String> nonceAndSignatureMap);
}
