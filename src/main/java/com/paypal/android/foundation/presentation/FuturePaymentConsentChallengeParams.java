/*
 * Carries a consent challenge's third-party display name, agreement URI, privacy URI and referral
 * across Parcel boundaries, on top of what ChallengeParams stores. The four strings are copied
 * from the challenge at construction and written after the superclass data. readFromParcel reads
 * them back in the same order.
 */
package com.paypal.android.foundation.presentation;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.auth.model.ConsentChallenge;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

public class FuturePaymentConsentChallengeParams extends ChallengeParams<ConsentChallenge> {
    private String thirdPartyAppDisplayName;
    private String merchantUserAgreementUri;
    private String merchantPrivacyPolicyUri;
    private String challengeReferral;
    /**
     * Rebuilds instances through the Parcel constructor; newArray returns an array of the given
     * size filled with nulls.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FuturePaymentConsentChallengeParams createFromParcel(Parcel in) {
            return createFromParcelInternal(in);
        }

        private FuturePaymentConsentChallengeParams createFromParcelInternal(Parcel in) {
            return new FuturePaymentConsentChallengeParams(in);
        }

        @Override
        public FuturePaymentConsentChallengeParams[] newArray(int size) {
            return newArrayInternal(size);
        }

        private FuturePaymentConsentChallengeParams[] newArrayInternal(int size) {
            return new FuturePaymentConsentChallengeParams[size];
        }
    };

    /**
     * challengeObtained must be non-null, because its getters are called right after the
     * superclass constructor.
     */
    public FuturePaymentConsentChallengeParams(ConsentChallenge challengeObtained) {
        super(challengeObtained);
        this.thirdPartyAppDisplayName = challengeObtained.getThirdPartyAppDisplayName();
        this.merchantUserAgreementUri = challengeObtained.getMerchantUserAgreementUri();
        this.merchantPrivacyPolicyUri = challengeObtained.getMerchantPrivacyPolicyUri();
        this.challengeReferral = challengeObtained.getChallengeReferral();
    }

    /**
     * Sets none of the four fields itself; they stay null unless readFromParcel runs on this
     * Parcel.
     */
    public FuturePaymentConsentChallengeParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, then the four strings in fixed order; readFromParcel must
        // read in the same order, or the fields would swap values.
        super.writeToParcel(dest, flags);
        dest.writeString(this.thirdPartyAppDisplayName);
        dest.writeString(this.merchantUserAgreementUri);
        dest.writeString(this.merchantPrivacyPolicyUri);
        dest.writeString(this.challengeReferral);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.thirdPartyAppDisplayName = source.readString();
        this.merchantUserAgreementUri = source.readString();
        this.merchantPrivacyPolicyUri = source.readString();
        this.challengeReferral = source.readString();
    }

    public String getThirdPartyAppDisplayName() {
        return this.thirdPartyAppDisplayName;
    }

    public String getMerchantUserAgreementUri() {
        return this.merchantUserAgreementUri;
    }

    public String getMerchantPrivacyPolicyUri() {
        return this.merchantPrivacyPolicyUri;
    }

    public String getChallengeReferral() {
        return this.challengeReferral;
    }
}
