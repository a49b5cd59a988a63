/*
 * Extends AccountCredentials with an optional primary email, set at creation, and ads create page
 * data, set afterward. The factory copies every credential field from an existing instance and
 * adds the email. Neither extra field takes part in the parent's equals, hashCode or parcel
 * methods.
 */
package com.paypal.android.foundation.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;

public class AccountCredentialsSecurityMetadata extends AccountCredentials {

    private String mPrimaryEmail;
    private String mAdsCreatePageData;

    private AccountCredentialsSecurityMetadata() {
        super();
    }

    private AccountCredentialsSecurityMetadata(@Nullable String primaryEmail,
                                              @NonNull AccountCredentials accountCredentials) {
        // Java requires the super call first, so the copy constructor's own null check runs before
        // the check below.
        super(accountCredentials);
        CommonContracts.requireAny(primaryEmail);
        CommonContracts.requireNonNull(accountCredentials);
        mPrimaryEmail = primaryEmail;
    }

    public static AccountCredentialsSecurityMetadata createAccountCredentialSecureMetadata(
            String primaryEmail,
            @NonNull AccountCredentials accountCredentials) {
        return new AccountCredentialsSecurityMetadata(primaryEmail, accountCredentials);
    }

    @Nullable
    public String getPrimaryEmail() {
        return mPrimaryEmail;
    }

    @Nullable
    public String getAdsCreatePageData() {
        return mAdsCreatePageData;
    }

    /**
     * Can be set at any time after construction; the copy made by the factory does not include it.
     */
    public void setAdsCreatePageData(@Nullable String adsCreatePageData) {
        CommonContracts.requireAny(adsCreatePageData);
        this.mAdsCreatePageData = adsCreatePageData;
    }
}
