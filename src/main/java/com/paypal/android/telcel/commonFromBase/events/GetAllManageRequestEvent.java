/*
 * Carries a filtered list of top-up requests over the event bus. It also carries a source number
 * that tells receivers which caller the list was fetched for. Only the result constructor sets
 * that number; every other form leaves it 0.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetAllResponseVO;

/**
 *   Event to receive the filtered list of manage requests from server side over event Bus.
 */
public class GetAllManageRequestEvent extends EventMessage {

    /**
     * Values for sourceNumber. The default 0 means no source was given.
     */
    public static final int SRC_NUM_MAIN_ACTIVITY=1;
    public static final int SRC_NUM_REQUEST_TOPUP_ACTIVITY=2;

    private int sourceNumber = 0;
    private TopupRequestsGetAllResponseVO topupRequestsGetAllResponseVO;

    public GetAllManageRequestEvent() {
        super();
    }

    public GetAllManageRequestEvent(boolean isError) {
        super(isError);
    }

    public GetAllManageRequestEvent(boolean isError, TopupRequestsGetAllResponseVO topupRequestsGetAllResponseVO, int sourceNumber){
        super(isError);
        this.topupRequestsGetAllResponseVO = topupRequestsGetAllResponseVO;
        this.sourceNumber = sourceNumber;
    }

    /**
     * Through the three-argument base constructor, the second argument is stored as errorCode and
     * the third as errorMessage.
     */
    public GetAllManageRequestEvent(boolean isError, String errorMessage, String message){
        super(isError, errorMessage, message);
    }

    public TopupRequestsGetAllResponseVO getTopupRequestsGetAllResponseVO(){
        return this.topupRequestsGetAllResponseVO;
    }

    public int getSourceNumber(){
        return this.sourceNumber;
    }
}
