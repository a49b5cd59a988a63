/*
 * Walks an array of verification steps in order, showing the screen for the first step not yet
 * done and resuming from the next step when that screen reports back. stepIndex persists between
 * calls, so each verify call continues where the last one stopped. Once every step is passed it
 * calls verificationDoneFinish.
 */
package com.paypal.mobile.onboarding.presentation;

import com.paypal.mobile.onboarding.ui.IVerificationUi;
import com.paypal.mobile.onboarding.ui.OnboardingWebview;
import com.paypal.mobile.onboarding.ui.VerificationActivity;

import core.CommonHandle;
import core.SharedPrefsUtils;

public class VerificationPresentation implements IVerificationPresentation {
    private final IVerificationUi ui;
    private int[] flowSteps;
    /**
     * Index of the next step to examine; it only grows, and verify continues from it on every
     * call.
     */
    private int stepIndex = 0;

    private VerificationPresentation(IVerificationUi ui) {
        this.ui = ui;
    }

    public static IVerificationPresentation getInstance(IVerificationUi ui) {
        return new VerificationPresentation(ui);
    }

    @Override
    public void verify(int[] flowSteps) {
        this.flowSteps = flowSteps;

        // Example: with steps [OTP, BA] and OTP not done, the first call moves stepIndex to 1 and
        // returns at the OTP screen; verifyOtpComplete calls verify again, which starts at the BA
        // step.
        while (stepIndex < this.flowSteps.length) {
            switch (this.flowSteps[(stepIndex)]) {
                case VerificationActivity.VERIFICATION_OTP:
                    stepIndex++;

                    if (SharedPrefsUtils.isOTPVerificationDone(ui.getContext())) {
                        ui.onOtpVerified(true);
                    } else {
                        String phoneNo = SharedPrefsUtils.getOnboardedPhoneNumber(ui.getContext());
                        CommonHandle.preloadWebView(OnboardingWebview.class, "onboarding-webview-tag", ui.getContext(), "otp-verification", phoneNo == null ? "" : phoneNo);
                        ui.showOtpScreen();
                        return;
                    }

                    break;
                case VerificationActivity.VERIFICATION_BA:
                    stepIndex++;

                    // Under-age users pass the billing-agreement step as if it were done.
                    if (SharedPrefsUtils.isUnderAgeUser(ui.getContext()) || SharedPrefsUtils.isBADone(ui.getContext())) {
                        ui.onBaVerified(true);
                    } else {
                        ui.showBillingAgreement();
                        return;
                    }

                    break;
                default:
                    // skip steps this presenter does not handle
                    stepIndex++;
                    break;
            }
        }

        ui.verificationDoneFinish();
    }

    @Override
    public void verifyOtpComplete(boolean result) {
        ui.onOtpVerified(result);
        verify(this.flowSteps);
    }

    @Override
    public void verifyBaComplete(int baPageFailCode, boolean result) {
        ui.onBaVerified(result);
        // Fail code 1 shows the add-card screen and does not resume the remaining steps.
        if (baPageFailCode == 1) {
            ui.showAddCardScreen();
        } else {
            verify(this.flowSteps);
        }
    }

    @Override
    public void verifyFiComplete(boolean result) {
        ui.onFiVerified(result);
        verify(this.flowSteps);
    }
}
