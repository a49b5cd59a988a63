package com.paypal.android.telcel.onboarding.presentation;

/**
 * Callback for auto confirming OTP
 */
public interface OTPAutoConfirmedCallback {
    /**
     * Called without a PIN argument once the OTP has been confirmed automatically.
     */
    void onOTPAutoConfirmed();
}
