/*
 * Shows the no-soft-token 2FA screen with a single register-phone button and publishes its
 * page-view event on every resume. The button's clicks pass through a SafeClickListener built on
 * this fragment, which is both its verifier and its listener. The inherited verifier accepts
 * clicks only while the fragment is resumed, so onSafeClick runs only for those accepted taps. An
 * accepted tap publishes the get-new-key event and then hands off to the hosting activity's
 * onRegisterPhone. The host's interface is checked at click time, not when the fragment is
 * attached.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickListener;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickVerifierListener;

/**
 * The 2FA presentation shown when the account has no soft token: it offers to register a phone.
 */
public class TwoFaNoSoftTokenFragment extends TwoFaBaseFragment implements SafeClickVerifierListener {

    /**
     * The hosting activity must implement this.
     */
    public interface TwoFANoSoftTokenFragmentListener {
        /**
         * Called when the user asks to register a phone for a new security key.
         */
        void onRegisterPhone();
    }

    public static TwoFaNoSoftTokenFragment newInstance() {
        return new TwoFaNoSoftTokenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstance) {
        View root = inflater.inflate(R.layout.twofa_no_soft_token_fragment, parent, false);
        // The same object is passed as the verifier, and onSafeClick below is the callback that
        // SafeClickListener reaches once the verifier allows the tap.
        root.findViewById(R.id.twofa_register_phone_button).setOnClickListener(new SafeClickListener(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishing here rather than in onCreateView counts each return to the screen, not only
        // the first inflation of the view.
        UsageTrackerKeys.TWOFA_NOSOFTKEY.publish();
    }

    @Override
    public void onSafeClick(View view) {
        if (view.getId() == R.id.twofa_register_phone_button) {
            UsageTrackerKeys.TWOFA_NOSOFTKEY_GETNEWSECURITYKEY.publish();
            // The interface check comes after the event is published and right before the cast, so
            // the cast on the next line relies on it.
            DesignByContract.ensure(TwoFANoSoftTokenFragmentListener.class.isAssignableFrom(getActivity().getClass()),
                    "The class does not implement the required interface TwoFANoSoftTokenFragmentListener");
            ((TwoFANoSoftTokenFragmentListener) getActivity()).onRegisterPhone();
        }
    }
}
