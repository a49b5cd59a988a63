/*
 * Challenge manager for service operations that, in debuggable builds, carries a
 * ServiceOperation's endpoint tail provider across a challenge. When a challenge arrives,
 * createOperationWrapperFor builds a ServiceOperationWrapper that records the operation's
 * provider. Later, debug_UpdateOperationIfNecessary copies that recorded provider onto an
 * operation, but only if the app is debuggable and the operation and wrapper are of the service
 * types. In non-debuggable builds nothing is recorded or copied.
 */
package com.paypal.android.foundation.paypalcore.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationChallengeManager;
import com.paypal.android.foundation.core.operations.OperationListener;

/**
 * <p>The class responsible for handling a {@link com.paypal.android.foundation.core.model.Challenge}
 * thrown as a result of a server-side operation.</p>
 */
public abstract class ServiceOperationChallengeManager<T extends DataObject>
        extends OperationChallengeManager {

    private static final DebugLogger logger =
            DebugLogger.getLogger(ServiceOperationChallengeManager.class);

    @Override
    protected void debug_UpdateOperationIfNecessary(final Operation operation) {
        // All four checks must pass: the app is debuggable, the operation and the current
        // wrapper's operation are ServiceOperation, and the wrapper came from this class.
        // Otherwise the operation is left unchanged.
        if (FoundationCore.appInfo().isDebuggable() && operation instanceof ServiceOperation
                && operationWrapper instanceof ServiceOperationChallengeManager.ServiceOperationWrapper
                && operationWrapper.operation instanceof ServiceOperation) {
            ((ServiceOperation) operation).debug_setEndpointTailProvider(
                    ((ServiceOperationChallengeManager.ServiceOperationWrapper) operationWrapper)
                            .endpointTailProvider);
        }
    }

    @Override
    protected OperationWrapper createOperationWrapperFor(
            final Operation operation, final OperationListener operationListener,
            final Challenge challenge, final ChallengePresenter challengePresenter) {
        // This wrapper's constructor takes the challenge before the listener; it reorders them
        // when calling the superclass constructor.
        return new ServiceOperationWrapper(operation, challenge, operationListener, challengePresenter);
    }

    class ServiceOperationWrapper extends OperationChallengeManager.OperationWrapper {

        /**
         * Stays null unless captured in a debuggable build.
         */
        ServiceOperation.EndpointTailProvider endpointTailProvider;

        public ServiceOperationWrapper(
                final Operation operation, final Challenge challenge,
                final OperationListener operationListener, final ChallengePresenter challengePresenter) {
            super(operation, operationListener, challenge, challengePresenter);
            CommonContracts.requireAny(endpointTailProvider);
            // Captured only in debuggable builds and only from a ServiceOperation; in any other
            // case the field keeps its null value.
            if (FoundationCore.appInfo().isDebuggable() && operation instanceof ServiceOperation) {
                endpointTailProvider = ((ServiceOperation) operation).debug_getEndpointTailProvider();
            }
        }
    }
}
