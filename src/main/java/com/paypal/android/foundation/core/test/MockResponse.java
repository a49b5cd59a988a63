package com.paypal.android.foundation.core.test;

import android.content.Context;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.data.DataResponse;
import com.paypal.android.foundation.core.data.DelayableDataResponse;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines a canned response (http status code, headers etc.) for a particular
 * url and method combination.
 */
public class MockResponse {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(MockResponse.class);

    private int responseCode;
    private Map<String, String> responseHeaders;
    private String responseBodyFile;
    private int delay;

    /**
     * @param responseCode     The http status code.
     * @param responseBodyFile Canned body stored in a file local to the application.
     */
    public MockResponse(int responseCode, String responseBodyFile) {
        // A body file name is required. This constructor, and the delay constructor that calls it,
        // add a fixed "Mock-Header".
        CommonContracts.requireNonEmptyString(responseBodyFile);

        this.responseCode = responseCode;
        this.responseBodyFile = responseBodyFile;
        this.responseHeaders = new HashMap<String, String>();
        responseHeaders.put("Mock-Header", "Mock-Header-Value");
    }

    /**
     * @param responseCode     The http status code.
     * @param responseBodyFile Resource body stored in a file local to the application.
     * @param responseHeaders  Response headers.
     */
    public MockResponse(int responseCode, String responseBodyFile, Map<String, String> responseHeaders) {
        CommonContracts.requireNonEmptyString(responseBodyFile);
        CommonContracts.requireNonNull(responseHeaders);

        this.responseCode = responseCode;
        this.responseBodyFile = responseBodyFile;
        // The caller's map object is stored as given, without a default header.
        this.responseHeaders = responseHeaders;
    }

    /**
     * @param responseCode      The http status code.
     * @param responseBodyFile  Resource body stored in a file local to the application.
     * @param speedBumpDuration Number of milliseconds to wait when the mocked server processes request.
     */
    public MockResponse(int responseCode, String responseBodyFile, int speedBumpDuration) {
        this(responseCode, responseBodyFile);
        this.delay = speedBumpDuration;
    }

    /**
     * @param responseCode      The http status code.
     * @param responseBodyFile  Resource body stored in a file local to the application.
     * @param responseHeaders   Response headers.
     * @param speedBumpDuration Number of milliseconds to wait when the mocked server processes request.
     */
    public MockResponse(int responseCode, String responseBodyFile, Map<String, String> responseHeaders, int speedBumpDuration) {
        this(responseCode, responseBodyFile, responseHeaders);
        this.delay = speedBumpDuration;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public String getResponseBodyFile() {
        return responseBodyFile;
    }

    public void setResponseBodyFile(String responseBodyFile) {
        this.responseBodyFile = responseBodyFile;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    protected DataResponse getDataResponse() {
        Context context = FoundationCore.appContext();

        String bodyString;

        // look in raw resources first
        int resourceId = 0;
        if (responseBodyFile != null) {
            resourceId = context.getResources().getIdentifier(responseBodyFile, "raw", context.getPackageName());
        }
        if (resourceId != 0) {
            bodyString = ResourceUtil.getStringFromRawResource(context, resourceId);
        } else { // if the file is not found in resources, look in assets
            bodyString = ResourceUtil.getStringFromAssets(context, responseBodyFile);
        }

        JSONObject jsonMock = null;
        try {
            jsonMock = (bodyString != null) ? new JSONObject(bodyString) : null;
        } catch (JSONException e) {
            LOGGER.debug("Unable to convert raw string to JSON: %s", bodyString);
        }

        // A missing body becomes an empty string. Text that is not JSON is only trimmed.
        bodyString = (bodyString != null) ? bodyString.trim() : "";
        // A JSON body is re-serialized, so its formatting and whitespace differ from the file.
        bodyString = (jsonMock != null) ? jsonMock.toString() : bodyString;

        LOGGER.debug("DataResponse file: %s, body: %s", responseBodyFile, bodyString);

        // Only a positive delay gives a delayable response; zero or a negative delay responds at
        // once.
        return (delay > 0) ? new DelayableDataResponse(responseCode, responseHeaders, bodyString.getBytes(), delay) :
                new DataResponse(responseCode, responseHeaders, bodyString.getBytes());
    }

    protected static final String composeKey(final String urlPattern, final String method) {
        CommonContracts.requireNonNull(urlPattern);
        CommonContracts.requireNonNull(method);
        // For example, "/v1/user" and "GET" give "/v1/user---GET".
        return urlPattern + "---" + method;
    }
}
