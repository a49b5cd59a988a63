/*
 * Checks the activity id and a non-empty tag set once, at construction, then builds the JSON
 * request body from them each time getPayLoad is called; the object holds no other state.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tags to put on one activity. getPayLoad gives {"activityId": id, "activityType": type,
 * "tags": [tag, ...]}.
 */
public class ActivityTagRequestData {

    private final ActivityItem.Id activityItemId;
    private final EnumSet<ActivityTag> tags;

    public ActivityTagRequestData(ActivityItem.Id activityItemId, EnumSet<ActivityTag> tags) {
        // Failing here means getPayLoad never meets a null id or an empty tag list. The caller's
        // EnumSet is stored as given, so later changes to it show up in the payload.
        CommonContracts.requireNonNull(activityItemId);
        CommonContracts.requireNonEmptyCollection(tags);
        this.activityItemId = activityItemId;
        this.tags = tags;
    }

    public JSONObject getPayLoad() {
        JSONObject payload = new JSONObject();
        JSONArray tagArray = new JSONArray();
        // EnumSet iterates in declaration order, so the tags come out in the order ActivityTag
        // lists them.
        for (ActivityTag tag : tags) {
            tagArray.put(tag.toString());
        }
        try {
            // The keys are literals and the values are strings or an array, so put has no reason
            // to throw; the catch only satisfies the checked exception.
            payload.put("activityId", activityItemId.getValue());
            payload.put("activityType", activityItemId.getActivityType().getId());
            payload.put("tags", tagArray);
        } catch (JSONException e) {
            CommonContracts.requireShouldNeverReachHere();
        }
        return payload;
    }
}
