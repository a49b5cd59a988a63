/*
 * Builds the query parameters for an activity details request as a map of string keys to string
 * values. The two-argument constructor adds a type and a sub_type entry only when the activity is
 * a payment and the payment type is CheckCapture; every other input leaves the map empty. The
 * one-argument constructor only checks the id and leaves the map empty for subclasses to fill.
 * getParams returns the backing map itself, so anything put into it changes the helper's
 * parameters.
 */
package com.paypal.android.foundation.activity.operation.params;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.ActivityType;
import com.paypal.android.foundation.activity.model.PaymentType;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.params.HttpParamsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the query parameters for an activity details request.
 */
public class ActivityDetailsRequestParamsHelper implements HttpParamsHelper {

    /**
     * Query keys that subclasses also use, so a subclass writes its own type under the same key.
     */
    public static String QUERY_PARAM_KEY_TYPE = "type";
    public static String QUERY_PARAM_KEY_SUB_TYPE = "sub_type";
    /**
     * Filled only during construction; getParams hands out this same instance.
     */
    private final Map<String, String> params = new HashMap<>();

    public ActivityDetailsRequestParamsHelper(ActivityItem.Id activityId) {
        CommonContracts.requireNonNull(activityId);
    }

    public ActivityDetailsRequestParamsHelper(@NonNull ActivityItem.Id activityId,
                                              @NonNull PaymentType.Type paymentType) {
        CommonContracts.requireNonNull(activityId);
        CommonContracts.requireNonNull(paymentType);
        // Example: a Payment activity with CheckCapture gives "CheckCapture", so type is the
        // Payment id and sub_type is "CheckCapture"; any other pair gives null and nothing is put.
        String paymentSubType = getPaymentSubType(activityId.getActivityType(), paymentType);
        if (!TextUtils.isEmpty(paymentSubType)) {
            params.put(QUERY_PARAM_KEY_TYPE, ActivityType.Payment.getId());
            params.put(QUERY_PARAM_KEY_SUB_TYPE, paymentSubType);
        }
    }

    /**
     * Returns the name of the matching SubTypeEnum constant, or null when the activity is not a
     * payment or the payment type is anything but CheckCapture.
     */
    private String getPaymentSubType(ActivityType activityType, PaymentType.Type paymentType) {
        if (activityType == ActivityType.Payment) {
            switch (paymentType) {
                case CheckCapture:
                    return PaymentType.SubTypeEnum.CheckCapture.name();
            }
        }
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
