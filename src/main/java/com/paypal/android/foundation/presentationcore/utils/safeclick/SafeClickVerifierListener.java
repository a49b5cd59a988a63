package com.paypal.android.foundation.presentationcore.utils.safeclick;

/**
 * Combo listener to ensure clients only have to override one method to override operations in a safe click listener.
 */
public interface SafeClickVerifierListener extends SafeClickListenerViewClicked, SafeClickVerifier {
}
