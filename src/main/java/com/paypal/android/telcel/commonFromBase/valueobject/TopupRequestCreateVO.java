/*
 * Request body built in one call by the six-argument constructor, or left empty by the no-argument
 * one; only the amount can be read back.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a top-up request (POST v1/wallet/topup-requests): who is asked, for which product and amount.
 */
public class TopupRequestCreateVO {

    @Expose
    @SerializedName("domain_id")
    private String domainId;
    @Expose
    @SerializedName("instrument")
    private Instrument instrument;
    @Expose
    @SerializedName("sender")
    private Sender sender;
    /**
     * Uses TopupAmount with its currency and value, not the Amount used by top-ups.
     */
    @Expose
    @SerializedName("topup_amount")
    private TopupAmount topupAmount;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("product_catalogue")
    private String productCatalogue;

    public TopupRequestCreateVO() {
    }

    /**
     * The message is taken as any CharSequence and stored as a String.
     */
    public TopupRequestCreateVO(String domainId, Instrument instrument, Sender sender, TopupAmount topupAmount, CharSequence message, String productCatalogue) {
        this.domainId = domainId;
        this.instrument = instrument;
        this.sender = sender;
        this.topupAmount = topupAmount;
        // A null message stays null instead of becoming the text "null"; any other CharSequence is
        // copied out through toString.
        this.message = message == null ? null : message.toString();
        this.productCatalogue = productCatalogue;
    }

    public TopupAmount getTopupAmount() {
        return topupAmount;
    }
}
