package com.paypal.android.telcel.braintree;

/**
 * The approval handler the billing-agreement flow hands to the payment SDK
 * (PayPal.requestBillingAgreement). It adds nothing of its own: the SDK runs the approval and
 * reports the result to the listeners registered on the BraintreeFragment.
 */
public class TopUpPayPalHandler {
}
