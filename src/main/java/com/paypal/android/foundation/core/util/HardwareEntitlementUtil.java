package com.paypal.android.foundation.core.util;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.FoundationCore;

/**
 * Utility methods for hardware entitlement.
 */
public class HardwareEntitlementUtil {

    /**
     * Does device have Bluetooth hardware?
     *
     * @return true if so; false otherwise.
     */
    public static boolean hasBluetooth() {
        return hasHardwareEntitlement(PackageManager.FEATURE_BLUETOOTH);
    }

    /**
     * Does device have camera hardware?
     *
     * @return true if so; false otherwise.
     */
    public static boolean hasCamera() {
        // This feature covers a camera facing away from the screen, so a device with only a front
        // camera reports false.
        return hasHardwareEntitlement(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Does device have fingerprint hardware?
     *
     * @return true if so; false otherwise.
     */
    public static boolean hasFingerprint() {
        return hasHardwareEntitlement(PackageManager.FEATURE_FINGERPRINT);
    }

    /**
     * Does device have microphone hardware?
     *
     * @return true if so; false otherwise.
     */
    public static boolean hasMicrophone() {
        return hasHardwareEntitlement(PackageManager.FEATURE_MICROPHONE);
    }

    /**
     * Does device have motion hardware?
     *
     * @return true if so; false otherwise.
     */
    public static boolean hasMotion() {
        // Motion is taken to mean an accelerometer only; no other sensor is checked.
        return hasHardwareEntitlement(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }

    private static boolean hasHardwareEntitlement(@NonNull final String hardwareName) {
        // Reports what the device declares, not whether the hardware is enabled or permitted.
        // Needs FoundationCore.appContext() to be set.
        return FoundationCore.appContext().getPackageManager().hasSystemFeature(hardwareName);
    }
}
