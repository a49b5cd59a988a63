/*
 * Event for a bank account update, holding either a confirmation flag with fiId or a
 * FailureMessage; each is passed to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;

public class UpdateBankAccountEvent extends EventMessage {
    public UpdateBankAccountEvent(boolean isConfirmed, String fiId) {
        super(isConfirmed, fiId);
    }

    public UpdateBankAccountEvent(FailureMessage failureMessage) {
        super(failureMessage);
    }
}
