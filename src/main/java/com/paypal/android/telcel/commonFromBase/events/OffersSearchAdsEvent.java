/*
 * Event with no payload field. Its three constructors forward a result flag plus an optional
 * message, or an object id and message, to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

public class OffersSearchAdsEvent extends EventMessage {
    public OffersSearchAdsEvent(boolean result, String message) {
        super(result, message);
    }

    public OffersSearchAdsEvent(boolean result) {
        super(result);
    }

    public OffersSearchAdsEvent(boolean result, String objectId, String message) {
        super(result, objectId, message);
    }
}
