/*
 * Runs a fingerprint-authorized key operation and reports the outcome to an operation listener.
 * process stores the listener and builds a crypto object from the keystore: a signature over the
 * trusted primary device key for VERIFY input, otherwise a decryption cipher for the encrypted
 * user bind token. It then hands that object to a FingerprintUiHelper, which calls back into this
 * class. On success the same crypto object, now authorized, is returned inside a
 * NativeBiometricResult. Cancellation and key setup failures become ClientMessage failures.
 */
package com.paypal.android.foundation.biometric.transaction;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.biometric.model.BiometricResult;
import com.paypal.android.foundation.biometric.model.NativeBiometricInput;
import com.paypal.android.foundation.biometric.model.NativeBiometricResult;
import com.paypal.android.foundation.biometric.proxy.FingerprintUiHelper;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.security.BiometricAuthSecureKeyWrapper;
import com.paypal.android.foundation.core.security.SecureKeyFactory;

import java.security.InvalidKeyException;
import java.security.Signature;

import javax.crypto.Cipher;

/**
 * Native Biometric Authentication transaction
 */
@TargetApi(Build.VERSION_CODES.M)
public class NativeBiometricAuthTransaction implements FingerprintUiHelper.Callback, BiometricTransaction {

  private static final DebugLogger logger = DebugLogger.getLogger(NativeBiometricAuthTransaction.class);
  private final NativeBiometricInput mBiometricInput;
  /**
   * Created once in the constructor and reused by every process call and by stopListening.
   */
  private FingerprintUiHelper mFingerprintUiHelper = null;
  /**
   * Holds the crypto object passed to authenticate so that onAuthenticated can return it.
   * stopListening clears it.
   */
  private FingerprintManager.CryptoObject mEncryptionCipherCryptoObject;
  private OperationListener<BiometricResult> mListener = null;

  public NativeBiometricAuthTransaction(NativeBiometricInput nativeBiometricInput) {

    mBiometricInput = nativeBiometricInput;
    FingerprintManager fingerprintManager = FoundationCore.appContext().getSystemService(FingerprintManager.class);
    mFingerprintUiHelper = new FingerprintUiHelper(fingerprintManager, this);

    // The helper's stopListening acts only when a cancellation signal exists, so on a freshly
    // built helper this call leaves its state unchanged.
    mFingerprintUiHelper.stopListening();
  }

  /**
   * Processes the Native Biometric Authentication transaction. The {@link BiometricResult}
   * is delivered to the listener.
   *
   * @return always null
   */
  @Override
  public final BiometricResult process(OperationListener<BiometricResult> listener) {
    logger.debug("NativeBiometricAuthTransaction starting NativeBiometricTransaction process");

    // Must be set before processing starts, because the catch blocks and the helper callbacks all
    // report through this listener.
    mListener = listener;
    processNativeBiometricAuthenticationTransaction(mBiometricInput);

    return null;
  }

  //Process Native Biometric Authentication Transaction
  //For VERIFY, a signature with the trusted primary device key is authorized by fingerprint.
  //Otherwise a cipher to decrypt the encrypted user bind token is authorized by fingerprint.
  @TargetApi(Build.VERSION_CODES.M)
  private void processNativeBiometricAuthenticationTransaction(@NonNull NativeBiometricInput input) {
    try {
      if (NativeBiometricInput.Type.VERIFY.equals(input.getType())) {
        // Fingerprint approval is what unlocks this Signature for signing with the asymmetric key.
        Signature signature = SecureKeyFactory.createSecureKeyWrapperWithBiometricAuth().generateSignature(TRUSTED_PRIMARY_DEVICE_ASYMMETRIC_KEY);
        mEncryptionCipherCryptoObject = new FingerprintManager.CryptoObject(signature);
      } else {
        Cipher cipher = BiometricAuthSecureKeyWrapper.createDecryptionCipher(input.getEncryptedUserBindToken(), BIOMETRIC_USER_BIND_ENCRYPTION_KEY_ALIAS);
        mEncryptionCipherCryptoObject = new FingerprintManager.CryptoObject(cipher);
      }

      // Returns as soon as listening starts. The result arrives later through onAuthenticated or
      // onCancel.
      mFingerprintUiHelper.startListening(mEncryptionCipherCryptoObject);
    } catch (RuntimeException e) {
      logger.debug(" NativeBiometricAuthTransaction  RuntimeException in Keystore/Fingerprint operation :" + e.getMessage());
      // Keystore or fingerprint setup errors end the transaction at once with BiometricFailure,
      // and listening is never started.
      ClientMessage msg = ClientMessage.messageWithCode(ClientMessage.Code.BiometricFailure, e);
      mListener.onFailure(msg);
    } catch (InvalidKeyException e) {
      //The key is no longer valid
      logger.debug("NativeBiometricAuthTransaction InvalidKeyException in Keystore/Fingerprint operation :" + e.getMessage());
      // An invalidated key gets its own code, so callers can tell the user to link the fingerprint
      // again rather than show a generic failure.
      ClientMessage msg = ClientMessage.messageWithCode(ClientMessage.Code.SymmetricKeyInvalidated, new Exception("Key is not valid anymore. Link your fingerprint again."));
      mListener.onFailure(msg);
    }

  }

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onAuthenticated() {
    logger.debug(" NativeBiometricAuthTransaction  onAuthenticated");
    // The crypto object is passed on as it is, and listening is not stopped here.
    mListener.onSuccess(new NativeBiometricResult(BiometricResult.Type.SUCCESS, "FP Auth Success", mEncryptionCipherCryptoObject));
  }

  @Override
  public void onError() {
    logger.debug(" NativeBiometricAuthTransaction  onError");
    stopListening();
    ClientMessage msg = ClientMessage.messageWithCode(ClientMessage.Code.BiometricFailure, new Exception
      ("Fingerprint Authentication Failed"));
    mListener.onFailure(msg);
  }

  @Override
  public void onCancel() {
    logger.debug(" NativeBiometricAuthTransaction  onCancel");
    // The helper only calls onCancel from an error it did not cause itself. Stopping here marks it
    // as self-cancelled, so any error callback caused by this cancellation is not forwarded again.
    stopListening();
    ClientMessage msg = ClientMessage.messageWithCode(ClientMessage.Code.BiometricUserCancelled, new Exception
      ("Fingerprint Authentication Canceled"));
    mListener.onFailure(msg);
  }

  public void stopListening() {
    logger.debug("NativeBiometricAuthTransaction  stopListening");
    // Cleared together with the cancellation, so this transaction no longer holds the crypto
    // object once listening ends.
    mEncryptionCipherCryptoObject = null;
    mFingerprintUiHelper.stopListening();
  }
}
