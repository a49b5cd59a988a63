package com.paypal.android.foundation.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.auth.model.ConsentUriChallenge;

/**
 * Params for the consent URI web view: the consent page and the app data sent with it.
 */
public class ConsentUriParams implements Parcelable {
    private final String challengeUri;
    private final String appPayload;

    protected ConsentUriParams(String challengeUri, String appPayload) {
        this.challengeUri = challengeUri;
        this.appPayload = appPayload;
    }

    protected ConsentUriParams(Parcel in) {
        challengeUri = in.readString();
        appPayload = in.readString();
    }

    /**
     * Params for the consent page of a future payment. The secure id token and the KMLI flag are
     * taken as the callers hand them; the page itself needs only the challenge.
     */
    public static ConsentUriParams createConsentDataForPayment(String secureIdToken, ConsentUriChallenge challenge, boolean canShowKmliConsent) {
        return new ConsentUriParams(challenge.getChallengeUri(), challenge.getAppDataPayload().toString());
    }

    public String getChallengeUri() {
        return challengeUri;
    }

    public String getAppPayload() {
        return appPayload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(challengeUri);
        dest.writeString(appPayload);
    }

    public static final Parcelable.Creator<ConsentUriParams> CREATOR = new Parcelable.Creator<ConsentUriParams>() {
        @Override
        public ConsentUriParams createFromParcel(Parcel in) {
            return new ConsentUriParams(in);
        }

        @Override
        public ConsentUriParams[] newArray(int size) {
            return new ConsentUriParams[size];
        }
    };
}
