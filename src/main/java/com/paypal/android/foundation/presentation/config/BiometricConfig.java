/*
 * Holds two biometric settings with built-in defaults: a maximum fingerprint registration prompt
 * count of 2, and a comma-separated string of unsupported device models.
 * getUnsuppportedFingerprintDeviceModels turns that string into a list.
 */
package com.paypal.android.foundation.presentation.config;

import com.paypal.android.foundation.core.appsupport.ConfigNode;

import java.util.Arrays;
import java.util.List;

public class BiometricConfig extends ConfigNode {
    final static String FingerprintRegistrationMaxPromptCount = "fingerprintMaximumPromptCount";
    private final static int DEFAULT_FINGERPRINT_REGISTRATION_MAX_PROMPT_COUNT = 2;

    static final String KEY_FINGERPRINT_UNSUPPORTED_DEVICE_MODELS = "fingerprintUnsupportedDeviceModels";
    private static final String DEFAULT_FINGERPRINT_UNSUPPORTED_DEVICE_MODELS = "SM-G930, SM-G935";

    @Override
    protected void defineValues() {
        defineValue(DEFAULT_FINGERPRINT_REGISTRATION_MAX_PROMPT_COUNT,
                FingerprintRegistrationMaxPromptCount);
        defineValue(DEFAULT_FINGERPRINT_UNSUPPORTED_DEVICE_MODELS, KEY_FINGERPRINT_UNSUPPORTED_DEVICE_MODELS);
    }

    public int getFingerprintRegistrationMaxPromptCount() {
        return getIntValue(FingerprintRegistrationMaxPromptCount);
    }

    /**
     * Trims the stored string and splits it on commas, taking any whitespace around each comma
     * with it, so the two-entry default gives a two-element list. A null or blank value gives a
     * one-element list holding an empty string. The list from Arrays.asList has a fixed size.
     */
    public List<String> getUnsuppportedFingerprintDeviceModels() {
        String currentValueString = getStringValue(KEY_FINGERPRINT_UNSUPPORTED_DEVICE_MODELS);
        String trimmedValueString = currentValueString != null ? currentValueString.trim() : "";
        String[] unSupportedDeviceModels = trimmedValueString.split("\\s*,\\s*");
        return Arrays.asList(unSupportedDeviceModels);
    }
}
