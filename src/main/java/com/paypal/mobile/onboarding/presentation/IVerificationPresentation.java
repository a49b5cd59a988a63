/*
 * Declares a verification presenter's input data and its completion results for the OTP,
 * billing-agreement and funding-instrument checks.
 */
package com.paypal.mobile.onboarding.presentation;

public interface IVerificationPresentation {

    void verify(int[] data);

    void verifyOtpComplete(boolean otpSuccess);

    void verifyBaComplete(int reason, boolean billingAgreementExist);

    void verifyFiComplete(boolean fiExist);
}
