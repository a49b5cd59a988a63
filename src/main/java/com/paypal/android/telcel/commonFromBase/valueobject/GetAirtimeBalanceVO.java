/*
 * Pairs Gson-mapped PartnerDetails and PhoneNumber objects. An instance is filled by the
 * constructor, by setters or by chained with-methods, and is compared by both nested values.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class GetAirtimeBalanceVO {

    @Expose
    @SerializedName("partner_details")
    private PartnerDetails partnerDetails;
    @Expose
    @SerializedName("phone_number")
    private PhoneNumber phoneNumber;

    public GetAirtimeBalanceVO() {
    }

    public GetAirtimeBalanceVO(PartnerDetails partnerDetails, PhoneNumber phoneNumber) {
        this.partnerDetails = partnerDetails;
        // Either argument may be null; it is stored as given and later compared null-safely in
        // equals.
        this.phoneNumber = phoneNumber;
    }

    /**
     * 
     * @return
     *     The partnerDetails
     */
    public PartnerDetails getPartnerDetails() {
        return partnerDetails;
    }

    /**
     * 
     * @param partnerDetails
     *     The partner_details
     */
    public void setPartnerDetails(PartnerDetails partnerDetails) {
        this.partnerDetails = partnerDetails;
    }

    public GetAirtimeBalanceVO withPartnerDetails(PartnerDetails partnerDetails) {
        this.partnerDetails = partnerDetails;
        // Same as the setter but returns this, so several calls can be chained on one instance.
        return this;
    }

    /**
     * 
     * @return
     *     The phoneNumber
     */
    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * 
     * @param phoneNumber
     *     The phone_number
     */
    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public GetAirtimeBalanceVO withPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // The hash comes from the nested objects' own hashCode, so it stays stable only while
        // neither partnerDetails nor phoneNumber is changed.
        return new HashCodeBuilder().append(partnerDetails).append(phoneNumber).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        boolean value;
        if (other == this) {
            value = true;
        } else if (other instanceof GetAirtimeBalanceVO == false) {
            value = false;
        } else {
            GetAirtimeBalanceVO rhs = ((GetAirtimeBalanceVO) other);
            value = new EqualsBuilder().append(partnerDetails, rhs.partnerDetails).append(phoneNumber, rhs.phoneNumber).isEquals();
        }
        return value;
    }

}
