package com.paypal.android.foundation.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickListener;

/**
 * The 2FA locked account presentation. The unlock and call-us taps go to the hosting activity's
 * safe-click listener.
 */
public class TwoFaLockedAccountFragment extends TwoFaBaseFragment {

    /**
     * The hosting activity must implement this.
     */
    public interface TwoFALockedAccountFragmentListener {
        /**
         * Called when the user asks to call the help desk.
         */
        void onCallUsClicked();

        /**
         * @return the listener that handles the unlock and call-us taps
         */
        SafeClickListener getSafeClickListener();
    }

    public static TwoFaLockedAccountFragment newInstance() {
        return new TwoFaLockedAccountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstance) {
        View root = inflater.inflate(R.layout.twofa_locked_account_fragment, parent, false);
        SafeClickListener safeClickListener = ((TwoFALockedAccountFragmentListener) getActivity()).getSafeClickListener();
        root.findViewById(R.id.twofa_account_unlock).setOnClickListener(safeClickListener);
        root.findViewById(R.id.call_us_message_label).setOnClickListener(safeClickListener);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        UsageTrackerKeys.TWOFA_ACCTLOCKED.publish();
    }
}
