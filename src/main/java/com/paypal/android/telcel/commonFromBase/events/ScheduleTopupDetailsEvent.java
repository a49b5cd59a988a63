/*
 * Event carrying a scheduled top-up details list unwrapped from a Retrofit Response. The other
 * constructors pass only result data to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupSchedulesList;

import retrofit2.Response;

public class ScheduleTopupDetailsEvent extends EventMessage {
    TopupSchedulesList scheduleTopupGetDetailsVO;

    public ScheduleTopupDetailsEvent(boolean result, String objectId, String message) {
        super(result, objectId, message);
    }

    public ScheduleTopupDetailsEvent(boolean result) {
        super(result);
    }

    /**
     * Takes the Retrofit response body, which Retrofit leaves null for unsuccessful responses. A
     * null serviceResponse throws NullPointerException here.
     */
    public ScheduleTopupDetailsEvent(boolean result, Response<TopupSchedulesList> serviceResponse) {
        super(result);
        scheduleTopupGetDetailsVO = serviceResponse.body();
    }

    public TopupSchedulesList getScheduleTopupGetDetailsVO() {
        return scheduleTopupGetDetailsVO;
    }

}
