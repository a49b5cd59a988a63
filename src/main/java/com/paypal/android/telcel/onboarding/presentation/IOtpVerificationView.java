/*
 * Contract for OTP verification. The view collects a phone number and a PIN and can ask for a
 * resend, while the presenter switches between the phone-number and PIN views, clears the PIN
 * entry and finishes the screen.
 */
package com.paypal.android.telcel.onboarding.presentation;

import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;

/**
 * OTP verification view
 */
public interface IOtpVerificationView extends IBaseView {
    void guiShowPhoneNumberView(String phoneNumberCode);
    void guiShowOtpPinView(String phoneNumber);
    void guiResetOtpPinView();
    void guiFinishOk();

    interface IOtpVerificationPresenter extends IBasePresenter {
        void presentPhoneNumberEntered(String newPhoneNumber);
        void presentPinEntered(String pin);
        void presentResendOtp();
    }
}
