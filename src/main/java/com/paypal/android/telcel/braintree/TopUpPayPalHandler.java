package com.paypal.android.telcel.braintree;

import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.mobile.onboarding.core.OnboardingPayPalHandler;

/**
 * The approval step of the billing-agreement flow (PayPal.requestBillingAgreement): the same
 * authentication-and-authorization flow as onboarding's, for a user who already has an account.
 */
public class TopUpPayPalHandler extends OnboardingPayPalHandler {

    public TopUpPayPalHandler() {
        super(TopupApplication.getContext(), false);
    }
}
