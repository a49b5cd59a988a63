/*
 * Payload-free event whose two constructors forward a result flag, and optionally an object id and
 * message, to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

public class PatchScheduleTopupEvent extends EventMessage {
    public PatchScheduleTopupEvent(boolean result, String objectId, String message) {
        super(result, objectId, message);
    }

    public PatchScheduleTopupEvent(boolean result) {
        super(result);
    }
}
