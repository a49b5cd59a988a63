package com.paypal.android.foundation.activity.operation;

import com.paypal.android.foundation.account.operations.ModelGraphRetrieveOperation;
import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.ActivityType;
import com.paypal.android.foundation.activity.operation.params.ActivityDetailsRequestParamsHelper;

/**
 * Retrieve details for an activity from {@code activity-details/{id}}. Is returned an {@link ActivityItem} object.
 */
class ActivityDetailsRetrieveOperation extends ModelGraphRetrieveOperation<ActivityItem> {

    private ActivityType activityType;

    /**
     * Get details for an activity.
     *
     * @param activityId identifier of the activity whose details are retrieved
     */
    protected ActivityDetailsRetrieveOperation(ActivityItem.Id activityId, ActivityDetailsRequestParamsHelper activityDetailsRequestParamsHelper) {
        // The id value is appended to the path as is, so value "ABC" requests
        // "activity-details/ABC". The params helper passed in decides the query parameters, which
        // is how the plain, sub-typed and money request variants differ.
        super("activity-details/" + activityId.getValue(), ActivityItem.class, activityDetailsRequestParamsHelper);
        // Kept from the id at construction time.
        this.activityType = activityId.getActivityType();
    }
}
