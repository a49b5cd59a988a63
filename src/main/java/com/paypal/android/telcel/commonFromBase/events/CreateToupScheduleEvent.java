/*
 * Reports a schedule outcome over the event bus, with optional HTTP status and debug id.
 */
package com.paypal.android.telcel.commonFromBase.events;

public class CreateToupScheduleEvent extends EventMessage {

    public CreateToupScheduleEvent(boolean isError, String errorMessage) {
        super(isError, errorMessage);
    }

    public CreateToupScheduleEvent(boolean isError) {
        super(isError);
    }

    /**
     * Stores debugMessage as the base debug id and httpStatusCode as the response code.
     */
    public CreateToupScheduleEvent(boolean isError, String errorCode, String errorMessage, int httpStatusCode, String debugMessage){
        super(isError, errorCode, errorMessage, httpStatusCode, debugMessage);
    }
}
