/*
 * Shows a one-button screen offering to add an email as an alternate contact after SMS
 * notifications were stopped. onCreate fills the title, subtitle and button from resources and
 * publishes a consent-screen impression with the traffic source. Pressing the button launches the
 * add-email flow when a presenter is registered, at once posts the completion event and clears the
 * account policy, and then finishes. Back presses are ignored.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.FoundationPresentation;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.CompletedAddEmailFlowEvent;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.views.RobotoButton;

/**
 * <code>SMSUnsubscribedActivity</code> allows user to add email as alternate contact, when user has
 * unsubscribed SMS notifications.
 */
public class SMSUnsubscribedActivity
        extends FoundationBaseActivity {

    private static final DebugLogger L = DebugLogger.getLogger(SMSUnsubscribedActivity.class);

    private RobotoButton mBtnAddEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateLayoutLabels();

        UsageData data = new UsageData();
        data.put(UsageTrackerDynamicKeys.TRAFFIC_SOURCE.getValue(), getTrafficSource());

        UsageTrackerKeys.STOPSMS_ADD_EMAIL_CONSENT.publish(data);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.full_title_screen_one_button_with_footer_link;
    }

    private void updateLayoutLabels() {
        ((TextView) findViewById(R.id.full_screen_title)).setText(
                R.string.mobile_id_add_alternate_notifications_title);
        ((TextView) findViewById(R.id.full_screen_subtitle)).setText(
                R.string.mobile_id_add_alternate_notifications_content);

        //hide the footer link while keeping its space in the layout
        TextView footerLink = (TextView) findViewById(R.id.full_screen_footer_link);
        // INVISIBLE rather than GONE keeps the footer's space so the layout does not shift.
        footerLink.setVisibility(View.INVISIBLE);

        mBtnAddEmail = (RobotoButton) findViewById(R.id.full_screen_one_button);
        mBtnAddEmail.setOnClickListener(mBtnAddEmailListener);
    }

    private View.OnClickListener mBtnAddEmailListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            addEmail();
        }
    };

    /**
     * Success handling runs right after presentAddEmailFlow returns, not on a result from the
     * flow; without a presenter, nothing is published and the activity just finishes.
     */
    protected void addEmail() {

        FoundationPresentation foundationPresentation = FoundationPresentation.getInstance();

        if (foundationPresentation.getAddEmailFlowPresenter() != null) {
            foundationPresentation.getAddEmailFlowPresenter().
                    presentAddEmailFlow(this);
            UsageTrackerKeys.STOPSMS_ADD_EMAIL_CLICKED.publish();
            onAddEmailFlowSuccess();
        }

        // Finishes whether or not a presenter was found.
        finish();

    }

    /**
     * Left empty so the back key cannot dismiss this screen.
     */
    @Override
    public void onBackPressed() {
        //no-op
    }

    /**
     * Posts CompletedAddEmailFlowEvent and resets the account policy to null.
     */
    protected void onAddEmailFlowSuccess() {

        new CompletedAddEmailFlowEvent().post();
        AccountState.getInstance().setPolicy(null);
    }

}
