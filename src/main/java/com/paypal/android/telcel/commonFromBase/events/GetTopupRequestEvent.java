/*
 * Event carrying a single top-up request response. Constructors forward result data to
 * EventMessage, and the result-plus-payload one also stores the TopupRequestsGetResponseVO.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetResponseVO;

public class GetTopupRequestEvent extends EventMessage{
    private TopupRequestsGetResponseVO topupRequestsGetResponseVO;

    public GetTopupRequestEvent(boolean result, String objectId, String message) {
        super(result, objectId, message);
    }

    public GetTopupRequestEvent(boolean result, TopupRequestsGetResponseVO topupRequestsGetResponseVO) {
        super(result);
        this.topupRequestsGetResponseVO = topupRequestsGetResponseVO;
    }

    public GetTopupRequestEvent() {
        super();
    }
    public GetTopupRequestEvent(boolean result) {
        super(result);
    }

    /**
     * Returns null for the no-argument, result-only and result-objectId-message constructors.
     */
    public TopupRequestsGetResponseVO getTopupRequestsGetResponseVO(){
        return topupRequestsGetResponseVO;
    }
}
