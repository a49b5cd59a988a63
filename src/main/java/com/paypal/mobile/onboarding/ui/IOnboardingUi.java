/*
 * Commands the onboarding presentation gives its screen: load the onboarding, account or OTP web
 * views, push account and OTP results into the page, open links, show errors, start the card,
 * legal and billing-agreement screens, and report the flow type.
 */
package com.paypal.mobile.onboarding.ui;

import ui.IBaseUi;

public interface IOnboardingUi extends IBaseUi {


    void loadOtpWebview(String number);
    void openWebLink(String uri);
    void showInvalidPhoneNoError();
    void showUnderAgeError();
    void loadOnboardingWebView();
    void loadCreateAccountWebview();
    void onCreateAccountSuccess();
    void onCreateAccountFail();
    void onCreateOtpSuccess();
    void onCreateOtpFail(String s);
    void onOtpConfimSuccessfinish();
    void under18onboardingSuccess();
    void showAddCardActivty();
    boolean isOnboardingFlow();
    void showLegalAgreementActivity();
    void startBillingAgreementActivity();
    void showSuccessFinish();
    int getOnboardingFlowType();

}
