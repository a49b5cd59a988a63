/*
 * Callbacks for a verification presenter: three report verification results, three open the
 * add-card, OTP and billing-agreement screens, and one ends the flow.
 */
package com.paypal.mobile.onboarding.ui;

import ui.IBaseUi;

public interface IVerificationUi extends IBaseUi {
    void onFiVerified(boolean isFiVerified);
    void onOtpVerified(boolean isOtpVerified);
    void onBaVerified(boolean isBaVerified);
    void verificationDoneFinish();
    void showAddCardScreen();
    void showOtpScreen();
    void showBillingAgreement();
}
