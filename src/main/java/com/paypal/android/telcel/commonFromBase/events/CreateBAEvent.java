/*
 * Signals the outcome of a request over the event bus without carrying any data.
 */
package com.paypal.android.telcel.commonFromBase.events;

/**
 * Event to receive data through Event Bus
 */
public class CreateBAEvent extends EventMessage {

    /**
     * The text is stored as errorMessage when isError is true and as message otherwise.
     */
    public CreateBAEvent(boolean isError, String errorMessage) {
        super(isError, errorMessage);
    }

    public CreateBAEvent(boolean isError) {
        super(isError);
    }

    public CreateBAEvent(boolean isError, String errorCode, String errorMessage) {
        super(isError, errorCode, errorMessage);
    }
}
