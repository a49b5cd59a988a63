/*
 * Runs the billing-agreement step. onCreate builds the presentation for the flow type in the
 * intent and calls load. Braintree cancel and nonce callbacks are passed on to that presentation.
 * The presentation answers through the IBillingAgreementUi methods, and each of them sets a result
 * and finishes, so the caller gets RESULT_OK, RESULT_CANCELED or -2 with a reason extra.
 */
package com.paypal.mobile.onboarding.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.paypal.mobile.onboarding.R;
import com.paypal.mobile.onboarding.presentation.BillingAgreementPresentation;
import com.paypal.mobile.onboarding.presentation.IBillingAgreementPresentation;

import ui.BaseActivity;

public class BillingAgreementActivity extends BaseActivity implements BraintreeCancelListener, PaymentMethodNonceCreatedListener, IBillingAgreementUi {

    private IBillingAgreementPresentation mPresentation;

    /**
     * Key of the int failure reason carried on the -2 result; OnboardingActivity reads it with a
     * default of 0.
     */
    public static final String BA_FAIL_REASON = "ba-fail-reason";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flow type is 0 when the caller did not put the FLOW_TYPE extra.
        mPresentation = BillingAgreementPresentation.getInstance(this, getIntent().getIntExtra(BillingAgreementWebActivity.FLOW_TYPE, 0));
        mPresentation.load();
    }


    @Override
    public void onBillingAgreementVerified(boolean isBillingAgreementVerified) {
        // The verified flag is not read; every call reports RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBillingAgreementFailed(int reason) {
        Intent intent = new Intent();
        intent.putExtra(BA_FAIL_REASON,reason);
        // -2 is a custom result code that OnboardingActivity maps to baFail for request 13.
        setResult(-2,intent);
        finish();
    }

    @Override
    public void onBillingAgreementCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showInvalidEmailError() {
        showError(getString(R.string.billing_agreement_different_email_error));
    }

    @Override
    public void onCancel(int i) {
        mPresentation.billingAgreementCanceled(i);
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        mPresentation.paymentNonceCreated( paymentMethodNonce);
    }

    @Override
    public boolean isExistingUserLoginFlow() {
        // True only for onboarding-flow-type 2, which
        // OnboardingActivity.startBillingAgreementActivity sets; a missing extra gives -1 and so
        // false.
        return (getIntent().getIntExtra("onboarding-flow-type", -1)==2);
    }


}
