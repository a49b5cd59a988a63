package com.paypal.android.foundation.core.test;

import com.paypal.android.foundation.core.data.DataResponse;

/**
 * Mock http where responses can be set up for specific urls.
 *
 * @param <T> The type of mock response to process.
 */
public interface MockServer<T> {
    /**
     * These names are the JSON keys read by MockFileLoader and written by
     * LocalMockServer.toJsonObject; renaming one breaks existing mock files.
     */
    String ELEMENT_MOCK_RESPONSE_CODE = "responseCode";
    /**
     * The value is a raw resource name or asset path, which can be joined to the mock file's
     * directory when loaded.
     */
    String ELEMENT_MOCK_RESPONSE_BODY_FILE = "responseBodyJsonFile";
    /**
     * The delay is in milliseconds; 0 or absent means no delay.
     */
    String ELEMENT_MOCK_RESPONSE_DELAY = "responseDelayMS";

    /**
     * Causes transactions for the url/method/mockResponse tuple to be successfully
     * serviced in a manner consistent with the mockResponse.
     *
     * @param url          is the canonical endpoint url that is serviced by the mock server.
     * @param method       the http method value that this response applies to.
     * @param mockResponse describes the mock service behavior.
     * @return true if the mock response was added successfully false otherwise.
     */
    boolean addMockResponse(String url, String method, T mockResponse);

    /**
     * Removes the first mock response for the given url and http method combination.
     *
     * @return true if the operation was successful false otherwise.
     */
    boolean removeMockResponse(String url, String method);

    /**
     * Removes all mock responses for the given url and method combination
     *
     * @param urlPattern is the canonical endpoint url that is serviced by the mock server.
     * @param method     the http method value that this response applies to.
     * @return true of the removal of all the responses are successful false otherwise.
     */
    boolean removeAllMockResponses(String urlPattern, String method);

    /**
     * Retrieve the mock response for the given @param url.
     *
     * @param url
     * @param method
     * @return the Data mock response or null.
     */
    DataResponse getMockResponse(final String url, String method);

    /**
     * Removes all mock data
     *
     * @return true if operation was successful, false otherwise.
     */
    boolean clearAllMockData();

    /**
     * True when no URL has any mock data registered.
     */
    boolean isEmpty();
}
