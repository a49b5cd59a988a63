/*
 * Pairs each automatic top-up interval with a display string resource and the recurrence string
 * used for it. getFrequency maps that string back to its constant.
 */
package com.paypal.android.telcel.common.app;

import com.paypal.android.telcel.R;

/**
 * This lists the topup repeat intervals for which the topup can happen automatically.
 */

public enum TopUpRepeatFrequency {
    WEEK(R.string.RepeatTopupDialog_week,"WEEKLY"),
    BI_WEEKLY(R.string.RepeatTopupDialog_fortnight,"BI_WEEKLY"),
    MONTH(R.string.RepeatTopupDialog_month,"MONTHLY");

    public int frequency;
    public String recurenceString;
    TopUpRepeatFrequency(int frequency,String recurenceString) {
        this.recurenceString=recurenceString;
        this.frequency = frequency;
    }

    /**
     * Matching is exact and case-sensitive: unknown strings return null, while a null argument
     * throws NullPointerException from the String switch.
     */
    public static TopUpRepeatFrequency getFrequency(String string) {
        switch (string){
            case "WEEKLY":
                return WEEK;
            case "BI_WEEKLY":
                return BI_WEEKLY;
            case "MONTHLY":
                return MONTH;
            default:
                return null;
        }
    }
}
