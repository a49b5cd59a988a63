/*
 * Turns KMLI off on the server and then wipes the stored refresh token. It reuses the shared KMLI
 * update request and answers false from isKmliEnabled, so the parent operate records the disabled
 * state before sending. It also adds the X-FPTI header to the request headers.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

class KeepMeLoggedInDisableOperation
        extends KeepMeLoggedInUpdateOperation<com.paypal.android.foundation.core.model.Void> {
    public KeepMeLoggedInDisableOperation() {
        super(com.paypal.android.foundation.core.model.Void.class);
    }

    /**
     * False makes the parent operate store the KMLI state and the core remember-me setting as off
     * before the request starts.
     */
    @Override protected boolean isKmliEnabled() {
        return false;
    }

    @Override public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override public void operate(OperationListener listener) {
        CommonContracts.requireAny(listener);

        // The refresh token is wiped right after super.operate returns, unconditionally, without
        // waiting for the listener's result.
        super.operate(listener);
        // Remove the refresh token when KMLI is disabled
        AuthenticationTokens.getInstance().wipeRefreshToken();
    }

    @Override protected void updateHeaders(Map<String, String> headers) {
        // The base headers stay, and the X-FPTI entries are added on top; putAll overwrites any
        // key of the same name.
        super.updateHeaders(headers);

        // get FPTI header
        headers.putAll(FoundationServiceRequestHelper.headers().getXFptiHeader());
    }
}
