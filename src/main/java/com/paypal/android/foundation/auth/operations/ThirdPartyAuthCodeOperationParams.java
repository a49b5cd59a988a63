/*
 * Immutable holder for third-party auth-code parameters: a required client id, a redirect URI
 * passed to AuthCodeOperationParams, and optional state and scopes. The key constants give package
 * code the names for these values.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ThirdPartyAuthCodeOperationParams extends AuthCodeOperationParams {
    static final String KEY_OperationParams_clientId = "thirdPartyClientId";
    static final String KEY_OperationParams_scopes = "scopes";
    static final String KEY_OperationParams_state = "state";

    private final String mClientId;
    private final String mScopes;
    private final String mState;

    /**
     * State and scopes are stored as given, including null. No argument is checked here despite
     * the annotations.
     */
    public ThirdPartyAuthCodeOperationParams(@NonNull String clientId, @NonNull String redirectUri, @Nullable String state, @Nullable String scopes) {
        super(redirectUri);
        mClientId = clientId;
        mState = state;
        mScopes = scopes;
    }

    /**
     * Getter for clientId
     * @return clientId
     */
    @NonNull
    public String getClientId() {
        return mClientId;
    }

    /**
     * Getter for scopes
     * @return scopes
     */
    @Nullable
    public String getScopes() {
        return mScopes;
    }

    /**
     * Getter for state
     * @return state
     */
    @Nullable
    public String getState() {
        return mState;
    }

}
