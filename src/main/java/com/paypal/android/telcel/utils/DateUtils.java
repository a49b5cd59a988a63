package com.paypal.android.telcel.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utilities for handling dates. This provides useful methods for supporting various date-centric
 * operations and data conversions.
 */
public final class DateUtils {
    /**
     * Signed offsets for Calendar.add; negative values move back in time.
     */
    public final static int LAST_THIRTY_DAYS = -30;
    public final static int LAST_NINETY_DAYS = -90;
    public final static int LAST_ONE_MONTH = -1;

    private DateUtils() {
    }

    /**
     * This formats user input for Expiry date field.
     *
     * @param userInput The date the user manually input. Can have '/' after the month section or can be all
     *                  numbers.
     * @return All numbers formatted in mm/yy.
     */
    public static String formatExpDate(final String userInput) {
        // Only digits are expected; Integer.parseInt throws on anything else in the month or year
        // characters. Examples: "1" → "1", "3" → "03/", "12" → "12/", "13" → "1", "00" → "0".
        String expDate = "";
        if (!TextUtils.isEmpty(userInput)) {
            String month;
            String year;

            int inputLen = userInput.length();
            int maxLenToCopy = Math.min(2, inputLen);

            // Only the first two characters are read as the month. A '/' in the result marks the
            // month as complete.
            month = formatMonthInput(userInput.substring(0, maxLenToCopy));

            int monthSlashIndex = month.indexOf("/");

            if (monthSlashIndex != -1) {
                // we have month inputted -  assume user jumpped in to type the year and he backspaced the month
                // arbitrarily copy over all of the characters - the helper will decode.

                year = month.substring(monthSlashIndex + 1) + userInput.substring(maxLenToCopy, inputLen);
                month = month.substring(0, monthSlashIndex);
                // Year characters beyond the first two are dropped here.
                year = formatYearInput(month, year);
                expDate = month + "/" + year;
            } else {
                // we have no month char - fall thru and return mm as-is
                expDate = month;
            }
        }
        return expDate;
    }

    /**
     * Returns at most two year digits. A single digit is checked against the current decade;
     * longer input is cut to two digits and checked against the current year and month.
     */
    private static String formatYearInput(final String month, final String userInput) {
        String year = "";
        StringBuilder yearStringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(userInput)) {
            int inputLen = userInput.length();
            if (inputLen == 1) {
                yearStringBuilder.append(formatSingleYearDigit(userInput));
            } else if (inputLen == 2) {
                yearStringBuilder.append(adjustYearDigits(month, userInput));
            } else {
                yearStringBuilder.append(adjustYearDigits(month, userInput.substring(0, 2)));
            }

            year = yearStringBuilder.toString();
        }

        return year;
    }

    /**
     * Keeps a lone year digit only if it is not below the tens digit of the current year. With
     * tens digit 3: "2" → "" and "3" → "3".
     */
    private static String formatSingleYearDigit(String userInputNumber) {

        Calendar instance = Calendar.getInstance();
        int currentYear = instance.get(Calendar.YEAR);

        String currentYearString = String.valueOf(currentYear);
        // Tens digit of the year: the second-to-last character.
        String twentyonesDigit = currentYearString.substring(currentYearString.length() - 2, currentYearString.length() - 1);
        int firstDigitInt = Integer.parseInt(twentyonesDigit);

        int userInputInt = Integer.parseInt(userInputNumber);

        if (userInputInt < firstDigitInt) {
            userInputNumber = "";
        }

        return userInputNumber;
    }

    /**
     * "00" → "". A year before the current one, or equal to it with an earlier month, keeps only
     * its first digit. With current last two digits 30: "25" → "2", while "31" stays "31".
     */
    private static String adjustYearDigits(final String monthInput, final String userInputNumber) {
        String year = userInputNumber;

        Calendar instance = Calendar.getInstance();
        int currentYear = instance.get(Calendar.YEAR);
        String currentYearString = String.valueOf(currentYear);
        String twentyonesDigit = currentYearString.substring(currentYearString.length() - 2);
        int firstTwoDigitsInt = Integer.parseInt(twentyonesDigit);

        // Calendar.MONTH is zero-based; adding 1 lets it be compared with the 1–12 month the user
        // typed.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        int userInputInt = Integer.parseInt(userInputNumber);
        if (userInputInt == 0) {
            year = "";
        } else {
            int month = Integer.parseInt(monthInput);
            if (userInputInt == firstTwoDigitsInt &&
                    month < currentMonth) {
                year = userInputNumber.substring(0, 1);
            } else if (userInputInt < firstTwoDigitsInt) {
                year = userInputNumber.substring(0, 1);
            }
        }
        return year;
    }


    private static String formatMonthInput(final String userInput) {
        String month = "";
        if (!TextUtils.isEmpty(userInput)) {
            int inputLen = userInput.length();

            StringBuilder monthStringBuilder = new StringBuilder();

            if (inputLen == 1) {
                monthStringBuilder.append(padSingleMonthDigit(userInput));
            } else if (inputLen == 2) {
                monthStringBuilder.append(formatMonthDigits(userInput));
            }

            month = monthStringBuilder.toString();
        }

        return month;
    }

    /**
     * 0 and 1 stay open because a second digit can follow them. 2–9 can only be a whole month, so
     * "4" → "04/".
     */
    private static String padSingleMonthDigit(final String userInputNumber) {
        String paddedMonth;

        int userInputInt = Integer.parseInt(userInputNumber);

        if (userInputInt <= 1) {
            paddedMonth = userInputNumber;
        } else {
            paddedMonth = "0" + userInputNumber + "/";
        }

        return paddedMonth;
    }

    /**
     * "00" → "0"; "01" to "12" get a trailing '/', e.g. "07" → "07/". Above 12, the first digit is
     * treated as the month and the second is kept only when the first was padded: "13" → "1", "45"
     * → "04/5".
     */
    private static String formatMonthDigits(final String userInputNumber) {
        String expectedDate = "";

        int month = Integer.parseInt(userInputNumber);

        if (month == 0) {
            expectedDate = "0";
        } else if (month > 12) {
            String firstMonthDigit = userInputNumber.substring(0, 1);

            int paddedFirstMonthDigitLength = padSingleMonthDigit(firstMonthDigit).length();

            // Length 3 means the first digit became "0d/", so the second digit carries over as a
            // year digit.
            if (paddedFirstMonthDigitLength == 3) {
                expectedDate = padSingleMonthDigit(firstMonthDigit) + userInputNumber.substring(1);
            } else {
                expectedDate = padSingleMonthDigit(firstMonthDigit);
            }
        } else {
            expectedDate = userInputNumber + "/";
        }

        return expectedDate;
    }

    public static String getFormattedDate(final Date dateToFormat, final String dateFormat) {
        // SimpleDateFormat keeps mutable state, so a new instance is made per call rather than
        // shared across threads.
        DateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return dateFormatter.format(dateToFormat);
    }

    /**
     * Retrieves the date range for today - the lower boundary is at 0:00:00.0 today and the upper
     * boundary is 23:59:59.999 today.
     *
     * @return A {@link android.util.Pair} containing dates that satisfy the criteria above.
     */
    public static Pair<Date, Date> calculateDateRangeForToday() {

        // Get the time at 0:00:00.0 today
        Calendar startTime = startOfDay(Calendar.getInstance());
        // startOfDay and endOfDay change and return the same Calendar, so the start Date must be
        // read before endOfDay moves it.
        Date startDate = startTime.getTime();

        // Get the time at the end of the day
        Date endDate = endOfDay(startTime).getTime();

        return new Pair<>(startDate, endDate);
    }

    /**
     * Retrieves the date range for the current week - the lower boundary is at 0:00:00.0 on the
     * first day of the current week and the upper boundary is 23:59:59.999 on its last day.
     *
     * @return A {@link android.util.Pair} containing dates that satisfy the criteria above.
     */
    public static Pair<Date, Date> calculateDateRangeForCurrentWeek() {
        final Calendar startCal = Calendar.getInstance();
        // set calendar day to the start of the week
        final int firstWeekDay = startCal.getActualMinimum(Calendar.DAY_OF_WEEK);
        // For a Gregorian calendar these are SUNDAY (1) and SATURDAY (7), not the locale's first
        // and last weekday.
        startCal.set(Calendar.DAY_OF_WEEK, firstWeekDay);

        // get time at 0:00:00.0 of current week
        final Calendar startTime = startOfDay(startCal);
        Date startDate = startTime.getTime();

        final int lastWeekDay = startTime.getActualMaximum(Calendar.DAY_OF_WEEK);
        startTime.set(Calendar.DAY_OF_WEEK, lastWeekDay);

        // get the time at the end of the day
        Date endDate = endOfDay(startTime).getTime();

        return new Pair<>(startDate, endDate);
    }

    /**
     * Creates a date range from thirty days ago until now. Both dates keep the current time of day.
     *
     * @return A {@link android.util.Pair} containing dates that satisfy the criteria above.
     */
    public static Pair<Date, Date> calculateDateRangeLastThirtyDays() {
        // Set the upper date to the current date, time in milliseconds
        final Calendar endCal = Calendar.getInstance();
        // endDate is read before add moves the same Calendar. Unlike roll, add carries into month
        // and year, so the range can cross a year boundary.
        final Date endDate = endCal.getTime();

        // subtract 30 days
        endCal.add(Calendar.DAY_OF_YEAR, LAST_THIRTY_DAYS);
        final Date startDate = endCal.getTime();
        return new Pair<>(startDate, endDate);
    }

    /**
     * Creates a date range from ninety days ago until now. Both dates keep the current time of day.
     *
     * @return A {@link android.util.Pair} containing dates that satisfy the criteria above.
     */
    public static Pair<Date, Date> calculateDateRangeLastNinetyDays() {
        // Set the upper date to the current date, time in milliseconds
        final Calendar endCal = Calendar.getInstance();
        final Date endDate = endCal.getTime();

        // subtract 90 days
        endCal.add(Calendar.DAY_OF_YEAR, LAST_NINETY_DAYS);
        final Date startDate = endCal.getTime();
        return new Pair<>(startDate, endDate);
    }

    /**
     * Returns the date range for the previous month, from its first day at 00:00:00.000 to its
     * last day at 23:59:59.999.
     *
     * @return The date range of the previous month
     */
    public static Pair<Date, Date> calculateDateRangeForPreviousMonth() {
        Calendar startTime = Calendar.getInstance();

        // subtract 1 month
        startTime.add(Calendar.MONTH, LAST_ONE_MONTH);

        // If the day of month is clamped by the subtraction (a 31st moved into a shorter month),
        // it doesn't matter, since dateRangeForMonth moves to day 1.
        return dateRangeForMonth(startTime);
    }

    /**
     * Returns the date range for the current month, from its first day at 00:00:00.000 to its
     * last day at 23:59:59.999.
     *
     * @return The date range of the current month
     */
    public static Pair<Date, Date> calculateDateRangeForCurrentMonth() {
        Calendar startTime = Calendar.getInstance();

        return dateRangeForMonth(startTime);
    }

    /**
     * Returns the date range for the given month, from its first day at 00:00:00.000 to its last
     * day at 23:59:59.999.
     *
     * @param month The month to get the date range for
     * @return a pair containing the start date and the end date of the month
     */
    private static Pair<Date, Date> dateRangeForMonth(@NonNull final Calendar month) {
        // Get the first day of the month and set to start of day
        month.set(Calendar.DAY_OF_MONTH, month.getActualMinimum(Calendar.DAY_OF_MONTH));
        // This changes the caller's Calendar, and startTime is that same object, so the start Date
        // is read before the day moves. getActualMaximum follows the month's length, e.g. 29 in a
        // leap February.
        final Calendar startTime = startOfDay(month);
        final Date startDate = startTime.getTime();

        // Get the last day of the month
        startTime.set(Calendar.DAY_OF_MONTH, startTime.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Set to end of day
        final Date endDate = endOfDay(startTime).getTime();

        return new Pair<>(startDate, endDate);
    }

    /**
     * Returns the date range for the current year, from its first day at 00:00:00.000 to its
     * last day at 23:59:59.999.
     *
     * @return The date range of the current year
     */
    public static Pair<Date, Date> calculateDateRangeForCurrentYear() {
        Calendar year = Calendar.getInstance();

        return dateRangeForYear(year);
    }

    /**
     * Returns the date range for the previous year, from its first day at 00:00:00.000 to its
     * last day at 23:59:59.999.
     *
     * @return The date range of the previous year
     */
    public static Pair<Date, Date> calculateDateRangeForPreviousYear() {
        Calendar year = Calendar.getInstance();
        // A leap day clamps to the 28th here, which doesn't matter since dateRangeForYear moves to
        // day 1.
        year.add(Calendar.YEAR, -1);

        return dateRangeForYear(year);
    }

    /**
     * Returns the date range for the last three years, from 00:00:00.000 on the same day three
     * years ago to 23:59:59.999 today.
     *
     * @return The date range from today back three years
     */
    public static Pair<Date, Date> calculateDateRangeForLastThreeYears() {
        Calendar endCal = Calendar.getInstance();

        // Get to the end of the day
        endCal = endOfDay(endCal);

        // endDate is read before add moves the same Calendar back three years. The start keeps the
        // calendar day, except that a leap day clamps to the 28th.
        final Date endDate = endCal.getTime();

        // Subtract 3 years from current
        endCal.add(Calendar.YEAR, -3);

        // Set startCal to the start of the day
        final Date startDate = startOfDay(endCal).getTime();

        return new Pair<>(startDate, endDate);
    }

    /**
     * Sets the calendar date to 0:00:00.0 at the start of the day
     *
     * @param cal the calendar object
     * @return a calendar object with the time set to the beginning of the day
     */
    private static Calendar startOfDay(final Calendar cal) {
        // get time at 0:00:00.0 of the given day
        cal.set(Calendar.HOUR_OF_DAY, cal.getActualMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getActualMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));

        return cal;
    }

    /**
     * Sets the calendar date to 23:59:59.999 at the end of the day
     *
     * @param cal the calendar object to set the end date to
     * @return a calendar object with the time set to the end of the day
     */
    private static Calendar endOfDay(final Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, cal.getActualMaximum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getActualMaximum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getActualMaximum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getActualMaximum(Calendar.MILLISECOND));

        return cal;
    }


    /**
     * Given a calendar object, sets the time range for that year-sets start time to 0:00:00.0 at
     * the start of the year and adjusts end time to 23:59:59.999 on the last day of the year
     *
     * @param year a calendar set to any date in the year
     * @return a Pair of Dates. First date is 0:00:00.0 on the first day of the given
     * year and the second date is 23:59:59.999 on its last day.
     */
    private static Pair<Date, Date> dateRangeForYear(@NonNull final Calendar year) {
        // Set the date to the first day of the year
        year.set(Calendar.DAY_OF_YEAR, year.getActualMinimum(Calendar.DAY_OF_YEAR));

        // Set to beginning of day
        final Calendar startTime = startOfDay(year);
        final Date startDate = startTime.getTime();

        // 365 or 366, depending on whether the year is a leap year.
        startTime.set(Calendar.DAY_OF_YEAR, startTime.getActualMaximum(Calendar.DAY_OF_YEAR));

        // Set to end of day
        final Date endDate = endOfDay(startTime).getTime();

        return new Pair<>(startDate, endDate);
    }

    /**
     * Returns the name of the previous month.
     *
     * @return The name of the previous month, e.g. January or March.
     */
    public static String getPreviousMonthName() {
        // MONTH is zero-based, so January (0) wraps to index 11 for December. Month names follow
        // the default locale.
        int currentMonthCount = Calendar.getInstance().get(Calendar.MONTH);

        String previousMonth;

        if (currentMonthCount != 0) {
            previousMonth = new DateFormatSymbols().getMonths()[(currentMonthCount - 1)];
        } else {
            previousMonth = new DateFormatSymbols().getMonths()[11];
        }

        return previousMonth;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Generates and returns the date string corresponding to the given date and formatted based
     * on the provided pattern string.
     *
     * @param date     Date to be formatted
     * @param template The {@link java.text.SimpleDateFormat} pattern string that corresponds to the date after
     *                 being formatted.
     * @param locale   The locale to format the string
     * @return The formatted date as a string based on the given template pattern
     */
    public static String getCustomDateFromPatterns(final Date date, final String template, final Locale locale) {
        SimpleDateFormat formatterSaved = new SimpleDateFormat(template, locale);
        return formatterSaved.format(date);
    }

    /**
     * Converts a {@link java.util.Date} into a {@link java.util.Calendar}
     *
     * @param date the date to convert
     * @return The Calendar instance set to the given Date
     */
    @SuppressWarnings("JavaDoc")
    public static Calendar dateToCalendar(@NonNull final Date date) {
        // Uses the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Generates a hint that tells the user the expected date format (e.g. 'MM/DD/YYYY')
     *
     * @param yearLength                Number of chars expected for year format (2 or 4)
     * @param separator                 Char used to separate month '/' day '/' year
     * @param generateDayOfTheMonthInfo If true, includes the day of the month ('DD'), if false, excludes it
     * @param orderedChoice             The date format ordering to be used (e.g. MDY is "MM/DD/YYYY")
     * @return The format hint (e.g. MM/DD/YYYY)
     */
    public static String generateDateFormatHint(final int yearLength,
                                                final char separator,
                                                final boolean generateDayOfTheMonthInfo,
                                                final ValidatedDateFormatOrder orderedChoice) {
        if ((2 != yearLength) && (4 != yearLength)) {
            throw new IllegalArgumentException("yearLength must be 2 or 4, was " + Integer.toString(yearLength));
        }

        char[] theFormat = orderedChoice.getDateFormatOrder();

        StringBuilder result = new StringBuilder();
        for (char item : theFormat) {
            // Length before this field is appended; the separator is inserted at that point, and
            // only when something precedes it. For order chars 'M', 'd', 'y' with '/' and length
            // 4: "MM/DD/YYYY"; without the day: "MM/YYYY".
            int currentLen = result.length();

            // Only 'M', 'y' and, when generateDayOfTheMonthInfo is set, 'd' produce output. Any
            // other character is skipped and adds no separator.
            char mm = 'M';
            if (mm == item) {
                result.append("MM");
            } else if ('y' == item) {
                for (int i = 0; i < yearLength; ++i) {
                    result.append('Y');
                }
            } else if (!('d' != item || !generateDayOfTheMonthInfo)) {
                result.append("DD");
            } else {
                continue;
            }

            if (0 != (currentLen)) {
                result.insert(currentLen, separator);
            }
        }
        return result.toString();
    }
}
