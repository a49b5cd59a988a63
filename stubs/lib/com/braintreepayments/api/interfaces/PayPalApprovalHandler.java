// Stands in for the Braintree SDK's PayPalApprovalHandler: the app's own approval step for a PayPal request.
package com.braintreepayments.api.interfaces;

import com.paypal.android.sdk.onetouch.core.Request;

public interface PayPalApprovalHandler {
    void handleApproval(Request request, PayPalApprovalCallback callback);
}
