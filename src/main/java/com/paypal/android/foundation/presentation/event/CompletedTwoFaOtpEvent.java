package com.paypal.android.foundation.presentation.event;

/**
 * Posted with the two-factor code the user entered.
 */
public class CompletedTwoFaOtpEvent extends Event {
    private final String otp;

    public CompletedTwoFaOtpEvent(String otp) {
        this.otp = otp;
    }

    public String getOtp() {
        return otp;
    }
}
