package com.paypal.android.foundation.biometric.config;

import com.paypal.android.foundation.core.appsupport.ConfigNode;
import com.paypal.android.foundation.core.log.DebugLogger;

/**
 * Configuration settings for the biometric core module
 */
public class BiometricCoreConfig extends ConfigNode {

    private static final DebugLogger L = DebugLogger.getLogger(BiometricCoreConfig.class);
    /**
     * Config path this node is registered under.
     */
    public static final String PATH = "biometriccore";
    private static final String KEY_IS_NATIVE_FINGERPRINT_ENABLED = "isNativeFingerprintEnabled";

    /**
     * The default value to use when {@code isNativeFingerprintEnabled()} is invoked
     */
    private static final boolean DEFAULT_IS_NATIVE_FINGERPRINT_ENABLED = true;

    /**
     * Created through ConfigNode with PATH; defineNodes registers the key with its default.
     */
    private static final BiometricCoreConfig sInstance = ConfigNode.createNode(BiometricCoreConfig.class, PATH);

    /**
     * Get a singleton of this class
     */
    public static final BiometricCoreConfig getInstance() {
        return sInstance;
    }

    @Override
    protected void defineNodes() {
        super.defineNodes();
        // Default value comes first, then the key.
        defineValue(DEFAULT_IS_NATIVE_FINGERPRINT_ENABLED, KEY_IS_NATIVE_FINGERPRINT_ENABLED);
    }

    /**
     * @return boolean value to indicate if native fingerprint is enabled in this config.
     * The default value is true
     */
    public boolean isNativeFingerprintEnabled() {
        // True unless the loaded configuration overrides the key.
        boolean isNativeFingerprintEnabled = getBooleanValue(KEY_IS_NATIVE_FINGERPRINT_ENABLED);
        L.debug("isNativeFingerprintEnabled in BiometricCoreConfig = " + isNativeFingerprintEnabled);
        return isNativeFingerprintEnabled;
    }
}
