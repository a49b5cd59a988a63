/*
 * Asks with a GET whether the user can add balance and parses the reply as a
 * BalanceTransferSummary. The required presenter is stored so the inherited challenge handling can
 * route a balance-add challenge to it.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.wallet.BalanceAddChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceTransferSummary;

import java.util.Map;

class BalanceAddEligibilityOperation extends BalanceAddOperation<BalanceTransferSummary> {

    protected BalanceAddEligibilityOperation(final BalanceAddChallengePresenter presenter) {
        super(BalanceTransferSummary.class);
        CommonContracts.requireNonNull(presenter);

        challengePresenter = presenter;
    }

    @Override
    protected String getEndpoint() {
        // With no format arguments, String.format just returns this fixed path.
        return String.format("/v1/mfsconsumer/transfers/to_add-balance/eligibility");
    }

    @Override
    protected DataRequest getDataRequestWithPath(final String endpoint, final Map<String, String> headers, final Map<String, String> parameters) {
        // Headers and parameters are not checked here, and parameters are never sent.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), endpoint, headers);
    }
}
