/*
 * Holds a Gson-mapped airtime balance reply made of a status string, a subscriber type string and
 * a list of Balance entries. Fields are filled through either constructor, through setters, or
 * through the chained with-methods, which assign and return this same instance rather than a copy.
 * Equality and hashing use all three fields.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class GetAirtimeBalanceResponseVO {

    @Expose
    @SerializedName("balances")
    private List<Balance> balances = new ArrayList<Balance>();
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("subscriber_type")
    private String subscriberType;

    public GetAirtimeBalanceResponseVO() {
    }

    public GetAirtimeBalanceResponseVO(String status, String subscriberType, List<Balance> balances) {
        this.status = status;
        this.subscriberType = subscriberType;
        // The given list replaces the empty default by reference; a null argument leaves balances
        // null.
        this.balances = balances;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public GetAirtimeBalanceResponseVO withStatus(String status) {
        this.status = status;
        // Returning this lets calls chain, as in new
        // GetAirtimeBalanceResponseVO().withStatus(s).withSubscriberType(t), with each call
        // changing the one object.
        return this;
    }

    /**
     * 
     * @return
     *     The subscriberType
     */
    public String getSubscriberType() {
        return subscriberType;
    }

    /**
     * 
     * @param subscriberType
     *     The subscriber_type
     */
    public void setSubscriberType(String subscriberType) {
        this.subscriberType = subscriberType;
    }

    public GetAirtimeBalanceResponseVO withSubscriberType(String subscriberType) {
        this.subscriberType = subscriberType;
        return this;
    }

    /**
     * 
     * @return
     *     The balances
     */
    public List<Balance> getBalances() {
        return balances;
    }

    /**
     * 
     * @param balances
     *     The balances
     */
    public void setBalances(List<Balance> balances) {
        this.balances = balances;
    }

    public GetAirtimeBalanceResponseVO withBalances(List<Balance> balances) {
        this.balances = balances;
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Order is status, subscriberType, balances, as in equals. A list hashes and compares by
        // its elements in order, so the same Balance entries in another order give a different
        // hash and are unequal.
        return new HashCodeBuilder().append(status).append(subscriberType).append(balances).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        boolean value;
        if (other == this) {
            value = true;
        } else if (other instanceof GetAirtimeBalanceResponseVO == false) {
            value = false;
        } else {
            GetAirtimeBalanceResponseVO rhs = ((GetAirtimeBalanceResponseVO) other);
            value = new EqualsBuilder().append(status, rhs.status).append(subscriberType, rhs.subscriberType).append(balances, rhs.balances).isEquals();
        }
        return value;
    }

}
