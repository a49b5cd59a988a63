/*
 * Reports a bank-account creation outcome, as plain text or as a FailureMessage, over the event
 * bus.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;

public class CreateBankAccountEvent extends EventMessage {


    /**
     * The text becomes errorMessage when isError is true and message otherwise.
     */
    public CreateBankAccountEvent(boolean isError,String errorMessage){
        super(isError,errorMessage);
    }
    public CreateBankAccountEvent(FailureMessage failureMessage){
        super(failureMessage);
    }

}
