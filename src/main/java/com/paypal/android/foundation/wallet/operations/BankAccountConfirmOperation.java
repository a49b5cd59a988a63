/*
 * Confirms a bank account by one of two methods, chosen by which public constructor is used: two
 * deposit amounts or a code. Both public constructors go through the private one, which fixes
 * bankAccountId and confirmationMethod and then sets only that method's fields, so the other
 * method's fields stay null. buildJsonBody switches on confirmationMethod to build the matching
 * JSON for a POST to the account's confirm-bank path. The reply is read as a BankAccount.
 */
package com.paypal.android.foundation.wallet.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.foundation.wallet.model.BankConfirmationMethod;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BankAccountConfirmOperation extends SecureServiceOperation<BankAccount> {
    private static final DebugLogger logger = DebugLogger
            .getLogger(BankAccountConfirmOperation.class);
    private final BankAccount.Id bankAccountId;
    private final BankConfirmationMethod.Method confirmationMethod;
    /**
     * The two deposit amounts are set only by the two-deposit constructor. buildTwoDepositBody
     * reads them only when the method is TWO_DEPOSIT_CONFIRMATION, which is the only case where
     * they are set.
     */
    private MutableMoneyValue depositAmount1;
    private MutableMoneyValue depositAmount2;
    /**
     * Set only by the code constructor, which rejects a null or empty string.
     */
    private String paypalCode;

    /**
     * Private, so every operation is built with a method and the data that method needs, and never
     * with the method alone.
     */
    private BankAccountConfirmOperation(@NonNull BankAccount.Id bankAccountId,
            @NonNull BankConfirmationMethod.Method confirmationMethod) {
        super(BankAccount.class);

        CommonContracts.requireNonNull(bankAccountId);
        CommonContracts.requireNonNull(confirmationMethod);

        this.bankAccountId = bankAccountId;
        this.confirmationMethod = confirmationMethod;
    }

    public BankAccountConfirmOperation(@NonNull BankAccount.Id bankAccountId,
            @NonNull MutableMoneyValue depositAmount1,
            @NonNull MutableMoneyValue depositAmount2) {
        // The this(...) call must come first, so the id and method are fixed and checked before
        // the amounts are.
        this(bankAccountId, BankConfirmationMethod.Method.TWO_DEPOSIT_CONFIRMATION);

        CommonContracts.requireNonNull(depositAmount1);
        CommonContracts.requireNonNull(depositAmount2);

        this.depositAmount1 = depositAmount1;
        this.depositAmount2 = depositAmount2;
    }

    public BankAccountConfirmOperation(@NonNull BankAccount.Id bankAccountId,
            @NonNull String paypalCode) {
        this(bankAccountId, BankConfirmationMethod.Method.PAYPAL_CODE_CONFIRMATION);

        CommonContracts.requireNonEmptyString(paypalCode);

        this.paypalCode = paypalCode;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/wallet/@me/bank-account/confirm-bank/" + this.bankAccountId.getValue();
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers,
            Map<String, String> parameters) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireAny(headers);
        // Parameters are checked but not sent; the confirmation data is in the JSON body.
        CommonContracts.requireAny(parameters);

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers,
                buildJsonBody());
    }

    protected JSONObject buildJsonBody() {
        // Both handled cases replace this empty object with the one their helper builds.
        JSONObject jsonBody = new JSONObject();

        // Example: an operation built with two amounts sends only depositAmount1 and
        // depositAmount2. One built with a code sends paypalCode plus a method key holding the
        // confirmationMethod value.
        switch (this.confirmationMethod) {
            case TWO_DEPOSIT_CONFIRMATION:
                jsonBody = buildTwoDepositBody();
                break;
            case PAYPAL_CODE_CONFIRMATION:
                jsonBody = buildPaypalCodeBody();
                try {
                    // The method key is added after the helper returns, and only in the code
                    // branch.
                    jsonBody.put("method", this.confirmationMethod);
                } catch (JSONException e) {
                    logger.warning("error while creating JSON body: %s", e.getMessage());
                }
                break;
            default:
                // The constructors only ever set the two methods handled above, so this branch
                // covers any other Method value.
                CommonContracts.ensureShouldNeverReachHere();
                break;
        }

        CommonContracts.ensureNonNull(jsonBody);

        return jsonBody;
    }

    private JSONObject buildTwoDepositBody() {
        JSONObject jsonBody = new JSONObject();

        // A JSONException is logged and not rethrown, so the body may lack depositAmount2, or both
        // deposit keys.
        try {
            jsonBody.put("depositAmount1", this.depositAmount1.serialize(null));
            jsonBody.put("depositAmount2", this.depositAmount2.serialize(null));

        } catch (JSONException e) {
            logger.warning("error while creating JSON body: %s", e.getMessage());
        }

        return jsonBody;
    }

    private JSONObject buildPaypalCodeBody() {
        JSONObject jsonBody = new JSONObject();

        // On a JSONException the empty object is returned and the switch above still adds the
        // method key to it.
        try {
            jsonBody.put("paypalCode", this.paypalCode);
        } catch (JSONException e) {
            logger.warning("error while creating JSON body: %s", e.getMessage());
        }

        return jsonBody;
    }
}
