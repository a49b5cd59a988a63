/*
 * Reports a success flag or a FailureMessage over the event bus; it carries no payload.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;

public class CreateCredebitAccountEvent extends EventMessage {

    public CreateCredebitAccountEvent(boolean isError){
        super(isError);
    }

    public CreateCredebitAccountEvent(FailureMessage failureMessage){
        super(failureMessage);
    }
}
