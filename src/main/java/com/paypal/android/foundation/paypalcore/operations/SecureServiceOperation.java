/*
 * Runs a service call only once the authentication tier it needs is met. operate reads the tier
 * from getTier and offers an unauthenticated operation first to the user preview challenge
 * manager, then to the AuthenticationManager queue. If neither takes it, the operation fails with
 * AuthenticationTierInsufficient. A per-instance flag stops the preview handler from being offered
 * the operation again once it has been deferred. Failed transactions get a similar second chance
 * in handleTransactionFailure, and updateHeaders adds the tier's authorization headers to every
 * request.
 */
package com.paypal.android.foundation.paypalcore.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataTransaction;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.operations.OperationChallengeManager;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.AuthenticationManager;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

/**
 * An operation type used to perform service calls that require PayPal client or user authentication.
 *
 * <p>Generally, the SecureServiceOperationBuilder is used to build a concrete instance of
 * SecureServiceOperation for each individual service call.</p>
 *
 * @see SecureServiceOperationBuilder
 * @see ServiceOperation
 */
public abstract class SecureServiceOperation<TResult extends IDataObject> extends ServiceOperation<TResult> {
    /**
     * Static, so one logger serves this class and all its subclasses; used to trace failure
     * handling.
     */
    protected static final DebugLogger L = DebugLogger.getLogger(SecureServiceOperation.class);

    /**
     * Set once operate defers the operation (through either the preview handler or the queue), or
     * once the preview handler takes it after a failure. While set, the preview handler is never
     * offered this operation again.
     */
    private boolean hasGoneThroughUserPreviewHandler;

    protected SecureServiceOperation(Class<TResult> resultObjectClass) {
        super(resultObjectClass);
    }

    /**
     * Get the required authentication tier for the operation.
     * <p>Concrete subclasses override this; the default is Unknown.</p>
     */
    public AuthenticationTier getTier() {
        // Unknown makes operate and handleTransactionFailure skip every authentication step, so
        // the operation runs like a plain ServiceOperation.
        return AuthenticationTier.Unknown;
    }

    /**
     * Generate the authorization header that corresponds to the passed-in tier.
     */
    protected Map<String, String> getAuthorizationHeaderForTier(AuthenticationTier tier) {
        return FoundationPayPalCore.getAuthenticationManager().getAuthorizationHeaderForTier(tier);
    }

    @Override
    public void operate(OperationListener<TResult> operationListener) {
        AuthenticationManager authenticationManager = FoundationPayPalCore.getAuthenticationManager();
        OperationChallengeManager userPreviewHandler = FoundationPayPalCore.getUserPreviewAuthChallengeManager();

        AuthenticationTier tier = getTier();
        // && binds tighter than ||, so the preview handler is asked only while the flag is clear,
        // and the queue only if the handler declines. Either one accepting sets the flag and ends
        // this call without sending a request.
        if (tier != AuthenticationTier.Unknown) {
            // Not yet authenticated: try the user preview handler once, otherwise queue for authentication
            if (!isAuthenticatedAtTier() &&
                    (!hasGoneThroughUserPreviewHandler
                            && userPreviewHandler.processChallenge(this, operationListener, null, null)
                            || authenticationManager.queueOperationForAuthenticationAtTier(tier, this, operationListener))) {
                hasGoneThroughUserPreviewHandler = true;
                return;
            }

            // Reached either when already authenticated or when both the handler and the queue
            // declined. Only the second case fails the operation.
            if (!isAuthenticatedAtTier()) {
                ClientMessage clientMessage =
                        ClientMessage.messageWithCode(ClientMessage.Code.AuthenticationTierInsufficient, null);
                completeWithMessage(clientMessage, operationListener);
                return;
            }
        }

        // Known tier now satisfied, or Unknown tier: the request proceeds through
        // ServiceOperation.
        super.operate(operationListener);
    }

    protected boolean isAuthenticatedAtTier() {
        // Queries the manager on every call using the tier from getTier. operate calls it only
        // when the tier is known.
        return FoundationPayPalCore.getAuthenticationManager().isAuthenticatedAtTier(getTier());
    }

    @Override
    protected void handleTransactionFailure(DataTransaction dataTransaction, OperationListener<TResult> operationListener) {
        CommonContracts.requireNonNull(dataTransaction);

        // May be any FailureMessage; only a ClientMessage can trigger either retry path below.
        FailureMessage failureMessage = dataTransaction.getAnyFailureMessage();
        L.debug("entering secureserviceoperation failure %s", this.getClass().getSimpleName());

        OperationChallengeManager userPreviewHandler = FoundationPayPalCore.getUserPreviewAuthChallengeManager();

        // Only long-lived-session operations whose failure is a ClientMessage are offered to the
        // preview handler, and only if it has not already deferred this operation.
        if (!hasGoneThroughUserPreviewHandler &&
                (getTier() == AuthenticationTier.UserAccessToken_LongLivedSession && failureMessage instanceof ClientMessage)
                && ClientMessage.class.cast(failureMessage) != null) {
            if (userPreviewHandler.processChallenge(this, operationListener, null, null)) {
                hasGoneThroughUserPreviewHandler = true;
                L.debug("entering userpreview challenge manager after failure %s", this.getClass().getSimpleName());
                return;
            }
        }

        // At any known tier, an authentication failure is re-queued for authentication. Unlike in
        // operate, queuing here leaves the flag unchanged.
        if (getTier() != AuthenticationTier.Unknown
                && failureMessage instanceof ClientMessage
                && ((ClientMessage) failureMessage) != null
                && ((ClientMessage) failureMessage).isAuthenticationFailure()) {

            AuthenticationManager authenticationManager = FoundationPayPalCore.getAuthenticationManager();

            if (authenticationManager.queueOperationForAuthenticationAtTier(getTier(), this, operationListener)) {
                return;
            }
        }
        // Failures taken by neither the handler nor the queue get the base failure handling.
        super.handleTransactionFailure(dataTransaction, operationListener);
    }

    @Override
    protected void updateHeaders(Map<String, String> headers) {
        String developerId = FoundationPayPalCore.serviceConfig().getDeveloperId();
        if (developerId != null) {
            // Skipped entirely when the service config has no developer id.
            headers.put("developerId", developerId);
        }

        // Added after developerId, so an authorization entry with the same key would replace it.
        headers.putAll(getAuthorizationHeaderForTier(getTier()));
    }
}
