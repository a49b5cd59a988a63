package com.paypal.android.foundation.core.util;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.FoundationCore;

/**
 * Wrapper for localizing strings etc.
 */
public class Localization {

    /**
     * Get a localized string.
     *
     * @param id the id of the string to get.
     * @return the localized string, or null if the id isn't positive.
     */
    @Nullable public static String getLocalizedString(final int id) {
        // Zero or negative ids skip the lookup. A positive id that is missing from the resources
        // throws from getString.
        return (id > 0) ? FoundationCore.appContext().getString(id) : null;
    }
}
