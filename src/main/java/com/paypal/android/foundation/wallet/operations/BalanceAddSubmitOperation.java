/*
 * Sends a POST that adds an amount to the balance from a bank account and returns a
 * BalanceTransferSummary receipt. The constructor checks and stores the presenter, the amount and
 * the funding instrument. When the request is built, buildBody wraps the serialized amount and
 * account under two keys.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.wallet.BalanceAddChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceTransferSummary;
import com.paypal.android.foundation.wallet.model.BankAccount;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceAddSubmitOperation extends BalanceAddOperation<BalanceTransferSummary> {

    private final static DebugLogger logger = DebugLogger.getLogger(BalanceAddSubmitOperation.class);

    /**
     * Both are held as objects and serialized only in buildBody, so the request reflects their
     * state at the time it is built.
     */
    private final MutableMoneyValue amount;
    private final BankAccount       fundingInstrument;

    /**
     * The designated constructor for the class.
     * Submits a request to add the amount to the balance from the funding instrument.
     *
     * @param presenter     Presenter required to process a BalanceAddChallenge
     * @param amount        The amount to transfer.
     * @param fundingInstrument    Bank account the funds come from
     */
    public BalanceAddSubmitOperation(final BalanceAddChallengePresenter presenter, final MutableMoneyValue amount, final BankAccount fundingInstrument) {
        super(BalanceTransferSummary.class);
        CommonContracts.requireNonNull(presenter);
        CommonContracts.requireNonNull(fundingInstrument);
        CommonContracts.requireNonNull(amount);

        this.amount               = amount;
        this.fundingInstrument    = fundingInstrument;
        this.challengePresenter   = presenter;
    }

    @Override
    protected String getEndpoint() {
        return String.format("/v1/mfsconsumer/transfers/to_add-balance/submission_for_receipt");
    }

    @Override
    protected DataRequest getDataRequestWithPath(final String endpoint, final Map<String, String> headers, final Map<String, String> parameters) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(parameters);

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers, buildBody());
    }

    protected JSONObject buildBody() {
        // Produces {"amount": ..., "fundingInstrument": ...}, where each value is that object's
        // own serialized JSON.
        JSONObject body = new JSONObject();
        try {
            body.put("amount", this.amount.serialize(null));
            body.put("fundingInstrument", this.fundingInstrument.serialize(null));
        } catch (JSONException e) {
            logger.warning("error while creating JSON body: %s", e.getMessage());
        }

        // body is always a freshly created object at this point, so this check holds even after a
        // caught exception.
        CommonContracts.ensureNonNull(body);

        return body;
    }
}
