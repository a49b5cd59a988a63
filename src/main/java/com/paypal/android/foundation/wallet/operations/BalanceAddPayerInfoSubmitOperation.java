/*
 * Posts the payer's account identification details to get funding options for adding balance, and
 * parses the reply as a BalanceTransferSummary. The constructor stores the presenter for the
 * inherited challenge handling, along with the details object. The JSON body is serialized from
 * those details only when getDataRequestWithPath builds the request.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.wallet.BalanceAddChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceTransferSummary;
import com.paypal.android.foundation.wallet.model.MutableBalanceAddAccountIdentificationInfo;

import java.util.Map;

import org.json.JSONObject;

class BalanceAddPayerInfoSubmitOperation extends BalanceAddOperation<BalanceTransferSummary> {

    private final static DebugLogger logger = DebugLogger.getLogger(BalanceAddPayerInfoSubmitOperation.class);

    /**
     * Kept as the mutable object rather than as a serialized body, so changes made to it before
     * the request is built show up in what is sent.
     */
    private MutableBalanceAddAccountIdentificationInfo accountIdentificationInfo;

    /**
     * The designated constructor for the class.
     * Submits the payer's account identification info to get funding options.
     *
     * @param presenter     Presenter required to process a BalanceAddChallenge
     * @param accountInfo   Information about the payer
     */
    public BalanceAddPayerInfoSubmitOperation(final BalanceAddChallengePresenter presenter,
                                              final MutableBalanceAddAccountIdentificationInfo accountInfo) {
        super(BalanceTransferSummary.class);
        CommonContracts.requireNonNull(presenter);
        CommonContracts.requireNonNull(accountInfo);

        challengePresenter = presenter;
        accountIdentificationInfo = accountInfo;
    }

    @Override
    protected String getEndpoint() {
        return String.format("/v1/mfsconsumer/transfers/to_add-balance/payer-info_submission_for_funding-options");
    }

    @Override
    protected DataRequest getDataRequestWithPath(final String endpoint, final Map<String, String> headers, final Map<String, String> parameters) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonEmptyMap(headers);
        // Headers must be non-empty, while parameters may be any value and are not sent.
        CommonContracts.requireAny(parameters);

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers, buildBody());
    }

    /**
     * Protected, so a subclass can override it to change the body that getDataRequestWithPath
     * posts. Each call serializes the details again.
     */
    protected JSONObject buildBody() {
        return accountIdentificationInfo.serialize(null);
    }
}
