package com.paypal.android.foundation.presentation.fragment;

import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickVerifier;

/**
 * Base for the 2FA fragments. Clicks passed through a SafeClickListener are accepted only while
 * the fragment is resumed.
 */
public abstract class TwoFaBaseFragment extends FoundationBaseFragment implements SafeClickVerifier {

    @Override
    public boolean isSafeToClick() {
        return isResumed();
    }
}
