/*
 * Holds a time window and a positive result limit, and turns them into string request parameters
 * keyed startTime, endTime and limit. Both constructors store the window with its earlier end
 * first, so getParams can emit the two dates without reordering them.
 */
package com.paypal.android.foundation.paypalcore.util;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.operations.params.HttpParamsHelper;
import com.paypal.android.foundation.core.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for adding time range filter parameters to {@code Operation} HTTP parameters.
 */
public class TimeRangeFilterParams implements HttpParamsHelper {
    public final static String KEY_startTime = "startTime";
    public final static String KEY_endTime = "endTime";
    public final static String KEY_limit = "limit";

    private final Date startTime;
    private final Date endTime;
    private final int limit;

    public TimeRangeFilterParams(Date startTime, Date endTime, int limit) {
        super();
        CommonContracts.requireNonNull(startTime);
        CommonContracts.requireNonNull(endTime);
        DesignByContract.require(limit > 0, "");

        // Swaps reversed input, e.g. start 10:00 and end 09:00 store as 09:00 to 10:00; equal
        // dates take the else branch with no effect.
        if (startTime.before(endTime)) {
            this.startTime = startTime;
            this.endTime = endTime;
        } else {
            this.startTime = endTime;
            this.endTime = startTime;
        }

        this.limit = limit;
    }

    public TimeRangeFilterParams(Date time, int timeRangeSeconds, int limit) {
        super();
        CommonContracts.requireNonNull(time);
        DesignByContract.require(limit > 0, "");

        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        cal.add(Calendar.SECOND, timeRangeSeconds);

        // A negative offset extends backwards: time 12:00 with -3600 gives 11:00 to 12:00. Zero
        // gives start and end both equal to time.
        if (timeRangeSeconds > 0) {
            this.startTime = time;
            this.endTime = cal.getTime();
        } else {
            this.startTime = cal.getTime();
            this.endTime = time;
        }

        this.limit = limit;
    }

    @Override
    public Map<String, String> getParams() {
        // Builds a fresh map on each call, with dates formatted as ISO 8601 strings.
        Map<String, String> params = new HashMap<>();
        params.put(KEY_startTime, DateUtil.getISO8601String(startTime));
        params.put(KEY_endTime, DateUtil.getISO8601String(endTime));
        params.put(KEY_limit, String.valueOf(limit));

        return params;
    }
}
