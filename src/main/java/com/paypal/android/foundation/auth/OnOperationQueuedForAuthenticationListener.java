package com.paypal.android.foundation.auth;

/**
 * Listener interface for classes that wish to be notified when a Authentication Operation confirms the challenge has been
 * presented.
 */
public interface OnOperationQueuedForAuthenticationListener {

    /**
     * Confirms a challenge has been presented to the user.
     */
    void confirmChallengePresented();
}
