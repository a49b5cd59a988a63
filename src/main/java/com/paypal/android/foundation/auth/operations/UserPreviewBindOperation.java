/*
 * Builds the request that binds this device for user preview, expecting a UserBindTokenResult
 * back. It adds the bind type and the public half of a newly generated key pair stored under a
 * fixed alias. It also adds the redirect URI, app and device info, and risk data marked with the
 * bind scheme it supports. The id token, client id and user access token go in last.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.UserBindTokenResult;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.security.NoAuthSecureKeyWrapper;
import com.paypal.android.foundation.core.security.SecureKeyFactory;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bind operation that fetches the user preview bind token.
 */

public class UserPreviewBindOperation extends BaseBindOperation {

    /**
     * Bind operation that fetches the user preview bind token.
     */
    protected UserPreviewBindOperation() {
        super(UserBindTokenResult.class);
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        params.put("bindType", "user_preview");

        //Add the public key of a newly generated user preview key pair to params
        NoAuthSecureKeyWrapper keyWrapper = (NoAuthSecureKeyWrapper) SecureKeyFactory.createSecureKeyWrapper();
        String publicKeyWithFormat = keyWrapper.generateAsymmetricKeyPairAndProvider(USER_PREVIEW_ASYMMETRIC_KEY).getPublicKey();
        params.put("publicKey", publicKeyWithFormat);

        SecurityOperation.setRedirectUriInParams(params);

        SecurityOperation.setAppInfoInParams(params);
        SecurityOperation.setDeviceInfoInParams(params);

        JSONObject deviceInfo = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
        try {
            // If there is no device info, or adding the field throws JSONException, riskData is
            // left out and the request still carries the other params.
            if (deviceInfo != null) {
                deviceInfo.put("bindSchemeAvailable", "crypto:kmli");
                params.put("riskData", DataUtils.encodeString(deviceInfo.toString()));
            }
        } catch (JSONException jsonException) {
            logger.logException(DebugLogger.LogLevel.ERROR, jsonException);
        }

        SecurityOperation.setIdTokenInParams(params);
        SecurityOperation.setClientIdInParams(params);
        SecurityOperation.setUserAccessTokenInParams(params);
    }

    private static final String USER_PREVIEW_ASYMMETRIC_KEY = "userPreviewAsymmetricKey";
    private static final DebugLogger logger = DebugLogger.getLogger(UserPreviewBindOperation.class);
}
