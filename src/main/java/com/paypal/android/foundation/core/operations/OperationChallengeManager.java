package com.paypal.android.foundation.core.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.Challenge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Task;

/**
 * Base of the challenge managers that run one challenge conversation at a time.
 * <p>
 * An operation that receives a challenge hands it to {@link #processChallenge}: when the manager is
 * idle the conversation starts (the presenter gets the delegate from {@link #getChallengeDelegate()}
 * and the challenge is presented); when busy the operation waits in the queue
 * ({@link #queueOperationIfRequired}). A follow-up challenge given with the presenter of the
 * current conversation continues that conversation. The delegate answers through
 * {@link #continueConversation(ChallengeResult)}: the result's next operation is run, its
 * success completes the operation that started the conversation (unless
 * {@link #doNotCompleteOperationOnContinueConversation} is set), its failure goes to
 * {@link #operationFailed}; then the next queued operation is handled. A cancel fails the
 * conversation with ChallengeCanceled.
 */
public abstract class OperationChallengeManager implements ChallengeManager {
    private static final DebugLogger logger = DebugLogger.getLogger(OperationChallengeManager.class);

    private static final ChallengePresenterCookie COOKIE = new ChallengePresenterCookie();

    /** The operation whose challenge is being presented now; null when idle. */
    protected OperationWrapper operationWrapper;
    /** Operations waiting for the current conversation to end, oldest first. */
    protected List<OperationWrapper> queue = new ArrayList<>();
    /** When set, a successful conversation does not complete the operation that started it. */
    protected boolean doNotCompleteOperationOnContinueConversation;

    /** The operation (and listener) that started the current conversation. */
    private OperationWrapper conversationStart;

    protected abstract ChallengeDelegate getChallengeDelegate();

    protected OperationWrapper createOperationWrapperFor(Operation operation, OperationListener operationListener,
                                                         Challenge challenge, ChallengePresenter challengePresenter) {
        return new OperationWrapper(operation, operationListener, challenge, challengePresenter);
    }

    /** Debug builds may carry settings from the current operation over to the next one. */
    protected void debug_UpdateOperationIfNecessary(Operation operation) {
    }

    @Override
    public boolean processChallenge(Operation operation, OperationListener operationListener, Challenge challenge,
                                    ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(operation);
        CommonContracts.requireNonNull(challenge);
        if (challengePresenter == null) {
            logger.warning("no presenter for challenge %s of operation %s", challenge, operation);
            return false;
        }
        synchronized (this) {
            if (operationWrapper != null && operationWrapper.presenter == challengePresenter) {
                // A follow-up challenge of the current conversation.
                operationWrapper = createOperationWrapperFor(operation, operationListener, challenge, challengePresenter);
            } else {
                queueOperationIfRequired(operation, operationListener, challenge, challengePresenter);
                if (operationWrapper != null) {
                    return true;
                }
                operationWrapper = createOperationWrapperFor(operation, operationListener, challenge, challengePresenter);
                conversationStart = operationWrapper;
            }
        }
        presentCurrentChallenge();
        return true;
    }

    /** Queues the operation while another conversation is running. */
    public synchronized void queueOperationIfRequired(Operation operation, OperationListener listener,
                                                      Challenge challenge, ChallengePresenter challengePresenter) {
        if (operationWrapper != null) {
            queue.add(createOperationWrapperFor(operation, listener, challenge, challengePresenter));
        }
    }

    @Override
    public boolean continueConversation(ChallengeResult challengeResult) {
        CommonContracts.requireNonNull(challengeResult);
        final OperationWrapper start;
        synchronized (this) {
            start = conversationStart;
        }
        if (start == null) {
            logger.warning("continueConversation(%s) without a running conversation", challengeResult);
            return false;
        }
        Operation nextOperation = challengeResult.nextOperation();
        if (nextOperation == null) {
            logger.warning("challenge result %s gives no next operation", challengeResult);
            return false;
        }
        debug_UpdateOperationIfNecessary(nextOperation);
        nextOperation.operate(new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                if (!doNotCompleteOperationOnContinueConversation) {
                    start.operation.completeWithResult(result, start.listener);
                }
                dismiss(start.presenter);
                popAndHandleNextServiceOperationWrapperOrGoToIdleState();
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                operationFailed(failureMessage, start.operation, start.listener, start.presenter);
            }
        });
        return true;
    }

    @Override
    @Deprecated
    public boolean continueConversation(Operation oldOperation, ChallengeResult challengeResult) {
        return continueConversation(challengeResult);
    }

    @Override
    public void canceledChallenge(ChallengePresenter givenPresenter) {
        OperationWrapper start;
        synchronized (this) {
            start = conversationStart;
        }
        if (start == null) {
            logger.warning("challenge cancelled without a running conversation");
            return;
        }
        operationFailed(ClientMessage.messageWithCode(ClientMessage.Code.ChallengeCanceled, null),
                start.operation, start.listener, start.presenter);
    }

    @Override
    @Deprecated
    public void cancelledChallenge(Challenge challenge) {
        canceledChallenge(null);
    }

    /** Ends the conversation with a failure: completes the starting operation, then goes on. */
    protected void operationFailed(FailureMessage failureMessage, Operation operation, OperationListener listener,
                                   ChallengePresenter presenter) {
        CommonContracts.requireNonNull(failureMessage);
        CommonContracts.requireNonNull(operation);
        operation.completeWithMessage(failureMessage, listener);
        dismiss(presenter);
        popAndHandleNextServiceOperationWrapperOrGoToIdleState();
    }

    /** Starts the conversation of the next queued operation, or goes idle. */
    public void popAndHandleNextServiceOperationWrapperOrGoToIdleState() {
        synchronized (this) {
            reset();
            if (queue.isEmpty()) {
                return;
            }
            operationWrapper = queue.remove(0);
            conversationStart = operationWrapper;
        }
        presentCurrentChallenge();
    }

    /** Back to idle; the queue is kept. */
    protected synchronized void reset() {
        operationWrapper = null;
        conversationStart = null;
    }

    private void presentCurrentChallenge() {
        final OperationWrapper current;
        final ChallengeDelegate delegate;
        synchronized (this) {
            current = operationWrapper;
            if (current == null) {
                return;
            }
            delegate = getChallengeDelegate();
        }
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                current.presenter.setDelegate(delegate);
                current.challenge.presentChallenge(OperationChallengeManager.this, current.operation, current.presenter, COOKIE);
                return null;
            }
        }, FoundationCore.UI_THREAD_EXECUTOR);
    }

    private static void dismiss(final ChallengePresenter presenter) {
        if (presenter == null) {
            return;
        }
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                presenter.dismissChallenge();
                return null;
            }
        }, FoundationCore.UI_THREAD_EXECUTOR);
    }

    /** An operation with its listener, the challenge it received and the presenter to show it. */
    public static class OperationWrapper {
        public final Operation operation;
        public final OperationListener listener;
        public final Challenge challenge;
        public final ChallengePresenter presenter;

        public OperationWrapper(Operation operation, OperationListener listener, Challenge challenge,
                                ChallengePresenter presenter) {
            this.operation = operation;
            this.listener = listener;
            this.challenge = challenge;
            this.presenter = presenter;
        }

        @Override
        public String toString() {
            return "OperationWrapper{operation=" + operation + ", challenge=" + challenge + "}";
        }
    }

    /** Proof that a challenge manager asks a challenge to present itself. */
    public static final class ChallengePresenterCookie {
        private ChallengePresenterCookie() {
        }
    }
}
