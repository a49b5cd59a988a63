/*
 * Event holding a top-up activities response and exposing only its list of transactions, pulled
 * out of the stored response by the getter.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupActivitiesResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;

import java.util.List;

public class TopupListEvent extends EventMessage {
    private TopupActivitiesResponseVO topupActivitiesResponseVO;

    public TopupListEvent(boolean result, String message) {
        super(result, message);
    }

    public TopupListEvent(boolean result, TopupActivitiesResponseVO topupActivitiesResponseVO) {
        super(result);
        this.topupActivitiesResponseVO = topupActivitiesResponseVO;
    }

    /**
     * Throws NullPointerException when the event came from the result-and-message constructor,
     * because the stored response is then null.
     */
    public List<TopupTransactionsList> getTopupGetSummaryVOList() {
        return topupActivitiesResponseVO.getTopupTransactionsList();
    }
}
