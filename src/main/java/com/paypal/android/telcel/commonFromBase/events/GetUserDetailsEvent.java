/*
 * Event with no payload of its own; its constructors forward a result flag, optionally with object
 * id and message, to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

public class GetUserDetailsEvent extends EventMessage {
    public GetUserDetailsEvent(boolean result, String objectId, String message) {
        super(result, objectId, message);
    }

    public GetUserDetailsEvent(boolean result) {
        super(result);
    }
}
