/*
 * Event for deleting a profile item of a given ProfileItemType. One constructor passes false to
 * EventMessage and the other passes the FailureMessage; both keep the type for getProfileItemType.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.telcel.commonFromBase.type.ProfileItemType;

public class ProfileDeleteEvent extends EventMessage {
    private ProfileItemType profileItemType;

    public ProfileDeleteEvent(ProfileItemType profileItemType) {
        super(false);
        this.profileItemType = profileItemType;
    }

    public ProfileDeleteEvent(ProfileItemType profileItemType, FailureMessage failureMessage) {
        super(failureMessage);
        this.profileItemType = profileItemType;
    }

    public ProfileItemType getProfileItemType() {
        return this.profileItemType;
    }
}
