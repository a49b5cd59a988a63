/*
 * Read-only view of one top-up request filled by Gson. The getters return each field as received,
 * with no parsing or checks.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of one top-up request (GET v1/wallet/topup-requests/{request-id}). Times are epoch seconds as text.
 */
public class TopupRequestsGetResponseVO {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    /**
     * Instrument and Sender are the same types used in TopupRequestsList and TopupRequestCreateVO,
     * so a single request and a list entry share their shapes.
     */
    @Expose
    @SerializedName("instrument")
    private Instrument instrument;
    @Expose
    @SerializedName("sender")
    private Sender sender;
    /**
     * The amount uses TopupAmount, with its currency and value both as text.
     */
    @Expose
    @SerializedName("topup_amount")
    private TopupAmount topupAmount;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("product_catalogue")
    private String product_catalogue;
    /**
     * Both times are text, so a caller wanting a date must parse the number and multiply by 1000
     * for milliseconds, e.g. "1600000000" becomes 1600000000000 ms.
     */
    @Expose
    @SerializedName("time_created")
    private String timeCreated;
    @Expose
    @SerializedName("time_updated")
    private String timeUpdated;

    public String getRequestId() {
        return requestId;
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

    public String getMessage() {
        return message;
    }

    public String getProduct_catalogue() {
        return product_catalogue;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public String getTimeUpdated() {
        return timeUpdated;
    }
}
