/*
 * Specializes the account alert action screen so its page view and both decision taps publish the
 * TPD security-check usage events. Each event carries the alert's doc id and web doc id, added
 * through AccountAlertActivity's helper. The decision itself still goes to the inherited listener,
 * keyed by the alert's doc id. In each tap the tracking event is published before the listener is
 * called.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.paypal.android.foundation.auth.model.AccountActionAlert;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.activity.AccountAlertActivity;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

/**
 * The trusted primary device variant of the alert action screen: same layout and decisions, with
 * the TPD security-check tracking carrying the alert's doc id and web doc id.
 */
public class TpdAlertActionFragment extends AccountAlertActionFragment {

    public static class TPDActionFragmentBundleBuilder {
        public static Bundle createBundle(@NonNull AccountActionAlert alert) {
            // Delegates to ATOActionFragmentBundleBuilder, so a TPD alert is packed into its
            // arguments exactly as an ATO alert is, and the inherited code reads them unchanged.
            return ATOActionFragmentBundleBuilder.createBundle(alert);
        }
    }

    @Override
    protected void publishPageView() {
        UsageTrackerKeys.TPD_SECURITYCHECK_ALERT.publish(AccountAlertActivity.addDocIdWebFraudnetIdInTrackingRequest(
                mAccountActionAlert.getDocId(), mAccountActionAlert.getWebDocId()));
    }

    @Override
    public void onClick(View view) {
        // Only the approve and deny views are handled; a click on any other view id falls through
        // with no tracking and no listener call.
        int id = view.getId();
        if (id == R.id.alert_action_approve) {
            UsageTrackerKeys.TPD_SECURITYCHECK_YESTHATSME.publish(AccountAlertActivity.addDocIdWebFraudnetIdInTrackingRequest(
                    mAccountActionAlert.getDocId(), mAccountActionAlert.getWebDocId()));
            mListener.onClickApprove(mAccountActionAlert.getDocId());
        } else if (id == R.id.alert_action_deny) {
            UsageTrackerKeys.TPD_SECURITYCHECK_NOTME_CLICK.publish(AccountAlertActivity.addDocIdWebFraudnetIdInTrackingRequest(
                    mAccountActionAlert.getDocId(), mAccountActionAlert.getWebDocId()));
            mListener.onClickDeny(mAccountActionAlert.getDocId());
        }
    }
}
