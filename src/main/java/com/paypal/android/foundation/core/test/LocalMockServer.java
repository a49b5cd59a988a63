package com.paypal.android.foundation.core.test;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataResponse;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POJO for storing canned responses for different urls.
 */
public class LocalMockServer implements MockServer<MockResponse> {
    private static final DebugLogger L = DebugLogger.getLogger(LocalMockServer.class.getName());
    /**
     * Exact URLs map to their responses; a URL is looked up here before any regex is tried.
     */
    private Map<String, UrlMockResponseCollection> mStaticUrlsToMockDataMap;//url => UrlMockResponseCollection
    /**
     * Keys are stored without the "REGEX:" prefix, so each key is the bare pattern passed to
     * Pattern.matches.
     */
    private Map<String, UrlMockResponseCollection> mDynamicUrlsToMockDataMap;//regex url => UrlMockResponseCollection

    /** Placed at the prefix of the url if it need to be treated as a regex during comparison */
    private static final String REGEX_PREFIX = "REGEX:";

    public LocalMockServer() {
        mStaticUrlsToMockDataMap = new HashMap<>();
        mDynamicUrlsToMockDataMap = new HashMap<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean addMockResponse(@NonNull final String urlKey, final String method, @NonNull final MockResponse response) {
        CommonContracts.requireNonNull(urlKey);
        CommonContracts.requireNonEmptyString(method);
        CommonContracts.requireNonNull(response);

        // One lock on this instance guards both maps and the lists inside them, since lookups
        // advance list cursors.
        synchronized (this) {
            //check if the key is of type regex or normal url
            Map<String, UrlMockResponseCollection> urlsToMockDataMap = getMockDataMap(urlKey);
            String actualKey = normalizeUrl(urlKey);

            //add proper mock responses to the url
            UrlMockResponseCollection mockDataForUrl = urlsToMockDataMap.get(actualKey);
            // A new URL or a new method starts a list with one response; further calls for the
            // same URL and method append in call order, which is the order they are served.
            if (mockDataForUrl == null) {
                mockDataForUrl = new UrlMockResponseCollection();
                mockDataForUrl.put(method, createCollectionWithResponse(response));
                urlsToMockDataMap.put(actualKey, mockDataForUrl);
            } else {
                MockResponseCyclicList mockResponseForMethodList = mockDataForUrl.get(method);
                if (mockResponseForMethodList == null) {
                    mockDataForUrl.put(method, createCollectionWithResponse(response));
                } else {
                    mockResponseForMethodList.add(response);
                }
            }
            // Always true; invalid arguments fail in the contract checks above instead.
            return true;
        }
    }

    @Override
    public boolean isEmpty() {
        // A URL entry counts even if all its method lists have been emptied by removals.
        return mStaticUrlsToMockDataMap.isEmpty() && mDynamicUrlsToMockDataMap.isEmpty();
    }

    /**
     * Create a collection of MockResponse and add the @param response  to local {@link MockResponseCyclicList}
     * @param response could be null
     * @return a valid instance of {@link MockResponseCyclicList} that can can load/play response
     */
    private MockResponseCyclicList createCollectionWithResponse(@Nullable final MockResponse response) {
        MockResponseCyclicList responseList = new MockResponseCyclicList();
        responseList.add(response);
        return responseList;
    }

    @Override
    public boolean removeMockResponse(@NonNull final String expectedUrl, final String method) {
        L.debug("Removing first mock response for url %s and method %s", expectedUrl, method);
        CommonContracts.requireNonNull(expectedUrl);
        CommonContracts.requireNonEmptyString(method);

        synchronized (this) {
            Map<String, UrlMockResponseCollection> urlsToMockDataMap = getMockDataMap(expectedUrl);
            String actualKey = normalizeUrl(expectedUrl);

            UrlMockResponseCollection mockDataCollectionForUrl = urlsToMockDataMap.get(actualKey);
            if (mockDataCollectionForUrl != null) {
                MockResponseCyclicList mockResponseForMethodList = mockDataCollectionForUrl.get(method);
                if (mockResponseForMethodList != null) {
                    // An empty list is dropped on this call; removing the last response leaves an
                    // empty list that still returns null from getMockResponse until a second
                    // removal drops it.
                    if (mockResponseForMethodList.isEmpty()) {
                        mockDataCollectionForUrl.remove(method);
                    } else {
                        mockResponseForMethodList.removeAt(0);
                    }
                }
            }
            // Returns true even when nothing matched the URL or method.
            return true;
        }
    }

    @Override
    public boolean removeAllMockResponses(@NonNull final String expectedUrl, final String method) {
        L.debug("Removing all mock response for url %s and method %s", expectedUrl, method);
        CommonContracts.requireNonNull(expectedUrl);
        CommonContracts.requireNonEmptyString(method);

        synchronized (this) {
            Map<String, UrlMockResponseCollection> urlsToMockDataMap = getMockDataMap(expectedUrl);
            String actualKey = normalizeUrl(expectedUrl);

            UrlMockResponseCollection mockDataCollectionForUrl = urlsToMockDataMap.get(actualKey);
            if (mockDataCollectionForUrl != null) {
                mockDataCollectionForUrl.remove(method);
            }
            return true;
        }
    }

    @Override
    @Nullable
    public DataResponse getMockResponse(@NonNull final String url, final String method) {
        L.debug("Getting mock response for url: %s", url);
        CommonContracts.requireNonNull(url);
        CommonContracts.requireNonEmptyString(method);

        synchronized (this) {
            // An exact match always wins over patterns, and the lookup URL is used as given, with
            // no prefix stripping.
            UrlMockResponseCollection mockDataCollection = mStaticUrlsToMockDataMap.get(url);
            if (mockDataCollection == null) {
                //check the pattern match
                for (String regexUrl : mDynamicUrlsToMockDataMap.keySet()) {
                    // The pattern must match the whole URL. When several patterns match, the
                    // winner is the first in HashMap iteration order, which is not defined.
                    if (Pattern.matches(regexUrl, url)) {
                        mockDataCollection = mDynamicUrlsToMockDataMap.get(regexUrl);
                        break;
                    }
                }
            }
            DataResponse mockDataResponse = null;
            if (mockDataCollection != null) {
                MockResponseCyclicList mockMethodResponses = mockDataCollection.get(method);
                if (mockMethodResponses != null) {
                    // Each call advances the list's cursor, so repeated requests cycle through the
                    // responses and wrap back to the first.
                    MockResponse mockedMethodResponse = (!mockMethodResponses.isEmpty()) ? mockMethodResponses.nextResponse() : null;
                    // A null entry in the list yields null, just like having no mock.
                    if (mockedMethodResponse != null) {
                        mockDataResponse = mockedMethodResponse.getDataResponse();
                    }
                }
            }
            return mockDataResponse;
        }
    }

    @Override
    public boolean clearAllMockData() {
        L.debug("Clearing all mock data");
        synchronized (this) {
            mStaticUrlsToMockDataMap.clear();
            mDynamicUrlsToMockDataMap.clear();
            return true;
        }
    }

    /**
     * Render this instance of mock data to json. This will not verify whether mock data is empty or not.
     * Generate mock data in below format:
     * {
     * 'url' : {
     * 'method' : [
     * {
     * 'responseCode' : <http response status code>,
     * 'responseBodyJsonFile' : '<Mock response body file>',
     * 'responseDelayMS': <time in millis>
     * },
     * ....
     * ]
     * }
     * }
     * Regex urls are written with the "REGEX:" prefix.
     */
    @NonNull
    public JSONObject toJsonObject() {
        // Dynamic keys get "REGEX:" back on output, so loading this JSON through MockFileLoader
        // puts them back in the dynamic map. An entry that fails to serialize is logged and left
        // out.
        JSONObject mockJsonObject = new JSONObject();
        synchronized (this) {
            //convert static url mock data
            for (Map.Entry<String, UrlMockResponseCollection> methodVsMockResponse : mStaticUrlsToMockDataMap.entrySet()) {
                UrlMockResponseCollection responseCollection = methodVsMockResponse.getValue();
                //render key/value pair for mock method responses
                try {
                    mockJsonObject.put(methodVsMockResponse.getKey(), responseCollection.toJsonObject());
                } catch (JSONException e) {
                    L.debug("Unable to add json object");
                }
            }
            //convert dynamic url mock data
            for (Map.Entry<String, UrlMockResponseCollection> methodVsMockResponse : mDynamicUrlsToMockDataMap.entrySet()) {
                UrlMockResponseCollection responseCollection = methodVsMockResponse.getValue();
                //render key/value pair for mock method responses
                try {
                    mockJsonObject.put(REGEX_PREFIX + methodVsMockResponse.getKey(), responseCollection.toJsonObject());
                } catch (JSONException e) {
                    L.debug("Unable to add json object");
                }
            }
        }
        return mockJsonObject;
    }

    private Map<String, UrlMockResponseCollection> getMockDataMap(@NonNull final String expectedUrl) {
        return (expectedUrl.startsWith(REGEX_PREFIX)) ? mDynamicUrlsToMockDataMap : mStaticUrlsToMockDataMap;
    }

    private String normalizeUrl(@NonNull final String expectedUrl) {
        // replaceFirst reads "REGEX:" as a regex, but it has no special characters, and startsWith
        // has already placed the match at index 0. So only the leading prefix is removed.
        return (expectedUrl.startsWith(REGEX_PREFIX)) ? expectedUrl.replaceFirst(REGEX_PREFIX, "") : expectedUrl;
    }

    /**
     * Abstraction for method vs mock responses. //HTTP (method) => MockResponses
     */
    static class UrlMockResponseCollection extends HashMap<String, MockResponseCyclicList> {
        private UrlMockResponseCollection() {
        }

        public JSONObject toJsonObject() {
            JSONObject methodVsMockResponseJsonObject = new JSONObject();
            for (Map.Entry<String, MockResponseCyclicList> responseCollection : entrySet()) {
                JSONArray responseJsonArray = toJsonArray(responseCollection.getValue());
                try {
                    methodVsMockResponseJsonObject.put(responseCollection.getKey(), responseJsonArray);
                } catch (JSONException e) {
                    L.debug("Unable to add json array");
                }
            }
            return methodVsMockResponseJsonObject;
        }

        /**
         * Render the json representation of Mock methods responses
         * [
         * responseCode: <code>,
         * responseBodyJsonFile:  <body-file>,
         * responseDelayMS:  <delay-in-mills>
         * ]
         *
         * @return json array with one entry per mock response
         */
        @NonNull
        private JSONArray toJsonArray(@NonNull final MockResponseCyclicList responseList) {
            CommonContracts.requireNonNull(responseList);
            JSONArray mockResponses = new JSONArray();
            for (MockResponse mockResponse : responseList) {
                mockResponses.put(toJsonResponse(mockResponse));
            }
            return mockResponses;
        }

        /**
         * Render the json representation of Mock Response
         * responseCode:
         * responseBodyJsonFile:
         * responseDelayMS:
         *
         * @param mockResponse
         * @return json object representation for {@link MockResponse}
         */
        @NonNull
        private JSONObject toJsonResponse(@Nullable final MockResponse mockResponse) {
            // A null response renders as an empty JSON object rather than failing.
            CommonContracts.requireAny(mockResponse);
            JSONObject mockResponseJson = new JSONObject();
            if (mockResponse != null) {
                try {
                    mockResponseJson.put(MockServer.ELEMENT_MOCK_RESPONSE_CODE, mockResponse.getResponseCode());
                    mockResponseJson.put(MockServer.ELEMENT_MOCK_RESPONSE_BODY_FILE, mockResponse.getResponseBodyFile());
                    mockResponseJson.put(MockServer.ELEMENT_MOCK_RESPONSE_DELAY, mockResponse.getDelay());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return mockResponseJson;
        }
    }

    /**
     * This collection is a array list with behaviour of cyclic array.
     * Each time a next is called successively it will return the next element on the list.
     */
    static class MockResponseCyclicList extends ArrayList<MockResponse> {
        private int cursor;

        private MockResponseCyclicList() {
        }

        @Nullable
        public MockResponse nextResponse() {
            if (isEmpty()) {
                return null;
            }
            //Reset cursor to zero
            if (cursor >= size()) {
                cursor = 0;
            }
            return get(cursor++);
        }

        public MockResponse removeAt(int position) {
            // The cursor moves to the removed index, so the element that slides into it is served
            // next. For example, removing index 0 from [a, b, c] leaves [b, c], and b is next.
            cursor = position;
            return super.remove(position);
        }

        //Removing by index also moves the cursor to that index.
        @Override
        public MockResponse remove(int position) {
            return removeAt(position);
        }
    }
}
