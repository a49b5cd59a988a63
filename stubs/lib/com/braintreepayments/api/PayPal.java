// Stands in for the Braintree SDK's PayPal: a billing-agreement request goes to the app's approval handler;
// on approval the fragment's activity gets a PayPalAccountNonce (the nonce names the client token it was
// approved under, which the wallet API checks in create-ba), on cancel its BraintreeCancelListener is told.
package com.braintreepayments.api;

import android.content.Intent;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.PayPalApprovalCallback;
import com.braintreepayments.api.interfaces.PayPalApprovalHandler;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.paypal.android.sdk.onetouch.core.Request;

public class PayPal {
    static final int BILLING_AGREEMENT_REQUEST_CODE = 13591;

    public static void requestBillingAgreement(final BraintreeFragment fragment, PayPalRequest request,
            PayPalApprovalHandler handler) {
        handler.handleApproval(new Request(fragment.authorization), new PayPalApprovalCallback() {
            @Override
            public void onComplete(Intent data) {
                if (fragment.activity instanceof PaymentMethodNonceCreatedListener) {
                    ((PaymentMethodNonceCreatedListener) fragment.activity).onPaymentMethodNonceCreated(
                            new PayPalAccountNonce("nonce-" + fragment.authorization, data.getStringExtra("email")));
                }
            }

            @Override
            public void onCancel() {
                if (fragment.activity instanceof BraintreeCancelListener) {
                    ((BraintreeCancelListener) fragment.activity).onCancel(BILLING_AGREEMENT_REQUEST_CODE);
                }
            }
        });
    }
}
