/*
 * Sends one or more activity tag requests to the activity-tags endpoint as a single JSON POST. The
 * constructor stores a non-empty list of tag requests. When the request is built, buildPayload
 * turns each entry's payload into one element of a JSON array under the "payload" key, and
 * getDataRequestWithPath wraps that object in the POST. The result type is the core Void model.
 */
package com.paypal.android.foundation.activity.operation;

import com.paypal.android.foundation.activity.model.ActivityTagRequestData;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the JSON payload(REST) for the tag operation.
 */
class ActivityTagCreateOperation extends ServiceOperation<com.paypal.android.foundation.core.model.Void> {

    private final static DebugLogger logger = DebugLogger.getLogger(ActivityTagCreateOperation.class);
    /**
     * Held by reference, not copied, so changes the caller makes to the list later show up in the
     * next payload built.
     */
    private final List<ActivityTagRequestData> tagRequests;

    protected ActivityTagCreateOperation(List<ActivityTagRequestData> tagRequests) {
        super(com.paypal.android.foundation.core.model.Void.class);

        CommonContracts.requireNonEmptyCollection(tagRequests);
        this.tagRequests = tagRequests;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/activity-tags";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endPoint, Map<String, String> headers, Map<String, String> params) {
        // The body is rebuilt from the list on each call, and the params map is not passed into
        // the request.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endPoint, headers, buildPayload());
    }

    /**
     * Uses the ActivityTagRequestData to generate JSONObject with correct JSON format.
     * @return Resultant JSON body/payload
     */
    private JSONObject buildPayload() {
        JSONObject rootJson = new JSONObject();
        // Build payload
        JSONArray payload = new JSONArray();
        // One array element per request, in list order; for example, a list of two requests gives
        // an array of two entries.
        for (ActivityTagRequestData tagRequest : this.tagRequests) {
            payload.put(tagRequest.getPayLoad());
        }
        try {
            rootJson.put("payload", payload);
        } catch (JSONException e) {
            // On failure the error is only logged, and the root object is returned without a
            // "payload" key.
            logger.error("Error while generating payload for %s", getClass().getSimpleName());
        }
        return rootJson;
    }
}
