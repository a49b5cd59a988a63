package com.paypal.android.telcel.commonFromBase.orchestrators;

import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferResponseVO;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the offers search replies, one per page name of the request, so each page asks only once.
 */
public class OffersOrchestrator {

    private final Map<String, MORSOfferResponseVO> morsResponses = new HashMap<>();

    public synchronized boolean isCached(String page) {
        return morsResponses.get(page) != null;
    }

    public synchronized MORSOfferResponseVO getMorsResponse(String page) {
        return morsResponses.get(page);
    }

    public synchronized void setMorsResponse(String page, MORSOfferResponseVO morsOfferResponseVO) {
        morsResponses.put(page, morsOfferResponseVO);
    }

    public synchronized void clear() {
        morsResponses.clear();
    }
}
