/*
 * Inflates a layout with agree and decline buttons, wires both to this fragment's click handler,
 * and reports each click as a single boolean to the hosting activity. The activity is bound as the
 * listener in onAttach, so clicks can only arrive after attachment.
 */
package com.paypal.android.foundation.interapp.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.interapp.presentation.R;
import com.paypal.android.foundation.presentation.fragment.FoundationBaseFragment;

/**
 * Asks the user to grant a third-party app future payments; the decision goes to the host's
 * {@link AccountConsentFragmentListener}.
 */
public class FuturePaymentConsentFragment extends FoundationBaseFragment implements View.OnClickListener {

    private AccountConsentFragmentListener mListener;

    public interface AccountConsentFragmentListener {
        void onConsentDecision(boolean isGranted);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the hosting activity does not implement the
        // listener, so any host of this fragment must implement it.
        mListener = (AccountConsentFragmentListener) getActivity();
        CommonContracts.requireNonNull(mListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.future_payment_consent_fragment, container, false);
        root.findViewById(R.id.consent_agree_button).setOnClickListener(this);
        root.findViewById(R.id.consent_decline_button).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons are wired here, so true means agree and false means decline.
        mListener.onConsentDecision(view.getId() == R.id.consent_agree_button);
    }
}
