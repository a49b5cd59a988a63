/*
 * Binds the device for a native biometric protocol, reusing BaseBindOperation with a
 * UserBindTokenResult result. updateParams puts the protocol as bindType, adds redirect URI, app
 * and device info, and then the ID token. In between, it takes the current risk device-info JSON,
 * adds whether a biometric bind scheme is available and enrolled, and stores it encoded as
 * riskData.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.model.UserBindTokenResult;
import com.paypal.android.foundation.auth.utils.AuthBiometricHelper;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeBiometricBindOperation
        extends BaseBindOperation {

    private static final DebugLogger logger = DebugLogger
            .getLogger(NativeBiometricBindOperation.class);

    /**
     * The protocol name sent as bindType; it is set once in the constructor and never empty.
     */
    private final String mBiometricProtocol;

    protected NativeBiometricBindOperation(@NonNull String biometricProtocol) {
        super(UserBindTokenResult.class);
        // An empty protocol is rejected here, so bindType is never sent empty.
        CommonContracts.requireNonEmptyString(biometricProtocol);
        mBiometricProtocol = biometricProtocol;
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        params.put("bindType", mBiometricProtocol);
        SecurityOperation.setRedirectUriInParams(params);
        SecurityOperation.setAppInfoInParams(params);
        SecurityOperation.setDeviceInfoInParams(params);
        // getDeviceInfo may return null; riskData is then left out of the params entirely.
        JSONObject riskData = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
        if (riskData != null) {
            // The two flags are put into the JSON object that getDeviceInfo returned, not into a
            // new one.
            try {
                riskData.put("bindSchemeAvailable",
                        AuthBiometricHelper.getBindSchemeAvailable());
                riskData.put("bindSchemeEnrolled",
                        AuthBiometricHelper.getBindSchemeEnrolled());
                // The JSON text goes through DataUtils.encodeString before it is stored as the
                // riskData param.
                params.put("riskData",
                        DataUtils.encodeString(riskData.toString()));
            } catch (JSONException je) {
                // On a JSON error the failure is logged and riskData is omitted; the ID token is
                // still added afterwards.
                logger.logException(DebugLogger.LogLevel.ERROR, je);
            }
        }
        SecurityOperation.setIdTokenInParams(params);
    }

}
