package com.paypal.android.telcel.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import com.paypal.android.telcel.R;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Helper class to validate a dateFormatOrder.
 *
 * This class verifies that the order specifies year, month, and date, without duplicates,
 * and throws an IllegalArgumentException otherwise. If DateFormat.getDateFormatOrder(Context)
 * gives no order, a default based on the resources is used.
 */
public class ValidatedDateFormatOrder {
    private final char[] dateFormatOrder;

    public ValidatedDateFormatOrder(char[] dateFormatOrder) {
        if (dateFormatOrder == null) {
            throw new NullPointerException("dateFormatOrder is null");
        }
        if (3 != dateFormatOrder.length) {
            throw new IllegalArgumentException("dateFormatOrder is wrong length: "
                    + dateFormatOrder.length + ", should be 3");
        }

        HashSet <Character> seenChars = new HashSet <Character>(3);
        for (char c : dateFormatOrder) {
            // add returns false for a character already seen, so an order such as d, d, y is
            // rejected.
            if (!isValidDateFormatChar(c) || !seenChars.add(c)) {
                throw new IllegalArgumentException("Invalid dateFormatChar: "
                        + Arrays.toString(dateFormatOrder));
            }
        }
        // The array is kept as given, not copied, and the getter returns that same array.
        this.dateFormatOrder = dateFormatOrder;
    }

    /** Get a non-null ordering of the characters 'd', 'M', and 'y'. */
    @NonNull
    public char[] getDateFormatOrder() {
        return dateFormatOrder;
    }


    /**
     * Creates the default order: month-day-year when middle endian, else year-month-day.
     */
    protected ValidatedDateFormatOrder(boolean isDateOrderMiddleEndian) {
        // No validation is needed here, since both literal orders hold d, M and y once each.
        if (isDateOrderMiddleEndian) {
            dateFormatOrder = new char[] {'M', 'd', 'y' };
        } else {
            dateFormatOrder = new char[] {'y', 'M', 'd' };
        }
    }

    /**
     * Get the validated locale-appropriate dateFormatOrder.
     *
     * Validates the result of DateFormat.getDateFormatOrder(Context); if it gives no order,
     * uses a default value from the context's resources.
     */
    @NonNull
    public static ValidatedDateFormatOrder getValidatedDateFormatOrder(Context context) {
        char[] df = null;
        try {
            // An IllegalArgumentException from DateFormat and a null result both fall back to the
            // resource default.
            df = DateFormat.getDateFormatOrder(context);
        } catch (IllegalArgumentException ignored) {}

        if (df == null) {
            return new ValidatedDateFormatOrder(
                    context.getResources().getBoolean(R.bool.date_order_middle_endian));
        } else {
            // An order that fails validation throws from this constructor and is not caught here.
            return new ValidatedDateFormatOrder(df);
        }
    }

    private static boolean isValidDateFormatChar(char c) {
        return 'd' == c || 'M' == c || 'y' == c;
    }
}
