/*
 * Carries request metadata for notification preference calls, namely a request time plus content
 * and experience identifiers, validated on construction and turned into a JSON object on demand.
 */
package com.paypal.android.foundation.notifications.model;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.util.DateUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralNotificationPreferenceRequestContext{

    private final Date mRequestTime;
    private final String mContentIdentifier;
    private final String mExperienceIdentifier;

    public GeneralNotificationPreferenceRequestContext(Date requestTime, String contentIdentifier, String experienceIdentifier) {
        // Failing fast on a null time or empty identifier lets getRequestContextJson write all
        // three fields without null checks.
        CommonContracts.requireNonNull(requestTime);
        CommonContracts.requireNonEmptyString(contentIdentifier);
        CommonContracts.requireNonEmptyString(experienceIdentifier);

        this.mRequestTime = requestTime;
        this.mContentIdentifier = contentIdentifier;
        this.mExperienceIdentifier = experienceIdentifier;
    }

    /**
     * <p>Fetches a {@link JSONObject} that represents the {@link GeneralNotificationPreferenceRequestContext} object.</p>
     *
     * @return {@link JSONObject} The {@link JSONObject}.
     */
    public JSONObject getRequestContextJson() {
        JSONObject rootObject = new JSONObject();
        try {
	        // Keys are fixed literals and values are strings, so put is not expected to throw; the
	        // catch only signals an impossible state.
	        rootObject.put("requestTime", DateUtil.getISO8601String(this.mRequestTime));
	        rootObject.put("contentIdentifier", mContentIdentifier);
	        rootObject.put("experienceIdentifier", mExperienceIdentifier);
        }
        catch (JSONException e){
            CommonContracts.requireShouldNeverReachHere();
        }
        return rootObject;
    }

}
