/*
 * Sends changed general notification preferences with a PUT request. Its JSON body carries a
 * request context and an array of serialized preference collections. The constructor rejects an
 * empty collection list and a null context, so buildRequestBody can read both without further
 * checks. The body is rebuilt each time getDataRequestWithPath runs, from the stored list
 * reference, so it reflects the list's contents at that moment.
 */
package com.paypal.android.foundation.notifications.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.notifications.model.GeneralNotificationPreferenceRequestContext;
import com.paypal.android.foundation.notifications.model.GeneralNotificationPreferenceResult;
import com.paypal.android.foundation.notifications.model.MutableGeneralNotificationPreferenceCollection;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operation of updating the current notification preferences
 */
class GeneralNotificationPreferenceUpdateOperation extends SecureServiceOperation<GeneralNotificationPreferenceResult> {

    private static final DebugLogger logger = DebugLogger.getLogger(GeneralNotificationPreferenceUpdateOperation.class);
    /**
     * Kept as the caller's list, not a copy, and each element is serialized in list order.
     */
    private final List<MutableGeneralNotificationPreferenceCollection> collections;
    private final GeneralNotificationPreferenceRequestContext requestContext;

    /**
     * Instantiate a notification preference update operation.
     *
     * @param collections    collections of modified notification preferences.
     * @param requestContext notification preferences request context.
     */
    protected GeneralNotificationPreferenceUpdateOperation(List<MutableGeneralNotificationPreferenceCollection> collections,
                                                           GeneralNotificationPreferenceRequestContext requestContext) {
        super(GeneralNotificationPreferenceResult.class);
        CommonContracts.requireNonEmptyCollection(collections);
        CommonContracts.requireNonNull(requestContext);
        this.collections = collections;
        this.requestContext = requestContext;
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/notification/preferences";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endPoint, Map<String, String> headers,
                                                 Map<String, String> params) {
        JSONObject body = buildRequestBody();
        // The params map plays no part here, and all data goes in the PUT body.
        DataRequest request = DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Put(), endPoint, headers, body);
        return request;
    }

    /**
     * Build request body based on collections and request context
     */
    public JSONObject buildRequestBody() {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // The request context goes in first, so a failure while serializing the collections
            // still leaves requestContext in the body.
            jsonObject.put("requestContext", requestContext.getRequestContextJson());
            for (MutableGeneralNotificationPreferenceCollection collection : collections) {
                // serialize is passed null, and each result becomes one array element.
                array.put(collection.serialize(null));
            }
            // The array is added only after every collection has serialized, so an exception in
            // the loop leaves preferenceCollections out of the body entirely.
            jsonObject.put("preferenceCollections", array);
        } catch (JSONException ex) {
            // The error is only logged, and the partly filled object is still returned and sent.
            logger.error("Unable to generate request body for %s", ex.getMessage());
        }
        return jsonObject;
    }
}
