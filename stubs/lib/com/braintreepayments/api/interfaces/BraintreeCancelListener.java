// Stands in for the Braintree SDK's BraintreeCancelListener: told when the user cancels a payment flow.
package com.braintreepayments.api.interfaces;

public interface BraintreeCancelListener {
    void onCancel(int requestCode);
}
