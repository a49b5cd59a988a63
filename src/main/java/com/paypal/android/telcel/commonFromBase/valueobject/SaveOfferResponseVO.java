/*
 * Receives the outcome of saving an offer from snake_case JSON keys: the offer id, its type, a
 * redemption code and a lifecycle status. It has only getters and setters with no equals override,
 * so instances compare by identity.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveOfferResponseVO {

    @Expose
    @SerializedName("offer_id")
    private String offerId;
    @Expose
    @SerializedName("offer_type")
    private String offerType;
    /**
     * Kept as an opaque string; nothing here checks its format or length.
     */
    @Expose
    @SerializedName("redemption_code")
    private String redemptionCode;
    @Expose
    @SerializedName("lifecycle_status")
    private String lifecycleStatus;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getRedemptionCode() {
        return redemptionCode;
    }

    public void setRedemptionCode(String redemptionCode) {
        this.redemptionCode = redemptionCode;
    }

    public String getLifecycleStatus() {
        return lifecycleStatus;
    }

    public void setLifecycleStatus(String lifecycleStatus) {
        this.lifecycleStatus = lifecycleStatus;
    }

}
