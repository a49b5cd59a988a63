/*
 * Event carrying a top-up transactions list unwrapped from a Retrofit Response. The other
 * constructors pass only result data to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;

import retrofit2.Response;

public class TopupDetailsEvent extends EventMessage {
    TopupTransactionsList topupTransactionsList;

    public TopupDetailsEvent(boolean result, String objectId, String message) {
        super(result, objectId, message);
    }

    public TopupDetailsEvent(boolean result) {
        super(result);
    }

    /**
     * Stores the response body, which Retrofit leaves null for unsuccessful responses. A null
     * serviceResponse throws NullPointerException.
     */
    public TopupDetailsEvent(boolean result,Response<TopupTransactionsList> serviceResponse) {
        super(result);
        topupTransactionsList = serviceResponse.body();
    }

    public TopupTransactionsList getTopupGetDetailsVO(){
        return  topupTransactionsList;
    }
}
