/*
 * Tracks one request from creation to outcome: it holds the DataRequest and an optional listener,
 * takes an id from a static counter, and later receives the response, the parsed JSON, the built
 * response object and any client-side failure. parseJson must run after setResponse, because it
 * reads the response string. getAnyFailureMessage weighs the client failure against a failure
 * carried in the response object and picks one message to report. cancel marks the transaction
 * canceled and forwards to the CancelableRequest given through setCancelableRequest.
 */
package com.paypal.android.foundation.core.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.ErrorWrapper;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.model.SecurityFailureMessage;
import com.paypal.android.foundation.core.model.ServiceMessage;
import com.paypal.android.foundation.core.model.ServiceResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Can track the full request/response life-cycle, and provide the full DataRequest and DataResponse.
 * In particular, it can track failures.
 *
 */
public class DataTransaction {

    private static DebugLogger logger = DebugLogger.getLogger(DataTransaction.class);

    /**
     * Next id to hand out; it starts at 1 and is shared by all instances, so ids increase in
     * creation order.
     */
    private static long s_txId = 1;
    private long txId;
    private final DataRequest request;
    private final @Nullable
    DataListener listener;
    private JSONObject json;
    private IDataObject responseObject;
    private CancelableRequest cancelableRequest;
    private DataResponse response;
    private ClientMessage failureMessage;
    private boolean isCanceled = false;

    public DataTransaction(DataRequest request, @Nullable DataListener listener) {
        CommonContracts.requireNonNull(request);
        CommonContracts.requireAny(listener);

        // Locking on the class stops two threads from reading the same counter value.
        synchronized (DataTransaction.class) {
            this.txId = DataTransaction.s_txId++;
        }
        this.request = request;
        this.listener = listener;
    }

    /**
     * With no response, json stays null. Malformed JSON records a ServiceJsonError failure and
     * rethrows, so the caller gets both the exception and the stored message.
     */
    void parseJson() throws JSONException {
        try {
            if (response != null) {
                String jsonStr = response.getResponseString();

                if (TextUtils.isEmpty(jsonStr)) {
                    json = new JSONObject(); // avoid making so many null checks
                } else {
                    json = new JSONObject(jsonStr);
                }
            }
        } catch (JSONException e) {
            createOrUpdateFailureMessage(ClientMessage.Code.ServiceJsonError,
                    new Exception("JSON Response %s" + response.getResponseString(), e));
            throw e;
        }
    }

    /**
     * Returns the parsed Json object from the response body.
     */
    @Nullable
    public JSONObject getJson() {
        return json;
    }

    /**
     * Sets the object built from the response.
     *
     * @param responseObject Response object.
     */
    public void setResponseObject(@NonNull IDataObject responseObject) {
        this.responseObject = responseObject;
    }

    public IDataObject getResponseObject() {
        return responseObject;
    }

    /**
     * This enables the underlying request to be cancelled.
     */
    public void cancel() {
        //setting terminal state
        isCanceled = true;
        // The canceled flag is set even when there is nothing to cancel, so isCanceled reports
        // true either way; the request itself is stopped only if setCancelableRequest was called
        // first.
        if (null != cancelableRequest) {
            logger.debug("Received DataTransaction cancel request");
            cancelableRequest.cancel();
        } else {
            logger.warning("Looks like there is no cancelableRequest available to cancel, did you forget to set cancelableRequest to dataTransaction ??");
        }
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    /**
     * Retrieve the DataListener used for the data transaction.
     *
     * @return The listener associated with this transaction.
     */
    @Nullable
    public DataListener getListener() {
        return this.listener;
    }

    /**
     * Answers any {@link FailureMessage} found in the transaction.
     * It can be a response failure object or a client side failure object.
     *
     * @return {@link FailureMessage}
     */
    @Nullable
    public FailureMessage getAnyFailureMessage() {
        // Precedence: a response object that is itself a FailureMessage is returned at once;
        // otherwise the message from a ServiceResponse is weighed against the client failure.
        ClientMessage clientMesage = getFailureMessage();
        FailureMessage clientFailureMessage = clientMesage;

        FailureMessage serviceFailureMessage = null;
        ServiceMessage serviceMessage = null;
        if (this.responseObject instanceof ServiceResponse) {
            serviceMessage = ((ServiceResponse) responseObject).getMessage();
            serviceFailureMessage = serviceMessage;
        } else if (this.responseObject instanceof FailureMessage) {
            return (FailureMessage) this.responseObject;
        }

        // Having both is logged as an error but still resolved below.
        if (clientFailureMessage != null && serviceFailureMessage != null) {
            logger.error("have both client and service failure messages; client: " +
                    clientFailureMessage + "; service: " + serviceFailureMessage);
        }

        FailureMessage failureMessage = null;
        // An authentication failure on the client side wins unless the service reported a
        // SecurityFailureMessage. Example: a client auth failure plus a service message titled T
        // gives a new message with the client's code, the service's title T, text and suggestion,
        // and the client's errors.
        if (clientFailureMessage != null &&
                clientMesage.isAuthenticationFailure() &&
                !(serviceFailureMessage instanceof SecurityFailureMessage)) {
            // hybrid client and service message
            if (serviceFailureMessage != null) {
                logger.debug("creating hybrid client/service message");
                ClientMessage hybridMessage = ClientMessage.messageWithParams(
                        clientMesage.getCode(),
                        serviceMessage.getTitle(),
                        serviceMessage.getMessage(),
                        serviceMessage.getSuggestion(),
                        null);
                for (ErrorWrapper wrapper : clientMesage.getErrors()) {
                    hybridMessage.addError(wrapper);
                }

                failureMessage = hybridMessage;
            } else {
                // client message only
                failureMessage = clientFailureMessage;
            }
        } else {
            // choose the best of the two
            failureMessage = serviceFailureMessage != null ? serviceFailureMessage
                    : clientFailureMessage;
        }

        return failureMessage;
    }

    public long getTxId() {
        return this.txId;
    }

    public DataRequest getRequest() {
        return this.request;
    }

    @Nullable
    public DataResponse getResponse() {
        return this.response;
    }

    /**
     * parseJson reads from this response, so it must be set before parsing.
     */
    protected void setResponse(@NonNull DataResponse response) {
        this.response = response;
    }

    public ClientMessage getFailureMessage() {
        return failureMessage;
    }

    /**
     * Must be called before cancel for the cancel to reach the underlying request; null is
     * rejected.
     */
    public void setCancelableRequest(CancelableRequest cancelableRequest) {
        CommonContracts.requireNonNull(cancelableRequest);
        this.cancelableRequest = cancelableRequest;
    }

    void setFailureMessage(ClientMessage message) {
        failureMessage = message;
    }

    /**
     * Passes the current failure, the code and the exception to ClientMessage.unKnownMessageIfNull
     * and stores what it returns.
     */
    private void createOrUpdateFailureMessage(ClientMessage.Code code, Exception e) {
        CommonContracts.requireNullOrTypeRelated(failureMessage, ClientMessage.class);
        CommonContracts.requireNonNull(e);

        if (failureMessage == null || failureMessage instanceof ClientMessage) {
            failureMessage = ClientMessage.unKnownMessageIfNull(failureMessage, code, e);
        }
    }

    @Override
    public String toString() {
        StringBuilder dataTransaction = new StringBuilder();
        dataTransaction.append("DataTransaction{");

        dataTransaction.append("request: " + (getRequest() != null ? getRequest() : "(null)"));

        dataTransaction.append("response: " + (getResponse() != null ? getResponse() : "(null)"));

        // Calling getAnyFailureMessage here can log an error when both client and service failures
        // exist.
        FailureMessage anyFailureMessage = getAnyFailureMessage();
        dataTransaction.append("message: " + (anyFailureMessage == null ? "(null)" :
                anyFailureMessage));

        dataTransaction.append('}');
        return dataTransaction.toString();
    }
}
