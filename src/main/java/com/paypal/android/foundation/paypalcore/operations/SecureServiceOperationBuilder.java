/*
 * Builds secure service operations from a tier, an optional challenge presenter and the
 * ServiceOperationBuilder settings. build returns an anonymous SecureServiceOperation that takes
 * request creation, parameters, extra headers and endpoint from a plain ServiceOperation delegate.
 * The authentication flow and authorization headers still come from SecureServiceOperation.
 * Builder hooks such as the header creator, request queuer, deserializers, context-header switch
 * and tier are read from the builder each time the operation calls them. Changing the builder
 * after build therefore affects operations it already built. An unset hook falls back to the
 * inherited behaviour.
 */
package com.paypal.android.foundation.paypalcore.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.HttpRequestMethod;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataTransaction;
import com.paypal.android.foundation.core.data.Deserializer;
import com.paypal.android.foundation.core.data.ErrorDeserializer;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

public class SecureServiceOperationBuilder<TResult extends IDataObject> extends ServiceOperationBuilder<TResult> {
    /**
     * Defaults to Unknown, so an operation built without calling tier skips all authentication
     * handling.
     */
    private AuthenticationTier tier = AuthenticationTier.Unknown;
    /**
     * Null unless set; build hands it to the operation's setChallengePresenter as it stands.
     */
    private ChallengePresenter authenticationChallengePresenter;

    public SecureServiceOperationBuilder(@NonNull String path, Class<TResult> completionObjectClass) {
        super(path, completionObjectClass);
    }

    public SecureServiceOperationBuilder(@NonNull HttpRequestMethod requestMethod, @NonNull String path, Class<TResult> completionObjectClass) {
        super(requestMethod, path, completionObjectClass);
    }

    public SecureServiceOperationBuilder<TResult> tier(@NonNull AuthenticationTier tier) {
        // Null is rejected so the operation always has a tier to compare against Unknown.
        CommonContracts.requireNonNull(tier);

        this.tier = tier;
        return this;
    }

    public SecureServiceOperationBuilder<TResult> authenticationChallengePresenter(ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);

        this.authenticationChallengePresenter = challengePresenter;
        return this;
    }

    @Override
    public Operation<TResult> build() {
        // The delegate supplies the request-building pieces; the anonymous subclass wraps it so
        // authentication stays with SecureServiceOperation.
        final ServiceOperation<TResult> delegate = createOperationDelegate();

        SecureServiceOperation<TResult> operation = new SecureServiceOperation<TResult>(getResultObjectClass()) {
            @Override
            protected DataRequest getDataRequestWithPath(String path, Map<String, String> bodyParams, Map<String, String> headers) {
                return delegate.getDataRequestWithPath(path, bodyParams, headers);
            }

            @Override
            protected void updateParams(Map<String, String> params) {
                // The inherited params are added first; the delegate then runs on the same map and
                // can change what was added.
                super.updateParams(params);
                delegate.updateParams(params);
            }

            @NonNull
            @Override
            protected Map<String, String> createHeaders() {
                // A builder-supplied header creator replaces the default header map entirely
                // rather than adding to it.
                return SecureServiceOperationBuilder.this.requestHeaderCreator() != null ?
                        SecureServiceOperationBuilder.this.requestHeaderCreator().createHeaders() :
                        super.createHeaders();
            }

            @Override
            public void updateHeaders(Map<String, String> headers) {
                // super adds developerId and the tier's authorization headers; the delegate then
                // runs on the same map and can add to or override them.
                super.updateHeaders(headers);
                delegate.updateHeaders(headers);
            }

            @Override
            protected void addContextHeadersTo(Map<String, String> headers) {
                // When the builder's flag is off, this override adds no context headers at all.
                if (SecureServiceOperationBuilder.this.shouldSetContextHeaders) {
                    super.addContextHeadersTo(headers);
                }
            }

            @Override
            protected String getEndpoint() {
                return delegate.getEndpoint();
            }

            @Override
            public AuthenticationTier getTier() {
                // Read live from the builder rather than captured at build time.
                return SecureServiceOperationBuilder.this.tier;
            }

            @NonNull
            @Override
            DataTransaction queueDataRequest(@NonNull DataRequest dataRequest, OperationListener<TResult> operationListener) {
                // A builder-supplied queuer takes over sending the request; without one the
                // inherited queueing is used.
                DataRequestQueuer queuer = SecureServiceOperationBuilder.this.dataRequestQueuer();
                return queuer != null ? queuer.queueDataRequest(dataRequest, operationListener) :
                        super.queueDataRequest(dataRequest, operationListener);
            }

            @NonNull
            @Override
            protected Deserializer responseDeserializer() {
                // Each deserializer hook prefers the builder's value and falls back to the
                // inherited one when the builder returns null.
                Deserializer deserializer = SecureServiceOperationBuilder.this.responseDeserializer();
                return deserializer == null ? super.responseDeserializer() : deserializer;
            }

            @Nullable
            @Override
            protected ErrorDeserializer errorDeserializer() {
                ErrorDeserializer errorDeserializer = SecureServiceOperationBuilder.this.errorDeserializer();
                return errorDeserializer == null ? super.errorDeserializer() : errorDeserializer;
            }

            @Nullable
            @Override
            protected Deserializer resultDeserializer() {
                Deserializer resultDeserializer = SecureServiceOperationBuilder.this.resultDeserializer();
                return resultDeserializer == null ? super.resultDeserializer() : resultDeserializer;
            }
        };

        // Set after construction, since the anonymous subclass has no constructor argument for it.
        operation.setChallengePresenter(authenticationChallengePresenter);
        return operation;
    }
}
