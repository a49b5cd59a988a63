/*
 * Event carrying a VerifyBAResponseVO. Four constructors forward result data to EventMessage, and
 * only the result-plus-response one keeps the response object.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBAResponseVO;

public class VerifyBAEvent extends EventMessage {

    VerifyBAResponseVO verifyBAResponseVO;

    public VerifyBAEvent(boolean result, String message) {
        super(result, message);
    }

    public VerifyBAEvent(boolean result) {
        super(result);
    }

    public VerifyBAEvent(boolean result, String objectId, String message) {
        super(result, objectId, message);
    }

    public VerifyBAEvent(boolean result, VerifyBAResponseVO verifyBAResponseVO) {
        super(result);
        this.verifyBAResponseVO = verifyBAResponseVO;
    }
    /**
     * Returns null for every constructor except the one that takes the response object.
     */
    public VerifyBAResponseVO getVerifyBAResponseVO(){
        return verifyBAResponseVO;
    }
}
