/*
 * Holds PIN settings with defaults: a comma-separated string of ten two-letter country codes, and
 * a consent prompt limit of 2.
 */
package com.paypal.android.foundation.presentation.config;

import com.paypal.android.foundation.core.appsupport.ConfigNode;

public class PinConfig extends ConfigNode {
    static final String PinSupportedCountries = "supportedCountries";
    private static final String DEFAULT_PIN_SUPPORTED_COUNTRIES = "US,AU,IT,FR,CA,ES,GB,SG,BR,MX";

    static final String PinConsentMaxPromptCount = "maximumPromptCount";
    private static final int DEFAULT_PIN_CONSENT_MAX_PROMPT_COUNT = 2;

    @Override
    protected void defineValues() {
        defineValue(DEFAULT_PIN_SUPPORTED_COUNTRIES, PinSupportedCountries);
        defineValue(DEFAULT_PIN_CONSENT_MAX_PROMPT_COUNT, PinConsentMaxPromptCount);
    }

    public int getMaxPromptCount() {
        return getIntValue(PinConsentMaxPromptCount);
    }

    /**
     * Returns the raw comma-separated string; unlike the biometric model list, it is not split or
     * trimmed here.
     */
    public String getSupportedCountries() {
        return getStringValue(PinSupportedCountries);
    }
}
