/*
 * Removes the user preview binding by adding the unbind type, app info, device info and risk data
 * to the base unbind parameters. The response is mapped to the Void model, so no result data comes
 * back.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.Map;

/**
 * Unbind operation for the user preview binding.
 */

class UserPreviewUnbindOperation extends BaseUnbindOperation {

    /**
     * Unbind operation for the user preview binding.
     */
    UserPreviewUnbindOperation() {
        super(com.paypal.android.foundation.core.model.Void.class);
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        // Names the user preview binding as the one to remove; the app, device and risk data
        // follow.
        params.put("unbindType", "user_preview");
        SecurityOperation.setAppInfoInParams(params);
        SecurityOperation.setDeviceInfoInParams(params);
        SecurityOperation.setRiskDataInParams(params);
    }

    private static final DebugLogger logger = DebugLogger.getLogger(UserPreviewUnbindOperation.class);
}
