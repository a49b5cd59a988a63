/*
 * Exposes one boolean under the key "unsupportedCountries", defaulting to false, which
 * isTwoFaUnSupportedCountry returns unchanged.
 */
package com.paypal.android.foundation.presentation.config;

import com.paypal.android.foundation.core.appsupport.ConfigNode;

public class TwoFaConfig extends ConfigNode {
    static final String TwoFaUnsupportedCountries = "unsupportedCountries";
    private static final boolean IS_TWO_FA_UNSUPPORTED = false;

    @Override
    protected void defineValues() {
        defineValue(IS_TWO_FA_UNSUPPORTED, TwoFaUnsupportedCountries);
    }

    public boolean isTwoFaUnSupportedCountry() {
        return getBooleanValue(TwoFaUnsupportedCountries);
    }
}
