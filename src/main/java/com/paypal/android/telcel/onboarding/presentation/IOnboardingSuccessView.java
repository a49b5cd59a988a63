/*
 * The presenter is told whether OTP verification and the billing agreement each succeeded, and the
 * view shows the success page when asked.
 */
package com.paypal.android.telcel.onboarding.presentation;

import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;

/**
 * View and presenter contract for the onboarding success page.
 */
public interface IOnboardingSuccessView extends IBaseView {
    void guiShowOnboardingSuccess();

    interface IOnboardingSuccessPresenter extends IBasePresenter {
        void presentOtpVerificationComplete(boolean success);
        void presentBillingAgreementComplete(boolean success);
    }
}
