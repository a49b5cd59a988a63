package com.paypal.android.foundation.interapp.presentation.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.interapp.presentation.event.PartnerCheckoutCancelEvent;
import com.paypal.android.foundation.interapp.presentation.event.PartnerCheckoutCompletedEvent;
import com.paypal.android.foundation.presentation.event.Event;

import de.greenrobot.event.EventBus;

/**
 * Partner variant of {@link SinglePaymentNativeCheckoutActivity}: skips the KMLI consent and,
 * when the checkout has completed or was cancelled, posts an event on the default EventBus.
 */
public class SinglePaymentNativePartnerCheckoutActivity extends SinglePaymentNativeCheckoutActivity {

    @Override
    protected boolean isKMLISupported() {
        return false;
    }

    @Override
    protected void onPostSuccess(Bundle bundle) {
        CommonContracts.requireNonNull(bundle);
        post(new PartnerCheckoutCompletedEvent(bundle));

        finish();
    }

    @Override
    protected void onPostCancel(Bundle bundle) {
        CommonContracts.requireNonNull(bundle);
        post(new PartnerCheckoutCancelEvent(bundle));

        finish();
    }

    @NonNull
    public void post(Event event) {
        EventBus.getDefault().post(event);
    }

}
