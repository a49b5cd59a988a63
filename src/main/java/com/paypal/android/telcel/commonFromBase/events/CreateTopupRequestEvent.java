/*
 * Reports a top-up request outcome over the event bus, with optional HTTP status and debug id.
 */
package com.paypal.android.telcel.commonFromBase.events;

public class CreateTopupRequestEvent extends EventMessage{

    public CreateTopupRequestEvent(boolean isError, String errorMessage) {
        super(isError, errorMessage);
    }

    public CreateTopupRequestEvent(boolean isError) {
        super(isError);
    }

    /**
     * Without this form, responseCode stays 0 and the debug id stays null.
     */
    public CreateTopupRequestEvent (boolean isError, String errorCode, String errorMessage, int httpStatusCode, String debugMessage){
        super(isError, errorCode, errorMessage, httpStatusCode, debugMessage);
    }
}
