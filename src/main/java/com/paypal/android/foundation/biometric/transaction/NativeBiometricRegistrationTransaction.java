/*
 * Creates an encryption cipher on the user bind alias, has the user authorize it by fingerprint,
 * and passes the authorized cipher to the listener. process stores the listener and starts
 * listening. FingerprintUiHelper then calls onAuthenticated or onCancel on this object, and either
 * one ends the transaction. Failures while creating the cipher or starting authentication are
 * reported straight to the listener.
 */
package com.paypal.android.foundation.biometric.transaction;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.paypal.android.foundation.biometric.model.BiometricResult;
import com.paypal.android.foundation.biometric.model.NativeBiometricResult;
import com.paypal.android.foundation.biometric.proxy.FingerprintUiHelper;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.security.BiometricAuthSecureKeyWrapper;

import javax.crypto.Cipher;

/**
 * Native Biometric Registration transaction
 */
@TargetApi(Build.VERSION_CODES.M)
public class NativeBiometricRegistrationTransaction implements FingerprintUiHelper.Callback, BiometricTransaction {

  private static final DebugLogger logger = DebugLogger.getLogger(NativeBiometricRegistrationTransaction.class);
  /**
   * Built anew on each processing run, so it stays null until processing has reached its creation.
   */
  private FingerprintUiHelper mFingerprintUiHelper;
  private FingerprintManager.CryptoObject mEncryptionCipherCryptoObject;
  private OperationListener<BiometricResult> mListener = null;

  /**
   * Processes the Native Biometric Registration transaction. A {@link NativeBiometricResult}
   * is delivered to the listener.
   *
   * @return always null
   */
  @Override
  public final NativeBiometricResult process(final OperationListener<BiometricResult> listener) {
    logger.debug("starting NativeBiometricRegistrationTransaction process");
    // Must be set before processing, because the catch block and the helper callbacks report
    // through this listener.
    mListener = listener;
    processNativeBiometricRegistrationTransaction();
    return null;
  }

  /**
   * Process Native Biometric Registration Transaction.
   * An encryption cipher is created for the Biometric Key Alias
   * and fingerprint authentication is started with it.
   */
  @TargetApi(Build.VERSION_CODES.M)
  private void processNativeBiometricRegistrationTransaction() {
    logger.debug("processNativeBiometricRegistrationTransaction");
    try {
      // This is the alias that authentication later builds its decryption cipher from, so this
      // cipher is the one that must be authorized.
      Cipher cipher = BiometricAuthSecureKeyWrapper.createEncryptionCipher(BIOMETRIC_USER_BIND_ENCRYPTION_KEY_ALIAS, true);
      mEncryptionCipherCryptoObject = new FingerprintManager.CryptoObject(cipher);
      FingerprintManager fingerprintManager = FoundationCore.appContext().getSystemService(FingerprintManager.class);
      mFingerprintUiHelper = new FingerprintUiHelper(fingerprintManager, this);
      // Returns once authentication has started. The outcome arrives later through this class's
      // callbacks.
      mFingerprintUiHelper.startListening(mEncryptionCipherCryptoObject);
    } catch (RuntimeException e) {
      logger.debug("RuntimeException in Keystore/Fingerprint operation :" + e.getMessage());
      // Any runtime failure in cipher creation or helper setup ends the transaction with
      // BiometricFailure.
      ClientMessage msg = ClientMessage.messageWithCode(ClientMessage.Code.BiometricFailure, e);
      mListener.onFailure(msg);
    }
  }

  public void stopListening() {
    mFingerprintUiHelper.stopListening();
  }

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onAuthenticated() {
    logger.debug("onAuthenticated");
    // Returns the now authorized cipher inside the result, and listening is left as it is.
    mListener.onSuccess(new NativeBiometricResult(BiometricResult.Type.SUCCESS, "FP Auth Success", mEncryptionCipherCryptoObject));
  }

  @Override
  public void onError() {
    logger.error("onError");
    mFingerprintUiHelper.stopListening();
    ClientMessage msg = ClientMessage.messageWithCode(ClientMessage.Code.BiometricFailure, new Exception("Fingerprint Authentication Failed"));
    mListener.onFailure(msg);
  }

  @Override
  public void onCancel() {
    logger.error("onCancel");
    // Cancelling through the helper marks it as self-cancelled, so the error callback this
    // cancellation causes is not forwarded back to onCancel.
    mFingerprintUiHelper.stopListening();
    ClientMessage msg = ClientMessage.messageWithCode(ClientMessage.Code.BiometricUserCancelled, new Exception("Fingerprint Authentication Canceled"));
    mListener.onFailure(msg);
  }
}
