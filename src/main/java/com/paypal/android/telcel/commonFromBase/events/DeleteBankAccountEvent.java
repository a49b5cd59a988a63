/*
 * Reports a bank-account deletion outcome, as a flag or a FailureMessage, over the event bus.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;

public class DeleteBankAccountEvent extends EventMessage {

    public DeleteBankAccountEvent(boolean isError) {
        super(isError);
    }

    public DeleteBankAccountEvent(FailureMessage failureMessage) {
        super(failureMessage);
    }
}
