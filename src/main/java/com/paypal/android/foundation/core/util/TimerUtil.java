package com.paypal.android.foundation.core.util;

/**
 * TimerUtil is a convenience class that makes it easy to time how long something takes.
 */
public class TimerUtil {

    /**
     * 0 means no start time is marked.
     */
    private long mStartTime;

    public void markStartTime() {
        mStartTime = System.currentTimeMillis();
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void resetTimer() {
        mStartTime = 0;
    }

    /**
     * Get the elapsed time since markStartTime() was called last, and reset the timer.
     *
     * @return the elapsed time since markStartTime was called, or -1 if no start time is marked.
     */
    public synchronized long getElapseTimeAndReset() {
        long result = -1;
        if (mStartTime == 0) {
            result = -1;
        } else {
            // Measured on the wall clock, so a clock change while timing shifts the result.
            result = System.currentTimeMillis() - mStartTime;
            mStartTime = 0;
        }
        return result;
    }
}
