/*
 * Event for adding a profile item. It always records the ProfileItemType and passes either false
 * or a FailureMessage to EventMessage. The added ProfileItem is attached afterwards through the
 * setter.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.account.model.ProfileItem;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.telcel.commonFromBase.type.ProfileItemType;

public class ProfileAddEvent extends EventMessage {
    private ProfileItem profileItem;
    private ProfileItemType profileItemType;

    public ProfileAddEvent(ProfileItemType profileItemType) {
        super(false);
        this.profileItemType = profileItemType;
    }

    public ProfileAddEvent(ProfileItemType profileItemType, FailureMessage failureMessage) {
        super(failureMessage);
        this.profileItemType = profileItemType;
    }

    public ProfileItem getProfileItem() {
        return this.profileItem;
    }

    /**
     * No constructor sets the item, so getProfileItem returns null until this method is called.
     */
    public void setProfileItem(ProfileItem profileItem) {
        this.profileItem = profileItem;
    }

    public ProfileItemType getProfileItemType() {
        return this.profileItemType;
    }
}
