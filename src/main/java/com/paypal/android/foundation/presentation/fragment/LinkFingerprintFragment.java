/*
 * Asks the user whether to link a fingerprint for login, offering a turn-on button and a not-now
 * link. Each tap publishes a tracker key chosen by whether FoundationBiometric uses the native
 * protocol, then forwards the decision to the host activity, which must implement
 * LinkFingerprintFragmentListener. A security disclaimer is made visible only when the country is
 * not marked two-factor-unsupported and the protocol is not native.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.config.PresentationConfig;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

public class LinkFingerprintFragment extends FoundationBaseFragment {

    /**
     * Implemented by the host activity. isBinding lets the fragment avoid starting a second bind
     * while one is in progress.
     */
    public interface LinkFingerprintFragmentListener{
        boolean isBinding();
        void bindFingerprint();
        void cancelBindFingerprint();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_link_finger_print, container, false);
        if (fragmentView != null) {
            TextView mNotNowTextView = (TextView) fragmentView.findViewById(R.id.finger_print_not_now);
            mNotNowTextView.setText(getString(R.string.finger_print_not_now));
            mNotNowTextView.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Native and non-native protocols are tracked under separate keys, here and in
                    // the bind handler.
                    if(FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC) {
                        UsageTrackerKeys.LINK_NATIVE_FINGERPRINT_DECISION_NOTNOW.publish();
                    }else{
                        UsageTrackerKeys.LINK_FINGERPRINT_DECISION_NOTNOW.publish();
                    }

                    if (null != LinkFingerprintFragment.this.getListener()) {
                        LinkFingerprintFragment.this.getListener().cancelBindFingerprint();
                    }
                }
            });

            TextView bindButton = (TextView)fragmentView.findViewById(R.id.bind_button);
            bindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC) {
                        UsageTrackerKeys.LINK_NATIVE_FINGERPRINT_DECISION_TURNON.publish();
                    }else{
                        UsageTrackerKeys.LINK_FINGERPRINT_DECISION_TURNON.publish();
                    }
                    // A bind starts only when none is running, so repeated taps during binding do
                    // not start another.
                    if (LinkFingerprintFragment.this.getListener() != null && !LinkFingerprintFragment.this.getListener().isBinding()) {
                        LinkFingerprintFragment.this.getListener().bindFingerprint();
                    }
                }
            });

            showSecurityKeyDisclaimer(fragmentView);
        }
        // The consent view is tracked each time the view is created.
        TrackerUtil.trackLinkFingerprintConsentView();
        return fragmentView;
    }

    /**
     * INVISIBLE rather than GONE keeps the disclaimer's space in the layout, so surrounding views
     * stay in place either way.
     */
    private void showSecurityKeyDisclaimer(View basefragmentView) {
        TextView sectionDisclaimerTextView = (TextView) basefragmentView.findViewById(R.id.section_disclaimer_text);
        if (shouldShowSecurityDisclaimer())
            sectionDisclaimerTextView.setVisibility(View.VISIBLE);
        else
            sectionDisclaimerTextView.setVisibility(View.INVISIBLE);

    }

    /**
     * The explicit check throws IllegalStateException when the activity does not implement the
     * interface, so callers never hit a ClassCastException from the cast below.
     */
    private LinkFingerprintFragmentListener getListener(){

        DesignByContract.ensure(LinkFingerprintFragmentListener.class.isAssignableFrom(getActivity().getClass()), "The class does not implement the required interface LinkFingerprintFragmentListener");

        if(!LinkFingerprintFragmentListener.class.isAssignableFrom(getActivity().getClass())){
            throw new IllegalStateException("The class does not implement the required interface LinkFingerprintFragmentListener");
        }
        return ((LinkFingerprintFragmentListener) getActivity());
    }
    /**
     * True only when the two-factor config does not mark the country as unsupported and the
     * biometric protocol is not native.
     */
    private boolean shouldShowSecurityDisclaimer(){
        return !PresentationConfig.getInstance().getTwoFaConfig().isTwoFaUnSupportedCountry() &&
                FoundationBiometric.getInstance().getProtocol() != BiometricProtocol.NATIVE_BIOMETRIC;
    }
}
