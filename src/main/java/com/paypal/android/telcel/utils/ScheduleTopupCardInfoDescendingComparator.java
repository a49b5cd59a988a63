package com.paypal.android.telcel.utils;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupSchedulesList;

import java.util.Comparator;

/**
 * Orders scheduled top-ups by start date, latest first (yyyy-MM-dd text, see the ascending one).
 */
public class ScheduleTopupCardInfoDescendingComparator implements Comparator<TopupSchedulesList> {
    @Override
    public int compare(TopupSchedulesList lhs, TopupSchedulesList rhs) {
        return rhs.getStartDate().compareTo(lhs.getStartDate());
    }
}
