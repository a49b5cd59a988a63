package com.paypal.android.telcel.utils;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupSchedulesList;

import java.util.Comparator;

/**
 * Orders scheduled top-ups by start date, earliest first. Start dates are yyyy-MM-dd text, so
 * comparing the text orders them by date.
 */
public class ScheduleTopupCardInfoAscendingComparator implements Comparator<TopupSchedulesList> {
    @Override
    public int compare(TopupSchedulesList lhs, TopupSchedulesList rhs) {
        return lhs.getStartDate().compareTo(rhs.getStartDate());
    }
}
