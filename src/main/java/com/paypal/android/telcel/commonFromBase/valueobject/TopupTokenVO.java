package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of topup-token: the token a top-up must carry.
 */
public class TopupTokenVO {

    @Expose
    @SerializedName("topup_token")
    private String topupToken;

    public String getTopupToken() {
        return topupToken;
    }
}
