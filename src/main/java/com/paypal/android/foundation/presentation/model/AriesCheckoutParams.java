/*
 * Carries the three values the checkout web view needs across a Parcel: the caller's input bundle,
 * the access token's raw string value and the calling package. Only the token's string is kept,
 * read once at construction, so the token object itself is never parceled. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them: bundle, token value, package.
 * Changing the order in one place and not the other would put values into the wrong fields.
 */
package com.paypal.android.foundation.presentation.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.auth.model.ThirdPartyToken;

/**
 * Params for the checkout web view: the caller's input bundle, the user access token value and
 * the calling package.
 */
public class AriesCheckoutParams implements Parcelable {
    private final Bundle inputBundle;
    private final String accessTokenValue;
    private final String callingPackage;

    public AriesCheckoutParams(Bundle inputBundle, ThirdPartyToken accessToken, String callingPackage) {
        this.inputBundle = inputBundle;
        // The access token must be non-null; a null token throws NullPointerException here at
        // construction.
        this.accessTokenValue = accessToken.getTokenValue();
        this.callingPackage = callingPackage;
    }

    protected AriesCheckoutParams(Parcel in) {
        // Reading with this class's loader lets Parcelable values inside the caller's bundle be
        // restored when the bundle is unparceled.
        inputBundle = in.readBundle(getClass().getClassLoader());
        accessTokenValue = in.readString();
        callingPackage = in.readString();
    }

    public Bundle getInputBundle() {
        return inputBundle;
    }

    public String getAccessTokenValue() {
        return accessTokenValue;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(inputBundle);
        dest.writeString(accessTokenValue);
        dest.writeString(callingPackage);
    }

    public static final Parcelable.Creator<AriesCheckoutParams> CREATOR = new Parcelable.Creator<AriesCheckoutParams>() {
        @Override
        public AriesCheckoutParams createFromParcel(Parcel in) {
            return new AriesCheckoutParams(in);
        }

        @Override
        public AriesCheckoutParams[] newArray(int size) {
            return new AriesCheckoutParams[size];
        }
    };
}
