package com.paypal.android.foundation.presentation.fragment;

import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickVerifierListener;

/**
 * Base for the PIN entry fragments. Subclasses handle clicks in onSafeClick; clicks are accepted
 * only while the fragment is resumed.
 */
public abstract class BasePINFragment extends FoundationBaseFragment implements SafeClickVerifierListener {

    @Override
    public boolean isSafeToClick() {
        return isResumed();
    }
}
