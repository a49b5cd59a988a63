/*
 * Base for parcelable screen parameters that wrap a Challenge, keeping the challenge's failure
 * message as a separate copy that can be cleared. Only the failure message is parcelled here;
 * subclasses are responsible for the challenge itself.
 */
package com.paypal.android.foundation.presentation.views;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.Challenge;

public abstract class ChallengeParams<T extends Challenge> implements Parcelable {

    /**
     * Keys under which these parameters, or a bundle holding them, are stored.
     */
    public static final String KEY_CHALLENGE_PARAMS = "challengeParams";
    public static final String KEY_CHALLENGE_PARAMS_BUNDLE = "challengeParamsBundle";

    protected T challenge;
    private FailureMessage failureMessage;

    public ChallengeParams(T challenge) {
        CommonContracts.requireNonNull(challenge);
        this.challenge = challenge;
        // Copied when the object is built, so clearFailureMessage nulls only this field and leaves
        // the challenge's own message in place.
        this.failureMessage = challenge.getFailureMessage();
    }

    /**
     * Leaves challenge null here; a subclass has to restore it from the parcel.
     */
    public ChallengeParams(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses that write more data must read it back in the same order in readFromParcel.
        dest.writeParcelable(this.failureMessage, 0);
    }

    protected void readFromParcel(Parcel source) {
        this.failureMessage = source.readParcelable(FailureMessage.class.getClassLoader());
    }

    @Nullable
    public FailureMessage getFailureMessage() {
        return failureMessage;
    }

    public void clearFailureMessage() {
        failureMessage = null;
    }
}
