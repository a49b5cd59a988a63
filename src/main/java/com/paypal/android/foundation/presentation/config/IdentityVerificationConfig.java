/*
 * Exposes one boolean under the key "complianceIdentityVerification". It defaults to false and
 * isComplianceIdentityVerificationEnabled returns it.
 */
package com.paypal.android.foundation.presentation.config;

import com.paypal.android.foundation.core.appsupport.ConfigNode;

public class IdentityVerificationConfig extends ConfigNode {
    private static final String complianceIdentityVerification = "complianceIdentityVerification";

    @Override
    protected void defineValues() {
        defineValue(false, complianceIdentityVerification);
    }

    public boolean isComplianceIdentityVerificationEnabled() {
        return getBooleanValue(complianceIdentityVerification);
    }
}
