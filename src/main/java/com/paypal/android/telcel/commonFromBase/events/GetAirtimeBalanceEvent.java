/*
 * Carries an airtime balance response, or an error, over the event bus.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.GetAirtimeBalanceResponseVO;

/**
 * Event to receive data through the Event Bus.
 */
public class GetAirtimeBalanceEvent extends EventMessage{

    private GetAirtimeBalanceResponseVO airtimeBalanceResponseVO;

    public GetAirtimeBalanceEvent(boolean isError, String errorCode, String errorMessage) {
        super(isError, errorCode, errorMessage);
    }


    /**
     * Leaves isError at its default of true and the response null.
     */
    public GetAirtimeBalanceEvent() {
        super();
    }

    public GetAirtimeBalanceEvent(boolean isError) {
        super(isError);
    }

    /**
     * Success form; the other forms return null from the getter.
     */
    public GetAirtimeBalanceEvent(boolean isError, GetAirtimeBalanceResponseVO getAirtimeBalanceResponseVO){
        super(isError);
        this.airtimeBalanceResponseVO = getAirtimeBalanceResponseVO;
    }

    public GetAirtimeBalanceResponseVO getAirtimeBalanceResponseVO(){
        return this.airtimeBalanceResponseVO;
    }
}
