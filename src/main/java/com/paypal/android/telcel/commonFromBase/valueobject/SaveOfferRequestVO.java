/*
 * Carries the fields of an offer-saving request under snake_case JSON keys for Gson: type, program
 * id, lifecycle status, currency, issued value, value type, owner identification and a maximum
 * discount. Unlike most of the neighbouring value objects, it defines no equals, hashCode or
 * toString. Instances therefore compare by identity and print in the default Object form.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveOfferRequestVO {

    @Expose
    @SerializedName("offer_type")
    private String offerType;
    @Expose
    @SerializedName("offer_program_id")
    private String offerProgramId;
    @Expose
    @SerializedName("lifecycle_status")
    private String lifecycleStatus;
    @Expose
    @SerializedName("currency_code")
    private String currencyCode;
    /**
     * A primitive int, so an unset value reads as 0 and is still written when serialized, while
     * unset String fields stay null. It cannot carry a fractional amount.
     */
    @Expose
    @SerializedName("value_issued")
    private int valueIssued;
    @Expose
    @SerializedName("value_type")
    private String valueType;
    @Expose
    @SerializedName("owner_id_type")
    private String ownerIdType;
    @Expose
    @SerializedName("owner_id")
    private String ownerId;
    /**
     * Behaves like valueIssued: it is 0 when never set, which cannot be told apart from an
     * explicit zero.
     */
    @Expose
    @SerializedName("max_discount")
    private int maxDiscount;

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getOfferProgramId() {
        return offerProgramId;
    }

    public void setOfferProgramId(String offerProgramId) {
        this.offerProgramId = offerProgramId;
    }

    public String getLifecycleStatus() {
        return lifecycleStatus;
    }

    public void setLifecycleStatus(String lifecycleStatus) {
        this.lifecycleStatus = lifecycleStatus;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public int getValueIssued() {
        return valueIssued;
    }

    public void setValueIssued(int valueIssued) {
        this.valueIssued = valueIssued;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getOwnerIdType() {
        return ownerIdType;
    }

    public void setOwnerIdType(String ownerIdType) {
        this.ownerIdType = ownerIdType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(int maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

}
