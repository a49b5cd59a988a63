/*
 * Declares the onboarding steps as calls that return nothing, so the implementation reports any
 * outcome back instead of returning it. Account fields arrive as separate Strings, and the billing
 * agreement page reports success, cancellation or a failure code.
 */
package com.paypal.mobile.onboarding.presentation;

/**
 * Onboarding steps driven by OnboardingActivity and by the web page's JS bridge.
 */
public interface IOnboardingPresentation {

    void initialize();

    /**
     * All fourteen fields are Strings, so swapped arguments compile unnoticed.
     */
    void createAccount(String firstName,
                       String lastName,
                       String email,
                       String password,
                       String dateOfBirth,
                       String address1,
                       String address2,
                       String city,
                       String state,
                       String zip,
                       String phoneNumber,
                       String nationality,
                       String taxId,
                       String optIn);

    void legalAgreementCancelled();

    void legalAgreementAccepted();

    void baSuccess();

    void baCancelled();

    void baFail(int baPageFailCode);

    void onAgreementLinkClicked(String url);

    void changePhoneNo(String newPhoneNo);

    void createOtp(boolean notifyUi);

    void confirmOtp(String otpCode);
}
