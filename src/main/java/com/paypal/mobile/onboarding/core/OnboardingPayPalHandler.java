/*
 * Acts as a Braintree PayPalApprovalHandler. The approval request's browser-switch URL, client id
 * and flow flag are packed into a Bundle and handed to the foundation
 * authentication-and-authorization component. A completed result comes back as extras on an Intent
 * passed to callback.onComplete, and a cancel maps to callback.onCancel.
 */
package com.paypal.mobile.onboarding.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braintreepayments.api.interfaces.PayPalApprovalCallback;
import com.braintreepayments.api.interfaces.PayPalApprovalHandler;
import com.paypal.android.foundation.interapp.presentation.PayPalAuthenticationAndAuthorizationFactory;
import com.paypal.android.foundation.interapp.presentation.model.PayPalAuthenticationAndAuthorizationListener;
import com.paypal.android.sdk.onetouch.core.Request;

public class OnboardingPayPalHandler implements PayPalApprovalHandler {

    Context context;
    private final boolean newOnboardingFlow;

    public OnboardingPayPalHandler(Context context, boolean newOnboardingFlow) {
        this.context = context;
        this.newOnboardingFlow = newOnboardingFlow;
    }

    @Override
    public void handleApproval(final Request request, final PayPalApprovalCallback callback) {
        Bundle options = new Bundle();
        try {
            // If getting the URL throws, the exception is printed and new-onboarding-flow is not
            // set either. client_id and response_type are still added, and authentication still
            // starts.
            options.putString("webURL", request.getBrowserSwitchUrl(null, null));
            options.putBoolean("new-onboarding-flow", newOnboardingFlow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        options.putString("client_id", request.getClientId());
        options.putString("response_type", "web");
        PayPalAuthenticationAndAuthorizationFactory.createAuthorizationAndAuthentication()
                .authenticateAndAuthorize(context, options, new PayPalAuthenticationAndAuthorizationListener() {
            @Override
            public void onAuthenticationAndAuthorizationComplete(final Bundle result) {
                // The entire result Bundle is copied into the Intent's extras for Braintree to
                // read.
                Intent intent = new Intent();
                intent.putExtras(result);
                callback.onComplete(intent);
            }

            @Override
            public void onAuthenticationAndAuthorizationCancel(final Bundle result) {
                callback.onCancel();
            }
        });
    }
}
