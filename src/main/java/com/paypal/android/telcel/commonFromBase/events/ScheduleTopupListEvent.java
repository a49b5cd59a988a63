/*
 * Event holding the response to listing all scheduled top-ups. Callers read only its list of
 * schedules, which the getter pulls out of the stored response.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.ScheduleTopupGetAllResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupSchedulesList;

import java.util.List;

public class ScheduleTopupListEvent extends EventMessage {
    private ScheduleTopupGetAllResponseVO scheduleTopupGetAllResponseVO;

    public ScheduleTopupListEvent(boolean result, String message) {
        super(result, message);
    }

    public ScheduleTopupListEvent(boolean result,ScheduleTopupGetAllResponseVO response) {
        super(result);
        scheduleTopupGetAllResponseVO = response;
    }

    /**
     * Delegates to the stored response, so it throws NullPointerException when the event came from
     * the result-and-message constructor, where that response is null.
     */
    public List<TopupSchedulesList> getScheduleTopupVOList() {
        return scheduleTopupGetAllResponseVO.getTopupSchedulesList();
    }

}
