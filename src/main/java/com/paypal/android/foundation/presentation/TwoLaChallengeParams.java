/*
 * Carries a URI challenge's challenge URI, token value, success URI and failure URI through an
 * Android Parcel. The fields are copied out of the challenge once, at construction. writeToParcel
 * and readFromParcel handle them after the superclass's own data, in one fixed order. The context
 * header is not stored; it is read from the shared request headers each time it is asked for.
 */
package com.paypal.android.foundation.presentation;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.auth.model.UriChallenge;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

@Deprecated
public class TwoLaChallengeParams
        extends ChallengeParams<UriChallenge> {

    private String challengeUri;
    private String tokenValue;
    private String successUri;
    private String failureUri;

    public TwoLaChallengeParams(UriChallenge challenge) {
        super(challenge);
        this.challengeUri = challenge.getChallengeUri();
        // The challenge and its token are both dereferenced here, so neither may be null.
        this.tokenValue = challenge.getToken().getTokenValue();

        this.successUri = challenge.getSuccessUri();
        this.failureUri = challenge.getFailureUri();
    }

    public TwoLaChallengeParams(Parcel in) {
        super(in);
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The write order must match the read order in readFromParcel, because Parcel strings are
        // positional and carry no names.
        dest.writeString(this.challengeUri);
        dest.writeString(this.tokenValue);
        dest.writeString(this.successUri);
        dest.writeString(this.failureUri);
    }

    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Reads follow the superclass data in the same order they were written, so swapping two
        // lines would silently swap their values.
        this.challengeUri = in.readString();
        this.tokenValue = in.readString();

        this.successUri = in.readString();
        this.failureUri = in.readString();
    }

    // returns the value of the consumer app context header
    public String getContextHeader() {
        // Looked up at call time rather than parceled, so it reflects whatever the shared header
        // map holds under this key at that moment.
        return FoundationServiceRequestHelper.headers()
                .getPayPalConsumerAppContextHeader()
                .get("X-PayPal-ConsumerApp-Context");
    }

    public String getChallengeUri() {
        return this.challengeUri;
    }

    public String getTokenValue() {
        return this.tokenValue;
    }

    public String getSuccessUri() {
        return this.successUri;
    }

    public String getFailureUri() {
        return this.failureUri;
    }

    /**
     * Android uses this to rebuild instances from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public TwoLaChallengeParams createFromParcel(Parcel in) {
            return new TwoLaChallengeParams(in);
        }

        public TwoLaChallengeParams[] newArray(int size) {
            return new TwoLaChallengeParams[size];
        }
    };
}
