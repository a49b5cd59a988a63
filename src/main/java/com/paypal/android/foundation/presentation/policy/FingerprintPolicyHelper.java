/*
 * Decides whether fingerprint consent must be skipped on this device. With the native biometric
 * protocol the answer comes only from a config flag; with any other protocol the device model is
 * matched against a configured list of unsupported models.
 */
package com.paypal.android.foundation.presentation.policy;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.config.BiometricCoreConfig;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.config.PresentationConfig;

import java.util.Iterator;

public class FingerprintPolicyHelper {
    private static final DebugLogger L = DebugLogger.getLogger(FingerprintPolicyHelper.class);

    public static boolean isFingerprintDeviceNotSupported() {
        boolean result = false;
        if (FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC) {
            // Native biometrics are unsupported when native fingerprint is disabled in config
            boolean nativeFingerprintEnabled = BiometricCoreConfig.getInstance().isNativeFingerprintEnabled();
            L.debug("DCS isNativeFingerprintEnabled - before showing Native Biometric Consent = " + nativeFingerprintEnabled);

            // A disabled flag marks the device unsupported; an enabled flag leaves the result
            // false.
            if (!nativeFingerprintEnabled) {
                result = true;
            }

        } else {
            result = isFingerprintDeviceUnsupported(FoundationCore.deviceInfo().getModel());
        }
        return result;
    }

    protected static boolean isFingerprintDeviceUnsupported(@NonNull String deviceModel) {
        CommonContracts.requireNonNull(deviceModel);

        if (deviceModel == null) return true;

        // Trimmed so leading or trailing whitespace in the reported model does not affect
        // matching.
        deviceModel = deviceModel.trim();
        PresentationConfig presentationConfig = PresentationConfig.getInstance();
        Iterator<String> unsupportedFingerPrintDevices = presentationConfig.getBiometricConfig().getUnsuppportedFingerprintDeviceModels().iterator();

        while (unsupportedFingerPrintDevices.hasNext()) {
            // Substring match: an entry counts if the model contains it anywhere, so an entry AB1
            // matches the model AB12; the first hit returns true.
            if (deviceModel.contains(unsupportedFingerPrintDevices.next())) {
                return true;
            }
        }
        // No entry matched, which includes an empty list.
        return false;
    }
}
