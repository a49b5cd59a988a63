/*
 * Carries one activity item, or an error text, over the event bus.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.activity.model.ActivityItem;

/**
 * Event to recieve activity details through the Event Bus.
 */
public class ActivityItemDetailsEvent extends EventMessage{
    private ActivityItem activityItem;

    /**
     * The text becomes errorMessage when isError is true and message otherwise; activityItem stays
     * null.
     */
    public ActivityItemDetailsEvent(boolean isError, String message) {
        super(isError, message);
    }

    public ActivityItemDetailsEvent(boolean isError, ActivityItem activityItem) {
        super(isError);
        this.activityItem = activityItem;
    }

    public ActivityItem getActivityItem(){
        return this.activityItem;
    }
}
