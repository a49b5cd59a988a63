package com.paypal.android.foundation.presentation.event;

/**
 * Posted with the device confirmation code the user entered.
 */
public class CompletedDeviceConfirmCodeEvent extends Event {
    private final String code;

    public CompletedDeviceConfirmCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
