package com.paypal.android.foundation.biometric.proxy;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;

/**
 * A wrapper class for FingerprintManager which handles some of
 * the housekeeping work associated with the FingerprintManager API,
 * such as starting and cancelling authentication and handling
 * callbacks.
 * You need to instantiate this class with a {@link Callback}
 * instance and implement the respective callback methods for notification of
 * authentication success/failure.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {
  /*
    Set when authentication is cancelled through stopListening(). The resulting
    onAuthenticationError is then not forwarded to the callback.
   */
  boolean mSelfCancelled;
  private static final DebugLogger logger = DebugLogger.getLogger(FingerprintUiHelper.class);
  private FingerprintManager mFingerprintManager;
  private CancellationSignal mCancellationSignal;
  public  Callback mCallback;

  /**
   * Constructor for {@link FingerprintUiHelper}
   *
   * @param fingerPrintManager - hw fingerprint manager
   * @param callback           - callback to post fingerprint operation result
   */
  public FingerprintUiHelper(@NonNull FingerprintManager fingerPrintManager,
                             @NonNull Callback callback) {
    CommonContracts.requireNonNull(fingerPrintManager);
    CommonContracts.requireNonNull(callback);
    mFingerprintManager = fingerPrintManager;
    mCallback = callback;
  }

  /**
   * Start fingerprint listener and perform operation(registration/authentication).
   */
  @TargetApi(Build.VERSION_CODES.M)
  public void startListening(@NonNull FingerprintManager.CryptoObject cryptoObject) {
    CommonContracts.requireNonNull(cryptoObject);

    //Without the USE_FINGERPRINT permission the attempt is reported as failed;
    //authenticate is then not called.
    if (ContextCompat.checkSelfPermission(FoundationCore.appContext(),
      Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
      onAuthenticationFailed();
      return;
    }
    mCancellationSignal = new CancellationSignal();
    mSelfCancelled = false;

    mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this, null);
  }

  /**
   * Stop fingerprint listener
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public void stopListening() {
    if (mCancellationSignal != null) {
      mSelfCancelled = true;
      mCancellationSignal.cancel();
      mCancellationSignal = null;
    }
  }

  @Override
  public void onAuthenticationError(int errMsgId, CharSequence errString) {
    logger.error("onAuthenticationError");
    if (!mSelfCancelled) {
      //authentication is cancelled from the outside, perhaps by user
      mCallback.onCancel();
    }
  }

  @Override
  public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
    logger.debug("onAuthenticationHelp");
    Events.trigger("EVENT_NativeBiometricScanFailure");
  }

  @Override
  public void onAuthenticationFailed() {
    logger.error("onAuthenticationFailed");
    Events.trigger("EVENT_NativeBiometricScanFailure");
  }

  @Override
  public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
    logger.debug("onAuthenticationSucceeded");
    Events.trigger("EVENT_NativeBiometricScanSuccess");
    mCallback.onAuthenticated();
  }

  /**
   * Callback interface to listen for
   * fingerprint operation results.
   */
  public interface Callback {
    void onAuthenticated();

    void onError();

    void onCancel();
  }
}
