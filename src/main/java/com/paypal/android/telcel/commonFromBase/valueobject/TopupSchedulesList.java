/*
 * Gson fills an instance from a reply, and callers read it through getters only, since there are
 * no setters. A field that is absent from the JSON stays null.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recurring top-up. start_date is yyyy-MM-dd.
 */
public class TopupSchedulesList {

    @Expose
    @SerializedName("schedule_id")
    private String scheduleId;
    @Expose
    @SerializedName("recurrence")
    private String recurrence;
    @Expose
    @SerializedName("instrument")
    private Instrument instrument;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("topup_amount")
    private TopupAmount topupAmount;
    /**
     * The schedule comparators sort by this text with String.compareTo. That matches date order
     * only because yyyy-MM-dd is zero-padded, for example "2019-02-01" sorts before "2019-10-01".
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;

    public String getScheduleId() {
        return scheduleId;
    }

    public String getRecurrence() {
        return recurrence;
    }

    public Instrument getInstrument() {
        return instrument;
    }

    public String getStatus() {
        return status;
    }

    public TopupAmount getTopupAmount() {
        return topupAmount;
    }

    public String getStartDate() {
        return startDate;
    }
}
