/*
 * Base type for event-bus messages. It holds an error flag, optional error code, message text,
 * title, details, response code and debug id. Each subclass picks a constructor and adds its own
 * payload. Fields a constructor does not set stay null, or 0 for the response code.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;

public class EventMessage {

    private FailureMessage failureMessage;

    /**
     * Defaults to true, so the no-argument and String-only constructors produce error events.
     */
    public boolean isError = true;
    public String errorCode;
    public String message;
    private String title;
    public String errorMessage;
    public String errorDetails;
    private int responseCode;
    private String debugId;

    public EventMessage() {
    }

    /**
     * Always an error event. It copies the code, message and title from the FailureMessage and
     * keeps the message itself; the argument must not be null.
     */
    public EventMessage(FailureMessage failureMessage) {
        this.isError = true;
        this.failureMessage = failureMessage;

        this.errorCode = failureMessage.getErrorCode();
        this.errorMessage = failureMessage.getMessage();
        this.title = failureMessage.getTitle()!=null?failureMessage.getTitle():null;
    }

    public EventMessage(boolean isError) {
        this.isError = isError;
    }

    /**
     * Routes the text to errorMessage for errors and to message otherwise, so receivers must read
     * the field that matches isError.
     */
    public EventMessage(boolean isError, String message) {
        this.isError = isError;
        if (this.isError) {
            this.errorMessage = message;
        } else {
            this.message = message;
        }
    }

    /**
     * Sets only message while isError stays true.
     */
    public EventMessage(String message) {
        this.message = message;
    }
        /**
         * The third argument is stored as errorMessage, not message.
         */
        public EventMessage(boolean isError, String errorCode, String message) {
        this.isError = isError;
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    public EventMessage(boolean isError, String errorCode, String message, String errorDetails) {
        this.isError = isError;
        this.errorCode = errorCode;
        this.errorMessage = message;
        this.errorDetails = errorDetails;
    }

    /**
     * debugMessage is exposed through getDebugId.
     */
    public EventMessage(boolean isError, String errorCode, String message, String errorDetails, int responseCode, String debugMessage) {
        this.isError = isError;
        this.errorCode = errorCode;
        this.errorMessage = message;
        this.errorDetails = errorDetails;
        this.responseCode = responseCode;
        this.debugId = debugMessage;
    }

    public EventMessage(boolean isError, String errorCode, String message, int responseCode, String debugMessage) {
        this.isError = isError;
        this.errorCode = errorCode;
        this.errorMessage = message;
        this.responseCode = responseCode;
        this.debugId = debugMessage;
    }

    public FailureMessage getFailureMessage() {
        return failureMessage;
    }

    public boolean isError() {
        return isError;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getTitle() {
        return title;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getDebugId() {
        return this.debugId;
    }
}
