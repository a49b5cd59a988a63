/*
 * Keeps only the access_token field of the token reply; Gson drops any other fields it finds in
 * the JSON.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the OAuth client-credentials call (v1/oauth2/token).
 */
public class ClientIDTokenResponseVO {

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    /**
     * Returns the token as received, or null if the reply lacked access_token.
     */
    public String getAccessToken() {
        return accessToken;
    }
}
