/*
 * Event for the outcome of saving notification preferences. Every constructor delegates to
 * EventMessage, and only the result-plus-payload constructor keeps a SetNotificationPrefResponseVO
 * for readers.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.SetNotificationPrefResponseVO;

public class SetNotificationPrefsEvent extends EventMessage {

    private SetNotificationPrefResponseVO setNotificationPrefResponseVO;

    /**
     * Forwards result, message and objectId to EventMessage in that order.
     */
    public SetNotificationPrefsEvent(boolean result, String message, String objectId) {
        super(result, message, objectId);
    }

    public SetNotificationPrefsEvent() {
        super();
    }

    public SetNotificationPrefsEvent(boolean result) {
        super(result);
    }

    public SetNotificationPrefsEvent(boolean result, SetNotificationPrefResponseVO setNotificationPrefResponseVO) {
        super(result);
        this.setNotificationPrefResponseVO = setNotificationPrefResponseVO;
    }

    /**
     * Returns null for every construction path except the one taking the response object.
     */
    public SetNotificationPrefResponseVO getNoficationResponseVO() {
        return setNotificationPrefResponseVO;
    }
}
