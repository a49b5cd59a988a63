package com.paypal.android.foundation.core.test;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.util.ResourceUtil;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockFileLoader {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(MockFileLoader.class.getName());

    /**
     * Load into the given @param mockServer instance the mock responses from the given raw resource or asset
     *
     * @param resourceName
     * @param mockServer
     * @return true if the mock data was loaded, false otherwise
     */
    public static boolean loadMockData(final String resourceName, MockServer mockServer) {
        CommonContracts.requireNonEmptyString(resourceName);
        CommonContracts.requireNonNull(mockServer);

        Context context = FoundationCore.appContext();

        JSONObject result;

        String basePath = null;

        // Raw resources are tried first by name. getIdentifier returns 0 when none exists, and
        // then the name is read as an asset path.
        final int resourceId = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());

        if (resourceId > 0) {
            result = ResourceUtil.getJSONObjectFromRawResource(context, resourceId);
        } else {
            result = ResourceUtil.getJSONObjectFromAssetsResource(context, resourceName);
            if (result != null) {

                // extract base path
                File file = new File(resourceName);
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    basePath = parentFile.getPath();
                }
            }
        }

        if (result == null) {
            LOGGER.warning("Unable to load resource or asset %s", resourceName);
            return false;
        } else {
            // Returns true even if some entries are skipped as malformed.
            loadMockData(result, basePath, mockServer);
            return true;
        }
    }

    /**
     * Load in @param mockServer instance using mock data in @param mockData
     * Body files referenced without a subfolder are looked up in @param basePath
     *
     * @param mockData
     * @param basePath
     * @param mockServer
     */
    public static void loadMockData(@NonNull final JSONObject mockData, @Nullable String basePath, @NonNull final MockServer mockServer) {
        CommonContracts.ensureNonNull(mockData);
        String url;
        Iterator keyIterator = mockData.keys();
        Object methodData;
        while (keyIterator.hasNext()) {
            url = (String) keyIterator.next();
            try {
                methodData = mockData.get(url);
                // URL values that are not JSON objects are ignored.
                if (methodData instanceof JSONObject) {
                    addResponseToMockServer(mockServer, url, (JSONObject) methodData, basePath);
                }
            } catch (JSONException e) {
                CommonContracts.ensureShouldNeverReachHere();
            }
        }
    }

    /**
     * Given @param methodResponse JSONObject the corresponding {@link MockServer} is initialized
     * One JSON object representation may contain responses for different methods
     *
     * @param mockServer
     * @param url
     * @param methodResponse
     */
    private static void addResponseToMockServer(final MockServer mockServer, final String url, final JSONObject methodResponse, final String basePath) {
        String method;
        Iterator methodsIterator = methodResponse.keys();
        Object response;
        while (methodsIterator.hasNext()) {
            method = (String) methodsIterator.next();
            try {
                response = methodResponse.get(method);
                // A method can hold one response object or an array of them. Array elements are
                // added in order, and that order is the serving cycle.
                if (response instanceof JSONObject) {
                    //add to mock server
                    mockServer.addMockResponse(url, method, getMockResponse((JSONObject) response, basePath));
                    continue;
                }
                response = methodResponse.get(method);
                if (response instanceof JSONArray) {
                    JSONArray responseList = (JSONArray) response;
                    for (int index = 0; index < responseList.length(); index++) {
                        mockServer.addMockResponse(url, method, getMockResponse(responseList.getJSONObject(index), basePath));
                    }
                }
            } catch (JSONException e) {
                //JSONArray or JSONObject is expected
                CommonContracts.ensureShouldNeverReachHere();
            }
        }
    }

    /**
     * Given @param response instantiate a {@link MockResponse}
     *
     * @param response json representation of mock response
     * @return instance of {@link MockResponse}
     * @throws JSONException
     */
    private static MockResponse getMockResponse(JSONObject response, final String basePath) throws JSONException {
        // The body file key is required; if it is missing, get throws JSONException and the
        // caller's catch handles it.
        String responseBodyFile = (String) response.get(MockServer.ELEMENT_MOCK_RESPONSE_BODY_FILE);

        // When the basePath is available (directory of the mock def file) and the mock body file doesn't contain a subfolder
        // use the basePath to load the body file.
        if (!TextUtils.isEmpty(basePath) && !responseBodyFile.contains(File.separator)) {
            File file = new File(basePath, responseBodyFile);

            responseBodyFile = file.getPath();
        }

        // load response code if it is an integer or as a string.
        int responseCode = response.optInt(MockServer.ELEMENT_MOCK_RESPONSE_CODE, -1);
        if (responseCode == -1) {
            responseCode = Integer.parseInt(response.getString(MockServer.ELEMENT_MOCK_RESPONSE_CODE));
        }
        // A missing delay means 0, which gives an undelayed response.
        int delay = response.optInt(MockServer.ELEMENT_MOCK_RESPONSE_DELAY, 0);
        return new MockResponse(responseCode, responseBodyFile, delay);
    }
}
