/*
 * Answer to a challenge that keeps the non-null challenge it answers and lets each subclass name
 * the operation that should follow.
 */
package com.paypal.android.foundation.core.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.Challenge;

public abstract class ChallengeResult<T extends Challenge> {

    protected final T challenge;

    protected ChallengeResult(T challenge) {
        CommonContracts.requireNonNull(challenge);
        this.challenge = challenge;
    }

    public abstract Operation nextOperation();

    // The challenge this ChallengeResult represents.
    public T getChallenge() {
        return challenge;
    }

    @Override
    public String toString() {
        // Uses the runtime subclass's simple name, so the output reads like "<Subclass> for
        // challenge: <challenge text>".
        StringBuilder classInfo = new StringBuilder(getClass().getSimpleName().toString());
        classInfo.append(" for challenge: ").append(challenge != null ? challenge.toString() : "null");
        return classInfo.toString();
    }

}
