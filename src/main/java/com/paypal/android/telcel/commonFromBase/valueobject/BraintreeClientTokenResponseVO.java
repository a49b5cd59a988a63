package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of fetch-token: the client token the payment SDK is started with.
 */
public class BraintreeClientTokenResponseVO {

    @Expose
    @SerializedName("client_token")
    private String clientToken;

    public String getClientToken() {
        return clientToken;
    }
}
