/*
 * Holds the outcome of a user preview challenge, a bind token and a dictionary, and turns it into
 * the UserPreviewAuthOperation that performs the token exchange.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.ChallengeResult;
import com.paypal.android.foundation.core.operations.Operation;

import java.util.HashMap;
import java.util.Map;

/**
 * ChallengeResult of a UserPreviewAuthChallenge.
 *
 */
public class UserPreviewChallengeResult extends ChallengeResult<UserPreviewAuthChallenge> {

    private String userBindToken;
    /**
     * Package-private; nextOperation reads its nonce and signature keys.
     */
    Map<String, String> nonceAndSignatureDictionary;

    public UserPreviewChallengeResult(UserPreviewAuthChallenge userPreviewAuthChallenge, String userBindToken, HashMap<String, String> dictionary) {
        super(userPreviewAuthChallenge);
        CommonContracts.requireNonNull(dictionary);
        CommonContracts.requireNonNull(userBindToken);
        this.userBindToken = userBindToken;
        this.nonceAndSignatureDictionary = dictionary;

    }

    @Override
    public Operation nextOperation() {
        // A missing key yields null. Without nonce, the operation's constructor contract fails;
        // without signature, as in {nonce=n1}, the request uses the authorization header without a
        // signature.
        String nonce = nonceAndSignatureDictionary.get("nonce");
        String signature = nonceAndSignatureDictionary.get("signature");
        return new UserPreviewAuthOperation (userBindToken, nonce, signature);
    }


}
