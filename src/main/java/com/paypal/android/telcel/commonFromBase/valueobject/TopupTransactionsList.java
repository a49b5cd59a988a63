/*
 * Gson builds each instance from a reply, and callers can only read it, since every field has a
 * getter and none has a setter. The id and transaction_id fields are kept apart as two separate
 * strings.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One top-up of the user. time_updated is epoch seconds as text.
 */
public class TopupTransactionsList {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("transaction_id")
    private String transactionId;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("instrument")
    private Instrument instrument;
    @Expose
    @SerializedName("topup_amount")
    private TopupAmount topupAmount;
    @Expose
    @SerializedName("merch_ref_id")
    private String merchRefId;
    @Expose
    @SerializedName("partner_ref_id")
    private String partnerRefId;
    /**
     * Kept as text. To get a Java time, parse it to a long and multiply by 1000, because Java uses
     * milliseconds: "1500000000" gives 1500000000000 ms.
     */
    @Expose
    @SerializedName("time_updated")
    private String timeUpdated;

    public String getId() {
        return id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatus() {
        return status;
    }

    public Instrument getInstrument() {
        return instrument;
    }

    public TopupAmount getTopupAmount() {
        return topupAmount;
    }

    public String getMerchRefId() {
        return merchRefId;
    }

    public String getPartnerRefId() {
        return partnerRefId;
    }

    public String getTimeUpdated() {
        return timeUpdated;
    }
}
