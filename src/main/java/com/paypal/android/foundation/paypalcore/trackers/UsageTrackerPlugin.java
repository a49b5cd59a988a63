package com.paypal.android.foundation.paypalcore.trackers;

/**
 * Base interface defining the contract for a UsageTracker plugin.
 */
public interface UsageTrackerPlugin {
    /**
     * Return true only when this plugin handled eventKey. UsageTracker stops at the first true.
     */
    boolean track(String eventKey, UsageData props);
}
