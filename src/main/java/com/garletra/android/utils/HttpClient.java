/*
 * Performs one HTTPS request with a chained, builder-style setup: the constructor fixes the URL
 * and method, and the setters add headers, cookies, a body, redirect handling and an SSL socket
 * factory, each returning this. sendRequest opens the connection and applies that state. It writes
 * the body when allowed, then stores the status code, the response headers and, for status 200,
 * the body text in fields. The getters only read those fields, so they give 0, an empty string or
 * null until sendRequest has completed.
 */
package com.garletra.android.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpClient {
    private final static String tag = HttpClient.class.getSimpleName();
    private SSLSocketFactory sslSocketFactory;
    private HttpMethod method;
    private URL url;
    private String message;
    private String response = "";
    private int statusCode;
    private Map<String, List<String>> responseHeaders;
    /**
     * Created on the first addHeader call; it is a HashMap, so adding a name again replaces its
     * value, and setCookies replaces any earlier Cookie header.
     */
    private Map<String, String> headers;
    private boolean followRedirects = true;

    public enum HttpMethod {
        GET,
        POST,
        DELETE
    }

    public HttpClient(String url, HttpMethod method) throws MalformedURLException {
        this.url = new URL(url);
        this.method = method;
    }

    /**
     * A null array keeps the current factory, so the connection's default SSL setup applies unless
     * a factory was set before.
     */
    public HttpClient setAllowedSSLProtocols(String[] allowedProtocols) {
        if (allowedProtocols != null) {
            sslSocketFactory = new TlsSocketFactory(allowedProtocols);
        }

        return this;
    }

    public HttpClient addHeader(String name, String value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }

        headers.put(name, value);
        return this;
    }

    public HttpClient setCookies(String cookies) {
        return addHeader("Cookie", cookies);
    }

    public HttpClient setMessage(String message) {
        this.message = message;
        return this;
    }

    public HttpClient sendRequest() throws IOException {
        HttpsURLConnection connection = null;

        try {
            // The URL must be https, since the opened connection is cast to HttpsURLConnection and
            // any other connection type makes the cast throw ClassCastException.
            connection = (HttpsURLConnection) url.openConnection();
            if (sslSocketFactory != null) {
                connection.setSSLSocketFactory(sslSocketFactory);
            }

            connection.setDoInput(true);
            // Connecting and each read give up after 3000 milliseconds, which surfaces as an
            // IOException from the calls below.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod(method.name());
            connection.setInstanceFollowRedirects(this.followRedirects);

            // add headers
            if (headers != null ){
                for (String name: headers.keySet()) {
                    connection.setRequestProperty(name, headers.get(name));
                }
            }

            Logger.d(tag, "The request headers: " + connection.getRequestMethod() + " " + connection.getURL() + " " + connection.getRequestProperties());

            if (message != null) {
                Logger.d(tag, "The request message: " + message);
            }

            // A body is written only for a non-empty message on POST or DELETE; writeBytes emits
            // one byte per char, its low eight bits.
            if (message != null && message.length() > 0 && method != HttpMethod.GET) {
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(message);
                wr.flush();
                wr.close();
            }

            // getResponseCode sends the request if writing the body has not already done so, and
            // blocks until the status line arrives.
            statusCode = connection.getResponseCode();

            // save response headers
            this.responseHeaders = connection.getHeaderFields();

            // Only 200 counts as success; any other status, including other 2xx codes, leaves
            // response empty. readLine strips line terminators, so a multi-line body is stored
            // joined, e.g. lines "a" and "b" become "ab".
            if (statusCode == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charsets.utf8Charset));
                StringBuffer final_response = new StringBuffer();
                String line;
                while ((line = in.readLine()) != null) {
                    final_response.append(line);
                }
                in.close();

                // save response
                response = final_response.toString();
            } else {
                response = "";
                Logger.e(tag, "HTTPs request failed with error code: " + statusCode);
            }

            Logger.d(tag, "The response headers: " + connection.getHeaderFields());

            if (response != null) {
                Logger.d(tag, "The response message: " + response);
            }

        } catch (IOException e) {
            throw e;
        } finally {
            // The connection is released on success and failure alike, and the stored fields stay
            // readable afterwards.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns null when no response has been received, when the name is absent, or when index is
     * not below the number of values.
     */
    public String getHeader(String name, int index) {
        if (responseHeaders != null) {
            List<String> headerVals = responseHeaders.get(name);
            if (headerVals != null && headerVals.size() > index) {
                return headerVals.get(index);
            }
        }

        return null;
    }

    public List<String> getHeader(String name) {
        return responseHeaders != null ? responseHeaders.get(name) : null;
    }

    public String getResponse() {
        return response;
    }

    public HttpClient setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }
}
