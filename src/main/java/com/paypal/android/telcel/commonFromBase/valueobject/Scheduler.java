/*
 * Pairs a PhoneNumber with a type string under the phone_number and type keys, with setters,
 * chainable with-methods and value-based equals, hashCode and toString.
 * ScheduleTopupUpdateResponseVO nests it and relies on this equals when comparing responses.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Scheduler
 */
public class Scheduler {

    /**
     * Equality of a Scheduler depends on PhoneNumber's own equals, which this class simply
     * delegates to.
     */
    @Expose
    @SerializedName("phone_number")
    private PhoneNumber phoneNumber;
    @Expose
    @SerializedName("type")
    private String type;

    public Scheduler() {
    }

    /**
     * Takes the phone number first and the type second, the reverse of Sender's constructor for
     * the same two fields.
     */
    public Scheduler(PhoneNumber phoneNumber, String type) {
        this.phoneNumber = phoneNumber;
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

    public Scheduler withPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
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

    public Scheduler withType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Hashes the phone number and then the type, the same two fields equals compares.
        return new HashCodeBuilder().append(phoneNumber).append(type).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Because of the instanceof check, a Sender holding the same phone number and type never
        // equals a Scheduler.
        return (other == this)
            || ((other instanceof Scheduler) && new EqualsBuilder().append(phoneNumber, ((Scheduler) other).phoneNumber).append(type, ((Scheduler) other).type).isEquals());
    }

}
