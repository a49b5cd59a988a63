/*
 * Public entry point for token and onboarding-eligibility operations. The two token methods differ
 * only in the form of their input, and both yield an IssuanceTokensGetOperation with the presenter
 * attached through OperationFactoryHelper. The eligibility check has no class of its own.
 * SecureServiceOperationBuilder assembles it from the method, path, result class, tier, presenter
 * and body.
 */
package com.paypal.android.foundation.issuance.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.HttpRequestMethod;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.issuance.model.IssuanceTokenProductName;
import com.paypal.android.foundation.issuance.model.IssuanceTokenState;
import com.paypal.android.foundation.issuance.model.IssuanceTokensResult;
import com.paypal.android.foundation.issuance.model.OnboardingEligibilityRequest;
import com.paypal.android.foundation.issuance.model.OnboardingEligibilityResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperationBuilder;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;

import java.util.EnumSet;

public class IssuanceOperationFactory {
    /**
     * Each string must equal an enum constant's name exactly, because Enum.valueOf is
     * case-sensitive and throws IllegalArgumentException on any other value. Each filter then
     * becomes a one-element set.
     */
    @Deprecated
    public static Operation<IssuanceTokensResult> newIssuanceTokensGetOperation(@NonNull String productName, @NonNull String tokenState, @Nullable ChallengePresenter presenter) {
        CommonContracts.requireAny(presenter);
        CommonContracts.requireNonEmptyString(productName);
        CommonContracts.requireNonEmptyString(tokenState);
        return OperationFactoryHelper.setChallengePresenter(new IssuanceTokensGetOperation(EnumSet.of(IssuanceTokenProductName.valueOf(productName)), EnumSet.of(IssuanceTokenState.valueOf(tokenState))), presenter);
    }

    /**
     * Sets let the caller ask for several products or states in one call. An empty set is accepted
     * and adds no filter for that field.
     */
    public static Operation<IssuanceTokensResult> newIssuanceTokensQueryOperation(@NonNull EnumSet<IssuanceTokenProductName> productNames, @NonNull EnumSet<IssuanceTokenState> tokenStates, @Nullable ChallengePresenter presenter) {
        CommonContracts.requireAny(presenter);
        CommonContracts.requireNonNull(productNames);
        CommonContracts.requireNonNull(tokenStates);
        return OperationFactoryHelper.setChallengePresenter(new IssuanceTokensGetOperation(productNames, tokenStates), presenter);
    }

    public static Operation<OnboardingEligibilityResult> newIssuanceCheckEligibilityOperation(@NonNull OnboardingEligibilityRequest request, @Nullable ChallengePresenter presenter) {
        CommonContracts.requireAny(presenter);
        CommonContracts.requireNonNull(request);
        // Unlike the other operations here, the tier and presenter are set on the builder rather
        // than by overrides and the helper.
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, "v1/mfsissuanceserv/onboarding/eligibility", OnboardingEligibilityResult.class).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).authenticationChallengePresenter(presenter).body(request.getRequestBody()).build();
    }
}
