/*
 * Holds the four values the auth code web view needs and moves them across a Parcel. The Parcel
 * constructor reads in the exact order writeToParcel writes: input bundle, URL, payload, return
 * URI. The last three are all strings, so swapping two of them in only one method would still
 * unparcel without error. It would, however, put for example the payload where the URL is
 * expected.
 */
package com.paypal.android.foundation.presentation.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Params for the auth code web view: the caller's bundle, the page and the payload to post, and
 * the return URI that ends the flow.
 */
public class AuthCodeWebViewParams implements Parcelable {
    private final Bundle inputBundle;
    private final String webViewUrl;
    private final String webViewPayload;
    private final String returnUri;

    public AuthCodeWebViewParams(Bundle inputBundle, String webViewUrl, String webViewPayload, String returnUri) {
        this.inputBundle = inputBundle;
        this.webViewUrl = webViewUrl;
        this.webViewPayload = webViewPayload;
        this.returnUri = returnUri;
    }

    protected AuthCodeWebViewParams(Parcel in) {
        // The bundle is read with this class's loader so Parcelable values inside the caller's
        // bundle can be restored.
        inputBundle = in.readBundle(getClass().getClassLoader());
        webViewUrl = in.readString();
        webViewPayload = in.readString();
        returnUri = in.readString();
    }

    public Bundle getInputBundle() {
        return inputBundle;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public String getWebViewPayload() {
        return webViewPayload;
    }

    public String getReturnUri() {
        return returnUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the strings may be null; writeString and readString carry a null through the
        // round trip unchanged.
        dest.writeBundle(inputBundle);
        dest.writeString(webViewUrl);
        dest.writeString(webViewPayload);
        dest.writeString(returnUri);
    }

    public static final Parcelable.Creator<AuthCodeWebViewParams> CREATOR = new Parcelable.Creator<AuthCodeWebViewParams>() {
        @Override
        public AuthCodeWebViewParams createFromParcel(Parcel in) {
            return new AuthCodeWebViewParams(in);
        }

        @Override
        public AuthCodeWebViewParams[] newArray(int size) {
            return new AuthCodeWebViewParams[size];
        }
    };
}
