package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.Map;

/**
 * UnBinds the primary trusted device of a user.
 *
 */
class TrustedPrimaryDeviceUnbindOperation extends BaseUnbindOperation {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(TrustedPrimaryDeviceUnbindOperation.class);

    TrustedPrimaryDeviceUnbindOperation() {
        super(com.paypal.android.foundation.core.model.Void.class);
    }

    @Override
    public String getEndpoint() {
        // Fixed endpoint. Unlike the authentication operation, it has no path parameter.
        return "/v1/mfsauth/proxy-auth/token_to_unbind-user";
    }

    @Override
    protected void updateParams(Map<String, String> formParams) {
        // Base params go in first. Any keys added below with the same name overwrite them.
        super.updateParams(formParams);

        // Unbind Type
        // This operation is intended for un-binding a Trusted Primary Device
        formParams.put("unbindType", "trusted_device");

        // App info
        SecurityOperation.setAppInfoInParams(formParams);

        // device info
        SecurityOperation.setDeviceInfoInParams(formParams);

        // risk data
        SecurityOperation.setRiskDataInParams(formParams);
    }
}
