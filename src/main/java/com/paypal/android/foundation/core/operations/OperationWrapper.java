/*
 * Holds an operation and its listener together so both can be handed on and run later; the pair
 * cannot be changed once built.
 */
package com.paypal.android.foundation.core.operations;

import com.paypal.android.foundation.core.CommonContracts;

/**
 * An operation held back together with the listener it is to be run with.
 */
public class OperationWrapper {
    private final Operation operation;
    private final OperationListener operationListener;

    public OperationWrapper(Operation operation, OperationListener operationListener) {
        // The operation must be non-null, while the listener only passes requireAny and is stored
        // as given.
        CommonContracts.requireNonNull(operation);
        CommonContracts.requireAny(operationListener);
        this.operation = operation;
        this.operationListener = operationListener;
    }

    public Operation getOperation() {
        return operation;
    }

    public OperationListener getOperationListener() {
        return operationListener;
    }

    @Override
    public String toString() {
        return "OperationWrapper{operation=" + operation + ", listener=" + operationListener + "}";
    }
}
