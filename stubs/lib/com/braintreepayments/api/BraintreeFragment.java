// Stands in for the Braintree SDK's BraintreeFragment (com.braintreepayments.api): holds the activity and the
// client token (authorization) that the payment calls of PayPal and DataCollector run under.
package com.braintreepayments.api;

import android.app.Activity;

import com.braintreepayments.api.exceptions.InvalidArgumentException;

public class BraintreeFragment {
    final Activity activity;
    final String authorization;

    private BraintreeFragment(Activity activity, String authorization) {
        this.activity = activity;
        this.authorization = authorization;
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization) throws InvalidArgumentException {
        if (activity == null || authorization == null || authorization.isEmpty()) {
            throw new InvalidArgumentException("Activity and authorization are required");
        }
        return new BraintreeFragment(activity, authorization);
    }
}
