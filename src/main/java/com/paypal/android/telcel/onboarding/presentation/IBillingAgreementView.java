/*
 * Contract between the billing-agreement screen and its presenter. The gui methods let the
 * presenter finish the screen, show errors or open other screens, and the present methods forward
 * user actions and Braintree results back to the presenter.
 */
package com.paypal.android.telcel.onboarding.presentation;

import com.braintreepayments.api.models.PaymentMethodNonce;
import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;

/**
 * BillingAgreement view
 */
public interface IBillingAgreementView extends IBaseView {
    void guiFinishCanceled();
    void guiFinishOk();
    /**
     * Returns the value the presenter compares against 3002 to choose its first check.
     */
    int guiIsBillingAgreementFlow();
    void guiStartLinkCardActivity();
    void guiShowUnknownNumberError();
    void guiShowInvalidEmailError();
    void guiShowBraintreeDeclinedError();
    void guiClearWebViewCookies();

    interface IBillingAgreementPresenter extends IBasePresenter {
        void presentBraintreeCanceled(int statusCode);
        void presentInvokeBillingAgreement();
        void presentVerifyFundingInstrument();
        void presentPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce);
    }
}
