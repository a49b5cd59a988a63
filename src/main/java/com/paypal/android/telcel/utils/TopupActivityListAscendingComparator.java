/*
 * Sorts TopupTransactionsList items oldest first by comparing their getTimeUpdated values as Long
 * objects.
 */
package com.paypal.android.telcel.utils;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;

import java.util.Comparator;

/**
 * This will sort the list in Ascending order
 */
public class TopupActivityListAscendingComparator implements Comparator<TopupTransactionsList> {
    @Override
    public int compare(TopupTransactionsList lhs, TopupTransactionsList rhs) {
        // Long.compareTo returns 0 for equal times, which lets a stable sort keep their order.
        return Long.valueOf(lhs.getTimeUpdated()).compareTo(Long.valueOf(rhs.getTimeUpdated()));
    }
}
