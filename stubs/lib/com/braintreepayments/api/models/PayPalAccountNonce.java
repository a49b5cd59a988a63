// Stands in for the Braintree SDK's PayPalAccountNonce: the nonce of an approved PayPal account with its email.
package com.braintreepayments.api.models;

public class PayPalAccountNonce extends PaymentMethodNonce {
    private final String email;

    public PayPalAccountNonce(String nonce, String email) {
        super(nonce);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
