/*
 * Exchanges a stored user preview bind token for a user access token. The token is sent as the
 * refreshToken parameter under the UserPreview grant type. The request carries a client-id
 * authorization header that includes the signature and nonce when a signature is given. A
 * successful result must be at the long-lived session tier before the base class handles it and an
 * event is fired.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.data.DataTransaction;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

public class UserPreviewAuthOperation extends UserAccessTokenOperation {
    private final String mUserBindToken;
    private final String mSignature;
    private final String mNonce;
    private static final String KEY_UserPreviewLoginOperation_UserBindToken = "refreshToken";

    /**
     * userBindToken must be non-null and nonce non-empty; signature may be null or empty, which
     * selects the header without a signature in updateHeaders.
     */
    public UserPreviewAuthOperation(String userBindToken, String nonce, String signature) {
        super(SecurityOperation.GrantType.UserPreview);
        CommonContracts.requireNonNull(userBindToken);
        CommonContracts.requireNonEmptyString(nonce);
        CommonContracts.requireAny(thirdPartyOperationParams);
        mUserBindToken = userBindToken;
        mNonce = nonce;
        mSignature = signature;
    }

    @Override
    protected void updateHeaders(Map<String, String> header) {
        super.updateHeaders(header);
        // These headers are added after the base headers, so putAll overwrites any key that both
        // sets share. An empty signature (signing failed) falls back to the symmetric header.
        header.putAll(TextUtils.isEmpty(mSignature) ? FoundationServiceRequestHelper.headers().getFirstPartyClientIdAuthorizationHeader()
                : FoundationServiceRequestHelper.headers().getFirstPartyClientIdAuthorizationHeader(mSignature, mNonce));
    }

    @Override
    public void updateParams(Map<String, String> params) {
        super.updateParams(params);
        SecurityOperation.setClientIdInParams(params);
        // The bind token is sent under the refreshToken parameter name, after the client id.
        if (this.mUserBindToken != null) {
            params.put("refreshToken", this.mUserBindToken);
        }
    }

    @Override
    protected void handleResult(@NonNull TokenResult result, @NonNull OperationListener listener) {
        CommonContracts.requireNonNull(result);
        CommonContracts.requireNonNull(listener);
        // Postcondition: the token returned must be at the long-lived session tier, the only tier
        // the challenge manager accepts for user preview.
        DesignByContract.ensure(AuthenticationTier.UserAccessToken_LongLivedSession == result.getFirstPartyUserAccessToken().getAuthenticationTier(), "Token should be in UserAccessToken_LongLivedSession tier");
        super.handleResult(result, listener);

        // Fired only on this success path, after super.handleResult returns.
        Events.trigger("EVENT_userPreviewAuthOperationTriggered");
    }

    @Override
    protected void handleTransactionFailure(DataTransaction transaction, OperationListener listener) {
        CommonContracts.requireNonNull(transaction);
        // Passes the transaction's failure message straight to the listener without calling the
        // base implementation.
        listener.onFailure(transaction.getAnyFailureMessage());
    }


}
