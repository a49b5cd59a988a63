/*
 * Runs the user preview sign-in path as a challenge manager. When an operation needs
 * authentication, processChallenge checks four gates and, if all pass, queues the operation behind
 * an empty UserPreviewAuthChallenge. That challenge goes to a UserPreviewAuthOrchestrator, which
 * lets the delegate from getChallengeDelegate complete it without any UI. One shared instance
 * holds the queue and the current operationWrapper inherited from the base manager.
 * popAndHandleNextServiceOperationWrapperOrGoToIdleState reruns each queued operation in order,
 * while operationFailed hands each one to the AuthenticationManager at its own tier. Both paths
 * end with reset().
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.UserPreviewAuthChallengeDelegate;
import com.paypal.android.foundation.auth.config.AuthFeatureConfig;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.auth.utils.AuthBiometricHelper;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationChallengeManager;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.AuthenticationManager;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperationChallengeManager;

import java.util.ArrayList;
import java.util.List;

public class UserPreviewAuthChallengeManager extends ServiceOperationChallengeManager {
    /**
     * Created eagerly and the constructor is private, so getInstance is the only way in and every
     * caller shares one queue and one current wrapper.
     */
    private static final UserPreviewAuthChallengeManager s_instance = new UserPreviewAuthChallengeManager();
    protected static final DebugLogger L = DebugLogger.getLogger(UserPreviewAuthChallengeManager.class);

    /**
     * Replaced with a new orchestrator each time processChallenge accepts an operation.
     */
    private ChallengePresenter mChallengePresenter;

    public static UserPreviewAuthChallengeManager getInstance() {
        return UserPreviewAuthChallengeManager.s_instance;
    }

    private UserPreviewAuthChallengeManager() {
        super();
        // Inherited flag; while it is true, operationFailed re-queues the waiting operations
        // instead of completing the failed one with its message.
        doNotCompleteOperationOnContinueConversation = true;
    }

    @Override
    public ChallengeDelegate getChallengeDelegate() {
        // Built fresh on each call from the wrapper the base class currently holds, so it is only
        // meaningful while a challenge is in progress; the cast expects that wrapper to carry the
        // UserPreviewAuthChallenge created in processChallenge.
        return new UserPreviewAuthChallengeDelegate(this, operationWrapper.operation, (UserPreviewAuthChallenge) operationWrapper.challenge);
    }

    @Override
    public synchronized void queueOperationIfRequired(Operation operation, OperationListener listener, Challenge challenge, ChallengePresenter challengePresenter) {
        // Appends without any check, so operations that arrive during a challenge wait here until
        // the queue is drained or handed off in operationFailed.
        OperationChallengeManager.OperationWrapper wrapper = createOperationWrapperFor(operation, listener, challenge, challengePresenter);
        queue.add(wrapper);
    }

    @Override
    public boolean processChallenge(Operation operation, OperationListener listener, Challenge challenge, ChallengePresenter presenter) {
        boolean isQueued = false;
        // Returning false tells the caller this manager did not take the operation.
        if (!canProcessUserPreview(operation)) {
            L.debug("userpreview not allowed  %s", getClass().getSimpleName());
        } else {
            L.debug("entering userpreviewchallengemanager %s", getClass().getSimpleName());
            // The caller must pass no challenge and no presenter, because this manager makes both
            // itself.
            CommonContracts.requireNull(challenge);
            CommonContracts.requireNull(presenter);
            challenge = UserPreviewAuthChallenge.createEmptyChallengeObject();
            mChallengePresenter = new UserPreviewAuthOrchestrator();
            // The base class takes the operation with the new challenge and presenter, and its
            // return value is passed through as isQueued.
            isQueued = super.processChallenge(operation, listener, challenge, mChallengePresenter);
        }
        return isQueued;
    }

    private boolean canProcessUserPreview(Operation operation) {
        boolean hasDeviceLockOn = AuthBiometricHelper.isDeviceLockOn();
        boolean hasUserPreviewUserBindToken = AccountState.getInstance().getUserPreviewUserBindToken() != null;
        boolean isUserPreviewRcsOn = AuthFeatureConfig.getInstance().getUserPreviewConfig() != null && AuthFeatureConfig.getInstance().getUserPreviewConfig().isFlowEnabled();
        // Only a SecureServiceOperation has a tier; any other operation fails this gate, as does a
        // secure one at a tier other than UserAccessToken_LongLivedSession.
        boolean isOperationInUserPreviewTier = (operation instanceof SecureServiceOperation) && (AuthenticationTier.UserAccessToken_LongLivedSession == ((SecureServiceOperation) operation).getTier());

        // All four gates must hold. For example, device lock on, bind token stored and flow
        // enabled, but a tier other than the long-lived session, gives false.
        boolean canProcessUserPreview = hasDeviceLockOn && hasUserPreviewUserBindToken && isUserPreviewRcsOn && isOperationInUserPreviewTier;

        // The checkpoint breakdown is built only in debuggable builds, so release builds skip the
        // string work.
        if (FoundationCore.appInfo().isDebuggable()) {
            StringBuilder checkPointString = new StringBuilder();
            checkPointString.append(" hasDeviceLockOn=").append(hasDeviceLockOn)
                    .append(" hasUserPreviewBindToken=").append(hasUserPreviewUserBindToken)
                    .append(" isUserPreviewRcsOn=").append(isUserPreviewRcsOn)
                    .append(" isOperationInUserPreviewTier=").append(isOperationInUserPreviewTier);
            L.debug("User Preview Challenge Manager can process operation: %s , checkpoints: %s", canProcessUserPreview, checkPointString);
        }
        return canProcessUserPreview;
    }

    @Override
    protected void operationFailed(@NonNull FailureMessage failureMessage, @NonNull Operation operation, @NonNull OperationListener listener, @NonNull ChallengePresenter presenter) {
        L.debug("%s: Current operation in execution failed(%s)", getClass().getSimpleName(), failureMessage);
        CommonContracts.requireNonNull(failureMessage);
        CommonContracts.requireNonNull(operation);
        CommonContracts.requireNonNull(listener);
        // Set to true in the constructor, so this re-queue branch is the one normally taken.
        if (doNotCompleteOperationOnContinueConversation) {
            AuthenticationManager authenticationManager = FoundationPayPalCore.getAuthenticationManager();
            if (queue != null) {
                // Iterates over a copy because each wrapper is removed from the live queue inside
                // the loop; removing from the list being iterated would throw
                // ConcurrentModificationException.
                List<OperationChallengeManager.OperationWrapper> queueCopy = new ArrayList<>(queue);
                for (OperationChallengeManager.OperationWrapper wrapper : queueCopy) {
                    queue.remove(wrapper);
                    Operation op = wrapper.operation;
                    if (op instanceof SecureServiceOperation) {
                        SecureServiceOperation secureOperation = (SecureServiceOperation) op;
                        // Each queued operation goes to the AuthenticationManager at its own tier,
                        // so it leaves user preview and is authenticated there instead.
                        authenticationManager.queueOperationForAuthenticationAtTier(secureOperation.getTier(), op, wrapper.listener);
                    } else {
                        // Queued wrappers are expected to hold only secure operations; any other
                        // type trips this contract check.
                        CommonContracts.requireShouldNeverReachHere();
                    }
                    L.debug("%s: queue is NOT empty, popping next operation wrapper from queue: %s", getClass().getSimpleName(), wrapper);
                }
            }
        } else {
            CommonContracts.ensureShouldNeverReachHere();
            operation.completeWithMessage(failureMessage, listener);
        }
        // Runs on both branches, after the queue has been emptied or the operation completed.
        reset();
        L.debug("%s: Current operation in execution failed(%s). Check for any queued operation.", getClass().getSimpleName(), failureMessage);
    }

    @Override
    public void popAndHandleNextServiceOperationWrapperOrGoToIdleState() {
        synchronized (this) {
            L.debug("entering popAndHandleNextServiceOperationWrapperOrGoToIdleState of %s", getClass().getSimpleName());
            // Must be called while a current operationWrapper is set.
            CommonContracts.requireNonNull(operationWrapper);
            while (queue != null && queue.size() > 0) {
                // Removes from the head so operations run in the order they were queued: for a
                // queue [A, B], A.operate runs before B.operate.
                OperationChallengeManager.OperationWrapper nextOperationWrapper = queue.remove(0); // FIFO
                L.debug("%s: queue is NOT empty, popping next operation wrapper from queue: %s", getClass().getSimpleName(), nextOperationWrapper);
                // operate runs while the lock on this is held, so calls to the synchronized
                // queueOperationIfRequired from other threads wait until the drain ends. A call
                // from the same thread re-enters the lock, and this loop then picks up its
                // wrapper.
                nextOperationWrapper.operation.operate(nextOperationWrapper.listener);
            }
            reset();
        }
    }
}
