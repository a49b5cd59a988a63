/*
 * Carries a two-factor OTP challenge, plus the display id of its OTP target, across a Parcel. The
 * model constructor copies the display id from the challenge's target. writeToParcel appends it
 * after the base fields, and readFromParcel reads it back in the same order.
 */
package com.paypal.android.foundation.presentation;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.auth.model.TwoFaOtpChallenge;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

/**
 * Params for {@link TwoFaOtpChallenge} presenters.
 *
 */
public class TwoFaOtpChallengeParams extends ChallengeParams<TwoFaOtpChallenge> {

    /**
     * Static Creator instance for Parcel handling.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public TwoFaOtpChallengeParams createFromParcel(final Parcel in) {
            return fromParcel(in);
        }

        @Override
        public TwoFaOtpChallengeParams[] newArray(final int size) {
            return newTypedArray(size);
        }

        public TwoFaOtpChallengeParams fromParcel(Parcel in) {
            return new TwoFaOtpChallengeParams(in);
        }

        public TwoFaOtpChallengeParams[] newTypedArray(int size) {
            return new TwoFaOtpChallengeParams[size];
        }
    };

    private String displayId;

    public TwoFaOtpChallengeParams(TwoFaOtpChallenge twoFaOtpChallenge) {
        super(twoFaOtpChallenge);
        // Requires the challenge to have an OTP target, because a null target throws
        // NullPointerException here.
        displayId = twoFaOtpChallenge.getOtpTarget().getDisplayId();
    }

    public TwoFaOtpChallengeParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, matching the read order in readFromParcel.
        dest.writeString(displayId);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        displayId = in.readString();
    }

    //--------------------------------------------------------------------------------------------------------------
    // Getters
    //--------------------------------------------------------------------------------------------------------------

    public String getDisplayPhone() {
        // Returns the OTP target's display id, either copied from the challenge or restored from
        // the parcel.
        return displayId;
    }
}
