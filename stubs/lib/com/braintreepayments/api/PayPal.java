// Stands in for the Braintree SDK's PayPal: a billing-agreement request goes to the app's approval handler
// with the approval page that the client token's configuration names (the page returns to this app's
// success or cancel URL); on approval the fragment's activity gets a PayPalAccountNonce (the nonce names the
// client token it was approved under, which the wallet API checks in create-ba, and carries the payer's
// email from the configuration), on cancel its BraintreeCancelListener is told.
package com.braintreepayments.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.PayPalApprovalCallback;
import com.braintreepayments.api.interfaces.PayPalApprovalHandler;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.paypal.android.sdk.onetouch.core.Request;
import com.paypal.android.sdk.onetouch.core.config.OtcConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPal {
    static final int BILLING_AGREEMENT_REQUEST_CODE = 13591;

    public static void requestBillingAgreement(final BraintreeFragment fragment, PayPalRequest request,
            PayPalApprovalHandler handler) {
        final JSONObject paypal;
        try {
            paypal = new JSONObject(new String(Base64.decode(fragment.authorization, Base64.DEFAULT), "UTF-8"))
                    .getJSONObject("paypal");
        } catch (JSONException | java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            throw new IllegalStateException("client token without a PayPal configuration", e);
        }
        String returnUrl = fragment.activity.getPackageName() + ".braintree://onetouch/v1/";
        final String approvalUrl = Uri.parse(paypal.optString("approvalUrl")).buildUpon()
                .appendQueryParameter("return_url", returnUrl + "success")
                .appendQueryParameter("cancel_url", returnUrl + "cancel").build().toString();
        handler.handleApproval(new Request(fragment.authorization) {
            @Override
            public String getBrowserSwitchUrl(Context context, OtcConfiguration configuration) {
                return approvalUrl;
            }
        }, new PayPalApprovalCallback() {
            @Override
            public void onComplete(Intent data) {
                if (fragment.activity instanceof PaymentMethodNonceCreatedListener) {
                    ((PaymentMethodNonceCreatedListener) fragment.activity).onPaymentMethodNonceCreated(
                            new PayPalAccountNonce("nonce-" + fragment.authorization, paypal.optString("payerEmail")));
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
