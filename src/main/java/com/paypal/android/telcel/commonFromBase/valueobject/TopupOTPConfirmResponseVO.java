/*
 * Gson maps only the reply's status field, as text; it drops other reply fields when parsing.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of an OTP confirmation.
 */
public class TopupOTPConfirmResponseVO {

    @Expose
    @SerializedName("status")
    private String status;
}
