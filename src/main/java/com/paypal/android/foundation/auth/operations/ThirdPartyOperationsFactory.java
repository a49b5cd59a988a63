/*
 * Static factory for third-party operations. Each method checks its arguments and builds the
 * flow-specific parameters. It wraps them in a UserAccessTokenOperation with the challenge
 * presenter attached, then returns a proxy operation around it that shapes the final result. The
 * caller runs the returned proxy and not the inner token operation. The single-payment variants
 * differ only in how their parameters are built: client id with merchant order id, redirect URL,
 * or merchant order id alone.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.auth.model.FuturePaymentResult;
import com.paypal.android.foundation.auth.model.PartnerWalletIssuanceData;
import com.paypal.android.foundation.auth.model.ThirdPartyToken;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;

public class ThirdPartyOperationsFactory {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private ThirdPartyOperationsFactory() {
    }

    /**
     * Scopes and presenter pass requireAny, while the client id must be non-empty. The params
     * constructor repeats the same checks.
     */
    public static Operation<FuturePaymentResult> newThirdPartyFuturePaymentOperation(String thirdPartyClientId, String thirdPartyScopes, ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(thirdPartyClientId);
        CommonContracts.requireAny(thirdPartyScopes);
        CommonContracts.requireAny(challengePresenter);

        ThirdPartyFuturePaymentOperationParams params = new ThirdPartyFuturePaymentOperationParams(thirdPartyClientId, thirdPartyScopes);
        UserAccessTokenOperation userAccessTokenOperation = new UserAccessTokenOperation(params);
        OperationFactoryHelper.setChallengePresenter(userAccessTokenOperation, challengePresenter);
        // The future-payment proxy turns the inner operation's token result into a
        // FuturePaymentResult.
        return new ThirdPartyFuturePaymentProxyOperation(userAccessTokenOperation);
    }

    public static Operation<ThirdPartyToken> newThirdPartyNativeSinglePaymentOperation(String thirdPartyClientId, String merchantOrderId, ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(thirdPartyClientId);
        CommonContracts.requireAny(merchantOrderId);
        CommonContracts.requireAny(challengePresenter);

        // Native single payment for a third-party client. An empty merchantOrderId is accepted
        // here, unlike the web variant.
        ThirdPartySinglePaymentOperationParams params = ThirdPartySinglePaymentOperationParams.forThirdPartyClient(thirdPartyClientId, merchantOrderId);
        UserAccessTokenOperation userAccessTokenOperation = new UserAccessTokenOperation(params);
        OperationFactoryHelper.setChallengePresenter(userAccessTokenOperation, challengePresenter);
        // The proxy also gets the flow type taken from the params built above.
        return new ThirdPartySinglePaymentProxyOperation(userAccessTokenOperation, params.getType());
    }

    /**
     * Overload told apart by having two parameters. It builds its params from a view redirect URL
     * instead of a client id.
     */
    public static Operation<ThirdPartyToken> newThirdPartyNativeSinglePaymentOperation(String redirectUrl, ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(redirectUrl);
        CommonContracts.requireAny(challengePresenter);

        ThirdPartySinglePaymentOperationParams params = ThirdPartySinglePaymentOperationParams.forEcViewUrl(redirectUrl);
        UserAccessTokenOperation userAccessTokenOperation = new UserAccessTokenOperation(params);
        OperationFactoryHelper.setChallengePresenter(userAccessTokenOperation, challengePresenter);
        return new ThirdPartySinglePaymentProxyOperation(userAccessTokenOperation, params.getType());
    }

    public static Operation<ThirdPartyToken> newThirdPartyWebSinglePaymentOperation(String merchantOrderId, ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(merchantOrderId);
        CommonContracts.requireAny(challengePresenter);

        // Web variant, where the merchant order id must be non-empty.
        ThirdPartySinglePaymentOperationParams params = ThirdPartySinglePaymentOperationParams.forEcTransaction(merchantOrderId);
        UserAccessTokenOperation userAccessTokenOperation = new UserAccessTokenOperation(params);
        OperationFactoryHelper.setChallengePresenter(userAccessTokenOperation, challengePresenter);
        return new ThirdPartySinglePaymentProxyOperation(userAccessTokenOperation, params.getType());
    }

    /**
     * Both clientId and account must be non-empty. The presenter is annotated as nullable and goes
     * through requireAny.
     */
    public static Operation<PartnerWalletIssuanceData> newPartnerWalletIssuanceOperation(@NonNull String clientId,
                                                                                         @NonNull String account,
                                                                                         @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(clientId);
        CommonContracts.requireNonEmptyString(account);
        CommonContracts.requireAny(challengePresenter);

        PartnerWalletIssuanceOperationParams params = PartnerWalletIssuanceOperationParams.create(clientId, account);
        UserAccessTokenOperation userAccessTokenOperation = new UserAccessTokenOperation(params);
        OperationFactoryHelper.setChallengePresenter(userAccessTokenOperation, challengePresenter);
        // Wrapped in PartnerWalletIssuanceOperation, which yields PartnerWalletIssuanceData and
        // not a ThirdPartyToken.
        return new PartnerWalletIssuanceOperation(userAccessTokenOperation);
    }
}
