package com.paypal.android.foundation.presentationcore.utils.safeclick;

import android.view.View;

import com.paypal.android.foundation.core.CommonContracts;

import java.lang.ref.WeakReference;

/**
 * A safe click listener for android buttons.
 */
public final class SafeClickListener implements View.OnClickListener  {

    /**
     * Weak reference to the safe click verifier listener, so that the listener and the ui related
     * entities it holds can still be garbage collected.
     */
    private final WeakReference<SafeClickVerifierListener> weakRef;

    public SafeClickListener(final SafeClickVerifierListener safeClickListener) {
        // The caller must keep its own strong reference to the listener, or clicks stop arriving
        // once it is collected.
        weakRef = new WeakReference<>(safeClickListener);
    }

    @Override
    public final void onClick(final View v) {
        CommonContracts.requireNonNull(weakRef);
        // If the listener has been garbage collected, the click is silently dropped.
        final SafeClickVerifierListener safeClickListener = weakRef.get();
        if (safeClickListener != null) {
            // The verifier is asked on every click; a false result drops that click.
            if (safeClickListener.isSafeToClick()) {
                safeClickListener.onSafeClick(v);
            }
        }
    }
}
