/*
 * Reports a top-up creation result over the event bus. Every form records the app token the
 * request used. The success form adds the parsed response, and the error forms fill the base error
 * fields.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.CreateTopupVOResponse;

public class CreateTopupEvent extends EventMessage {

    private String appToken;

    /**
     * The text goes to errorMessage or message depending on isError.
     */
    public CreateTopupEvent (boolean isError, String errorMessage, String appToken){
        super(isError, errorMessage);
        this.appToken = appToken;
    }

    public CreateTopupEvent (boolean isError, String errorCode, String errorMessage, String appToken){
        super(isError, errorCode, errorMessage);
        this.appToken = appToken;
    }

    public CreateTopupEvent (boolean isError, String appToken){
        super(isError);
        this.appToken = appToken;
    }

    /**
     * Success form; any other form leaves the response null.
     */
    public CreateTopupEvent(boolean isError, CreateTopupVOResponse createTopupVOResponse, String appToken){
        super(isError);
        this.createTopupVOResponse = createTopupVOResponse;
        this.appToken = appToken;
    }

    /**
     * Full error form. debugMessage is stored by the base class as the debug id, and the HTTP
     * status as the response code.
     */
    public CreateTopupEvent(boolean isError, String errorCode, String errorMessage, String errorDetails, String appToken, int httpStatusCode, String debugMessage){
        super(isError,errorCode,errorMessage,errorDetails,httpStatusCode,debugMessage);
        this.appToken = appToken;
    }

    /**
     * Declared after the constructors, but it is still null until the response constructor assigns
     * it.
     */
    private CreateTopupVOResponse createTopupVOResponse;

    public CreateTopupVOResponse getCreateTopupVOResponse() {
        return createTopupVOResponse;
    }

    public String getAppToken() {
        return appToken;
    }
}
