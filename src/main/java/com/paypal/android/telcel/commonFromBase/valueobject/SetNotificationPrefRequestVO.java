/*
 * Carries four notification preference values, one each for top-up requested, performed, received
 * and reminder events, sent under snake_case JSON keys. Each value is a String rather than a
 * boolean, so this class accepts any text and checks nothing. It offers a no-argument constructor,
 * a four-argument constructor, plain getters and setters, and value-based equals, hashCode and
 * toString over all four fields.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * SetNotificationPrefRequestVO
 */
public class SetNotificationPrefRequestVO {

    /**
     * Null unless set. With Gson's default settings, a null preference is left out of the
     * serialized body rather than sent as null.
     */
    @Expose
    @SerializedName("topup_requested")
    private String topupRequested;
    @Expose
    @SerializedName("topup_performed")
    private String topupPerformed;
    @Expose
    @SerializedName("topup_received")
    private String topupReceived;
    @Expose
    @SerializedName("topup_reminder")
    private String topupReminder;

    public SetNotificationPrefRequestVO() {
    }

    /**
     * All four arguments are String and positional: requested, performed, received, reminder.
     * Mixing up the order compiles but assigns preferences to the wrong events.
     */
    public SetNotificationPrefRequestVO(String topupRequested, String topupPerformed, String topupReceived, String topupReminder) {
        this.topupRequested = topupRequested;
        this.topupPerformed = topupPerformed;
        this.topupReceived = topupReceived;
        this.topupReminder = topupReminder;
    }

    /**
     * 
     * @return The topupRequested
     */
    public String getTopupRequested() {
        return topupRequested;
    }

    /**
     * 
     * @param topupRequested The topup_requested
     */
    public void setTopupRequested(String topupRequested) {
        this.topupRequested = topupRequested;
    }

    /**
     * 
     * @return The topupPerformed
     */
    public String getTopupPerformed() {
        return topupPerformed;
    }

    /**
     * 
     * @param topupPerformed The topup_performed
     */
    public void setTopupPerformed(String topupPerformed) {
        this.topupPerformed = topupPerformed;
    }

    /**
     * 
     * @return The topupReceived
     */
    public String getTopupReceived() {
        return topupReceived;
    }

    /**
     * 
     * @param topupReceived The topup_received
     */
    public void setTopupReceived(String topupReceived) {
        this.topupReceived = topupReceived;
    }

    /**
     * 
     * @return The topupReminder
     */
    public String getTopupReminder() {
        return topupReminder;
    }

    /**
     * 
     * @param topupReminder The topup_reminder
     */
    public void setTopupReminder(String topupReminder) {
        this.topupReminder = topupReminder;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Hashes the four preferences in declaration order. Comparison uses case-sensitive string
        // equality, so values differing only in letter case give different results.
        return new HashCodeBuilder().append(topupRequested).append(topupPerformed).append(topupReceived).append(topupReminder).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Two distinct instances built with the same four strings compare equal. Two empty
        // instances also compare equal, because EqualsBuilder treats paired nulls as equal.
        return (other == this)
            || ((other instanceof SetNotificationPrefRequestVO) && new EqualsBuilder().append(topupRequested, ((SetNotificationPrefRequestVO) other).topupRequested).append(topupPerformed, ((SetNotificationPrefRequestVO) other).topupPerformed).append(topupReceived, ((SetNotificationPrefRequestVO) other).topupReceived).append(topupReminder, ((SetNotificationPrefRequestVO) other).topupReminder).isEquals());
    }

}
