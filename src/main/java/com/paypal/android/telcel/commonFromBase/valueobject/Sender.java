/*
 * Holds a type string and a PhoneNumber under the type and phone_number keys, with plain getters
 * and setters and value-based equals, hashCode and toString. It carries the same two fields as
 * Scheduler but has no chainable with-methods.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Sender
 */

public class Sender {

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("phone_number")
    private PhoneNumber phoneNumber;

    public Sender() {
    }

    /**
     * Takes the type first and the phone number second, unlike Scheduler's constructor.
     */
    public Sender(String type, PhoneNumber phoneNumber) {
        this.type = type;
        this.phoneNumber = phoneNumber;
    }

    /**
     * 
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return The phoneNumber
     */
    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * 
     * @param phoneNumber The phone_number
     */
    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Hashes the type first and then the phone number. Since equals compares exactly these two
        // fields, equal senders hash alike.
        return new HashCodeBuilder().append(type).append(phoneNumber).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        return (other == this)
            || ((other instanceof Sender) && new EqualsBuilder().append(type, ((Sender) other).type).append(phoneNumber, ((Sender) other).phoneNumber).isEquals());
    }

}
