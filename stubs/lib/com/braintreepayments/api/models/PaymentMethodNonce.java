// Stands in for the Braintree SDK's PaymentMethodNonce: the one-time reference to an approved payment method.
package com.braintreepayments.api.models;

public abstract class PaymentMethodNonce {
    private final String nonce;

    protected PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
