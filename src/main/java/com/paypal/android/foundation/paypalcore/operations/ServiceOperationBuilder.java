/*
 * Collects the pieces of one HTTP service call and turns them into an Operation: the method, an
 * endpoint or absolute URL, headers, query params, and a JSON object, JSON array or raw byte body.
 * build() pairs two ServiceOperation subclasses. An inner delegate picks the DataRequest type from
 * the method and from which bodies are set. The outer operation forwards request, endpoint, header
 * and param work to that delegate, and swaps in any header creator, queuer or deserializers
 * supplied here. Both read the builder's fields when their methods are called, not when build()
 * runs, so setters called after build() still change what the built operation sends.
 */
package com.paypal.android.foundation.paypalcore.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.HttpRequestMethod;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataTransaction;
import com.paypal.android.foundation.core.data.Deserializer;
import com.paypal.android.foundation.core.data.ErrorDeserializer;
import com.paypal.android.foundation.core.data.method.JsonArrayRequestMethod;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.core.data.method.RawRequestMethod;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.util.UriInspector;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TResult is the IDataObject type the operation yields; its Class is handed to both
 * ServiceOperation instances created by build().
 */
public class ServiceOperationBuilder<TResult extends IDataObject> {

    /**
     * Optional hook: when set, its map replaces the base operation's createHeaders() result
     * entirely rather than adding to it.
     */
    public interface RequestHeaderCreator {
        @NonNull
        Map<String, String> createHeaders();
    }

    /**
     * Optional hook that takes over queueing of the finished DataRequest from the base operation,
     * receiving the same listener the operation was given.
     */
    public interface DataRequestQueuer {
        @NonNull
        DataTransaction queueDataRequest(@NonNull final DataRequest dataRequest, final OperationListener listener);
    }

    /**
     * Exact key tested in updateHeaders; containsKey is case-sensitive, so a header stored as
     * content-type in lower case does not stop the JSON content type being added.
     */
    private static final String HEADER_CONTENT_TYPE = "Content-Type";

    private final Class<TResult> resultObjectClass;

    /**
     * Set to true by the constructor; the built operation reads it on each addContextHeadersTo
     * call, so false skips the base context headers.
     */
    protected boolean shouldSetContextHeaders;

    /**
     * Non-null only when the constructor received an absolute http or https URL; otherwise the
     * request uses the path passed to getDataRequestWithPath.
     */
    private final String url;
    /**
     * Always a path: the raw path of url when one was given, else the constructor argument
     * unchanged.
     */
    private final String endpoint;
    private final HttpRequestMethod method;
    private Map<String, String> headers;
    private Map<String, String> params;
    /**
     * Only one of body, jsonArrayBody and rawBody is used for a request; which one depends on the
     * method and the precedence in getDataRequestWithPath.
     */
    private JSONObject body;
    private JSONArray jsonArrayBody;
    private String rawContentType;
    private byte[] rawBody;
    private RequestHeaderCreator requestHeaderCreator;
    private DataRequestQueuer dataRequestQueuer;

    /**
     * Each of these three stays null unless set, in which case the built operation falls back to
     * the base class's deserializer.
     */
    private Deserializer responseDeserializer;
    private ErrorDeserializer errorDeserializer;
    private Deserializer resultDeserializer;

    public ServiceOperationBuilder(
            @NonNull final HttpRequestMethod method,
            @NonNull final String endpoint,
            final Class<TResult> resultObjectClass) {
        // An empty endpoint is rejected here, before any URL parsing.
        CommonContracts.requireNonNull(method);
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonNull(resultObjectClass);

        this.method = method;
        if (URLUtil.isHttpUrl(endpoint) || URLUtil.isHttpsUrl(endpoint)) {
            final UriInspector uriInspector = new UriInspector(endpoint);
            // A host UriInspector does not accept fails construction with
            // IllegalArgumentException, so no operation can be built for it.
            if (!uriInspector.isDomainUrlSupported()) {
                throw new IllegalArgumentException(endpoint + " domain is not whitelisted");
            }

            this.url = endpoint;
            this.endpoint = URI.create(this.url).getRawPath();
        } else {
            this.url = null;
            this.endpoint = endpoint;
        }

        this.resultObjectClass = resultObjectClass;
        shouldSetContextHeaders = true;
    }

    /**
     * Same as the three-argument form with the method fixed to GET.
     */
    public ServiceOperationBuilder(
            @NonNull final String endpoint,
            final Class<TResult> resultObjectClass) {
        this(HttpRequestMethod.GET, endpoint, resultObjectClass);
    }

    /**
     * Copies the map, so later changes by the caller do not reach the request. A second call
     * replaces earlier headers rather than merging, and a null map throws NullPointerException
     * from the HashMap constructor.
     */
    public ServiceOperationBuilder<TResult> headers(final Map<String, String> map) {
        headers = new HashMap<>(map);
        return this;
    }

    public ServiceOperationBuilder<TResult> shouldSetContextHeaders(final boolean val) {
        shouldSetContextHeaders = val;
        return this;
    }

    /**
     * Copied like headers; these builder params are merged into the operation's map by
     * updateParams, not passed straight to getDataRequestWithPath.
     */
    public ServiceOperationBuilder<TResult> params(final Map<String, String> map) {
        params = new HashMap<>(map);
        return this;
    }

    /**
     * Stores a deep copy made by serialising and reparsing, so later edits to inBody are not seen.
     * Reparsing text just produced by toString is not expected to fail, hence the contract call in
     * the catch.
     */
    public ServiceOperationBuilder<TResult> body(final JSONObject inBody) {
        try {
            body = new JSONObject(inBody.toString());
        } catch (final JSONException e) {
            CommonContracts.ensureShouldNeverReachHere();
        }
        return this;
    }

    /**
     * Same copy-by-reparse as the object body; this array body is read only for PATCH, and only
     * when no JSON object body is set.
     */
    public ServiceOperationBuilder<TResult> body(@NonNull final JSONArray inBody) {
        try {
            jsonArrayBody = new JSONArray(inBody.toString());
        } catch (final JSONException e) {
            CommonContracts.ensureShouldNeverReachHere();
        }
        return this;
    }

    /**
     * Keeps the array reference as given, without copying, so edits made to it before the request
     * is created are sent. Read only for POST when no JSON object body is set.
     */
    public ServiceOperationBuilder<TResult> rawBody(
            @NonNull final String contentType,
            @NonNull final byte[] inBody) {
        rawContentType = contentType;
        rawBody = inBody;
        return this;
    }

    //Getters

    RequestHeaderCreator requestHeaderCreator() {
        return requestHeaderCreator;
    }

    /**
     * Package-private read access to the configured hooks; each returns null when not set.
     */
    DataRequestQueuer dataRequestQueuer() {
        return dataRequestQueuer;
    }

    Deserializer responseDeserializer() {
        return responseDeserializer;
    }

    ErrorDeserializer errorDeserializer() {
        return errorDeserializer;
    }

    Deserializer resultDeserializer() {
        return resultDeserializer;
    }

    //Overriders
    public ServiceOperationBuilder<TResult> requestHeaderCreator(
            final RequestHeaderCreator requestHeaderCreator) {
        // Passing null restores the base behaviour, since every override in build() tests for null
        // at call time.
        this.requestHeaderCreator = requestHeaderCreator;
        return this;
    }

    public ServiceOperationBuilder<TResult> dataRequestQueuer(
            final DataRequestQueuer dataRequestQueuer) {
        this.dataRequestQueuer = dataRequestQueuer;
        return this;
    }

    public ServiceOperationBuilder<TResult> responseDeserializer(
            final Deserializer responseDeserializer) {
        this.responseDeserializer = responseDeserializer;
        return this;
    }

    public ServiceOperationBuilder<TResult> errorDeserializer(
            final ErrorDeserializer errorDeserializer) {
        this.errorDeserializer = errorDeserializer;
        return this;
    }

    public ServiceOperationBuilder<TResult> resultDeserializer(
            final Deserializer resultDeserializer) {
        this.resultDeserializer = resultDeserializer;
        return this;
    }

    // Service Operation Construction
    public Operation<TResult> build() {
        // Created once per build(); the returned operation forwards request building, endpoint
        // lookup and header and param updates to it.
        final ServiceOperation<TResult> delegate = createOperationDelegate();

        return new ServiceOperation<TResult>(resultObjectClass) {
            @Override
            protected DataRequest getDataRequestWithPath(
                    final String path,
                    final Map<String, String> headers,
                    final Map<String, String> params) {
                return delegate.getDataRequestWithPath(path, headers, params);
            }

            @Override
            protected void updateParams(final Map<String, String> paramsMap) {
                // Base entries go in first; the delegate then repeats the base step and adds the
                // builder's params, so builder params overwrite base values with the same key.
                super.updateParams(paramsMap);
                delegate.updateParams(paramsMap);
            }

            @NonNull
            @Override
            protected Map<String, String> createHeaders() {
                // A custom creator replaces the base headers instead of adding to them.
                if (requestHeaderCreator != null) {
                    return requestHeaderCreator.createHeaders();
                }
                return super.createHeaders();
            }

            @Override
            protected void updateHeaders(final Map<String, String> headerMap) {
                super.updateHeaders(headerMap);
                delegate.updateHeaders(headerMap);
            }

            @Override
            protected void addContextHeadersTo(final Map<String, String> headersMap) {
                // Read at call time, so calling shouldSetContextHeaders(false) after build() still
                // suppresses context headers.
                if (shouldSetContextHeaders) {
                    super.addContextHeadersTo(headersMap);
                }
            }

            @Override
            protected String getEndpoint() {
                return delegate.getEndpoint();
            }

            @NonNull
            @Override
            DataTransaction queueDataRequest(
                    @NonNull final DataRequest dataRequest,
                    final OperationListener<TResult> operationListener) {

                // A custom queuer replaces the base queueing completely; the base is used only
                // when none is set.
                if (dataRequestQueuer != null) {
                    return dataRequestQueuer.queueDataRequest(dataRequest, operationListener);
                }
                return super.queueDataRequest(dataRequest, operationListener);
            }

            @NonNull
            @Override
            protected Deserializer responseDeserializer() {
                // For each deserializer, a non-null builder value wins and null falls back to the
                // base class's choice.
                if (ServiceOperationBuilder.this.responseDeserializer != null) {
                    return ServiceOperationBuilder.this.responseDeserializer;
                }
                return super.responseDeserializer();
            }

            @Nullable
            @Override
            protected ErrorDeserializer errorDeserializer() {
                if (ServiceOperationBuilder.this.errorDeserializer != null) {
                    return ServiceOperationBuilder.this.errorDeserializer;
                }
                return super.errorDeserializer();
            }

            @Nullable
            @Override
            protected Deserializer resultDeserializer() {
                if (ServiceOperationBuilder.this.resultDeserializer != null) {
                    return ServiceOperationBuilder.this.resultDeserializer;
                }
                return super.resultDeserializer();
            }
        };
    }

    /**
     * Inner operation whose methods read the builder's fields directly; build() wraps it rather
     * than returning it.
     */
    ServiceOperation<TResult> createOperationDelegate() {
        return new ServiceOperation<TResult>(resultObjectClass) {
            @Override
            protected String getEndpoint() {
                // Returns the path part only, even for an absolute URL; the absolute form is
                // applied in getDataRequestWithPath.
                return endpoint;
            }

            @Override
            protected DataRequest getDataRequestWithPath(
                    final String path,
                    final Map<String, String> headers,
                    final Map<String, String> params) {
                // An absolute URL from the constructor wins over the path supplied by the caller.
                final String finalPath;
                if (url != null) {
                    finalPath = url;
                } else {
                    finalPath = path;
                }
                DataRequest request;

                // Here headers and params are the method arguments, which shadow the builder
                // fields of the same names; body, jsonArrayBody and rawBody are the builder
                // fields.
                switch (method) {
                    case GET:
                        // Null or empty params give a simple GET with no query.
                        if (params != null && !params.isEmpty()) {
                            request = DataRequest.createParamsRequest(
                                    ParamsRequestMethod.Get(), finalPath, headers, params);
                        } else {
                            request = DataRequest.createSimpleRequest(
                                    SimpleRequestMethod.Get(), finalPath, headers);
                        }
                        break;
                    case POST:
                        // A JSON object body takes precedence over a raw body; the JSON array body
                        // is never read for POST.
                        if (body != null) {
                            request = DataRequest.createJsonObjectRequest(
                                    JsonObjectRequestMethod.Post(), finalPath, headers, body);
                        } else if (rawBody != null) {
                            request = DataRequest.createRawRequest(
                                    RawRequestMethod.Post(), finalPath, headers,
                                    rawContentType, rawBody);
                        } else {
                            request = DataRequest.createSimpleRequest(
                                    SimpleRequestMethod.Post(), finalPath, headers);
                        }
                        break;
                    // PUT always uses a JSON object request built from body, whatever else is set.
                    case PUT:
                        request = DataRequest.createJsonObjectRequest(
                                JsonObjectRequestMethod.Put(), finalPath, headers, body);
                        break;

                    case PATCH:
                        // Order is object body, then array body, then the same object-request form
                        // as the first branch.
                        if (body != null) {
                            request = DataRequest.createJsonObjectRequest(
                                    JsonObjectRequestMethod.Patch(), finalPath, headers, body);
                            break;
                        } else if (jsonArrayBody != null) {
                            request = DataRequest.createJsonArrayRequest(
                                    JsonArrayRequestMethod.Patch(), finalPath, headers, jsonArrayBody);
                            break;
                        }
                        request = DataRequest.createJsonObjectRequest(
                                JsonObjectRequestMethod.Patch(), finalPath, headers, body);
                        break;
                    case DELETE:
                        // Params take precedence over a JSON object body; with neither, a simple
                        // DELETE is sent.
                        if (params != null && !params.isEmpty()) {
                            request = DataRequest.createParamsRequest(
                                    ParamsRequestMethod.Delete(), finalPath, headers, params);
                        } else if (body != null) {
                            request = DataRequest.createJsonObjectRequest(
                                    JsonObjectRequestMethod.Delete(), finalPath, headers, body);
                        } else {
                            request = DataRequest.createSimpleRequest(
                                    SimpleRequestMethod.Delete(), finalPath, headers);
                        }
                        break;
                    default:
                        // Any other HttpRequestMethod fails the contract; if that call returns,
                        // the request returned is null.
                        CommonContracts.ensureShouldNeverReachHere();
                        request = null;
                        break;
                }

                return request;
            }

            @Override
            protected void updateParams(final Map<String, String> paramsMap) {
                super.updateParams(paramsMap);
                // Checked after super, so the base step has already run; the builder's params are
                // then layered on top and win on key clashes. Example: base adds a=1, builder
                // params hold a=2, and the map ends with a=2.
                CommonContracts.requireNonNull(paramsMap);
                if (params != null) {
                    paramsMap.putAll(params);
                }
            }

            @Override
            protected void updateHeaders(final Map<String, String> headerMap) {
                super.updateHeaders(headerMap);
                CommonContracts.requireNonNull(headerMap);
                // Body-carrying methods get the JSON content type only when the map lacks the
                // exact Content-Type key.
                switch (method) {
                    case POST:
                    case PUT:
                    case PATCH:
                        if (!headerMap.containsKey(HEADER_CONTENT_TYPE)) {
                            DataRequest.addApplicationJsonContentTypeInHeader(headerMap);

                        }
                        break;
                    default:
                        break;
                }
                // Builder headers go last, so they overwrite both base headers and the default
                // content type with the same key.
                if (headers != null) {
                    headerMap.putAll(headers);
                }
            }
        };
    }

    /**
     * Exposes the result class passed to the constructor, for subclasses.
     */
    protected Class<TResult> getResultObjectClass() {
        return resultObjectClass;
    }
}
