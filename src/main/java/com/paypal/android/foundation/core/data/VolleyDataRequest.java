/*
 * Adapts a DataTransaction to a Volley Request and reports the outcome back through the
 * transaction's DataListener. createRequest picks the media-server subclass for multipart bodies
 * and sets the retry policy, and the constructor derives the Volley method and URL and attaches a
 * continuation to a bolts task. While sending, Volley calls getHeaders and getBody, then
 * parseNetworkResponse on a response. deliverResponse, deliverError or cancel then completes that
 * task, and the continuation records a failure message or error response on the transaction and
 * calls onSuccess or onFailure.
 */
package com.paypal.android.foundation.core.data;

import bolts.Continuation;
import bolts.Task;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.data.method.DataRequestMethod;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.ClientMessage.Code;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.protocol.HTTP;

/**
 * The class that Volley will use to facilitate a request for data. This class can make and cancel a request.
 */
class VolleyDataRequest extends Request implements CancelableRequest {

    private static DebugLogger logger = DebugLogger.getLogger(VolleyDataRequest.class);

    /**
     * Shared with subclasses; it receives the DataResponse and any failure message produced by
     * this request.
     */
    protected final DataTransaction transaction;

    /**
     * Completed by deliverResponse, deliverError or cancel; its completion triggers the
     * continuation set up in the constructor.
     */
    private final Task<Object>.TaskCompletionSource completionSource;

    protected static VolleyDataRequest createRequest(DataTransaction dataTransaction) {
        CommonContracts.requireNonNull(dataTransaction);
        CommonContracts.requireNonNull(dataTransaction.getRequest());
        DataRequest request = dataTransaction.getRequest();
        VolleyDataRequest volleyRequest;

        // register a transaction that is a multipart/form-data post that will be sent to media server
        boolean isMediaSrv = false;
        Map<String, String> headers = dataTransaction.getRequest().getHeaders();

        // The match is a substring test, so a value such as multipart/form-data; boundary=xyz
        // still selects the media-server request. The headers map must be non-null at this point.
        if (headers.containsKey(HTTP.CONTENT_TYPE) && headers.get(HTTP.CONTENT_TYPE).contains("multipart/form-data")) {
            isMediaSrv = true;
        }

        if (isMediaSrv) {
            volleyRequest = new MediaServVolleyDataRequest(dataTransaction);
        } else {
            volleyRequest = new VolleyDataRequest(dataTransaction);
        }

        // For POST the retry override rethrows the error, so a failed POST is never sent again.
        // Other methods use DefaultRetryPolicy with one retry and a backoff multiplier of 0, so
        // the retry keeps the same timeout taken from the request.
        if(volleyRequest.getMethod() == Method.POST) {
            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(request.getNetworkRequestTimeout(), 1, 0.0f) {
                @Override
                public void retry(VolleyError volleyError) throws VolleyError {
                    throw volleyError;
                }
            });
        } else {
            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(request.getNetworkRequestTimeout(), 1, 0.0f));
        }

        return volleyRequest;
    }

    protected VolleyDataRequest(DataTransaction t) {
        // The error listener is null because deliverError is overridden and routes errors into the
        // task instead.
        super(
                toVolleyMethod(t.getRequest().getMethod()),
                buildUrlPath(t),
                null);

        transaction = t;
        completionSource = Task.create();

        // The continuation runs on FoundationCore.THREAD_POOL_EXECUTOR, so DataListener callbacks
        // happen there whatever thread completed the task.
        completionSource.getTask().continueWith(new Continuation<Object, Void>() {
                                                    @Override
                                                    public Void then(Task<Object> task) throws Exception {

                                                        try {
                                                            logger.logThread(DebugLogger.LogLevel.DEBUG);

                                                            boolean success;
                                                            // Depending on the type of task completion event, the listener will be notified with
                                                            // either a failure or success indication for this request
                                                            if (task.isCancelled()) {
                                                                success = false;
                                                                // Even though we were asked to cancel this
                                                                // task, we want to inform client code that something
                                                                // did "fail".
                                                                applyFailureMessage(Code.DataTransactionCanceled, null);

                                                            } else if (task.isFaulted()) {
                                                                success = false;
                                                                Exception error = task.getError();

                                                                // UnknownHostException and SSLHandshakeException are
                                                                // both IOException subclasses, so they must be
                                                                // tested before the general IOException branch or
                                                                // they would be reported as plain
                                                                // NetworkUnavailable. For example, a failed
                                                                // certificate check arrives as a NoConnectionError
                                                                // caused by SSLHandshakeException and maps to
                                                                // SecureConnectionRequired.
                                                                if (error instanceof NoConnectionError && error.getCause() instanceof UnknownHostException) {
                                                                    applyFailureMessage(Code.NetworkUnavailable, error);
                                                                } else if (error instanceof NoConnectionError && error.getCause() instanceof SSLHandshakeException) {
                                                                    applyFailureMessage(Code.SecureConnectionRequired, error);
                                                                } else if (error instanceof NoConnectionError && error.getCause() instanceof IOException) {
                                                                    applyFailureMessage(Code.NetworkUnavailable, error);
                                                                } else if (error instanceof AuthFailureError) {
                                                                    applyFailureMessage(Code.AuthenticationFailure, error);
                                                                } else {
                                                                    applyFailureMessage(Code.Unknown, error);
                                                                }

                                                                // A failure has probably occurred (timeout, connection failure, etc), so it
                                                                // is only logged at debug level.
                                                                logger.debug("Request failed for path: %s with failure: %s", transaction.getRequest().getPath(), error);

                                                                // in order for the transaction to have access to the data in the response, pass
                                                                // the network response around.
                                                                if (error instanceof VolleyError) {
                                                                    // An error with an HTTP status, such as a 401 or a
                                                                    // 500, carries networkResponse; storing it lets the
                                                                    // listener read the status and body in onFailure. An
                                                                    // error without a response leaves the transaction's
                                                                    // response as it was.
                                                                    VolleyError volleyError = (VolleyError) error;
                                                                    if (volleyError != null) {
                                                                        NetworkResponse networkResponse = volleyError.networkResponse;
                                                                        if (networkResponse != null) {
                                                                            transaction.setResponse(new DataResponse(networkResponse.statusCode,
                                                                                    networkResponse.headers, networkResponse.data));
                                                                        }
                                                                    }
                                                                }

                                                            } else if (task.isCompleted()) {
                                                                success = true;
                                                            } else {
                                                                logger.error("bolts continued w/o task completion");
                                                                success = false;
                                                                CommonContracts.requireShouldNeverReachHere();
                                                            }

                                                            // With no listener, the outcome is only kept on the
                                                            // transaction.
                                                            DataListener dataListener = transaction.getListener();
                                                            if (dataListener != null) {
                                                                if (success) {
                                                                    dataListener.onSuccess(transaction);
                                                                } else {
                                                                    dataListener.onFailure(transaction);
                                                                }
                                                            }

                                                        } catch (Exception e) {
                                                            // Any exception, including one thrown by the
                                                            // listener, is logged and swallowed so that the
                                                            // continuation still returns normally.
                                                            logger.logException(DebugLogger.LogLevel.ERROR, e);
                                                        }

                                                        return null;
                                                    }
                                                }, FoundationCore.THREAD_POOL_EXECUTOR
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Response<Integer> parseNetworkResponse(NetworkResponse networkResponse) {

        // The raw status, headers and bytes are stored on the transaction here, before
        // deliverResponse runs. The Volley result itself is just the status code, for example 200,
        // with cache headers parsed from the response.
        transaction.setResponse(new DataResponse(networkResponse.statusCode, networkResponse.headers, networkResponse.data));
        return Response.success(networkResponse.statusCode, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

    @Override
    protected void deliverResponse(Object o) {
        // A transaction canceled after the network call finished is reported as canceled, not
        // successful, so the listener gets onFailure with DataTransactionCanceled.
        if (transaction.isCanceled()) {
            completionSource.setCancelled();
        } else {
            completionSource.setResult(o);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        logger.logThread(DebugLogger.LogLevel.DEBUG);
        logger.debug("[deliverError] error: %s", error != null ? error.getMessage() : "no error");
        // Same rule as deliverResponse: a canceled transaction reports cancellation in place of
        // the actual error.
        if (transaction.isCanceled()) {
            completionSource.setCancelled();
        } else {
            completionSource.setError(error);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        // When the request already has a User-Agent, its own map is returned as is. Otherwise a
        // copy gets one from the http.agent system property, leaving the request's map untouched,
        // and a null map becomes a map holding only User-Agent.
        Map<String, String> headers = transaction.getRequest().getHeaders();

        if (headers == null || !headers.containsKey(HTTP.USER_AGENT)) {

            if (headers == null) {
                headers = Collections.emptyMap();
            }

            Map<String, String> headersNew = (headers != null) ? new HashMap<>(headers) : null;

            if (headersNew != null) {
                headersNew.put(HTTP.USER_AGENT, System.getProperty("http.agent"));
            }

            headers = headersNew;
        }


        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] data = null;
        DataRequest request = transaction.getRequest();
        // Only methods whose requiresData is true send a body; for the others the null return
        // means no body.
        if (request.getMethod().requiresData()) {
            data = request.getData();
            CommonContracts.ensureNonNull(data);
        }

        return data;
    }

    /**
     * Only GET, POST, PUT, PATCH and DELETE are accepted; any other verb keeps -1 and fails the
     * contract check.
     */
    private static int toVolleyMethod(DataRequestMethod method) {
        CommonContracts.requireNonNull(method);
        String verb = method != null ? method.getVerb() : "Unk";
        int volleyMethod = -1;

        if ("GET".equals(verb)) {
            volleyMethod = Method.GET;
        } else if ("POST".equals(verb)) {
            volleyMethod = Method.POST;
        } else if ("PUT".equals(verb)) {
            volleyMethod = Method.PUT;
        } else if ("PATCH".equals(verb)) {
            volleyMethod = Method.PATCH;
        } else if ("DELETE".equals(verb)) {
            volleyMethod = Method.DELETE;
        }

        DesignByContract.ensure(volleyMethod != -1, method + " is not a valid Http Method, ie. GET, POST, etc).");

        return volleyMethod;
    }


    private void applyFailureMessage(Code code, Exception error) {
        transaction.setFailureMessage(ClientMessage.messageWithCode(code, error));
    }

    /**
     * For a ParamsRequestMethod the params must be non-null and non-empty; they are encoded and
     * appended after '?', so the path /v1/search becomes /v1/search? followed by the encoded
     * pairs. Other methods use the path as it is.
     */
    private static String buildUrlPath(DataTransaction t) {
        DataRequest request = t.getRequest();

        String params = "";
        String path = request.getPath();

        DataRequestMethod dataRequestMethod = request.getMethod();
        if (dataRequestMethod instanceof ParamsRequestMethod) {
            CommonContracts.requireNonNull(request.getParams());
            CommonContracts.requireNonEmptyCollection(request.getParams().values());
            // turns the params map into query string
            params = DataUtils.encodeParameters(request.getParams());
            params = "?" + params;
            path += params;
        }

        // we need a path whether it is GET, POST, PUT, DELETE etc
        CommonContracts.ensureNonEmptyString(path);

        return path;
    }

    @Override
    public void cancel() {
        super.cancel();
        logger.debug("Volley request marked as cancelled");

        // The task is cancelled only if it has not already completed, so a request whose result or
        // error was already delivered keeps that outcome and its listener is not called a second
        // time.
        if (completionSource != null && !completionSource.getTask().isCompleted()) {
            completionSource.setCancelled();
        } else {

            logger.debug("Cancel bolt task: Looks like the task was already completed and DataTransaction response is already issued.");
        }
    }
}
