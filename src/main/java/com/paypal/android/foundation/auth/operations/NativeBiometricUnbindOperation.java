/*
 * Unbinds the device for a given unbind type, reusing BaseUnbindOperation with a Void result.
 * updateParams puts the type as unbindType and adds app and device info. It then adds the
 * bind-scheme flags to the current risk device-info JSON and stores it encoded as riskData. Unlike
 * the bind operation, it adds no redirect URI or ID token.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.utils.AuthBiometricHelper;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class NativeBiometricUnbindOperation extends BaseUnbindOperation {

    private final static DebugLogger logger = DebugLogger
            .getLogger(NativeBiometricUnbindOperation.class);
    private final String unbindType;

    NativeBiometricUnbindOperation(@NonNull String unbindType) {
        super(com.paypal.android.foundation.core.model.Void.class);
        // Only null is rejected; an empty string passes and is sent as unbindType unchanged.
        CommonContracts.requireNonNull(unbindType);
        this.unbindType = unbindType;
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        params.put("unbindType", unbindType);

        SecurityOperation.setAppInfoInParams(params);
        SecurityOperation.setDeviceInfoInParams(params);
        // Same risk handling as the bind: with a null device-info object, riskData is not sent.
        JSONObject riskData = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
        if (riskData != null) {
            try {
                riskData.put("bindSchemeAvailable", AuthBiometricHelper.getBindSchemeAvailable());
                riskData.put("bindSchemeEnrolled", AuthBiometricHelper.getBindSchemeEnrolled());
                params.put("riskData",
                        DataUtils.encodeString(riskData.toString()));
            } catch (JSONException je) {
                // On a JSON error the failure is logged and riskData is omitted, while the other
                // params are still sent.
                logger.logException(DebugLogger.LogLevel.ERROR, je);
            }
        }

    }
}
