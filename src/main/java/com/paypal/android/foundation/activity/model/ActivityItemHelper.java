/*
 * Gives typed access to an ActivityItem's object when it is a MoneyActivity.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.CommonContracts;

/**
 * Access to the money activity an ActivityItem carries.
 */
public class ActivityItemHelper {

    public static boolean isObjectMoneyActivity(ActivityItem activityItem) {
        CommonContracts.requireNonNull(activityItem);
        // False when the object is null, since instanceof is false for null.
        return activityItem.getObject() instanceof MoneyActivity;
    }

    public static MoneyActivity getMoneyActivityObject(ActivityItem activityItem) {
        CommonContracts.requireNonNull(activityItem);
        // Null for a non-money or absent object, so callers need no cast.
        return isObjectMoneyActivity(activityItem) ? (MoneyActivity) activityItem.getObject() : null;
    }
}
