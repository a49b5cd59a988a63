/*
 * Event carrying an offer search response. Constructors forward result data to EventMessage, and
 * only the single-argument one stores the MORSOfferResponseVO.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferResponseVO;

public class OffersSearchResponseEvent extends EventMessage {

    private MORSOfferResponseVO morsOfferResponseVO;


    public OffersSearchResponseEvent(boolean result, String message) {
        super(result, message);
    }

    /**
     * Passes false to EventMessage regardless of the response, then keeps the response for
     * getMorsOfferResponseVO.
     */
    public OffersSearchResponseEvent(MORSOfferResponseVO morsOfferResponseVO) {
        super(false);
        this.morsOfferResponseVO = morsOfferResponseVO;

    }

    /**
     * Returns null unless the event was built with the response-only constructor.
     */
    public MORSOfferResponseVO getMorsOfferResponseVO(){
        return morsOfferResponseVO;
    }
    public OffersSearchResponseEvent(boolean result) {
        super(result);
    }

    public OffersSearchResponseEvent(boolean result, String objectId, String message) {
        super(result, objectId, message);
    }
}
