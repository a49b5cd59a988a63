/*
 * Event for a credebit account update, holding either a confirmation flag with fiId or a
 * FailureMessage; both forms go straight to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;

public class UpdateCredebitAccountEvent extends EventMessage {
    public UpdateCredebitAccountEvent(boolean isConfirmed, String fiId) {
        super(isConfirmed, fiId);
    }

    public UpdateCredebitAccountEvent(FailureMessage failureMessage) {
        super(failureMessage);
    }
}
