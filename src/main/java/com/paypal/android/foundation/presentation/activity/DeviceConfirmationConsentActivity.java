/*
 * Shows a consent screen asking whether to confirm the phone and publishes a consent-screen usage
 * event that carries the traffic source. The split button's left half and the back button both
 * record consent as declined, track it, and end the flow with a completion event. The right half
 * records consent as accepted and replaces this screen with DeviceConfirmationActivity, passing
 * the traffic source along.
 */
package com.paypal.android.foundation.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.DeviceConfirmationFlowCompleteEvent;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentationcore.views.SplitButton;

/**
 * The Activity that shows the device confirmation consent screen.
 */
public class DeviceConfirmationConsentActivity extends FoundationBaseActivity {

    /**
     * On create, it prepares the activity UI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain this split button; its left half declines and its right half
        // accepts.
        SplitButton splitButton = (SplitButton) findViewById(R.id.confirm_phone_split_button);

        splitButton.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipConfirmPhone();
            }
        });

        splitButton.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueConfirmPhone();
            }
        });

        UsageData usageData = new UsageData();
        // The traffic source is added under the dynamic traffic-source key, so the published event
        // records where the flow came from.
        usageData.put(UsageTrackerDynamicKeys.TRAFFIC_SOURCE.getValue(), getTrafficSource());
        UsageTrackerKeys.DEVICE_CONFIRM_CONSENT.publish(usageData);
    }

    /**
     * Gets the layout Id for DeviceConfirmationConsentActivity.
     *
     * @return Layout Id.
     * @see FoundationBaseActivity#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.device_confirmation_consent;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back counts as declining, the same as the left button.
        skipConfirmPhone();
    }

    /**
     * Determines if traffic source is required for DeviceConfirmationConsentActivity.
     *
     * @return True.
     * @see FoundationBaseActivity#isTrafficSourceRequired()
     */
    @Override
    protected boolean isTrafficSourceRequired() {
        return true;
    }

    /**
     * Skip the confirm phone screens.
     * Tracks user action.
     */
    private void skipConfirmPhone() {
        // Consent is stored as not accepted before the flow ends, so the persisted state reflects
        // this choice.
        AuthRememberedStateManager.getInstance().getDeviceConfirmationState().persistDeviceConfirmationConsentAccepted(false);
        UsageTrackerKeys.DEVICE_CONFIRM_CONSENT_NOTNOW.publish();
        onDeviceConfirmationFlowCompleted();
    }

    /**
     * Continue with device confirmation.
     * Tracks user action.
     */
    private void continueConfirmPhone() {
        AuthRememberedStateManager.getInstance().getDeviceConfirmationState().persistDeviceConfirmationConsentAccepted(true);
        UsageTrackerKeys.DEVICE_CONFIRM_CONSENT_CONFIRM.publish();
        Intent intent = new Intent(this, DeviceConfirmationActivity.class);
        // Only the traffic source is forwarded, so DeviceConfirmationActivity gets no unconfirmed
        // number or rationale and allows number changes by default.
        intent.putExtra(DeviceConfirmationActivity.KEY_TRAFFIC_SOURCE, getTrafficSource());
        startActivity(intent);
        // No completion event is posted here; DeviceConfirmationActivity posts it when its own
        // flow ends.
        finish();
    }

    private void onDeviceConfirmationFlowCompleted() {
        // Shared ending for declining paths: the event is posted before this activity finishes.
        new DeviceConfirmationFlowCompleteEvent().post();
        finish();
    }
}
