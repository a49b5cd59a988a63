/*
 * Stores two values for the user preview enrollment prompt in its own preference file: whether the
 * user enrolled, and how many times enrollment was shown. They read as false and 0 until written,
 * and again after wipeAllData clears the file.
 */
package com.paypal.android.foundation.presentation.state;

import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.preferences.BasePreferences;

/**
 * User preview enrollment flag and shown count, kept in its own preference file.
 */
public class UserPreviewUserState extends BasePreferences {

    private static final String PREF_NAME = "PresentationAccount.UserPreviewUserState";
    private static final String KEY_HAS_ENROLLED = "userPreviewHasEnrolled";
    private static final String KEY_ENROLLMENT_SHOWN_COUNT = "userPreviewEnrollmentShownCount";

    protected UserPreviewUserState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    public boolean hasEnrolled() {
        return getBoolean(KEY_HAS_ENROLLED, false);
    }

    public void persistHasEnrolled(boolean hasEnrolled) {
        setBoolean(KEY_HAS_ENROLLED, hasEnrolled);
    }

    public int getUserpreviewEnrollmentShownCount() {
        return getInt(KEY_ENROLLMENT_SHOWN_COUNT, 0);
    }

    public void incrementUserPreviewEnrollmentShownCount() {
        // Read, then write one higher: a stored 4 becomes 5, and on an empty file the read
        // defaults to 0, so the first call stores 1.
        setInt(KEY_ENROLLMENT_SHOWN_COUNT, getUserpreviewEnrollmentShownCount() + 1);
    }

    protected void wipeAllData() {
        clear();
    }
}
