package com.paypal.android.foundation.presentationcore.utils.safeclick;

/**
 * Base interface for safe click verifier.
 */
public interface SafeClickVerifier {

    /**
     * Called on the UI thread before a click is passed on.
     * @return safe click verified. true if user click is valid, false otherwise.
     */
    boolean isSafeToClick();
}
