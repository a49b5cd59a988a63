/*
 * Shows the activity_billing_agreement_web layout and implements the Braintree cancel and nonce
 * callbacks with empty bodies, so results sent to it are not acted on here. Its FLOW_TYPE constant
 * is the extra key that BillingAgreementActivity reads to pick its flow type.
 */
package com.paypal.mobile.onboarding.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.paypal.mobile.onboarding.R;

public class BillingAgreementWebActivity extends AppCompatActivity implements BraintreeCancelListener, PaymentMethodNonceCreatedListener {


    private static final String TAG = BillingAgreementWebActivity.class.getSimpleName();
    public static String FLOW_TYPE = "flow_type";
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_agreement_web);

    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {

    }


    @Override
    public void onCancel(int i) {

    }
}
