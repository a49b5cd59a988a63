/*
 * Contract through which the billing-agreement presentation ends the screen with a result, shows
 * the email error, and queries the host activity and flow.
 */
package com.paypal.mobile.onboarding.ui;

import android.app.Activity;

import ui.IBaseUi;

public interface IBillingAgreementUi extends IBaseUi {

    void onBillingAgreementVerified(boolean isBillingAgreementVerified);
    void onBillingAgreementFailed(int reason);
    void onBillingAgreementCanceled();
    Activity getActivity();
    void showInvalidEmailError();
    boolean isExistingUserLoginFlow();
}
