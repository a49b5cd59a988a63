/*
 * Flattens one of three redirect-style challenge kinds into the strings a web view screen needs.
 * These are the page URI, the return URI and its parameter, a login URI pattern, the user access
 * token and an app payload, plus a ChallengeType tag recording which kind was used. Each
 * constructor sets the tag and fills only the fields its challenge provides. The AuthAds
 * constructor leaves the login pattern and token null and uses the challenge's serialized form as
 * the payload. Parceling appends these fields after the base ChallengeParams fields, in one order
 * shared by writeToParcel and readFromParcel.
 */
package com.paypal.android.foundation.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.auth.model.AuthAdsUriChallenge;
import com.paypal.android.foundation.auth.model.AuthStepUpUriChallenge;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.paypalcore.model.CipKycUriChallenge;
import com.paypal.android.foundation.paypalcore.model.RedirectUriChallenge;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

/**
 * Params for the web view screens that present a redirect URI challenge: the page to load, the
 * return URI that ends it, and the data sent along in headers.
 */
public class RedirectUriChallengeParams extends ChallengeParams<Challenge> {

    /**
     * The kind of challenge the params were made from.
     */
    public enum ChallengeType {
        /**
         * Constants are parceled by name(), so renaming one makes valueOf throw when reading a
         * parcel written under the old name.
         */
        StepUp,
        CipKyc,
        AuthStepUp,
        AuthAds
    }

    private ChallengeType challengeType;
    private String challengeUri;
    private String returnUri;
    private String returnUriParam;
    private String redirectLoginUriPattern;
    private String userAccessToken;
    private String appPayload;

    public RedirectUriChallengeParams(RedirectUriChallenge challenge) {
        super(challenge);
        // A CipKycUriChallenge is tagged CipKyc; any other RedirectUriChallenge is tagged StepUp,
        // and the remaining fields are filled the same way for both.
        challengeType = challenge instanceof CipKycUriChallenge ? ChallengeType.CipKyc : ChallengeType.StepUp;
        challengeUri = challenge.getChallengeUri();
        returnUri = challenge.getReturnUri();
        returnUriParam = challenge.getReturnUriParam();
        redirectLoginUriPattern = challenge.getRedirectLoginUriPattern();
        userAccessToken = challenge.getAccessTokenValue();
        // The challenge's app data payload must be non-null, since toString is called on it
        // directly.
        appPayload = challenge.getAppDataPayload().toString();
    }

    public RedirectUriChallengeParams(AuthStepUpUriChallenge challenge) {
        super(challenge);
        challengeType = ChallengeType.AuthStepUp;
        challengeUri = challenge.getChallengeUri();
        returnUri = challenge.getReturnUri();
        returnUriParam = challenge.getReturnUriParam();
        redirectLoginUriPattern = challenge.getRedirectLoginUriPattern();
        userAccessToken = challenge.getAccessTokenValue();
        appPayload = challenge.getAppDataPayload().toString();
    }

    public RedirectUriChallengeParams(AuthAdsUriChallenge challenge) {
        super(challenge);
        challengeType = ChallengeType.AuthAds;
        challengeUri = challenge.getChallengeUri();
        returnUri = challenge.getReturnUri();
        returnUriParam = challenge.getReturnUriParam();
        // This kind has no login URI pattern or access token, so those two fields stay null. The
        // payload is the whole challenge serialized with a null argument rather than a separate
        // app data payload.
        appPayload = challenge.serialize(null).toString();
    }

    public RedirectUriChallengeParams(Parcel in) {
        super(in);
    }

    public ChallengeType getChallengeType() {
        return challengeType;
    }

    public String getChallengeUri() {
        return challengeUri;
    }

    public String getReturnUri() {
        return returnUri;
    }

    public String getReturnUriParam() {
        return returnUriParam;
    }

    public String getRedirectLoginUriPattern() {
        return redirectLoginUriPattern;
    }

    public String getUserAccessToken() {
        return userAccessToken;
    }

    public String getAppPayload() {
        return appPayload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each non-Parcel constructor sets challengeType, so name() has a value here; the tag goes
        // first, ahead of the six strings, matching the read order below.
        dest.writeString(challengeType.name());
        dest.writeString(challengeUri);
        dest.writeString(returnUri);
        dest.writeString(returnUriParam);
        dest.writeString(redirectLoginUriPattern);
        dest.writeString(userAccessToken);
        dest.writeString(appPayload);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // valueOf needs the exact constant name that writeToParcel wrote; the strings then follow
        // in the same order they were written.
        challengeType = ChallengeType.valueOf(in.readString());
        challengeUri = in.readString();
        returnUri = in.readString();
        returnUriParam = in.readString();
        redirectLoginUriPattern = in.readString();
        userAccessToken = in.readString();
        appPayload = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public RedirectUriChallengeParams createFromParcel(Parcel source) {
            return new RedirectUriChallengeParams(source);
        }

        public RedirectUriChallengeParams[] newArray(int size) {
            return new RedirectUriChallengeParams[size];
        }
    };
}
