package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

/**
 * Proxy that runs a third party operation once the user is authenticated at the remembered-state tier,
 * and lets subclasses turn the resulting {@link TokenResult} into their own result type.
 */
abstract class ThirdPartyProxyOperation<TResult> extends Operation<TResult> {

    /**
     * Set by operate and read by ThirdPartyOperationListener, so callbacks depend on operate
     * having run first. A second operate call replaces the listener that pending callbacks will
     * use.
     */
    private OperationListener callBackListener;

    private final UserAccessTokenOperation thirdPartyOperation;

    ThirdPartyProxyOperation(final UserAccessTokenOperation thirdPartyOperation) {
        CommonContracts.requireNonNull(thirdPartyOperation);
        this.thirdPartyOperation = thirdPartyOperation;
    }

    /**
     * Once the third party operation is done, a specific action should be performed when onSuccess is called.
     * That action will be different, based on the OperationListener's type.
     *
     * @param operationListener is the listener to be notified of operation progress.
     */
    abstract protected void completeThirdPartyOperation(final TokenResult result, final OperationListener<TResult> operationListener);

    /**
     * Raw listener type: onSuccess receives an Object and casts it to TokenResult, so any other
     * result type throws ClassCastException.
     */
    class ThirdPartyOperationListener extends OperationListener {

        @Override
        public void onSuccess(Object result) {
            onTokenResult((TokenResult) result);
        }

        public void onTokenResult(final TokenResult result) {
            CommonContracts.ensureNonNull(callBackListener);
            completeThirdPartyOperation(result, callBackListener);
        }

        @Override
        public void onFailure(final FailureMessage failureMessage) {
            CommonContracts.ensureNonNull(callBackListener);
            callBackListener.onFailure(failureMessage);
        }
    }

    @Override
    public void operate(final OperationListener<TResult> operationListener) {
        CommonContracts.requireNonNull(operationListener);
        // Stored before the third party operation is started or queued, because the inner listener
        // reads it when it is called back.
        this.callBackListener = operationListener;
        final AuthenticationChallengeManager authChallengeManager = AuthenticationChallengeManager.getInstance();

        AuthenticationTier authenticationTier = AuthenticationTier.UserAccessToken_RememberedState;
        ThirdPartyOperationListener listener = new ThirdPartyOperationListener();
        // Already at the remembered-state tier: run the operation directly. Otherwise hand it and
        // the same listener to the challenge manager.
        if (authChallengeManager.isAuthenticatedAtTier(authenticationTier)) {
            thirdPartyOperation.operate(listener);
        } else {
            final boolean isAbleToHandleRequest = authChallengeManager.queueOperationForAuthenticationAtTier(authenticationTier, thirdPartyOperation, listener);

            // False means the manager did not take the request. The caller is failed here with an
            // Unknown client message so it still gets a callback.
            if (!isAbleToHandleRequest) {
                final ClientMessage message = ClientMessage.messageWithCode(
                        ClientMessage.Code.Unknown,
                        new Exception("Unable to perform third party operation. Authentication challenge manager is not able to handle the request"));
                completeWithMessage(message, callBackListener);
            }
        }
    }

    /**
     * Allows you to set the EndpointTailProvider for the underlying operation.
     * Only allowed when the app is debuggable.
     *
     * @param endpointTailProvider custom endpoint tail provider to use for this operation.
     */
    public void debug_setEndpointTailProvider(final ServiceOperation.EndpointTailProvider endpointTailProvider) {
        // Checked first, so nothing is changed unless the app is debuggable.
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        CommonContracts.requireNonNull(endpointTailProvider);
        CommonContracts.ensureNonNull(thirdPartyOperation);

        thirdPartyOperation.debug_setEndpointTailProvider(endpointTailProvider);
    }
}
