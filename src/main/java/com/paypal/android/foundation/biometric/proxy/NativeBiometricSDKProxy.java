package com.paypal.android.foundation.biometric.proxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.annotation.NonNull;

import com.dorrotro.android.client.appsdk.FidoIn;
import com.dorrotro.android.client.appsdk.FidoOut;
import com.dorrotro.android.client.appsdk.IAppSDK;
import com.dorrotro.android.client.appsdk.ResultType;
import com.paypal.android.foundation.biometric.config.BiometricCoreConfig;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

/**
 * Responsible for Android Native Biometric integration.
 *
 * <ul>
 * <li>Checks whether native fingerprint authentication is enabled, supported
 * by the hardware and has enrolled fingerprints.
 * <li>FIDO processing is not supported by this proxy.
 * </ul>
 */
public class NativeBiometricSDKProxy implements IAppSDK {
  private static final DebugLogger logger = DebugLogger.getLogger(NativeBiometricSDKProxy.class);

  /**
   * Initializes the Android Native Biometric SDK.
   *
   * @param context SDK init() context
   * @return status - ordinal of ResultType.SUCCESS or ResultType.FAILURE
   */
  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public short init(Context context) {
    short status;
    //KeyStore & FingerPrint are rightly supported only from 23
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      status = (short) ResultType.FAILURE.ordinal();
    } else if (!BiometricCoreConfig.getInstance().isNativeFingerprintEnabled()) {
      logger.debug("Not initializing Native Biometric since DCS is OFF");
      status = (short) ResultType.FAILURE.ordinal();
    } else {
      status = isFingerprintCapableAndEnabled(context);
    }
    return status;
  }

  @TargetApi(Build.VERSION_CODES.M)
  public static short isFingerprintCapableAndEnabled(@NonNull Context context) {
    short status;
    FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService
      (Context.FINGERPRINT_SERVICE);

    try {
      if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
        status = (short) ResultType.FAILURE.ordinal();
      } else if (!fingerprintManager.hasEnrolledFingerprints()) {
        //Supported by the hardware but not enabled by user.
        status = (short) ResultType.FAILURE.ordinal();
      } else {
        status = (short) ResultType.SUCCESS.ordinal();
      }
    } catch (SecurityException e) {
      status = (short) ResultType.FAILURE.ordinal();
    }
    return status;
  }

  @Override
  public FidoOut process(FidoIn fidoin) {
    CommonContracts.ensureShouldNeverReachHere();
    return null;
  }

  @Override
  public ResultType NotifyResponse(String response) {
    CommonContracts.ensureShouldNeverReachHere();
    return null;
  }

  @Override
  public void cancel() {
    //Nothing to do here
  }

}
