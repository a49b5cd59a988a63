/*
 * Event carrying a top-up token object together with an app token string. Both constructors store
 * appToken, but only the first stores the TopupTokenVO.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupTokenVO;

public class GetTopupTokenEvent extends EventMessage {
    private TopupTokenVO topupTokenVO;
    private String appToken;

    public GetTopupTokenEvent(TopupTokenVO topupTokenVO, String appToken) {
        super(false);
        this.topupTokenVO = topupTokenVO;
        this.appToken = appToken;
    }

    public GetTopupTokenEvent(boolean result, String objectId, String message, String appToken) {
        super(result, objectId, message);
        this.appToken = appToken;
    }

    /**
     * Precondition: the event must come from the first constructor. Otherwise topupTokenVO is null
     * and this call throws NullPointerException.
     */
    public String getToken() {
        return topupTokenVO.getTopupToken();
    }

    public String getAppToken() {
        return appToken;
    }
}
