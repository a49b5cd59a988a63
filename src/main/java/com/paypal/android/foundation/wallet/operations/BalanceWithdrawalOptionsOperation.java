/*
 * Requests the signed-in user's balance withdrawal options and reads the reply as a
 * BalanceWithdrawalEligibility. Two optional flags become true-valued query parameters in
 * updateParams. getDataRequestWithPath then sends a GET with those parameters, or a plain GET when
 * the parameter map is empty. The tier and challenge routing come from BalanceWithdrawalOperation.
 */
package com.paypal.android.foundation.wallet.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.wallet.BalanceWithdrawalChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalEligibility;

import java.util.Map;

/**
 * Balance Withdrawal Options Operation.
 *
 */
class BalanceWithdrawalOptionsOperation extends BalanceWithdrawalOperation<BalanceWithdrawalEligibility> {
    /**
     * Both flags default to false, so an operation built with the presenter-only constructor sends
     * neither of them.
     */
    private boolean includeCardArt;
    private boolean includeMerchantPricingCap;

    protected BalanceWithdrawalOptionsOperation(@NonNull BalanceWithdrawalChallengePresenter challengePresenter) {
        super(BalanceWithdrawalEligibility.class);
        CommonContracts.requireNonNull(challengePresenter);

        this.challengePresenter = challengePresenter;
    }

    protected BalanceWithdrawalOptionsOperation(
            boolean includeCardArtValue,  @NonNull BalanceWithdrawalChallengePresenter challengePresenter) {
        // Delegates with includeMerchantPricingCap fixed to false, so only the card-art flag can
        // be set this way.
        this(includeCardArtValue, false, challengePresenter);
    }

    protected BalanceWithdrawalOptionsOperation(
            boolean includeCardArtValue, boolean merchantPricingCapEnabled,
            @NonNull BalanceWithdrawalChallengePresenter challengePresenter) {
        super(BalanceWithdrawalEligibility.class);
        CommonContracts.requireNonNull(challengePresenter);

        this.challengePresenter = challengePresenter;
        this.includeCardArt = includeCardArtValue;
        this.includeMerchantPricingCap = merchantPricingCapEnabled;
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        // The base parameters go in first. Each flag key is added only when its flag is true, so a
        // false flag leaves the key absent instead of sending false.
        super.updateParams(params);
        if (includeCardArt) {
            params.put("include-card-art",  "true");
        }
        if (includeMerchantPricingCap) {
            params.put("include-merchant-pricing-cap", "true");
        }
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/transfers/to_add-or-withdraw-balance/submission_for_withdrawal_options";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers,
            Map<String, String> parameters) {
        CommonContracts.requireAny(parameters);
        // Example: with both flags off and no base parameters, the map is empty and a simple GET
        // with no query string is built. With includeCardArt on, the map holds
        // include-card-art=true and a params GET is used.
        return !parameters.isEmpty() ? DataRequest.createParamsRequest(ParamsRequestMethod.Get(),
                endpoint, headers, parameters)
                : DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), endpoint, headers);
    }
}
