/*
 * Event carrying an AccountModel with a result flag, or instead a FailureMessage, or nothing at
 * all, each delegated to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.telcel.commonFromBase.AccountModel;

public class RetrieveFundingInstrumentsEvent extends EventMessage {
    private AccountModel accountModel;

    public RetrieveFundingInstrumentsEvent(boolean result, AccountModel accountModel) {
        super(result);
        this.accountModel = accountModel;
    }

    public RetrieveFundingInstrumentsEvent(FailureMessage failureMessage) {
        super(failureMessage);
    }

    public RetrieveFundingInstrumentsEvent() {
        super();
    }

    /**
     * Returns null unless the result-plus-model constructor was used.
     */
    public AccountModel getAccountModel() {
        return accountModel;

    }
}
