/*
 * Payload-free event whose two constructors hand a result flag, and optionally an object id and
 * message, to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

public class PatchTopupRequestEvent extends EventMessage {

    public PatchTopupRequestEvent(boolean result, String objectId, String message) {
        super(result, objectId, message);
    }

    public PatchTopupRequestEvent(boolean result) {
        super(result);
    }
}
