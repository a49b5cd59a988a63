/*
 * Reports a credebit-account deletion outcome, as a flag or a FailureMessage, over the event bus.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;

public class DeleteCredebitAccountEvent extends EventMessage {

    public DeleteCredebitAccountEvent(boolean isError) {
        super(isError);
    }

    public DeleteCredebitAccountEvent(FailureMessage failureMessage) {
        super(failureMessage);
    }
}
