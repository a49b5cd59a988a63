/*
 * Submits a withdrawal of a given amount to a chosen funding instrument and reads the reply as a
 * BalanceTransferSummary. The constructor checks and stores the amount, the Artifact and optional
 * disbursement details. getDataRequestWithPath then builds a JSON POST whose body comes from
 * buildJsonBody, in which each model supplies its own serialized form. Challenges raised by the
 * service are routed through the presenter by the base class.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.account.model.WithdrawalDisbursementDetails;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.wallet.BalanceWithdrawalChallengePresenter;
import com.paypal.android.foundation.wallet.model.Artifact;
import com.paypal.android.foundation.wallet.model.BalanceTransferSummary;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Balance Withdrawal Submit Operation.
 *
 */
class BalanceWithdrawalSubmitOperation extends BalanceWithdrawalOperation<BalanceTransferSummary> {
    private static final DebugLogger logger = DebugLogger.getLogger(BalanceWithdrawalSubmitOperation.class);
    /**
     * The amount and the funding instrument are required by the constructor and never change after
     * it.
     */
    private final MoneyValue amount;
    private final Artifact fundingInstrument;
    /**
     * May be null, and buildJsonBody then leaves the withdrawalDisbursementDetails key out of the
     * body.
     */
    private final WithdrawalDisbursementDetails withdrawalDisbursementDetails;

    public BalanceWithdrawalSubmitOperation(BalanceWithdrawalChallengePresenter challengePresenter,
            MoneyValue amount, Artifact fundingInstrument,
            WithdrawalDisbursementDetails withdrawalDisbursementDetails) {
        super(BalanceTransferSummary.class);

        CommonContracts.requireNonNull(challengePresenter);
        CommonContracts.requireNonNull(fundingInstrument);
        CommonContracts.requireNonNull(amount);
        // The details get only requireAny rather than requireNonNull, and buildJsonBody tests them
        // for null, so they are treated as optional.
        CommonContracts.requireAny(withdrawalDisbursementDetails);

        this.amount = amount;
        this.fundingInstrument = fundingInstrument;
        this.challengePresenter = challengePresenter;
        this.withdrawalDisbursementDetails = withdrawalDisbursementDetails;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/transfers/to_add-or-withdraw-balance/submission_for_receipt";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers,
            Map<String, String> parameters) {
        // The endpoint and headers must be non-empty. Parameters are checked but not sent, because
        // all the data travels in the JSON body.
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(parameters);

        // The body is rebuilt from the stored fields each time a request is created.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers,
                buildJsonBody());
    }

    protected JSONObject buildJsonBody() {
        JSONObject jsonBody = new JSONObject();

        // A JSONException is logged and not rethrown, so the returned body holds only the keys
        // that were put before the failure.
        try {
            // Each value is whatever serialize(null) returns for that model. The keys are amount,
            // fundingInstrument and, when present, withdrawalDisbursementDetails.
            jsonBody.put("amount", this.amount.serialize(null));
            jsonBody.put("fundingInstrument", this.fundingInstrument.serialize(null));

            if (this.withdrawalDisbursementDetails != null) {
                jsonBody.put("withdrawalDisbursementDetails",
                             this.withdrawalDisbursementDetails.serialize(null));
            }
        } catch (JSONException e) {
            logger.warning("error while creating JSON body: %s", e.getMessage());
        }

        CommonContracts.ensureNonNull(jsonBody);

        return jsonBody;
    }
}
