/*
 * Read-only view of the top-up reply: Gson fills the four fields from JSON and the getters hand
 * them out unchanged.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a top-up. send_attempt counts how often the carrier was tried.
 */
public class CreateTopupVOResponse {

    @Expose
    @SerializedName("transaction_id")
    private String transactionId;
    /**
     * Status is raw text as the service sent it; no values are checked here.
     */
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * The attempt count is kept as text, so a caller comparing counts must parse it, e.g. "2" to
     * 2.
     */
    @Expose
    @SerializedName("send_attempt")
    private String sendAttempt;
    @Expose
    @SerializedName("carrier_reference_number")
    private String carrierReferenceNumber;

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatus() {
        return status;
    }

    public String getSendAttempt() {
        return sendAttempt;
    }

    public String getCarrierReferenceNumber() {
        return carrierReferenceNumber;
    }
}
