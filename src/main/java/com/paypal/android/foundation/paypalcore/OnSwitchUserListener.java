package com.paypal.android.foundation.paypalcore;

/**
 * This interface is used to notify listeners when a switch user is complete.
 */
public interface OnSwitchUserListener {
    /**
     * This will be callback event when switch user is completed.
     */
    void onSwitchUser();
}
