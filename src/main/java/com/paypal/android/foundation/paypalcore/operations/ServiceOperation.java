package com.paypal.android.foundation.paypalcore.operations;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.data.DataListener;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataTransaction;
import com.paypal.android.foundation.core.data.DataTransceiver;
import com.paypal.android.foundation.core.data.Deserializer;
import com.paypal.android.foundation.core.data.ErrorDeserializer;
import com.paypal.android.foundation.core.data.ServiceResponseDeserializer;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.model.ServiceResponse;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.util.Reachability;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.CipKycUriChallenge;
import com.paypal.android.foundation.paypalcore.model.StepUpUriChallenge;
import com.paypal.android.foundation.paypalcore.tracking.PaypalCoreTrackingUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Base class for all PayPal service operations.
 * <p/>
 * This class serves as base class for any service call. It creates the request and sends
 * it over the transmission media and calls the {@link OperationListener} when the request is completed.
 * <p/>
 * A service call can result in the service returning an object (a subclass of {@link IDataObject} or most times
 * a {@link ServiceResponse}) or a {@link Challenge}.
 * <p/>
 * <b>Service call returns an object</b>
 * <p/>
 * If the service returns an object, the {@link #processResult(IDataObject)} is called to verify the result before the operation is considered successful.
 * The object returned by the service must be of the operation's result class. The processResult() in any subclass of
 * this method must call {@code super.processResult(result)} before any further processing of the result.
 * <p/>
 * <b>Service call returns a challenge</b>
 * <p/>
 * If the service returns a {@link Challenge} that is not the expected result type, risk and compliance challenges are
 * passed to the {@link RiskMitigationChallengeManager}; any other challenge is passed to
 * {@link #handleChallenge(Challenge, OperationListener)}, which subclasses that can receive challenges must override.
 * <p/>
 * <b>Sending additional headers on the request</b>
 * <p/>
 * The request's headers can be updated in the subclass by overriding the method {@link #updateHeaders(Map)}
 * <p/>
 * <b>Sending additional parameters on the request</b>
 * <p/>
 * The request's parameters can be updated in the subclass by overriding the method {@link #updateParams(Map)}
 * <p/>
 * <b>Setting the result type for the operation</b>
 * <p/>
 * By default, the result inside the ServiceResponse is deserialized into the operation's result class and passed to the
 * {@link OperationListener}. A different deserialization can be supplied by overriding {@link #resultDeserializer()}.
 */
public abstract class ServiceOperation<TResult extends IDataObject> extends Operation<TResult> {

    protected static final String KEY_ServiceOperation_key_decision = "decision";
    protected static final String KEY_ServiceOperation_key_pushNotificationId = "push_notification_id";

    public static final String KEY_ServiceOperation_key_riskData = "riskData";
    public static final String KEY_ServiceOperation_key_appInfo = "appInfo";
    public static final String KEY_ServiceOperation_key_deviceInfo = "deviceInfo";

    private static DebugLogger L = DebugLogger.getLogger(ServiceOperation.class);

    /**
     * One stateless deserializer instance is shared by all operations.
     */
    private static final Deserializer sServiceResponseDeserializer = new ServiceResponseDeserializer();

    @Nullable
    private EndpointTailProvider endpointTailProvider = null;

    @Nullable
    private SecurityContextProvider mSecurityContextProvider = null;

    @Nullable
    private BaseUrlProvider mBaseUrlProvider = null;

    @Nullable
    private FlowContextProvider flowContextProvider = null;

    private final Class<TResult> resultObjectClass;
    private String correlationId;

    private DataTransaction dataTransaction;

    protected ServiceOperation(final Class<TResult> objectClass) {
        CommonContracts.requireNonNull(objectClass);
        resultObjectClass = objectClass;

    }

    /**
     * Supplies the flow type and subtype used when building the consumer app context header.
     */
    public interface FlowContextProvider {
        String getType();

        String getSubType();
    }

    public void setFlowContextProvider(@Nullable FlowContextProvider provider){
        this.flowContextProvider = provider;
    }

    /**
     * Used for both success and error bodies, unless errorDeserializer() returns an object for the
     * error case.
     */
    @NonNull
    protected Deserializer responseDeserializer() {
        return sServiceResponseDeserializer;
    }

    /**
     * Returning non-null lets a subclass build its own error object from the status code, headers
     * and body.
     */
    @Nullable
    protected ErrorDeserializer errorDeserializer() {
        return null;
    }

    /**
     * Returning non-null bypasses the result type selection in
     * extractResultObjectFromTransaction().
     */
    @Nullable
    protected Deserializer resultDeserializer() {
        return null;
    }

    protected final Class<TResult> resultObjectClass() {
        return resultObjectClass;
    }

    /**
     * Returns the end point for this operation.
     * <p/>
     * The end point is appended to the base URL to build the request path.
     *
     * @return String for remote end point.
     */
    protected abstract String getEndpoint();

    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * Adds provider for selecting endpoint.
     *
     * @param provider provider of the endpoint tail
     */
    public void debug_setEndpointTailProvider(EndpointTailProvider provider) {
        // These debug accessors stop with a contract failure unless the app is debuggable.
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        endpointTailProvider = provider;
    }

    /**
     * Returns added provider for selecting endpoint.
     *
     * @return EndpointTailProvider provider used.
     */
    public EndpointTailProvider debug_getEndpointTailProvider() {
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        return endpointTailProvider;
    }

    /**
     * Adds provider for web service security context.
     *
     * @param provider provider of the security context
     */
    public void debug_setSecurityContextProvider(SecurityContextProvider provider) {
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        mSecurityContextProvider = provider;
    }

    /**
     * Returns security context provider.
     *
     * @return SecurityContextProvider
     */
    public SecurityContextProvider debug_getSecurityContextProvider() {
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        return mSecurityContextProvider;
    }

    /**
     * Set BaseUrl provider.
     *
     * @param provider - BaseUrlProvider
     */
    public void debug_setBaseUrlProvider(BaseUrlProvider provider) {
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        mBaseUrlProvider = provider;
    }

    /**
     * Get BaseUrl provider.
     *
     * @return BaseUrlProvider
     */
    public BaseUrlProvider debug_getBaseUrlProvider() {
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        return mBaseUrlProvider;
    }

    /**
     * Returns end point as intended by developer.
     * This may not be the final end point
     * used to make request.
     *
     * @return End point as set by developer.
     */
    @Nullable
    public String debug_getEndpoint() {
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        return getEndpoint();
    }

    @Override
    public void operate(final OperationListener<TResult> operationListener) {

        // The cancellation check comes before the network check, so a cancelled operation reports
        // OperationCancelled even when offline.
        if (isCancelled()) {
            L.debug("Operation already cancelled, a cancelled operation cannot be executed.");
            completeWithMessage(ClientMessage.messageWithCode(ClientMessage.Code.OperationCancelled, null), operationListener);
            return;
        }

        if (!Reachability.isConnectedToNetwork()) {
            completeWithMessage(ClientMessage.messageWithCode(ClientMessage.Code.NetworkUnavailable, null), operationListener);
            return;
        }

        final Map<String, String> headers = createHeaders();
        // A fresh map is built on every operate(), so parameters from a previous run are never
        // reused.
        final Map<String, String> params = new HashMap<>();
        updateParams(params);

        final DataRequest request = getDataRequestWithPath(getPathWithEndpoint(), headers, params);
        request.setSanitizationKeys(getSanitizationKeys());
        // The transaction is kept so that cancel() can stop the request in flight.
        dataTransaction = queueDataRequest(request, operationListener);
    }

    @NonNull
    DataTransaction queueDataRequest(@NonNull DataRequest request, final OperationListener<TResult> operationListener) {
        // A subclass override of responseDeserializer() must not return null. Both success and
        // failure paths call it unguarded.
        CommonContracts.ensureNonNull(responseDeserializer());
        CommonContracts.requireNonNull(operationListener);

        DataListener serviceDataListener = new DataListener() {
            @Override
            public void onSuccess(DataTransaction operation) {
                L.debug("onSuccess transaction: %s", operation);
                CommonContracts.ensureNonNull(operation);
                CommonContracts.ensureNonNull(operation.getJson());
                // The response object must be set before extracting the correlation id and the
                // result, because both read it back from the transaction.
                operation.setResponseObject(responseDeserializer().deserialize(operation.getJson()));
                extractCorrelationId(operation);

                IDataObject result = extractResultObjectFromTransaction(operation);
                if (shouldHandleChallenge(result)) {
                    L.debug("Challenge identified: %s", result);

                    // If this is a challenge related to risk/compliance, then process with a different handler
                    Challenge challenge = ((Challenge) result);
                    if (isRiskOrComplianceChallenge(challenge)) {
                        handleRiskMitigationChallenge(challenge, operationListener);
                    } else {
                        handleChallenge(challenge, operationListener);
                    }

                } else if (!isValidResult(result) || !processResult((TResult) result)) {
                    L.error("unable to get object [%s] from service response", resultObjectClass);
                    completeWithMessage(ClientMessage.messageWithCode(ClientMessage.Code.ServiceUnacceptableResult, null), operationListener);

                } else {
                    // We now have a valid result.
                    // For right now manually cast to TResult, but this may not be need - time will tell :)
                    L.debug("Operation succeeded: %s", result);
                    handleResult((TResult) result, operationListener);
                }
            }

            @Override
            public void onFailure(DataTransaction operation) {
                L.debug("onFailure transaction: %s", operation);
                CommonContracts.requireNonNull(operation);

                // Without a JSON body the response object is left as the transaction already holds
                // it.
                if (operation.getJson() != null) {
                    JSONObject json = operation.getJson();
                    IDataObject responseObject = null;

                    ErrorDeserializer deserializer = errorDeserializer();
                    if (deserializer != null) {
                        responseObject = deserializer.deserialize(operation.getResponse().getStatusCode(), operation.getResponse().getHeaders(), json);
                    }

                    Deserializer defaultDeserializer = responseDeserializer();
                    // The error deserializer's object takes precedence. A null from it, or no
                    // error deserializer, falls back to the regular response deserializer.
                    operation.setResponseObject(responseObject == null ? defaultDeserializer.deserialize(json) : responseObject);
                }

                // This runs before tracking so the failure is reported with this response's
                // correlation id. If the response is not a ServiceResponse, the id from an earlier
                // response on this operation is kept.
                extractCorrelationId(operation);

                FailureMessage failureMessage = operation.getAnyFailureMessage();
                // Cancelled transactions are not reported as service failures.
                if (failureMessage != null && !ClientMessage.Code.DataTransactionCanceled.toString().equals(failureMessage.getErrorCode())) {
                    PaypalCoreTrackingUtil.trackServiceFailure(operation, correlationId, getBaseUrl() + getEndpoint());
                }

                handleTransactionFailure(operation, operationListener);
            }
        };

        return DataTransceiver.getInstance().queueJsonRequest(request, serviceDataListener);

    }

    @Override
    public void cancel() {
        super.cancel();

        // This is null if operate() has not run or returned early. In that case only the base
        // cancel state is set, and a later operate() completes with OperationCancelled.
        if (dataTransaction != null) {
            dataTransaction.cancel();
        }
    }

    @Override
    public boolean isCancelable() {
        // Cancelling also cancels the queued data transaction, as cancel() shows.
        return true;    // PayPal service operations are cancelable
    }

    protected abstract DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params);

    /**
     * Override to handle the result returned by service. ServiceOperation uses this to decide if the operation was successful and which {@link OperationListener} callback to call.
     * If we want to consume the result and return the result to the caller, must first verify here if the data from the service is valid.
     *
     * @return {@code true} if result is OK.
     */
    protected boolean processResult(final TResult result) {
        return true;
    }

    /**
     * Update params as necessary when the operation is about to execute.
     * <p>
     * Do not forget to call {@code super.updateParams(params)} when overriding this method.
     *
     * @param params The parameters that will be sent with the request. This map must be updated with any relevant parameter.
     */
    protected void updateParams(Map<String, String> params) {
    }

    /**
     * Update headers as necessary when the operation is about to execute.
     * <p>
     * Do not forget to call {@code super.updateHeaders(headers)} when overriding this method.
     *
     * @param headers The headers that will be sent with the request. This map must be updated with any relevant parameter.
     */
    protected void updateHeaders(Map<String, String> headers) {

    }

    /**
     * The flow context provider may be null.
     */
    protected void addContextHeadersTo(@NonNull Map<String, String> headers) {
        // Context headers added here may overwrite earlier entries with the same key.
        headers.putAll(FoundationServiceRequestHelper.headers().getPayPalConsumerAppContextHeader(flowContextProvider));
    }

    /**
     * Override to change how a transport or service failure is reported. By default the
     * transaction's failure message is passed to the listener.
     */
    protected void handleTransactionFailure(DataTransaction dataTransaction, OperationListener<TResult> operationListener) {
        completeWithMessage(dataTransaction.getAnyFailureMessage(), operationListener);
    }

    /**
     * Override to post-process a validated result before the listener is completed.
     */
    protected void handleResult(TResult result, OperationListener operationListener) {
        completeWithResult(result, operationListener);
    }

    private boolean isRiskOrComplianceChallenge(Challenge challenge) {
        CommonContracts.requireNonNull(challenge);
        // Only these two challenge types go to the risk mitigation manager. Every other challenge
        // goes to handleChallenge().
        return challenge instanceof StepUpUriChallenge || challenge instanceof CipKycUriChallenge;
    }

    // Invoked when a Challenge result is returned by the service passing on the returned
    // challenge to the RiskMitigationChallengeManager. The manager prepares to handle the challenge and calls the URI
    // presenter if one is set. If we are not able to process the challenge, we return an error.
    private void handleRiskMitigationChallenge(Challenge challenge, OperationListener<TResult> operationListener) {
        CommonContracts.requireNonNull(challenge);
        CommonContracts.requireNonNull(operationListener);

        RiskMitigationChallengePresenter riskMitigationChallengePresenter = FoundationPayPalCore.getRiskMitigationChallengePresenter();
        boolean challengeHandled = false;

        // Without a registered presenter the manager is not consulted, and the operation fails
        // with UnhandledRiskMitigationChallenge.
        if (riskMitigationChallengePresenter != null) {
            RiskMitigationChallengeManager riskMitigationChallengeManager = FoundationPayPalCore.getRiskMitigationChallengeManager();
            CommonContracts.ensureNonNull(riskMitigationChallengeManager);
            challengeHandled = riskMitigationChallengeManager.processChallenge(this, operationListener, challenge, riskMitigationChallengePresenter);
        }

        // A false return from the manager also fails the operation here. When the manager returns
        // true, it takes over completing the listener.
        if (!challengeHandled) {
            L.warning("Unable to process challenge, failing operation(%s). Challenge=%s", this, challenge);
            completeWithMessage(ClientMessage.messageWithCode(ClientMessage.Code.UnhandledRiskMitigationChallenge, null), operationListener);
        }
    }

    /**
     * Returns true when the result is a challenge and the operation does not expect a challenge as its result.
     */
    private boolean shouldHandleChallenge(Object result) {
        // A null result is accepted here and simply means there is no challenge.
        CommonContracts.requireAny(result);
        if (result == null || resultObjectClass == null) {
            return false;
        }
        // A challenge is handled as a challenge only when the operation does not itself expect a
        // Challenge type. An operation whose TResult is a Challenge subtype gets challenges
        // through the normal result path.
        return !Challenge.class.isAssignableFrom(resultObjectClass) && Challenge.class.isAssignableFrom(result.getClass());
    }

    /**
     * Override in subclass to handle the received Challenge case.
     * <p/>
     * This is called when the service returns a Challenge other than a risk or compliance challenge instead of the
     * expected final return value from the service. Any time a service can return such a {@link Challenge},
     * subclasses must override this method.
     */
    protected void handleChallenge(Challenge challenge, OperationListener<TResult> operationListener) {
        // This is reached only after shouldHandleChallenge() returned true for the same challenge,
        // so this requirement fails unless a subclass overrides the method. Any operation that can
        // receive a non-risk challenge must override it.
        DesignByContract.require(!shouldHandleChallenge(challenge), "Must implement handleChallenge() if shouldHandleChallenge() returns true");
    }

    @NonNull
    protected Map<String, String> createHeaders() {
        Map<String, String> headers = createGenericHeaders();
        // Subclass headers are applied after the generic ones, so a subclass can replace any
        // generic header.
        updateHeaders(headers);

        // The debug security context header is added last, so it overrides a subclass value under
        // the same key.
        if (mSecurityContextProvider != null) {
            JSONObject jsonObject = mSecurityContextProvider.debug_jsonObjectForSecurityContext(this);
            if (jsonObject != null) {
                headers.put(SecurityContextProvider.debug_SecurityContextHeaderKey, jsonObject.toString());
            }
        }
        return headers;
    }

    @NonNull
    private Map<String, String> createGenericHeaders() {

        Map<String, String> headers = new HashMap<>();

        // Header used to specify the server which format to send the response object
        headers.put("Accept", "application/json");

        // Put context headers
        addContextHeadersTo(headers);

        headers.putAll(FoundationServiceRequestHelper.headers().getPayPalFPTIHeader());

        // PayPal specific headers
        headers.put("paypal-client-metadata-id", FoundationPayPalCore.risk().getDysonPairingId());
        // A new id is generated on every createHeaders() call, so each operate() sends a different
        // request id.
        headers.put("paypal-request-id", generatePayPalRequestId());

        if (FoundationCore.appInfo().isDebuggable()) {
            // This marks requests sent from debuggable builds.
            headers.put("x-paypal-mobileapp", "debug-build");
         }

        return headers;
    }

    private String generatePayPalRequestId() {
        // For example, a UUID string of 36 characters with four dashes becomes 32 lowercase hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    private IDataObject extractResultObjectFromTransaction(DataTransaction dataTransaction) {

        IDataObject dataObject = dataTransaction.getResponseObject();
        // Objects that are not a ServiceResponse, including null, are passed on unchanged.
        if (dataObject instanceof ServiceResponse) {
            final ServiceResponse coreServiceResponse = (ServiceResponse) dataObject;
            final JSONObject jsonObj = coreServiceResponse.getResult();

            if (jsonObj != null) {
                // A custom result deserializer takes precedence over all type selection below,
                // including challenge detection by declared type.
                if (resultDeserializer() != null) {
                    dataObject = resultDeserializer().deserialize(jsonObj);
                } else {

                    Class serviceResponseClass = coreServiceResponse.getResultType();
                    // The type declared in the response wins only if it is a Challenge or a
                    // subtype of the expected class. This lets a challenge reach
                    // shouldHandleChallenge(). Any other declared type is ignored and the JSON is
                    // read as the expected class.
                    if (serviceResponseClass != null && (Challenge.class.isAssignableFrom(serviceResponseClass)
                            || (resultObjectClass != null && resultObjectClass.isAssignableFrom(serviceResponseClass)))) {
                        dataObject = DataObject.deserialize(serviceResponseClass, jsonObj, null);
                    } else if (resultObjectClass != null) {
                        dataObject = DataObject.deserialize(resultObjectClass, jsonObj, null);
                    } else {
                        return null;
                    }
                }
            } else {
                // A ServiceResponse without a result body yields null, which isValidResult()
                // accepts only for Void operations.
                dataObject = null;
            }
        }

        return dataObject;
    }

    private boolean isValidResult(IDataObject result) {
        CommonContracts.requireAny(result);
        boolean objectIsValid;
        // A missing result counts as success only when the operation declares the Void model as
        // its result class.
        if (result == null) {
            //if the resultObjectClass is expecting void then the operation finished correctly
            objectIsValid = com.paypal.android.foundation.core.model.Void.class.equals(resultObjectClass);
        } else {
            objectIsValid = resultObjectClass != null;
        }

        if (!objectIsValid) {
            L.warning("Invalid result. expectedType: %s receivedObject: %s", resultObjectClass, result);
        }
        L.debug("isValidResult: %s", objectIsValid);
        return objectIsValid;
    }

    private void extractCorrelationId(DataTransaction operation) {
        CommonContracts.requireNonNull(operation);
        IDataObject dataObject = operation.getResponseObject();
        if (dataObject instanceof ServiceResponse) {
            final ServiceResponse coreServiceResponse = (ServiceResponse) dataObject;
            correlationId = coreServiceResponse.getCorrelationId();
        }
    }

    private String getPathWithEndpoint() {
        CommonContracts.requireNonEmptyString(getEndpoint());
        // The endpoint is appended without re-encoding, so it must already be percent-encoded. Its
        // leading slash is dropped so the joined path does not get a double slash.
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        builder.appendEncodedPath(removeBeginningForwardSlashIfExist(getEndpoint()));

        if (endpointTailProvider != null) {
            String debug_endpointTail = endpointTailProvider.debug_getEndpointTailForOperation(this);
            debug_endpointTail = removeBeginningForwardSlashIfExist(debug_endpointTail);
            // A null or empty tail from the provider adds nothing to the path.
            if (!TextUtils.isEmpty(debug_endpointTail)) {
                builder.appendEncodedPath(debug_endpointTail);
            }
        }
        Uri uri = builder.build();
        return uri.toString();
    }

    @Nullable
    private String removeBeginningForwardSlashIfExist(String tail) {
        // Null, empty and a lone "/" are returned as given. Only one leading slash is removed, so
        // "//a" becomes "/a".
        if (!TextUtils.isEmpty(tail) && tail.length() > 1) {
            if (tail.startsWith("/")) {
                tail = tail.substring(1);
            }
        }

        return tail;
    }

    @Deprecated
    protected String getBaseUrl() {
        // The override provider is called twice. A null override falls back to the configured base
        // URL.
        return (mBaseUrlProvider != null && mBaseUrlProvider.debug_overrideBaseURL(this) != null) ? mBaseUrlProvider.debug_overrideBaseURL(this) :
                FoundationPayPalCore.serviceConfig().getBaseUrl();
    }

    public interface EndpointTailProvider {

        /**
         * Returns endpoint tail.
         *
         * @param operation - requested operation
         * @return Tail to be appended to the endpoint
         */
        @Nullable
        String debug_getEndpointTailForOperation(@NonNull Operation operation);
    }

    public interface SecurityContextProvider {

        String debug_SecurityContextHeaderKey = "X-PAYPAL-SECURITY-CONTEXT";

        /**
         * @param operation - ServiceOperation
         * @return value (JSONObject) for SecurityContextHeaderKey
         */
        @Nullable
        JSONObject debug_jsonObjectForSecurityContext(@NonNull Operation operation);
    }

    public interface BaseUrlProvider {
        /**
         * @param operation - requested operation
         * @return overridden BaseURL
         */
        @Nullable
        String debug_overrideBaseURL(@NonNull Operation operation);
    }


}
