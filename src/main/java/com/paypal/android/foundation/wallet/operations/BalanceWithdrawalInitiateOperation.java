/*
 * Starts a balance withdrawal with a GET that asks for an analysis, and parses the reply as a
 * BalanceTransferSummary. The required presenter is stored for the challenge handling inherited
 * from BalanceWithdrawalOperation.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.wallet.BalanceWithdrawalChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceTransferSummary;

import java.util.Map;

class BalanceWithdrawalInitiateOperation extends BalanceWithdrawalOperation<BalanceTransferSummary> {

    protected BalanceWithdrawalInitiateOperation(final BalanceWithdrawalChallengePresenter presenter) {
        super(BalanceTransferSummary.class);
        CommonContracts.requireNonNull(presenter);

        challengePresenter = presenter;
    }

    @Override
    protected String getEndpoint() {
        // With no format arguments, String.format returns this path unchanged.
        return String.format("/v1/mfsconsumer/transfers/to_add-or-withdraw-balance/submission_for_analysis");
    }

    @Override
    protected DataRequest getDataRequestWithPath(final String endpoint, final Map<String, String> headers, final Map<String, String> parameters) {
        // Headers and parameters are not checked here, and parameters are never sent.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), endpoint, headers);
    }
}
