/*
 * Fills in the form parameters for binding this device as a trusted primary device, on top of what
 * the base bind operation adds. It creates a key pair guarded by biometric authentication and
 * sends only its public key. It also adds the redirect uri and an app info JSON extended with the
 * push notification id. Device info, risk data enriched with the bind scheme state, and the id
 * token are added last.
 */
package com.paypal.android.foundation.auth.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.UserBindTokenResult;
import com.paypal.android.foundation.auth.utils.AuthBiometricHelper;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.security.SecureKeyFactory;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.state.DeviceState;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TrustedPrimaryDeviceBindOperation extends BaseBindOperation {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(TrustedPrimaryDeviceBindOperation.class);

    protected TrustedPrimaryDeviceBindOperation() {
        super(UserBindTokenResult.class);
    }

    @Override
    protected void updateParams(Map<String, String> formParams) {
        super.updateParams(formParams);

        formParams.put("bindType", "trusted_device");

        // public key
        String publicKey = SecureKeyFactory.createSecureKeyWrapperWithBiometricAuth()
                .generateAsymmetricKeyPair("trustedPrimaryDeviceAsymmetricKey");
        // The key pair is generated under the trustedPrimaryDeviceAsymmetricKey alias by a wrapper
        // that requires biometric authentication, and only the public key is put in the request.
        formParams.put("publicKey", publicKey);

        // redirect uri
        SecurityOperation.setRedirectUriInParams(formParams);

        String existingAppInfo = FoundationServiceRequestHelper.params().getAppInfoParameterValue();
        String gcmToken = DeviceState.getInstance().getGcmToken();

        JSONObject appInfo = null;
        try {
            // The existing app info string is parsed and push_notification_id is added to it. That
            // value is "disabled" when no GCM token is stored, and a parse error leaves appInfo
            // null.
            if (!TextUtils.isEmpty(existingAppInfo)) {
                appInfo = new JSONObject(existingAppInfo);
                appInfo.put("push_notification_id", (gcmToken != null) ? gcmToken : "disabled");
            }
        } catch (JSONException e) {
            // no-op
        }

        // appInfo is null when the base app info is empty or is not valid JSON. In that case no
        // appInfo parameter is sent and the contract check fires.
        if (appInfo != null) {
            String encodedAppInfo = DataUtils.encodeString(appInfo.toString());
            formParams.put("appInfo", encodedAppInfo);
        } else {
            CommonContracts.ensureShouldNeverReachHere();
        }

        // device info
        SecurityOperation.setDeviceInfoInParams(formParams);

        // risk data
        JSONObject deviceInfo = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
        // Risk data is sent only when Magnes returned device info. The bind scheme values are
        // written into that same JSONObject before encoding, and a JSON error is logged and leaves
        // riskData out.
        if (deviceInfo != null) {
            try {
                deviceInfo.put("bindSchemeAvailable", AuthBiometricHelper.getBindSchemeAvailableTPD());
                deviceInfo.put("bindSchemeEnrolled", AuthBiometricHelper.getBindSchemeEnrolled());

                formParams.put("riskData", DataUtils.encodeString(deviceInfo.toString()));
            } catch (JSONException e) {
                LOGGER.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }

        // id token
        SecurityOperation.setIdTokenInParams(formParams);
    }
}
