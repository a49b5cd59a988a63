/*
 * Builds money request detail parameters by starting from the one-argument parent constructor,
 * which leaves the map empty. It then writes the MoneyRequest type id and the group request id
 * into that map through getParams.
 */
package com.paypal.android.foundation.activity.operation.params;

import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.ActivityType;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.paypalcore.model.GroupMoneyRequestId;

public class MoneyRequestDetailsHttpParamsHelper extends ActivityDetailsRequestParamsHelper {

    /**
     * Instance field, unlike the parent's static keys.
     */
    public String GROUP_REQUEST_PARAM_KEY = "group_id";

    public MoneyRequestDetailsHttpParamsHelper(ActivityItem.Id helperActivityId,
                                               GroupMoneyRequestId groupMoneyRequestId) {
        super(helperActivityId);

        CommonContracts.requireNonNull(groupMoneyRequestId);
        // Works only because getParams returns the parent's backing map rather than a copy.
        getParams().put(QUERY_PARAM_KEY_TYPE, ActivityType.MoneyRequest.getId());
        getParams().put(GROUP_REQUEST_PARAM_KEY, groupMoneyRequestId.getValue());

    }
}
