/*
 * Reports a U18-user creation result over the event bus, either as a response object or as error
 * details.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.CreateU18ResponseVO;

public class CreateU18UserEvent extends EventMessage{

    CreateU18ResponseVO createU18ResponseVO;

    /**
     * Error form: it fills the base code and message and leaves the response null.
     */
    public CreateU18UserEvent(boolean isError, String errorCode, String errorMessage){
        super(isError, errorCode, errorMessage);
    }

    public CreateU18UserEvent (boolean isError){
        super(isError);
    }

    /**
     * Success form; getCreateU18ResponseVO returns null for every other form.
     */
    public CreateU18UserEvent (boolean isError, CreateU18ResponseVO createU18ResponseVO){
        super(isError);
        this.createU18ResponseVO = createU18ResponseVO;
    }

    public CreateU18ResponseVO getCreateU18ResponseVO(){
        return this.createU18ResponseVO;
    }
}
