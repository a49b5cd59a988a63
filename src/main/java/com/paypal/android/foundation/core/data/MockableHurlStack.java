/*
 * Serves Volley requests from a MockServer when it holds a response for the request's raw path,
 * query and verb, and otherwise passes them to the normal HurlStack connection. performRequest
 * calls findMockResponse, which builds the lookup key and logs a banner when nothing matches. A
 * matching response may be delayed first, then toHttpResponse turns it into an Apache
 * HttpResponse. The responsesDisabled flag given to the constructor decides whether a miss may
 * fall back to the real service or fails a contract check.
 */
package com.paypal.android.foundation.core.data;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.test.MockServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.protocol.HTTP;

/**
 * An http stack for dealing with Local mocks
 */
class MockableHurlStack extends HurlStack {
    private static final DebugLogger logger = DebugLogger.getLogger(MockableHurlStack.class);

    /**
     * Source of the canned responses; it is required to be non-null in the constructor and is
     * never replaced afterwards.
     */
    private MockServer mockServer;
    /**
     * When true, every request must find a mock; a miss fails the contract check in performRequest
     * instead of reaching the network.
     */
    private boolean responsesDisabled;

    public MockableHurlStack(HurlStack.UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory, MockServer mockServer, boolean responsesDisabled) {
        super(urlRewriter, sslSocketFactory);
        CommonContracts.requireNonNull(mockServer);
        this.mockServer = mockServer;
        this.responsesDisabled = responsesDisabled;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        HttpResponse httpResponse;

        // A null result covers both a lookup miss and a URL that could not be parsed as a URI;
        // either way the real-call branch below runs.
        DataResponse response = findMockResponse(request);
        if (response != null) {
            showMockServerWarning();
            // Only DelayableDataResponse carries a delay, in milliseconds as passed to
            // Thread.sleep. Zero or a negative value returns at once, while 500 holds this network
            // thread for half a second to mimic latency.
            if (response instanceof DelayableDataResponse) {
                DelayableDataResponse delayable = (DelayableDataResponse)response;
                long delay = delayable.getDelay();
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        logger.logException(DebugLogger.LogLevel.ERROR, e);
                        // Catching InterruptedException clears the thread's interrupt flag, so it
                        // is set again for the caller to see; the mock response is still returned.
                        Thread.currentThread().interrupt();
                    }
                }
            }
            httpResponse = toHttpResponse(response);
        } else {
            // No mock found: if server responses are disabled this is a contract failure;
            // otherwise we let the HttpUrlConnection code do the call to the real service
            DesignByContract.ensure((responsesDisabled == false), "Server responses are disabled but no mock response found for: "
                    + request.getUrl());
            httpResponse = super.performRequest(request, additionalHeaders);
        }

        return httpResponse;
    }

    private DataResponse findMockResponse(Request<?> volleyRequest) {
        CommonContracts.requireNonNull(volleyRequest);

        URI uri;
        try {
            uri = new URI(volleyRequest.getUrl());
        } catch (URISyntaxException use) {
            logger.logException(DebugLogger.LogLevel.ERROR, use);
            return null;
        }

        String urlPathAndParams = "";
        if(uri.getRawPath() != null) {
            urlPathAndParams = uri.getRawPath();
        }
        if(uri.getRawQuery() != null) {
            urlPathAndParams = urlPathAndParams + "?" + uri.getRawQuery();
        }
        logger.debug("MOCK SERVER urlPathAndParams to lookup: %s", urlPathAndParams);

        CommonContracts.ensureNonNull(mockServer);
        // The same path is looked up per verb, so a GET and a POST to one URL can have different
        // mocks.
        String verb = httpVerb(volleyRequest.getMethod());
        DataResponse responseInfo = mockServer.getMockResponse(urlPathAndParams, verb);

        if (responseInfo == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("############################################\n");
            sb.append("# !!!!!! MOCK SERVER LOOKUP NO MATCH !!!!!! #\n");
            sb.append(String.format("# !!! Path: %s !!! #\n", urlPathAndParams));
            if (responsesDisabled) {
                sb.append("# !!!!! service call disabled, will not fallback !!!!! #\n");
            } else {
                sb.append("# !!!!! will fallback to service call !!!!! #\n");
            }
            sb.append("############################################\n");
            logger.warning(sb.toString());
        }

        return responseInfo;
    }

    private HttpResponse toHttpResponse(DataResponse dataResponse) throws UnsupportedEncodingException {
        CommonContracts.ensureNonNull(dataResponse);
        ProtocolVersion protocolVersion = HttpVersion.HTTP_1_1;
        // The reason phrase is null, so only the numeric status code from the mock is carried
        // over.
        StatusLine statusLine = new BasicStatusLine(protocolVersion, dataResponse.getStatusCode(), null);

        HttpResponse httpResponse = new BasicHttpResponse(statusLine);

        Map<String, String> headers = dataResponse.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // setHeader replaces any header of the same name, so each mock header appears
                // once.
                httpResponse.setHeader(header.getKey(), header.getValue());
            }
        }

        // The body string is encoded as UTF-8 into the entity that Volley reads as the response
        // content.
        httpResponse.setEntity(new StringEntity(dataResponse.getResponseString(), HTTP.UTF_8));

        return httpResponse;
    }

    /**
     * Maps Volley's integer method constants to the verb names the mock server is keyed on; any
     * other value fails a contract check and yields null.
     */
    private String httpVerb(int httpMethod) {

        String method;
        switch (httpMethod) {
            case Request.Method.GET:
                method = "GET";
                break;
            case Request.Method.POST:
                method = "POST";
                break;
            case Request.Method.PUT:
                method = "PUT";
                break;
            case Request.Method.DELETE:
                method = "DELETE";
                break;
            case Request.Method.HEAD:
                method = "HEAD";
                break;
            case Request.Method.OPTIONS:
                method = "OPTIONS";
                break;
            case Request.Method.TRACE:
                method = "TRACE";
                break;
            case Request.Method.PATCH:
                method = "PATCH";
                break;
            default:
                method = null;
                CommonContracts.ensureShouldNeverReachHere();
        }

        return method;
    }

    /**
     * Logged at error level on every mock hit, so the use of canned data stands out in the log.
     */
    private static void showMockServerWarning() {

        StringBuilder sb = new StringBuilder();
        sb.append("#####################################################################");
        sb.append("\n#\n#!!!!!!  DO NOT SHIP - Currently using LOCAL MOCK SERVER !!!!!!\n#");
        sb.append("\n#####################################################################");
        logger.error(sb.toString());
    }

}
