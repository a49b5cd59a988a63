package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the OTP auto-confirm call. otp_confirmed is "yes" when the number was confirmed without a code.
 */
public class OtpAutoConfirmVO {

    @Expose
    @SerializedName("otp_confirmed")
    private String otpConfirmed;

    public String getOtpConfirmed() {
        return otpConfirmed;
    }
}
