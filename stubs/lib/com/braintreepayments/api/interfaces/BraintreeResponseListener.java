// Stands in for the Braintree SDK's BraintreeResponseListener: receives an asynchronous result.
package com.braintreepayments.api.interfaces;

public interface BraintreeResponseListener<T> {
    void onResponse(T response);
}
