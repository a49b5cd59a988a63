package com.paypal.android.foundation.presentation.model;

/**
 * Result of a biometric registration or deregistration orchestration. Reaching onSuccess is the
 * whole result; it carries no data.
 */
public class BiometricOrchestrationOperationResult {
}
