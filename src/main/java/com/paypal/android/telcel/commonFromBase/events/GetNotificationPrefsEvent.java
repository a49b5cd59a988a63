/*
 * Event for the outcome of a notification preferences fetch. Every constructor delegates to
 * EventMessage, and only the result-plus-payload constructor keeps a GetNotificationPrefResponseVO
 * for readers.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.GetNotificationPrefResponseVO;

public class GetNotificationPrefsEvent extends EventMessage {

    private GetNotificationPrefResponseVO notificationPrefResponseVO;

    /**
     * Forwards result, message and objectId to EventMessage in that order.
     */
    public GetNotificationPrefsEvent(boolean result, String message, String objectId) {
        super(result, message, objectId);
    }

    public GetNotificationPrefsEvent() {
        super();
    }

    public GetNotificationPrefsEvent(boolean result) {
        super(result);
    }

    public GetNotificationPrefsEvent(boolean result, GetNotificationPrefResponseVO notificationPrefResponseVO) {
        super(result);
        this.notificationPrefResponseVO = notificationPrefResponseVO;
    }

    /**
     * Returns null for every construction path except the one taking the response object.
     */
    public GetNotificationPrefResponseVO getNoficationResponseVO() {
        return notificationPrefResponseVO;
    }
}
