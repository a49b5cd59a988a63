/*
 * Event carrying the outcome of an account balance lookup. Its five constructors accept a result
 * with a message, a bare string, a balance alone, a result with a balance, or a FailureMessage,
 * and each delegates to an EventMessage constructor.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.account.model.AccountBalance;
import com.paypal.android.foundation.core.message.FailureMessage;

public class RetrieveAccountBalanceEvent extends EventMessage {
    private AccountBalance accountBalance;

    public RetrieveAccountBalanceEvent(boolean result, String message) {
        super(result, message);
    }

    public RetrieveAccountBalanceEvent(String response) {
        super(response);
    }

    public RetrieveAccountBalanceEvent(AccountBalance response) {
        super();
        this.accountBalance = response;
    }

    public RetrieveAccountBalanceEvent(boolean result, AccountBalance accountBalance) {
        super(result);
        this.accountBalance = accountBalance;
    }

    public RetrieveAccountBalanceEvent(FailureMessage failureMessage) {
        super(failureMessage);
    }

    /**
     * Returns null for the string, result-and-message and FailureMessage constructors.
     */
    public AccountBalance getAccountBalance() {
        return this.accountBalance;
    }
}
