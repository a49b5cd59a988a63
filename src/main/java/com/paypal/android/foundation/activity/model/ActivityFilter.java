package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.operations.params.HttpParamsHelper;

import java.util.Date;
import java.util.EnumSet;

import org.json.JSONObject;

/**
 * Criteria of one page of activities; built by ActivityOperationFactory.ActivityFilterBuilder.
 * getParams gives the query form, getActivityFilterJson the JSON form with the filter id.
 */
public interface ActivityFilter extends HttpParamsHelper {

    JSONObject getActivityFilterJson();

    String getFilterId();

    EnumSet<ActivityStatus.Status> getActivityStatuses();

    EnumSet<ActivityType> getActivityTypes();

    PaymentTransactionType.Type getTransactionType();

    Date getStartTime();

    Date getEndTime();

    Integer getLimit();

    String getEmail();

    ActivityGroup getGroup();

    ActivityNextPageToken getNextPageToken();

    boolean isHideRedundantTransactions();
}
