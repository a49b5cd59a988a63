package com.paypal.android.foundation.presentation.event;

/**
 * Posted with the result of the two-legged (step-up URI) challenge.
 */
public class CompletedTwoLaEvent extends Event {
    private final boolean success;

    public CompletedTwoLaEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
