/*
 * load starts billing-agreement onboarding; the other two methods take the outcome of the PayPal
 * consent step.
 */
package com.paypal.mobile.onboarding.presentation;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface IBillingAgreementPresentation {
    void paymentNonceCreated(PaymentMethodNonce paymentMethodNonce);

    void billingAgreementCanceled(int errorType);

    void load();
}
