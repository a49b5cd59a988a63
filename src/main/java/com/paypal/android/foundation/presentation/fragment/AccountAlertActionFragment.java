/*
 * Shows one account action alert taken from the fragment arguments and lets the user approve or
 * deny it. ATOActionFragmentBundleBuilder stores the alert under KEY_ACCOUNT_ACTION_ALERT, and
 * onCreateView reads it back from there. The view shows the device name, or a default string when
 * the name is empty, and the formatted action date, which is hidden when there is none. Each tap
 * publishes a usage key and then passes the alert's doc id to the activity, which onAttach has
 * already cast to the listener.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paypal.android.foundation.auth.model.AccountActionAlert;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

import java.text.DateFormat;

/**
 * Shows an account alert (device and time of the action) and asks the user to approve or deny it.
 * The decision goes to the hosting {@link AccountActionAlertFragmentListener}.
 */
public class AccountAlertActionFragment extends FoundationBaseFragment implements View.OnClickListener {

    /**
     * The builder writes under this key and onCreateView reads under it, so both must use the same
     * key.
     */
    static final String KEY_ACCOUNT_ACTION_ALERT = "accountActionAlert";

    protected AccountActionAlert mAccountActionAlert;
    protected AccountActionAlertFragmentListener mListener;

    /**
     * Builds the arguments of the fragment from the received alert.
     */
    public static class ATOActionFragmentBundleBuilder {
        public static Bundle createBundle(@NonNull AccountActionAlert alert) {
            // A null alert fails here, before it can reach the bundle and later fail in
            // onCreateView.
            CommonContracts.requireNonNull(alert);
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_ACCOUNT_ACTION_ALERT, alert);
            return bundle;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or this cast throws ClassCastException;
        // the null check below covers a detached fragment.
        mListener = (AccountActionAlertFragmentListener) getActivity();
        CommonContracts.requireNonNull(mListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Expects the arguments built by createBundle; ensureNonNull rejects a bundle that has no
        // alert under the key.
        mAccountActionAlert = getArguments().getParcelable(KEY_ACCOUNT_ACTION_ALERT);
        CommonContracts.ensureNonNull(mAccountActionAlert);

        View root = inflater.inflate(R.layout.account_alert_action_fragment, container, false);
        String deviceName = mAccountActionAlert.getDeviceName();
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the default
        // device string.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = getString(R.string.tpd_login_alert_action_default_device_name);
        }
        ((TextView) root.findViewById(R.id.alert_action_device)).setText(deviceName);
        TextView dateView = (TextView) root.findViewById(R.id.alert_action_date);
        if (mAccountActionAlert.getActionDate() != null) {
            // Formats the date and time in the default locale's medium style.
            dateView.setText(DateFormat.getDateTimeInstance().format(mAccountActionAlert.getActionDate()));
        } else {
            // GONE also removes the view from the layout, so no blank row is left in place of the
            // date.
            dateView.setVisibility(View.GONE);
        }
        root.findViewById(R.id.alert_action_approve).setOnClickListener(this);
        root.findViewById(R.id.alert_action_deny).setOnClickListener(this);
        // This is protected and not final, so a subclass can publish a different page key.
        publishPageView();
        return root;
    }

    protected void publishPageView() {
        UsageTrackerKeys.ATO_AUTHORIZATION.publish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps on views other than approve and deny do nothing.
        if (id == R.id.alert_action_approve) {
            UsageTrackerKeys.ATO_AUTHORIZATION_YES.publish();
            mListener.onClickApprove(mAccountActionAlert.getDocId());
        } else if (id == R.id.alert_action_deny) {
            UsageTrackerKeys.ATO_AUTHORIZATION_NOTME.publish();
            mListener.onClickDeny(mAccountActionAlert.getDocId());
        }
    }
}
