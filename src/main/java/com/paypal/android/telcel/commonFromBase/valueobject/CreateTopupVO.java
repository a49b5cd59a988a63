/*
 * Request body built field by field with setters, then turned into JSON by Gson; there are no
 * constructor arguments and no getters. It nests the shared PartnerDetails, Instrument, Amount,
 * ProductDetails and DeviceData types beside two plain strings. A setter that is never called
 * leaves its field null.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a top-up (POST v1/wallet/topups). topup_request_id is set when the top-up answers a request.
 */
public class CreateTopupVO {

    @Expose
    @SerializedName("partner_details")
    private PartnerDetails partnerDetails;
    @Expose
    @SerializedName("topup_request_id")
    private String topupRequestId;
    @Expose
    @SerializedName("instrument")
    private Instrument instrument;
    /**
     * Uses Amount, whose amount is text, not TopupAmount with its currency and value pair, so the
     * two amount types must not be swapped.
     */
    @Expose
    @SerializedName("topup_amount")
    private Amount topupAmount;
    @Expose
    @SerializedName("product_details")
    private ProductDetails productDetails;
    /**
     * The top-up token is a separate string from the request id; the two are set independently and
     * either may stay null.
     */
    @Expose
    @SerializedName("topup_token")
    private String topupToken;
    @Expose
    @SerializedName("device_data")
    private DeviceData deviceData;

    public void setPartnerDetails(PartnerDetails partnerDetails) {
        this.partnerDetails = partnerDetails;
    }

    public void setTopupRequestId(String topupRequestId) {
        this.topupRequestId = topupRequestId;
    }

    public void setInstrument(Instrument instrument) {
        this.instrument = instrument;
    }

    public void setTopupAmount(Amount topupAmount) {
        this.topupAmount = topupAmount;
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public void setTopupToken(String topupToken) {
        this.topupToken = topupToken;
    }

    public void setDeviceData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }
}
