package com.paypal.android.foundation.presentation.event;

import com.paypal.android.foundation.auth.model.TwoFaMethod;

/**
 * Posted with the two-factor method the user chose.
 */
public class CompletedTwoFaMethodEvent extends Event {
    private final TwoFaMethod method;

    public CompletedTwoFaMethodEvent(TwoFaMethod method) {
        this.method = method;
    }

    public TwoFaMethod getMethod() {
        return method;
    }
}
