/*
 * Sorts TopupTransactionsList items newest first by comparing their getTimeUpdated values as Long
 * objects.
 */
package com.paypal.android.telcel.utils;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;

import java.util.Comparator;

/**
 * This will sort the list in Descending order
 */
public class TopupActivityListDescendingComparator implements Comparator<TopupTransactionsList> {
    @Override
    public int compare(TopupTransactionsList lhs, TopupTransactionsList rhs) {
        // The arguments are swapped relative to the ascending comparator, which reverses the
        // order; equal times still give 0.
        return Long.valueOf(rhs.getTimeUpdated()).compareTo(Long.valueOf(lhs.getTimeUpdated()));
    }
}
