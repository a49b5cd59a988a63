/*
 * Exposes one "enableFlow" boolean, defaulting to false. UserDeviceFeatureStatus reads it as the
 * configuration gate for the trusted primary device feature.
 */
package com.paypal.android.foundation.presentation.config;

import com.paypal.android.foundation.core.appsupport.ConfigNode;

public class TrustedPrimaryDeviceConfig extends ConfigNode {
    private static final String ENABLE_FLOW = "enableFlow";

    @Override
    protected void defineValues() {
        defineValue(false, ENABLE_FLOW);
    }

    public boolean isFlowEnabled() {
        return getBooleanValue(ENABLE_FLOW);
    }
}
