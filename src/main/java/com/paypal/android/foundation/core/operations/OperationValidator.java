package com.paypal.android.foundation.core.operations;

import com.paypal.android.foundation.core.message.FailureMessage;

/**
 * Decides whether an operation may run.
 */
public interface OperationValidator {
    /** @return null when the operation may proceed, else the failure to complete it with */
    FailureMessage canProceed(Operation operation);
}
