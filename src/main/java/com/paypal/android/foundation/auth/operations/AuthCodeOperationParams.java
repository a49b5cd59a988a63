package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

/**
 * Holds the redirect Uri used by the auth code operation.
 */
public class AuthCodeOperationParams {

    static final String KEY_OperationParams_redirectUri = "redirectUri";

    private final String mRedirectUri;


    /**
     * @param redirectUri
     *            Redirect Uri.
     */
    public AuthCodeOperationParams(@NonNull String redirectUri) {
        // The value is stored unchecked. @NonNull is only an annotation, so a null passed in comes
        // back as null from getRedirectUri.
        mRedirectUri = redirectUri;
    }

    /**
     * Redirect Uri associated with this {@link AuthCodeOperationParams}
     * @return
     *      Redirect Uri.
     */
    @NonNull
    public String getRedirectUri() {
        return mRedirectUri;
    }
}
