/*
 * Logs the user out with a form-encoded POST to the proxy-auth logout endpoint, authorized by the
 * first-party client-ID header at the Unknown tier. The unbindDevice flag shapes the whole flow:
 * it is sent as a parameter, and together with an active KMLI state it adds the X-FPTI header.
 * After the request starts, it decides between clearing only session state and also removing the
 * refresh token, KMLI state, device ID and user-device identity. Both paths then fire the logout
 * event and refresh the configuration.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.auth.state.UserDeviceIdentityState;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.appsupport.ConfigNode;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.FormUrlEncodedRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.paypalcore.state.DeviceState;

import java.util.Map;

class LogoutOperation extends SecureServiceOperation<com.paypal.android.foundation.core.model.Void> {
    /**
     * One shared marker instance handed to the challenge manager's onSwitchUser on every unbind.
     */
    private static final OnSwitchUser switchUserMarker = new OnSwitchUser();
    private static final DebugLogger logger = DebugLogger.getLogger(LogoutOperation.class);
    /**
     * Fixed per instance: true for a full unbind, false for a session-only logout.
     */
    private final boolean unbindDevice;

    LogoutOperation(boolean unbindDevice) {
        super(com.paypal.android.foundation.core.model.Void.class);
        this.unbindDevice = unbindDevice;
    }

    @Override public AuthenticationTier getTier() {
        return AuthenticationTier.Unknown;
    }

    @Override protected Map<String, String> getAuthorizationHeaderForTier(AuthenticationTier tier) {
        return FoundationServiceRequestHelper.headers().getFirstPartyClientIdAuthorizationHeader();
    }

    @Override public String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/to_logout";
    }

    @Override protected void updateParams(Map<String, String> params) {
        super.updateParams(params);

        // Sent as the text true or false, for example unbindDevice=true.
        params.put("unbindDevice", new Boolean(unbindDevice).toString());

        Token userAccessToken = AuthenticationTokens.getInstance().getUserAccessToken();
        // The user access token is optional; when none is stored, the key is left out of the form.
        if (userAccessToken != null) {
            params.put("userAccessToken", userAccessToken.getTokenValue());
        }

        SecurityOperation.setAppInfoInParams(params);
        SecurityOperation.setDeviceInfoInParams(params);
        SecurityOperation.setRiskDataInParams(params);

    }

    @Override protected void updateHeaders(Map<String, String> headers) {
        super.updateHeaders(headers);

        // The header needs both an unbind and KMLI still on. With unbindDevice false it is never
        // added, whatever the KMLI state.
        if (unbindDevice && AccountState.getInstance().getKmliState()) {
            headers.putAll(FoundationServiceRequestHelper.headers().getXFptiHeader());
        }
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers,
            Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireAny(headers);
        // Non-empty holds because updateParams always puts unbindDevice.
        CommonContracts.requireNonEmptyMap(params);

        return DataRequest
                .createFormUrlEncodedRequest(FormUrlEncodedRequestMethod.Post(), path, headers,
                        params);
    }

    @Override public void operate(OperationListener listener) {
        CommonContracts.requireAny(listener);

        // The local cleanup below runs as soon as super.operate returns and does not depend on the
        // listener's result.
        super.operate(listener);

        // Clear device data only on unbind
        if (unbindDevice) {
            // Session state is cleared in both branches; the unbind branch then also removes
            // longer-lived data.
            clearSessionState();

            // Remove refresh token
            AuthenticationTokens.getInstance().wipeRefreshToken();

            // Clear all KMLI state
            AccountState.getInstance().wipeKmliState();
            // Both the KMLI state and the KMLI opt-out state are reset, so the next user starts
            // with neither.
            AccountState.getInstance().resetKmliOptOutState();

            // Remove DeviceId
            DeviceState.getInstance().wipeDeviceId();

            // All user-device identity data is wiped as well, along with the device ID above.
            UserDeviceIdentityState.getInstance().wipeAll();

            // Reset the challenge manager for the next user
            AuthenticationChallengeManager.getInstance().onSwitchUser(switchUserMarker);

            // Notify others that unbind was completed
            Events.trigger("com.paypal.android.event.auth_unbind");
        } else {
            clearSessionState();
        }

        // Fired on both paths, and after the unbind event when unbinding.
        Events.trigger("EVENT_LogoutOperationTriggered");

        // Refresh configuration
        ConfigNode.refreshConfiguration(true);
    }

    /**
     * Clears the tokens through clearTokens and wipeUserTokens, then the account policy and the
     * in-memory account info. wipeRefreshToken and the device and KMLI wipes are not part of it;
     * only the unbind branch calls them.
     */
    private void clearSessionState() {
        AuthenticationTokens authTokens = AuthenticationTokens.getInstance();
        authTokens.clearTokens();
        authTokens.wipeUserTokens();

        // Clear secure policy state
        AccountState.getInstance().wipePolicy();

        // wipe the acct info from memory
        AccountInfo.getInstance().wipe();
    }

    /**
     * Marker type for onSwitchUser; its private constructor lets only this class make instances
     * such as switchUserMarker.
     */
    public static class OnSwitchUser { private OnSwitchUser() {} }
}
