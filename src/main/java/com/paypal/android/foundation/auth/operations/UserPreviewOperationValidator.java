/*
 * Checks whether an operation may run while a user preview bind token is stored. Any operation
 * whose tier is not the long-lived session then gets an AUTH_FAILURE_USER_PREVIEW message;
 * otherwise it returns null, meaning proceed.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.auth.message.AuthClientMessage;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationValidator;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

public class UserPreviewOperationValidator implements OperationValidator {
    @Override
    @Nullable
    public FailureMessage canProceed(@NonNull Operation operation) {
        FailureMessage failureMessage = null;
        CommonContracts.requireNonNull(operation);
        // With no bind token stored, every operation passes, whatever its type or tier.
        if (AccountState.getInstance().getUserPreviewUserBindToken() != null) {
            // Cast without a check: while a bind token exists, each operation passed in must be a
            // SecureServiceOperation, or this throws ClassCastException.
            SecureServiceOperation serviceOperation = (SecureServiceOperation) operation;
            AuthenticationTier tier = serviceOperation.getTier();
            if (AuthenticationTier.UserAccessToken_LongLivedSession != tier) {
                failureMessage = new AuthClientMessage(AuthClientMessage.FailureCode.AUTH_FAILURE_USER_PREVIEW);
            }
        }
        return failureMessage;
    }

}
