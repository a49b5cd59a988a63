/*
 * Stores two values for the trusted primary device enrollment prompt in its own preference file:
 * whether the user enrolled, and how many times enrollment was shown. They read as false and 0
 * until written or after wipeAllData clears the file.
 */
package com.paypal.android.foundation.presentation.state;

import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.preferences.BasePreferences;

/**
 * Trusted primary device enrollment flag and shown count, kept in its own preference file.
 */
public class TrustedPrimaryDeviceState extends BasePreferences {

    private static final String PREF_NAME = "PresentationAccount.TrustedPrimaryDeviceState";
    private static final String KEY_HAS_ENROLLED = "tpdHasEnrolled";
    private static final String KEY_ENROLLMENT_SHOWN_COUNT = "tpdEnrollmentShownCount";

    protected TrustedPrimaryDeviceState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    public boolean hasEnrolled() {
        return getBoolean(KEY_HAS_ENROLLED, false);
    }

    public void persistHasEnrolled(boolean hasEnrolled) {
        setBoolean(KEY_HAS_ENROLLED, hasEnrolled);
    }

    public int getTpdEnrollmentShownCount() {
        return getInt(KEY_ENROLLMENT_SHOWN_COUNT, 0);
    }

    public void incrementTpdEnrollmentShownCount() {
        // Read, then write one higher: a stored 2 becomes 3, and the first call on an empty file
        // writes 1 because the read defaults to 0.
        setInt(KEY_ENROLLMENT_SHOWN_COUNT, getTpdEnrollmentShownCount() + 1);
    }

    protected void wipeAllData() {
        clear();
    }
}
