package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request used when authorizing a bank account.
 */
public final class BankAccountAuthorizationRequest {

    private static final DebugLogger L = DebugLogger.getLogger(BankAccountAuthorizationRequest.class);

    private static final String KEY_AUTHORIZATION_METHOD = "method";
    private static final String KEY_AUTHORIZATION_CODE   = "authorizationCode";

    /**
     * Id of the bank account being authorized.
     */
    private BankAccount.Id bankAccountId;

    /**
     * Method of authorization for this bank account.
     */
    private BankAuthorizationMethod.Method bankAuthorizationMethod;

    /**
     * The authorization code for the bank account.
     */
    private String authorizationCode;

    /**
     * Constructor.
     *
     * @param bankAccountId           Id of the bank account
     * @param bankAuthorizationMethod The bank authorization method for the bank account.
     */
    public BankAccountAuthorizationRequest(BankAccount.Id bankAccountId,
                                           BankAuthorizationMethod.Method bankAuthorizationMethod) {

        // Both arguments are required. The method then decides which fields getRequestBody writes.
        CommonContracts.requireNonNull(bankAccountId);
        CommonContracts.requireNonNull(bankAuthorizationMethod);
        this.bankAccountId = bankAccountId;
        this.bankAuthorizationMethod = bankAuthorizationMethod;
    }

    /**
     * Getter for bank account id.
     *
     * @return Id of the bank account.
     */
    public BankAccount.Id getBankAccountId() {
        return bankAccountId;
    }

    /**
     * Sets the authorization code.
     *
     * @param authorizationCode The authorization code for the bank account.
     */
    public void setAuthorizationCode(String authorizationCode) {
        // Empty codes are rejected here. The code is sent only for PAYPAL_HELD_SEPA_MANDATE; for
        // other methods it is stored but never written.
        CommonContracts.requireNonEmptyString(authorizationCode);
        this.authorizationCode = authorizationCode;
    }

    /**
     * Gets request body for this bank account authorization.
     *
     * @return Request body JSONObject.
     */
    public JSONObject getRequestBody() {
        JSONObject requestBody = new JSONObject();

        try {
            // The enum constant name is sent as it stands, so renaming a Method constant changes
            // the request.
            requestBody.put(KEY_AUTHORIZATION_METHOD, this.bankAuthorizationMethod.name());
            // Only this method carries the code, and it must have been set through
            // setAuthorizationCode before the body is built.
            if (bankAuthorizationMethod == BankAuthorizationMethod.Method.PAYPAL_HELD_SEPA_MANDATE) {
                CommonContracts.requireNonEmptyString(authorizationCode);
                requestBody.put(KEY_AUTHORIZATION_CODE, this.authorizationCode);
            }
        }
        catch (JSONException e) {
            // A JSONException is only logged. The body is then returned with whatever keys were
            // put before the failure.
            L.warning("error while creating JSON body: %s", e.getMessage());
        }
        CommonContracts.ensureNonNull(requestBody);
        return requestBody;
    }
}
