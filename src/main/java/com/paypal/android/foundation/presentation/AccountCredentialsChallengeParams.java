/*
 * Carries an account-credentials challenge to the login screens along with three extra values:
 * whether to show the keep-me-logged-in option, whether that option has expired, and the ads
 * challenge id. The values are copied out of the challenge when the object is built. They then
 * travel through an Android Parcel after the superclass's own fields.
 */
package com.paypal.android.foundation.presentation;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.auth.model.AccountCredentialsChallenge;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

/**
 * Model class to represent challenge params for {@link AccountCredentialsChallenge challenge}.
 *
 * <p>This object is used for communication between the presentation layer and the orchestrator.
 *
 */
public class AccountCredentialsChallengeParams extends ChallengeParams<AccountCredentialsChallenge> {
    private static final DebugLogger L = DebugLogger.getLogger(AccountCredentialsChallengeParams.class);
    private boolean showKmliOption;
    private boolean hasKmliExpired;
    private String mAdsChallengeId;

    public AccountCredentialsChallengeParams(AccountCredentialsChallenge challenge, boolean showKmliOption) {
        super(challenge);
        // The expired flag comes from whether the challenge reports a failed third-party
        // operation, not from the caller.
        hasKmliExpired = challenge.hasThirdPartyOperationFailed();
        this.showKmliOption = showKmliOption;
        mAdsChallengeId = challenge.getAdsChallengeId();
    }

    public boolean showKmli() {
        return showKmliOption;
    }

    public boolean hasKmliExpired() {
        return hasKmliExpired;
    }

    /**
     * Get the ads challenge id from the challenge so that it can passed to auth server.
     *
     * @return the ads challenge id
     */
    public String getAdsChallengeId() {
        return mAdsChallengeId;
    }

    public AccountCredentialsChallengeParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass fields as two bytes and then a string; readFromParcel must
        // read them back in exactly this order, or each value lands in the wrong field.
        dest.writeByte((byte) (showKmliOption ? 1 : 0));
        dest.writeByte((byte) (hasKmliExpired ? 1 : 0));
        dest.writeString(mAdsChallengeId);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Any nonzero byte reads as true, which matches the 1/0 written above.
        this.showKmliOption = in.readByte() != 0;
        this.hasKmliExpired = in.readByte() != 0;
        mAdsChallengeId = in.readString();
    }

    /**
     * Android calls this to rebuild instances from a Parcel, and to allocate arrays of them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public AccountCredentialsChallengeParams createFromParcel(Parcel source) {
            return new AccountCredentialsChallengeParams(source);
        }

        public AccountCredentialsChallengeParams[] newArray(int size) {
            return new AccountCredentialsChallengeParams[size];
        }
    };
}
