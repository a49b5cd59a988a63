/*
 * Wraps a list of TopupSchedulesList entries and a list of Link entries, read from the
 * topup_schedules_list and links keys. Setters and chainable with-methods replace each list as a
 * whole. equals and hashCode compare both lists element by element, in order.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * ScheduleTopupGetAllResponseVO
 */

public class ScheduleTopupGetAllResponseVO {

    /**
     * Starts as an empty list, so callers can iterate without a null check until something sets it
     * to null.
     */
    @Expose
    @SerializedName("topup_schedules_list")
    private List<TopupSchedulesList> topupSchedulesList = new ArrayList<TopupSchedulesList>();
    @Expose
    @SerializedName("links")
    private List<Link> links = new ArrayList<Link>();

    public ScheduleTopupGetAllResponseVO() {
    }

    /**
     * Stores both references as given, overriding the empty-list defaults; passing null leaves
     * that field null.
     */
    public ScheduleTopupGetAllResponseVO(List<TopupSchedulesList> topupSchedulesList, List<Link> links) {
        this.topupSchedulesList = topupSchedulesList;
        this.links = links;
    }

    /**
     * 
     * @return The topupSchedulesList
     */
    public List<TopupSchedulesList> getTopupSchedulesList() {
        return topupSchedulesList;
    }

    /**
     * 
     * @param topupSchedulesList The topup_schedules_list
     */
    public void setTopupSchedulesList(List<TopupSchedulesList> topupSchedulesList) {
        this.topupSchedulesList = topupSchedulesList;
    }

    /**
     * Assigns exactly as the setter does but returns this, so calls can chain, as in new
     * ScheduleTopupGetAllResponseVO().withTopupSchedulesList(a).withLinks(b).
     */
    public ScheduleTopupGetAllResponseVO withTopupSchedulesList(List<TopupSchedulesList> topupSchedulesList) {
        this.topupSchedulesList = topupSchedulesList;
        return this;
    }

    /**
     * 
     * @return The links
     */
    public List<Link> getLinks() {
        return links;
    }

    /**
     * 
     * @param links The links
     */
    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public ScheduleTopupGetAllResponseVO withLinks(List<Link> links) {
        this.links = links;
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(topupSchedulesList).append(links).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Each list is compared with its own equals, so order matters: two instances holding the
        // same links in swapped order are unequal. Two freshly constructed instances, both holding
        // empty lists, are equal.
        return (other == this)
            || ((other instanceof ScheduleTopupGetAllResponseVO) && new EqualsBuilder().append(topupSchedulesList, ((ScheduleTopupGetAllResponseVO) other).topupSchedulesList).append(links, ((ScheduleTopupGetAllResponseVO) other).links).isEquals());
    }

}
