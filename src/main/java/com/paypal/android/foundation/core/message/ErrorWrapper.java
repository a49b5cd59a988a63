/*
 * Holds one exception, which may be null, for later retrieval; toString gives its string form, or
 * null when none is held.
 */
package com.paypal.android.foundation.core.message;

/**
 * Keeps the exception behind a client message.
 */
public class ErrorWrapper {
    private final Exception exception;

    public ErrorWrapper(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return String.valueOf(exception);
    }
}
