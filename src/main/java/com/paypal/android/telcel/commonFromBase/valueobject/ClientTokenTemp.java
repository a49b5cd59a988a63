package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the client_token call: a payment client token.
 */
public class ClientTokenTemp {

    @Expose
    @SerializedName("client_token")
    private String clientToken;
}
