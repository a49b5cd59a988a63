/*
 * Carries an account profile, or a failure, over the event bus.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;

/**
 *   Event to receive the account profile data through the Event Bus.
 */
public class AccountProfileReceivedEvent extends EventMessage{
    private AccountProfile profile;

    public AccountProfileReceivedEvent(boolean isError, AccountProfile profile){
        super(isError);
        this.profile = profile;
    }

    /**
     * Failure form: the profile stays null, and error fields come from the FailureMessage.
     */
    public AccountProfileReceivedEvent(FailureMessage error){
        super(error);
    }

    public AccountProfile getProfile(){
        return this.profile;
    }
}
