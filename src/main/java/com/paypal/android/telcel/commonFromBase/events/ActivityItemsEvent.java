/*
 * Carries an activity list result, or an error, over the event bus.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.activity.model.ActivityItemsResult;
import com.paypal.android.foundation.core.message.FailureMessage;

/**
 * Event to recevie the list of activity over event bus
 */
public class ActivityItemsEvent extends EventMessage {

    /**
     * Public and set only by the result constructor; it is null for the error forms.
     */
    public ActivityItemsResult activityItemsResult;

    /**
     * The text goes to errorMessage or message depending on isError.
     */
    public ActivityItemsEvent(boolean isError, String message) {
        super(isError, message);
    }

    public ActivityItemsEvent(boolean isError, ActivityItemsResult activityItemsResult) {
        super(isError);
        this.activityItemsResult = activityItemsResult;
    }
    public ActivityItemsEvent(FailureMessage error){
        super(error);
    }

}
