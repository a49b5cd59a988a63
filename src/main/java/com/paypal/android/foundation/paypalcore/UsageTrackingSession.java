/*
 * Keeps one process-wide usage tracking session id that expires 30 minutes after the recorded last
 * impression time. getRefreshUsageTrackingSessionId checks expiry and generates the id when
 * needed. The impression time changes only when it is first set there or through the setter, so
 * callers must record impressions to keep a session alive.
 */
package com.paypal.android.foundation.paypalcore;

import java.util.Random;

/**
 * The UsageTrackingSession class generates and retains a Usage Tracking Session Identifier.
 */
public class UsageTrackingSession {
    private static final int SESSION_TIME_IN_SECONDS = 30 * 60; // 30 minutes * 60 seconds

    private static UsageTrackingSession sUsageTrackingSession = new UsageTrackingSession();
    private long mLastImpressionTimeInEpochMilliSeconds = 0;
    private String mSessionId = null;
    private static Object s_lock = new Object();

    private UsageTrackingSession() {
    }

    public static UsageTrackingSession getUsageTrackingSession() {
        synchronized (s_lock) {
            return sUsageTrackingSession;
        }
    }

    private String newSessionId() {
        long randomSeed = System.currentTimeMillis();
        Random rand = new Random(randomSeed);

        StringBuilder value = new StringBuilder();

        for (int i = 0; i < 8; i++) {
            // Each of the eight passes adds one digit 0-9, so the id is an eight-character decimal
            // string.
            int v = Math.abs(rand.nextInt()) % 10;
            value.append((char)('0' + v));
        }

        return value.toString();
    }

    public synchronized String getRefreshUsageTrackingSessionId() {
        // A zero or negative time means no impression has been recorded yet.
        if (mLastImpressionTimeInEpochMilliSeconds > 0) {
            long now = System.currentTimeMillis();
            // Example: a last impression at 1,000,000 ms and now at 2,800,000 ms gives 1,800 s.
            // That reaches the limit and forces a new id, while 1,799 s would keep the old one.
            long elapsedSeconds = (now - mLastImpressionTimeInEpochMilliSeconds) / 1000;

            if (elapsedSeconds >= SESSION_TIME_IN_SECONDS) {
                mSessionId = null;
            }
        } else {
            // no impression recorded yet: start timing the session now
            mLastImpressionTimeInEpochMilliSeconds = System.currentTimeMillis();
        }

        if (mSessionId == null) {
            mSessionId = newSessionId();
        }

        return mSessionId;
    }

    public String getCurrentSessionId() {
        // Creates the id lazily through the refresh path, which also starts the timer if nothing
        // was recorded.
        if (mSessionId == null) {
            getRefreshUsageTrackingSessionId();
        }

        return mSessionId;
    }

    public long getLastImpressionTimeInEpochMilliSeconds() {
        return mLastImpressionTimeInEpochMilliSeconds;
    }

    public void setLastImpressionTimeInEpochMilliSeconds(long lastImpressionTimeMsecsSinceEpoch) {
        mLastImpressionTimeInEpochMilliSeconds = lastImpressionTimeMsecsSinceEpoch;
    }

}
