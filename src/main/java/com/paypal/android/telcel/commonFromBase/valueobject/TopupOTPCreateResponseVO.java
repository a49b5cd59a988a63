package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of creating an OTP; the id is used to confirm it.
 */
public class TopupOTPCreateResponseVO {

    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
