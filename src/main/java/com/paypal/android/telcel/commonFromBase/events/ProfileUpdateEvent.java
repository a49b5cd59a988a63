/*
 * Event for updating a profile item. Both constructors record the ProfileItemType, one passing
 * false and the other a FailureMessage to EventMessage. The updated ProfileItem only arrives later
 * through setProfileItem.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.account.model.ProfileItem;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.telcel.commonFromBase.type.ProfileItemType;

public class ProfileUpdateEvent extends EventMessage {
    private ProfileItem profileItem;
    private ProfileItemType profileItemType;

    public ProfileUpdateEvent(ProfileItemType profileItemType ) {
        super(false);
        this.profileItemType = profileItemType;
    }

    public ProfileUpdateEvent(ProfileItemType profileItemType, FailureMessage failureMessage) {
        super(failureMessage);
        this.profileItemType = profileItemType;


    }

    /**
     * Returns null until setProfileItem has been called, since neither constructor assigns the
     * item.
     */
    public ProfileItem getProfileItem() {
        return this.profileItem;
    }

    public ProfileItemType getmProfileItemType() {
        return this.profileItemType;
    }

    public void setProfileItem(ProfileItem profileItem) {
        this.profileItem = profileItem;
    }

}
