package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the top-up request list. role tells whether the user sent (REQUESTER) or got (APPROVER) the request; time_updated is epoch seconds as text.
 */
public class TopupRequestsList {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("instrument")
    private Instrument instrument;
    @Expose
    @SerializedName("sender")
    private Sender sender;
    @Expose
    @SerializedName("topup_amount")
    private TopupAmount topupAmount;
    @Expose
    @SerializedName("time_updated")
    private String timeUpdated;

    public String getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public Instrument getInstrument() {
        return instrument;
    }

    public Sender getSender() {
        return sender;
    }

    public TopupAmount getTopupAmount() {
        return topupAmount;
    }

    public String getTimeUpdated() {
        return timeUpdated;
    }
}
