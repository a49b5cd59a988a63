package com.paypal.android.foundation.biometric.transaction;

import com.paypal.android.foundation.biometric.model.BiometricResult;
import com.paypal.android.foundation.core.operations.OperationListener;

/**
 * Defines the abstraction for a Biometric Transaction that can be processed
 * by the FoundationBiometric core library.
 */
public interface BiometricTransaction {

  /**
   * String id for Fingerprint Key
   */
  String BIOMETRIC_USER_BIND_ENCRYPTION_KEY_ALIAS = "PaypalBiometricEncryptionKeyAlias";
  String TRUSTED_PRIMARY_DEVICE_ASYMMETRIC_KEY = "trustedPrimaryDeviceAsymmetricKey";
  /**
   * Processes the BiometricTransaction transaction. The {@link BiometricResult}
   * is delivered to the listener.
   *
   * @return the {@link BiometricResult}
   */
  BiometricResult process(OperationListener<BiometricResult> listener);
}
