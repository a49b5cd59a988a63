package com.paypal.android.foundation.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * DateUtil provides utility functions that relate to date/time.
 * <p/>
 * <p><b>Note</b>: this class provides ThreadSafe behaviors, accesses to its all functions are thread
 * safe.</p>
 */
public class DateUtil {

    /**
     * ISO 8601 format with milliseconds and a trailing 'Z' in the time zone designator. Sample date string: 2014-09-02T22:49:34.868Z
     */
    private static final String FOUNDATION_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * ISO 8601 format with milliseconds and no time zone designator. Sample date string: 2016-02-14T19:48:12.347
     */
    private static final String SHOP_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private final static DebugLogger logger = DebugLogger.getLogger(DateUtil.class);
    /**
     * One formatter per pattern string, created on first use and shared by all threads. The map
     * has its own lock, and callers lock each formatter while using it, since SimpleDateFormat
     * holds mutable state during format and parse.
     */
    private static final HashMap<String, SimpleDateFormat> sFormatters = new HashMap<>();

    /**
     * Returns current date/time in ISO8601(2012-12-30T14:16:10.392Z) date format.
     *
     * @return date string
     */
    public static String getISO8601Now() {

        return DateUtil.getISO8601String(new Date());
    }

    /**
     * Returns date string in ISO8601(2012-12-30T14:16:10.392Z) format.
     *
     * @param date specified date
     * @return date string
     */
    public static String getISO8601String(@NonNull final Date date) {

        CommonContracts.requireNonNull(date);
        final SimpleDateFormat formatter = getDateFormatter(FOUNDATION_DATE_FORMAT);
        CommonContracts.ensureNonNull(formatter);
        synchronized (formatter) {
            return formatter.format(date);
        }
    }

    /**
     * Retrieves a <code>Date</code> object based on the date string.
     *
     * @param dateString Parsable date string on a {@code Date} object.
     * @return a {@code Date} object that corresponds to the received date string or {@code null} if the date string is in a non-supported format.
     */
    @Nullable
    public static Date dateFromString(@NonNull final String dateString) {
        CommonContracts.requireNonEmptyString(dateString);

        // FOUNDATION_DATE_FORMAT is tried first. parse(String) ignores trailing text, so
        // SHOP_DATE_FORMAT would also accept a string ending in 'Z'. Both formats are read as GMT.
        final String[] supportedFormats =
                new String[]{FOUNDATION_DATE_FORMAT, SHOP_DATE_FORMAT};

        for (final String dateFormat : supportedFormats) {
            final SimpleDateFormat dateFormatter = getDateFormatter(dateFormat);
            CommonContracts.ensureNonNull(dateFormatter);
            synchronized (dateFormatter) {
                try {
                    return dateFormatter.parse(dateString);
                } catch (final ParseException e) {
                    // ignore exception
                }
            }
        }
        logger.error("Date %s format is not supported.", dateString);
        return null;
    }

    private static SimpleDateFormat getDateFormatter(@NonNull final String dateFormat) {
        CommonContracts.requireNonEmptyString(dateFormat);
        SimpleDateFormat result;
        synchronized (sFormatters) {
            result = sFormatters.get(dateFormat);
            if (result == null) {
                // Locale.US keeps the digits ASCII whatever the device locale is. The 'Z' in the
                // pattern is only a literal, so the GMT zone set below is what makes it true;
                // without it, local time would be written with a UTC marker.
                result = new SimpleDateFormat(dateFormat, Locale.US);
                result.setTimeZone(TimeZone.getTimeZone("GMT"));
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                result.setLenient(false);
                sFormatters.put(dateFormat, result);
            }
            return result;
        }
    }
}
