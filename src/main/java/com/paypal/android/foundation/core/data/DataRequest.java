/*
 * Describes one outgoing HTTP request: a method object carrying the verb, a path, headers, params
 * and at most one body source (JSON object, JSON array or raw bytes). Static factories pair each
 * method subtype with its body argument and Content-Type. getData later checks that subtype with
 * instanceof to build the encoded body, gzip-compressed when withGzipContentEncoding has added the
 * Content-Encoding header. The sanitized getters and toString replace values under sensitive keys
 * with a redaction marker, merging caller keys with the default Authorization key.
 */
package com.paypal.android.foundation.core.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.data.method.DataRequestMethod;
import com.paypal.android.foundation.core.data.method.FormUrlEncodedRequestMethod;
import com.paypal.android.foundation.core.data.method.JsonArrayRequestMethod;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.core.data.method.RawRequestMethod;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataRequest {

    private static final DebugLogger logger = DebugLogger.getLogger("DataRequest");

    private final static String HEADER_CONTENT_TYPE = "Content-Type";
    private final static String HEADER_CONTENT_TYPE_APPLICATION_JSON = "application/json";
    /**
     * HEADER_CONTENT_ENCODING set to CONTENT_ENCODING_GZIP is the signal encodeContent checks
     * before compressing a body.
     */
    private final static String HEADER_CONTENT_ENCODING = "Content-Encoding";
    private final static String CONTENT_ENCODING_GZIP = "gzip";

    /**
     * Must be non-empty; getUrlPathAndQueryString parses it as a URI, so it may be a full URL or a
     * bare path.
     */
    @NonNull
    private final String path;

    /**
     * Its runtime subtype, not a flag, decides which body branch getData takes and whether gzip is
     * allowed.
     */
    @NonNull
    private final DataRequestMethod method;

    /**
     * Never null after construction: a null argument becomes an empty map, and a Content-Type
     * given to the constructor is written into the caller's map itself rather than into a copy.
     */
    private final @Nullable
    Map<String, String> headers;

    /**
     * Never null after construction; used as the body for form-url-encoded requests and appended
     * to the query string for GET in getUrlPathAndQueryString.
     */
    private final @Nullable
    Map<String, String> params;

    /**
     * Body for JSON-object requests; only the JSON-object factory sets it.
     */
    private final @Nullable
    JSONObject object;

    /**
     * Body for raw requests, returned by getData as is, with no sanitizing or gzip.
     */
    private final @Nullable
    byte[] rawBody;

    /**
     * Body for JSON-array requests; only the JSON-array factory sets it.
     */
    private final @Nullable
    JSONArray jsonArray;

    /**
     * Defaults to 20000 for every request until setNetworkRequestTimeout changes it.
     */
    private int networkRequestTimeout = 20000;

    /**
     * Only stored and returned by this class; none of its own formatting or encoding reads this
     * flag or shouldRedactBody.
     */
    private boolean shouldTruncateBody;

    private boolean shouldRedactBody;

    /**
     * Caller-supplied keys to redact; may stay null, in which case only the defaults apply.
     */
    private List<String> sanitizationKeys;

    /**
     * Set in the constructor to a fixed-size list holding Authorization; getSanitizationKeys
     * copies before appending, so this list is not modified there.
     */
    private List<String> defaultSanitizationKeys;

    /**
     * Private so every request goes through a factory, which matches each method subtype with the
     * right body argument and content type.
     */
    private DataRequest(@NonNull DataRequestMethod method,
                        @NonNull String path,
                        @Nullable String contentType,
                        @Nullable Map<String, String> headers,
                        @Nullable Map<String, String> params,
                        @Nullable JSONObject object,
                        @Nullable byte[] rawBody,
                        @Nullable JSONArray jsonArray) {
        // Method and a non-empty path are required; every other argument may be null, which the
        // requireAny calls record.
        CommonContracts.requireNonNull(method);
        CommonContracts.requireNonEmptyString(path);

        CommonContracts.requireAny(contentType);
        CommonContracts.requireAny(headers);
        CommonContracts.requireAny(params);
        CommonContracts.requireAny(object);
        CommonContracts.requireAny(rawBody);
        CommonContracts.requireAny(jsonArray);

        this.method = method;
        this.path = path;

        // Always set the content type if one has been passed in.
        if (!TextUtils.isEmpty(contentType)) {
            // When a content type is given but no headers, a new map is made to hold it; a null or
            // empty content type leaves the headers untouched.
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(HEADER_CONTENT_TYPE, contentType);
        }
        // Never return a null set of headers.
        this.headers = (headers != null) ? headers : Collections.<String, String>emptyMap();

        // Never return a null set of params.
        this.params = (params != null) ? params : Collections.<String, String>emptyMap();

        this.object = object;
        defaultSanitizationKeys = Arrays.asList("Authorization");

        this.rawBody = rawBody;
        this.jsonArray = jsonArray;
    }

    /**
     * Headers only; no Content-Type is set, and getData returns null because no branch matches
     * SimpleRequestMethod.
     */
    public static DataRequest createSimpleRequest(@NonNull SimpleRequestMethod method,
                                                  @NonNull String path,
                                                  @Nullable Map<String, String> headers) {
        return new DataRequest(method, path, null, headers, null, null, null, null);
    }

    /**
     * Carries params without a body; getData returns null for ParamsRequestMethod, and the params
     * reach the URL only through getUrlPathAndQueryString when the verb is GET.
     */
    public static DataRequest createParamsRequest(@NonNull ParamsRequestMethod method,
                                                  @NonNull String path,
                                                  @Nullable Map<String, String> headers,
                                                  @Nullable Map<String, String> params) {
        return new DataRequest(method, path, null, headers, params, null, null, null);
    }

    /**
     * Sets Content-Type to application/x-www-form-urlencoded; getData then encodes the params as
     * the body.
     */
    public static DataRequest createFormUrlEncodedRequest(@NonNull FormUrlEncodedRequestMethod method,
                                                          @NonNull String path,
                                                          @Nullable Map<String, String> headers,
                                                          @Nullable Map<String, String> params) {
        return new DataRequest(method,
                path,
                "application/x-www-form-urlencoded",
                headers,
                params,
                null,
                null,
                null);
    }

    /**
     * Content-Type becomes application/json and the object becomes the body; getData requires the
     * object to be non-empty if one is given.
     */
    public static DataRequest createJsonObjectRequest(@NonNull JsonObjectRequestMethod method,
                                                      @NonNull String path,
                                                      @Nullable Map<String, String> headers,
                                                      @Nullable JSONObject object) {
        return new DataRequest(method,
                path,
                DataRequest.HEADER_CONTENT_TYPE_APPLICATION_JSON, // The request content type is set to json
                headers,
                null,
                object,
                null,
                null);
    }

    /**
     * contentType may be null or empty, in which case no Content-Type header is added; the bytes
     * are sent exactly as given.
     */
    public static DataRequest createRawRequest(@NonNull RawRequestMethod method,
                                               @NonNull String path,
                                               @Nullable Map<String, String> headers,
                                               String contentType,
                                               @NonNull byte[] rawBody) {
        return new DataRequest(method, path, contentType, headers, null, null, rawBody, null);
    }

    /**
     * Like the JSON-object factory, but the body is an array whose elements sanitizing expects to
     * be JSON objects.
     */
    public static DataRequest createJsonArrayRequest(@NonNull JsonArrayRequestMethod method,
                                                     @NonNull String path,
                                                     @Nullable Map<String, String> headers,
                                                     @Nullable JSONArray jsonArray) {
        return new DataRequest(method,
                path,
                DataRequest.HEADER_CONTENT_TYPE_APPLICATION_JSON, // The request content type is set to json
                headers,
                null,
                null,
                null,
                jsonArray);
    }

    /**
     * Add Gzip Content-Encoding to the request.
     * <p>
     * This compresses the data payload using the gzip algorithm.
     * </p>
     * </p>
     * This should only be used with requests that have body payloads.
     * </p>
     *
     * @return The instance of the object so that additional headers can be called in a chain.
     */
    public DataRequest withGzipContentEncoding() {
        // Simple and params requests produce no body, so compression is refused for them; every
        // other method subtype passes.
        DesignByContract.ensure(!(this.method instanceof SimpleRequestMethod) &&
                        !(this.method instanceof ParamsRequestMethod),
                "Gzip encoding is only supported for requests with body content");

        CommonContracts.ensureNonNull(this.headers);
        // Only the header is recorded here; compression happens later, each time encodeContent
        // builds the body.
        this.headers.put(DataRequest.HEADER_CONTENT_ENCODING, DataRequest.CONTENT_ENCODING_GZIP);
        return this;
    }

    public boolean shouldRedactBody() {
        return shouldRedactBody;
    }

    public void setShouldRedactBody(boolean shouldRedactBody) {
        this.shouldRedactBody = shouldRedactBody;
    }

    public boolean shouldTruncateBody() {
        return shouldTruncateBody;
    }

    public void setShouldTruncateBody(boolean shouldTruncateBody) {
        this.shouldTruncateBody = shouldTruncateBody;
    }

    @Override
    public String toString() {
        // In raw logging mode headers, params and object are printed as is; otherwise the
        // sanitized copies are printed. The JSON array and raw body are not included in either
        // mode.
        boolean isShowRawLogs = FoundationCore.loggingConfig().isShowRawLogs();
        StringBuilder dataRequest = new StringBuilder();
        dataRequest.append("DataRequest {");
        dataRequest.append("method='").append(method.getVerb()).append('\'');
        dataRequest.append(", path='").append(path).append('\'');
        dataRequest.append(", headers=")
                .append(isShowRawLogs ? getHeaders() : getHeadersSanitized());
        dataRequest.append(", params=")
                .append(isShowRawLogs ? getParams() : getParamsSanitized());
        if (this.object != null) {
            dataRequest.append(", object='")
                    .append(isShowRawLogs ? getObject().toString() : getObjectSanitized().toString())
                    .append('\'');
        }
        dataRequest.append('}');
        return dataRequest.toString();
    }

    @NonNull
    public DataRequestMethod getMethod() {
        return this.method;
    }

    @NonNull
    public String getPath() {
        return this.path;
    }

    /**
     * Never null in practice, since the constructor replaces a null map with an empty one.
     */
    @Nullable
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * Same guarantee as getHeaders: a null argument was replaced with an empty map.
     */
    @Nullable
    public Map<String, String> getParams() {
        return this.params;
    }

    @Nullable
    public JSONObject getObject() {
        return this.object;
    }

    @Nullable
    public JSONArray getJsonArray() {
        return jsonArray;
    }

    protected List<String> getDefaultSanitizationKeys() {
        return defaultSanitizationKeys;
    }

    /**
     * Replacing or clearing the defaults changes what getSanitizationKeys merges; a null or empty
     * list removes the Authorization default.
     */
    protected void setDefaultSanitizationKeys(List<String> defaultSanitizationKeys) {
        this.defaultSanitizationKeys = defaultSanitizationKeys;
    }

    public void setSanitizationKeys(List<String> sanitizationKeys) {
        this.sanitizationKeys = sanitizationKeys;
    }

    /**
     * Merges caller keys with defaults. Example: caller keys [password] and defaults
     * [Authorization] give a new list [password, Authorization]; with no caller keys the defaults
     * list itself is returned; with null or empty defaults the caller list itself is returned. The
     * result is null when both are null.
     */
    public List<String> getSanitizationKeys() {
        List<String> sanitizationKeys;
        if (this.sanitizationKeys != null) {
            if (defaultSanitizationKeys == null || defaultSanitizationKeys.isEmpty()) {
                sanitizationKeys = this.sanitizationKeys;
            } else {
                // Copying leaves the stored caller list unchanged by addAll.
                sanitizationKeys = new ArrayList<>(this.sanitizationKeys);
                sanitizationKeys.addAll(defaultSanitizationKeys);
            }
        } else {
            sanitizationKeys = defaultSanitizationKeys;
        }
        return sanitizationKeys;
    }

    /**
     * Returns the input map itself when it is null or empty or there are no keys; otherwise a
     * HashMap copy in which each listed key that is present holds "* redacted *". Example:
     * {Authorization=abc, Accept=json} with [Authorization] gives {Authorization=* redacted *,
     * Accept=json}. Keys must match exactly, case included.
     */
    private static Map<String, String> sanitizeValues(Map<String, String> headersOrParams, /*@Nullable*/ List<String> sanitizationKeys) {
        CommonContracts.requireAny(headersOrParams);
        CommonContracts.requireAny(sanitizationKeys);

        Map<String, String> sanitized = headersOrParams;
        if (headersOrParams != null && !headersOrParams.isEmpty() && sanitizationKeys != null && !sanitizationKeys.isEmpty()) {
            sanitized = new HashMap<>(headersOrParams);
            for (String sanitizationKey : sanitizationKeys) {
                if (sanitized.containsKey(sanitizationKey)) {
                    sanitized.put(sanitizationKey, "* redacted *");
                }
            }
        }
        return sanitized;
    }

    /**
     * Works on a copy made by JsonUtil.copy. Only listed keys are checked: a key that is missing
     * or JSON null is skipped, a nested object under a listed key is sanitized recursively instead
     * of replaced, and any other value becomes "* redacted *". Objects under unlisted keys are not
     * visited.
     */
    private static JSONObject sanitizeValues(JSONObject jsonObject, List<String> sanitizationKeys) {
        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireNonNull(sanitizationKeys);
        JSONObject sanitizedJsonObject = JsonUtil.copy(jsonObject);
        try {
            for (String sanitizationKey : sanitizationKeys) {
                if (!sanitizedJsonObject.isNull(sanitizationKey)) {
                    Object sanitizedValue = sanitizedJsonObject.get(sanitizationKey);
                    if (sanitizedValue instanceof JSONObject) {
                        sanitizedJsonObject.put(sanitizationKey, sanitizeValues((JSONObject) sanitizedValue, sanitizationKeys));
                    } else {
                        sanitizedJsonObject.put(sanitizationKey, "* redacted *");
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, but the partly sanitized copy is still returned.
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        return sanitizedJsonObject;
    }

    /**
     * Builds a new array by sanitizing each element as an object. If an element is not a JSON
     * object, getJSONObject throws, the error is logged, and the result holds only the elements
     * before it.
     */
    private static JSONArray sanitizeValues(JSONArray jsonArray, List<String> sanitizationKeys) {
        CommonContracts.requireNonNull(jsonArray);
        CommonContracts.requireNonNull(sanitizationKeys);
        JSONArray sanitizedJsonArray = new JSONArray();
        try {
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                sanitizedJsonArray.put(sanitizeValues(jsonObject, sanitizationKeys));

            }
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        return sanitizedJsonArray;
    }

    /**
     * Both getters use the merged key list, so Authorization is redacted unless the defaults were
     * cleared.
     */
    public Map<String, String> getHeadersSanitized() {
        return sanitizeValues(headers, getSanitizationKeys());
    }

    public Map<String, String> getParamsSanitized() {
        return sanitizeValues(params, getSanitizationKeys());
    }

    /**
     * Returns the original object, not a copy, when it is null or empty or no keys apply;
     * otherwise a sanitized copy.
     */
    public JSONObject getObjectSanitized() {
        boolean shouldSanitize = false;
        List<String> sanitizationKeys = getSanitizationKeys();
        if (object != null && object.length() > 0 && sanitizationKeys != null && !sanitizationKeys.isEmpty()) {
            shouldSanitize = true;
        }
        return shouldSanitize ? sanitizeValues(object, sanitizationKeys) : object;
    }

    /**
     * Get the encoded data payload for the request. This is undefined for request methods that
     * don't support data payloads. This is encoded data, not the raw string data.
     *
     * @return Encoded byte array.
     */
    public byte[] getData() {
        // Null keys mean no sanitizing in any branch of getData.
        return getData(null);
    }

    /**
     * Get the encoded and sanitized data payload for the request. This is undefined for request methods that
     * don't support data payloads. This is encoded data, not the raw string data.
     *
     * @return Sanitized byte array.
     */
    public byte[] getDataSanitized() {
        return getData(getSanitizationKeys());
    }

    /**
     * Chooses the body source by method subtype: JSON object, form params, raw bytes or JSON
     * array. Any other subtype, or a null body source, leaves content null, and encodeContent then
     * returns null.
     */
    private byte[] getData(List<String> sanitizationKeys) {
        String content = null;

        CommonContracts.requireAny(sanitizationKeys);

        if (this.method instanceof JsonObjectRequestMethod) {
            if (this.object != null) {
                // An empty object fails this contract check instead of being sent as {}.
                DesignByContract.require(this.object.length() > 0, "JSON object must be non-empty");
                content = sanitizationKeys == null || sanitizationKeys.isEmpty() ? this.object.toString() : sanitizeValues(this.object, sanitizationKeys).toString();
            }
        } else if (this.method instanceof FormUrlEncodedRequestMethod) {
            if (this.params != null) {
                DesignByContract.require(this.params.size() > 0, "params must be non-empty");
                // sanitizeValues returns the params unchanged when the keys are null or empty, so
                // unsanitized bodies also pass through this call.
                content = DataUtils.encodeParameters(sanitizeValues(this.params, sanitizationKeys));
            }
        } else if (this.method instanceof RawRequestMethod) {
            // Raw bytes skip sanitizing and encodeContent, so a gzip Content-Encoding header does
            // not compress them.
            return this.rawBody;
        } else if (this.method instanceof JsonArrayRequestMethod) {
            if (this.jsonArray != null) {
                DesignByContract.require(this.jsonArray.length() > 0, "JSON Array must be non-empty");
                // Sanitize only when sanitization keys are given.
                content = sanitizationKeys == null || sanitizationKeys.isEmpty() ? this.jsonArray.toString() : sanitizeValues(this.jsonArray, sanitizationKeys).toString();
            }
        }

        return encodeContent(content);
    }

    public int getNetworkRequestTimeout() {
        return networkRequestTimeout;
    }

    public void setNetworkRequestTimeout(int networkRequestTimeout) {
        this.networkRequestTimeout = networkRequestTimeout;
    }

    /**
     * Retrieve the url path and query string, e.g.,
     * https://www.host.example/domain/foo/bar?options=1
     * this method will return /domain/foo/bar?options=1
     * @return URL
     */
    @NonNull
    public String getUrlPathAndQueryString() {
        URI uri;
        try {
            uri = new URI(getPath());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Request path is not a valid URI", e);
        }

        String pathAndQuery = "";
        if (uri.getRawPath() != null) {
            pathAndQuery += uri.getRawPath();
        }
        if (uri.getRawQuery() != null) {
            pathAndQuery += "?" + uri.getRawQuery();
        } else if (this.getParams() != null && !this.getParams().isEmpty()
                && "GET".equals(this.getMethod().getVerb())) {
            pathAndQuery += "?" + DataUtils.encodeParameters(this.getParams());
        }
        return pathAndQuery;
    }

    /**
     * Returns null for null or empty content; otherwise UTF-8 bytes, gzip-compressed when the
     * Content-Encoding header equals gzip.
     */
    private byte[] encodeContent(String content) {
        byte[] body = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                // Encode the data as a byte stream using utf-8 encoding.
                body = content.getBytes("UTF-8");
                String contentEncoding = null;
                if (this.headers != null) {
                    contentEncoding = this.headers.get(HEADER_CONTENT_ENCODING);
                }
                if (CONTENT_ENCODING_GZIP.equals(contentEncoding)) {
                    body = encodeContentWithGzip(body);
                }
            } catch (IOException e) {
                // If encoding or compression throws, the error is logged and body keeps whatever
                // value it held at that point.
                logger.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }
        return (body != null) ? body : null;
    }

    private byte[] encodeContentWithGzip(byte[] content) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream stream = new GZIPOutputStream(bos);
        try {
            stream.write(content);
            stream.flush();
            // The gzip stream must be closed before toByteArray, because finishing it writes the
            // remaining compressed data and trailer; reading earlier would give a truncated
            // stream.
            stream.close();
            content = bos.toByteArray();
        } finally {
            stream.close();
        }

        return content;
    }

    /**
     * Writes application/json into the given map itself, not into a copy.
     */
    public static void addApplicationJsonContentTypeInHeader(@NonNull Map<String, String> headers){
        CommonContracts.requireNonNull(headers);
        headers.put(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_APPLICATION_JSON);
    }
}
