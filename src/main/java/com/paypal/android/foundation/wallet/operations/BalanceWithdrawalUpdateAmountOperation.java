/*
 * Sends a changed withdrawal amount together with the earlier BalanceWithdrawalOptionsChallenge
 * and the chosen BalanceWithdrawalAnalysis, and reads the reply as a BalanceTransferSummary. The
 * constructor stores these inputs, getDataRequestWithPath asks buildJsonBody for the body, and the
 * request is a JSON POST. The presenter given here is used by the base class if the service raises
 * a further challenge.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.wallet.BalanceWithdrawalChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceTransferSummary;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalAnalysis;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalOptionsChallenge;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Balance Withdrawal Update Amount Operation.
 *
 */
class BalanceWithdrawalUpdateAmountOperation extends BalanceWithdrawalOperation<BalanceTransferSummary> {
    private final MutableMoneyValue amount;
    /**
     * The challenge from the earlier options call, sent back whole under the
     * balanceWithdrawalOptionsChallenge key.
     */
    private final BalanceWithdrawalOptionsChallenge challenge;
    /**
     * buildJsonBody reads only this object's unique id from it, for the selectedId value.
     */
    private final BalanceWithdrawalAnalysis analysis;

    private static final DebugLogger logger = DebugLogger.getLogger(BalanceWithdrawalUpdateAmountOperation.class);

    public BalanceWithdrawalUpdateAmountOperation(BalanceWithdrawalChallengePresenter challengePresenter,
            BalanceWithdrawalOptionsChallenge challenge,
            MutableMoneyValue amount,
            BalanceWithdrawalAnalysis analysis) {
        super(BalanceTransferSummary.class);

        CommonContracts.requireNonNull(challengePresenter);
        CommonContracts.requireNonNull(challenge);
        CommonContracts.requireNonNull(amount);

        this.challenge = challenge;
        this.amount = amount;
        this.challengePresenter = challengePresenter;
        this.analysis = analysis;
    }

    @Override
    protected String getEndpoint() {
        // With no format arguments, String.format returns the path text unchanged.
        return String.format("/v1/mfsconsumer/transfers/to_add-or-withdraw-balance/updated_amount_for_analysis");
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers,
            Map<String, String> parameters) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonEmptyMap(headers);
        // Parameters are checked but not sent; everything the service needs is in the JSON body.
        CommonContracts.requireAny(parameters);

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers,
                buildJsonBody());
    }

    protected JSONObject buildJsonBody() {
        JSONObject jsonBody = new JSONObject();

        // Keys are put in the order amount, challenge, selectedId. If a put throws JSONException,
        // the remaining keys are skipped, the error is logged, and the partial body is still
        // returned.
        try {
            jsonBody.put("amount", this.amount.serialize(null));
            jsonBody.put("balanceWithdrawalOptionsChallenge", this.challenge.serialize(null));
            // selectedId carries only the raw value of the analysis id, not the whole analysis
            // object.
            jsonBody.put("selectedId", this.analysis.getUniqueId().getValue());

        } catch (JSONException e) {
            logger.warning("error while creating JSON body: %s", e.getMessage());
        }

        CommonContracts.ensureNonNull(jsonBody);

        return jsonBody;
    }
}
