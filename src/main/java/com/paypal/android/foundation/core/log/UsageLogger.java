/*
 * Accepts usage log text through a static gate: init must set the identifier before submit is
 * used, and a process-wide enabled flag can make submit return early. Each accepted string is
 * wrapped with the current time and routed to the cache path or the send path, chosen by the
 * caching flag given to init. All state is static, so every instance and caller shares it.
 */
package com.paypal.android.foundation.core.log;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;

public class UsageLogger {
    private static DebugLogger logger = DebugLogger.getLogger(UsageLogger.class);
    private static boolean sEnabled = true;
    private static String sUuid;
    private static boolean sCachingOn = false;
    private static int sSendFrequency;

    public UsageLogger() {
    }

    /**
     * Calling init again replaces both values, so later submits follow the most recent caching
     * choice.
     */
    public static void init(String uuid, boolean cachingOn) {
        sUuid = uuid;
        sCachingOn = cachingOn;
    }

    /**
     * Returns 0 when logging is disabled and 1 when the text was accepted and routed.
     */
    public static int submit(String logData) {
        // Only a null identifier counts as uninitialized, so this check runs even when logging is
        // disabled.
        if (sUuid == null) {
            throw new DesignByContract.DbCRequireException("Need to initialize UsageLogger first with UsageLogger.init() call.", null);
        }
        // The disabled check comes before the null check on logData, so a null argument is not
        // checked while disabled.
        if (!sEnabled) {
            return 0;
        }
        CommonContracts.requireNonNull(logData);
        UsageLogBundle bundle = new UsageLogBundle(logData);
        if (sCachingOn) {
            addToCache(bundle);
        } else {
            sendData(bundle);
        }
        return 1;
    }

    public boolean isEnabled() {
        return sEnabled;
    }

    /**
     * An instance setter that writes the static flag, so it switches submit off or on for every
     * caller.
     */
    public void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    private static void sendData(UsageLogBundle bundle) {
    }

    private static void addToCache(UsageLogBundle bundle) {
    }

    private void processCache() {
    }

    static class UsageLogBundle {
        private long timestamp;
        private String text;

        /**
         * The timestamp records when the bundle was created, not when it is cached or sent.
         */
        UsageLogBundle(String text) {
            this.text = text;
            this.timestamp = System.currentTimeMillis();
        }
    }
}
