/*
 * String error codes a device confirmation can report: device already confirmed, or the maximum
 * number of send-code attempts reached.
 */
package com.paypal.android.foundation.auth.error;

public interface DeviceConfirmErrorCodes {

    String DEVICE_CONFIRM_ERROR_ALREADY_CONFIRMED = "DeviceAlreadyConfirmed";
    String DEVICE_CONFIRM_ERROR_MAX_ATTEMPT_REACHED = "ReachedMaxAttemptSendCode";

}
