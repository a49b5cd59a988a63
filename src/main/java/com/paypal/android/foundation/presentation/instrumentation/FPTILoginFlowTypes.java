package com.paypal.android.foundation.presentation.instrumentation;

/**
 * Flow type values sent with usage tracking under the flow type key.
 */
public enum FPTILoginFlowTypes {
    AUTH_INAPP("auth_inapp"),
    FUTURE_PAYMENT("future_payment"),
    SINGLE_PAYMENT_WEB("single_payment_web"),
    SINGLE_PAYMENT_NATIVE("single_payment_native"),
    SINGLE_PAYMENT_NATIVE_CHECKOUT("single_payment_native_checkout");

    private final String value;

    FPTILoginFlowTypes(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
