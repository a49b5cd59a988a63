/*
 * Event for the outcome of fetching all recent top-up requests. Every constructor passes its
 * result flag, and optionally an object id and message, to EventMessage. Only the
 * result-plus-payload constructor stores a TopupRequestsGetAllResponseVO.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetAllResponseVO;

public class GetAllRecentTopupRequestsEvent extends EventMessage {
    private TopupRequestsGetAllResponseVO topupRequestsGetAllResponseVO;

    public GetAllRecentTopupRequestsEvent(boolean result, String objectId, String message) {
        super(result, objectId, message);
    }

    public GetAllRecentTopupRequestsEvent(boolean result) {
        super(result);
    }

    public GetAllRecentTopupRequestsEvent(boolean result, TopupRequestsGetAllResponseVO topupRequestsGetAllResponseVO) {
        super(result);
        this.topupRequestsGetAllResponseVO = topupRequestsGetAllResponseVO;
    }

    /**
     * Returns null unless the event was built with the constructor that takes the response object.
     */
    public TopupRequestsGetAllResponseVO getTopupRequestsGetAllResponseVO(){
        return topupRequestsGetAllResponseVO;
    }

}
