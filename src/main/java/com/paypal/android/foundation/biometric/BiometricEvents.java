package com.paypal.android.foundation.biometric;

/**
 * Various biometric events (broadcast) that this SDK sends out to notify various component and consumer
 * of its state change.
 */
public final class BiometricEvents {

    /**
     * Event thrown by {@link FoundationBiometric#setup(android.content.Context, String, boolean, boolean)} to indicate initialization completion
     */
    public static final String EVENT_BiometricInitCompleted = "EVENT_BiometricInitCompleted";

    /**
     * Event thrown by native biometric plugin on detecting failure in scanning the biometric. Failure is not indicative
     * of detecting a mismatch unless use has exhausted maximum available attempts
     */
    public static final String EVENT_NativeBiometricScanFailure = "EVENT_NativeBiometricScanFailure";

    /**
     * Event thrown by native biometric plugin on detecting successful scanning of biometric
     */
    public static final String EVENT_NativeBiometricScanSuccess = "EVENT_NativeBiometricScanSuccess";
}
