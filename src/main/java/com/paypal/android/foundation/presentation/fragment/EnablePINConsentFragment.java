/*
 * Builds a PIN-login consent screen with accept and reject links. A change-PIN link is wired only
 * when the logged-in account profile has a confirmed phone; otherwise its layout is emptied. Each
 * link first publishes its own usage-tracker key and then calls the matching method on the hosting
 * activity. onAttach casts that activity to the listener interface, so the host must implement it.
 * A view-tracking event is sent each time the view is created.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

/**
 * A simple {@link FoundationBaseFragment} subclass that prompts user to accept or reject PIN login consent.
 *
 */
public class EnablePINConsentFragment extends FoundationBaseFragment {
    public static final String ENABLE_PIN_CONSENT_FRAGMENT_TAG = "ENABLE_PIN_CONSENT_FRAGMENT";
    /**
     * Set in onAttach from the hosting activity; the click handlers call it without a null check.
     */
    private EnablePINConsentFragmentListener mListener;

    /**
     * onChangePin can only fire when the change-PIN label was wired, that is, when the account
     * profile has a confirmed phone.
     */
    public interface EnablePINConsentFragmentListener {
        void onAcceptPINConsent();
        void onRejectPINConsent();
        void onChangePin();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enable_pin_consent_fragment, null);

        AccountProfile accountProfile = AccountInfo.getInstance().getAccountProfile();
        // A missing account profile, such as when no account is logged in, counts as unconfirmed,
        // so the change-PIN option is dropped.
        boolean isAccountProfileConfirmed = (accountProfile != null ? accountProfile.hasConfirmedPhone() : false);
        if(isAccountProfileConfirmed) {
            TextView changePinLabel = (TextView) view.findViewById(R.id.change_pin_label);
            changePinLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UsageTrackerKeys.TURNON_PIN_DECISION_CHANGEPIN.publish();
                    mListener.onChangePin();
                }
            });
        }
        else {
            LinearLayout changePinLayout = (LinearLayout) view.findViewById(R.id.change_pin_layout);
            // Removing the children empties the container rather than hiding it, so the change-PIN
            // label never appears in this case.
            changePinLayout.removeAllViews();
        }
        TextView acceptLink = (TextView) view.findViewById(R.id.enable_pin_consent_accept_link);
        acceptLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTrackerKeys.TURNON_PIN_DECISION_TURNON.publish();
                mListener.onAcceptPINConsent();
            }
        });

        TextView notNowLink = (TextView) view.findViewById(R.id.enable_pin_consent_reject_link);
        notNowLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTrackerKeys.TURNON_PIN_DECISION_NOTNOW.publish();
                mListener.onRejectPINConsent();
            }
        });

        TrackerUtil.trackEnablePinConsentView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts getActivity() rather than the passed argument; a host that does not implement the
        // listener fails here with ClassCastException.
        mListener = (EnablePINConsentFragmentListener) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindView();
    }

    private void bindView() {
        View view = getView();
        // getView() is null before onCreateView has returned or after the view is destroyed.
        if (view == null) {
            return;
        }
    }
}
