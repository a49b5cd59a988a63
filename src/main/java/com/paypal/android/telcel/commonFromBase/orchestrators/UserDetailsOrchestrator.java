package com.paypal.android.telcel.commonFromBase.orchestrators;

import com.paypal.android.telcel.commonFromBase.valueobject.UserDetailsVO;

/**
 * Keeps the wallet user's details (name and phone number) once fetched. clear() drops them, for
 * example after the phone number was verified again.
 */
public class UserDetailsOrchestrator {

    private UserDetailsVO userDetails;

    public synchronized boolean isCached() {
        return userDetails != null;
    }

    public synchronized UserDetailsVO getUserDetails() {
        return userDetails;
    }

    public synchronized void setUserDetails(UserDetailsVO userDetails) {
        this.userDetails = userDetails;
    }

    public synchronized void clear() {
        userDetails = null;
    }
}
