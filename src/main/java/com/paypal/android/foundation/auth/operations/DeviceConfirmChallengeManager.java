/*
 * Routes device confirm code challenges to a delegate and turns the user's answers into the next
 * operation. DeviceConfirmBaseOperation hands challenges to the single shared instance.
 * getChallengeDelegate wraps the current operation and challenge in a delegate, and the presenter
 * reports back through that delegate with either an entered code or a resend request. Each answer
 * becomes a ChallengeResult passed to continueConversation, and its nextOperation decides what
 * runs next: a new code-completion operation for an entered code, or the operation that started
 * confirmation for a resend.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.DeviceConfirmChallengeDelegate;
import com.paypal.android.foundation.auth.model.DeviceConfirmCodeChallenge;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.BaseChallengeDelegate;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.core.operations.ChallengeManager;
import com.paypal.android.foundation.core.operations.ChallengeResult;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperationChallengeManager;

/**
 * Provides management of device confirm challenges that occur throughout the Operation's
 * lifetime.
 */
public class DeviceConfirmChallengeManager extends ServiceOperationChallengeManager {

    protected static final DebugLogger logger = DebugLogger.getLogger(DeviceConfirmChallengeManager.class.getName());

    /**
     * Created eagerly once; the private constructor makes getInstance the only way to reach it.
     */
    private static DeviceConfirmChallengeManager sInstance = new DeviceConfirmChallengeManager();

    private DeviceConfirmChallengeManager() {
    }

    public static DeviceConfirmChallengeManager getInstance() {
        return sInstance;
    }

    /**
     * Create a challenge delegate appropriate for the challenge.
     *
     * @return A new {@link ChallengeDelegate} instance.
     */
    @Override
    protected ChallengeDelegate getChallengeDelegate() {
        // The cast assumes the wrapped challenge is a DeviceConfirmCodeChallenge, which holds for
        // challenges routed here by DeviceConfirmBaseOperation.handleChallenge.
        return new DeviceConfirmChallengeDelegateImpl(this,
                operationWrapper.operation,
                (DeviceConfirmCodeChallenge) operationWrapper.challenge);
    }

    class DeviceConfirmChallengeDelegateImpl extends BaseChallengeDelegate<DeviceConfirmCodeChallenge> implements
            DeviceConfirmChallengeDelegate {

        public DeviceConfirmChallengeDelegateImpl(@NonNull ChallengeManager challengeManager, @NonNull Operation operation, @NonNull DeviceConfirmCodeChallenge challenge) {
            super(challengeManager, operation, challenge);
            // The manager must be exactly this class and the operation a
            // DeviceConfirmBaseOperation or a subclass, since the callbacks below cast it to that
            // type.
            CommonContracts.requireTypeEqual(challengeManager, DeviceConfirmChallengeManager.class);
            CommonContracts.requireTypeRelated(operation, DeviceConfirmBaseOperation.class);
        }

        @Override
        public void completedDeviceConfirmCodeChallenge(@NonNull DeviceConfirmChallengerPresenter challengerPresenter, @NonNull String confirmationCode) {
            CommonContracts.ensureNonNull(challengerPresenter);
            CommonContracts.ensureNonEmptyString(confirmationCode);
            CommonContracts.ensureTypeRelated(currentOperation, DeviceConfirmBaseOperation.class);

            // The result keeps the operation, presenter and code, so its nextOperation can build a
            // DeviceConfirmCodeOperation that carries over the phone details.
            ChallengeResult challengeResult = new DeviceConfirmCodeChallengeResult((DeviceConfirmBaseOperation) currentOperation, challenge, challengerPresenter, confirmationCode);
            challengeManager.continueConversation(currentOperation, challengeResult);
        }

        @Override
        public void resendDeviceConfirmationCode(@NonNull DeviceConfirmChallengerPresenter challengerPresenter) {
            CommonContracts.ensureNonNull(challengerPresenter);

            logger.debug("resendDeviceConfirmationCode");
            CommonContracts.ensureTypeRelated(currentOperation, DeviceConfirmBaseOperation.class);

            // A resend result carries no code; its nextOperation picks which earlier operation to
            // run again.
            ChallengeResult challengeResult = new DeviceConfirmCodeResendChallengeResult((DeviceConfirmBaseOperation) currentOperation, challenge);
            challengeManager.continueConversation(currentOperation, challengeResult);
        }
    }

    public class DeviceConfirmCodeChallengeResult extends ChallengeResult<DeviceConfirmCodeChallenge> {
        private String mConfirmationCode;
        private DeviceConfirmChallengerPresenter mChallengePresenter;
        private DeviceConfirmBaseOperation mDeviceConfirmOperation;

        public DeviceConfirmCodeChallengeResult(@NonNull DeviceConfirmBaseOperation operation, @NonNull DeviceConfirmCodeChallenge challenge, @NonNull DeviceConfirmChallengerPresenter challengePresenter, @NonNull String confirmationCode) {
            super(challenge);

            CommonContracts.requireNonNull(operation);
            CommonContracts.requireNonNull(challengePresenter);
            CommonContracts.requireNonEmptyString(confirmationCode);

            mDeviceConfirmOperation = operation;
            mChallengePresenter = challengePresenter;
            mConfirmationCode = confirmationCode;
        }

        @Override
        public Operation nextOperation() {
            // A new operation is built for each submitted code, copying the phone details,
            // presenter and driving operation from the operation that raised the challenge.
            return new DeviceConfirmCodeOperation(mDeviceConfirmOperation, mConfirmationCode);
        }
    }

    public class DeviceConfirmCodeResendChallengeResult extends ChallengeResult<DeviceConfirmCodeChallenge> {
        private DeviceConfirmBaseOperation mDeviceConfirmOperation;

        public DeviceConfirmCodeResendChallengeResult(@NonNull DeviceConfirmBaseOperation operation, @NonNull DeviceConfirmCodeChallenge challenge) {
            super(challenge);

            CommonContracts.requireNonNull(operation);

            mDeviceConfirmOperation = operation;
        }

        @Override
        public Operation nextOperation() {
            // Class equality is exact, so a subclass of either operation type falls to the last
            // branch. For an initiating operation the same instance runs again. For a code
            // operation its driving operation, the original initiator, runs again, so a resend
            // raised during code completion restarts from initiation.
            if (mDeviceConfirmOperation.getClass().equals(DeviceConfirmOperation.class)) {
                return mDeviceConfirmOperation;
            }
            else if (mDeviceConfirmOperation.getClass().equals(DeviceConfirmCodeOperation.class)) {
                return mDeviceConfirmOperation.mDrivingOperation;
            }
            else {
                CommonContracts.ensureShouldNeverReachHere();
            }
            return null;
        }
    }
}
