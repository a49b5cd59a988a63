/*
 * Child config node with two booleans for the user preview flow: enableFlow, defined with false,
 * and enableRebind, defined with true.
 */
package com.paypal.android.foundation.auth.config;

import com.paypal.android.foundation.core.appsupport.ConfigNode;

public class UserPreviewConfig extends ConfigNode {

    private static final String REBIND_ENABLED  = "enableRebind";
    private static final String ENABLE_FLOW = "enableFlow";

    @Override
    protected void defineValues() {
        defineValue( false, ENABLE_FLOW);
        defineValue( true, REBIND_ENABLED);
    }

    public boolean isFlowEnabled() {
        return getBooleanValue( ENABLE_FLOW);
    }

    public boolean isRebindEnabled() {
        return getBooleanValue( REBIND_ENABLED);
    }

    /**
     * Calls defineValue again under the rebind key, so the next isRebindEnabled reads through that
     * same key.
     */
    public void setRebindEnabledFlag( boolean flag) {
        defineValue( flag, REBIND_ENABLED);
    }


}
