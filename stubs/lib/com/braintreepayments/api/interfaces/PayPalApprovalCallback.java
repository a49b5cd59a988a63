// Stands in for the Braintree SDK's PayPalApprovalCallback: the approval handler reports the outcome here.
package com.braintreepayments.api.interfaces;

import android.content.Intent;

public interface PayPalApprovalCallback {
    void onComplete(Intent data);

    void onCancel();
}
