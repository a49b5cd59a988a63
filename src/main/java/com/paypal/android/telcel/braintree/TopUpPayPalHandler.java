package com.paypal.android.telcel.braintree;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.braintreepayments.api.interfaces.PayPalApprovalCallback;
import com.braintreepayments.api.interfaces.PayPalApprovalHandler;
import com.paypal.android.sdk.onetouch.core.Request;
import com.paypal.android.telcel.common.app.TopupApplication;

/**
 * The approval step of the billing-agreement flow (PayPal.requestBillingAgreement): opens the
 * approval page of the request in the browser.
 */
public class TopUpPayPalHandler implements PayPalApprovalHandler {

    @Override
    public void handleApproval(Request request, PayPalApprovalCallback callback) {
        Context context = TopupApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getBrowserSwitchUrl(context, null)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
