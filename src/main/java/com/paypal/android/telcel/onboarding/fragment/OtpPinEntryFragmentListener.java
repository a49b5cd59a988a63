/*
 * Callbacks for reporting an entered SMS code or a resend request, plus a nested reset callback.
 */
package com.paypal.android.telcel.onboarding.fragment;

public interface OtpPinEntryFragmentListener {
    void onOtpPinEntered(String onboardingPin);
    void otpResend();

    interface OtpVerificationActivityListener {
        void reset();
    }

}
