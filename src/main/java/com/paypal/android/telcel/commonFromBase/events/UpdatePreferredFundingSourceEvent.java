/*
 * Event for a preferred funding source update, holding a confirmation flag or a FailureMessage,
 * both handed straight to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;

public class UpdatePreferredFundingSourceEvent extends EventMessage {
    public UpdatePreferredFundingSourceEvent(boolean isConfirmed ) {
        super(isConfirmed);
    }

    public UpdatePreferredFundingSourceEvent(FailureMessage failureMessage) {
        super(failureMessage);
    }
}
