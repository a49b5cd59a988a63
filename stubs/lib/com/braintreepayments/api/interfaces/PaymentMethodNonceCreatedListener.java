// Stands in for the Braintree SDK's PaymentMethodNonceCreatedListener: receives the nonce of an approved payment method.
package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface PaymentMethodNonceCreatedListener {
    void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce);
}
