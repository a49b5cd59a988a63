/*
 * Models the response returned after a scheduled top-up is updated: identifiers, a start date, a
 * TopupAmount, an Instrument, a Scheduler, creation and update timestamps, a status and related
 * links. Every field has a getter, a setter and a chainable with-method that returns this, so an
 * instance can be filled in one expression. Dates and times stay as raw strings, so no parsing or
 * time-zone handling happens here. equals and hashCode cover all ten fields and delegate each
 * nested object to its own equals and hashCode.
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
 * ScheduleTopupUpdateResponseVO
 */

public class ScheduleTopupUpdateResponseVO {

    /**
     * The only field with a default value; every other reference field stays null until
     * deserialization or a setter fills it.
     */
    @Expose
    @SerializedName("links")
    private List<Link> links = new ArrayList<Link>();
    @Expose
    @SerializedName("request_id")
    private String requestId;
    /**
     * Kept as text exactly as received, so comparisons on it are string comparisons. Two different
     * renderings of the same date therefore make two responses unequal.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("domain_id")
    private String domainId;
    /**
     * A nested object, so equality of the whole response depends on TopupAmount's own equals.
     */
    @Expose
    @SerializedName("topup_amount")
    private TopupAmount topupAmount;
    @Expose
    @SerializedName("instrument")
    private Instrument instrument;
    /**
     * Scheduler defines value equality over its phone number and type. Two responses holding
     * separately built but matching schedulers therefore still compare equal.
     */
    @Expose
    @SerializedName("scheduler")
    private Scheduler scheduler;
    /**
     * Stored as a string like timeUpdated, so comparing two of these values compares text, not
     * instants.
     */
    @Expose
    @SerializedName("time_created")
    private String timeCreated;
    @Expose
    @SerializedName("time_updated")
    private String timeUpdated;
    @Expose
    @SerializedName("status")
    private String status;

    public ScheduleTopupUpdateResponseVO() {
    }

    /**
     * Parameters follow the declared field order except links, which is declared first but comes
     * last here; positional callers must use this order. Passing null for links replaces the
     * empty-list default.
     */
    public ScheduleTopupUpdateResponseVO(String requestId, String startDate, String domainId, TopupAmount topupAmount, Instrument instrument, Scheduler scheduler, String timeCreated, String timeUpdated, String status, List<Link> links) {
        this.requestId = requestId;
        this.startDate = startDate;
        this.domainId = domainId;
        this.topupAmount = topupAmount;
        this.instrument = instrument;
        this.scheduler = scheduler;
        this.timeCreated = timeCreated;
        this.timeUpdated = timeUpdated;
        this.status = status;
        this.links = links;
    }

    /**
     * 
     * @return The requestId
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * 
     * @param requestId The request_id
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Each with-method assigns exactly like its setter and then returns this. For example, new
     * ScheduleTopupUpdateResponseVO().withRequestId(id).withStatus(s) yields an instance with only
     * those two fields set and the links list empty.
     */
    public ScheduleTopupUpdateResponseVO withRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * 
     * @return The startDate
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * 
     * @param startDate The start_date
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public ScheduleTopupUpdateResponseVO withStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    /**
     * 
     * @return The domainId
     */
    public String getDomainId() {
        return domainId;
    }

    /**
     * 
     * @param domainId The domain_id
     */
    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public ScheduleTopupUpdateResponseVO withDomainId(String domainId) {
        this.domainId = domainId;
        return this;
    }

    /**
     * 
     * @return The topupAmount
     */
    public TopupAmount getTopupAmount() {
        return topupAmount;
    }

    /**
     * 
     * @param topupAmount The topup_amount
     */
    public void setTopupAmount(TopupAmount topupAmount) {
        this.topupAmount = topupAmount;
    }

    public ScheduleTopupUpdateResponseVO withTopupAmount(TopupAmount topupAmount) {
        this.topupAmount = topupAmount;
        return this;
    }

    /**
     * 
     * @return The instrument
     */
    public Instrument getInstrument() {
        return instrument;
    }

    /**
     * 
     * @param instrument The instrument
     */
    public void setInstrument(Instrument instrument) {
        this.instrument = instrument;
    }

    public ScheduleTopupUpdateResponseVO withInstrument(Instrument instrument) {
        this.instrument = instrument;
        return this;
    }

    /**
     * 
     * @return The scheduler
     */
    public Scheduler getScheduler() {
        return scheduler;
    }

    /**
     * 
     * @param scheduler The scheduler
     */
    public void setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public ScheduleTopupUpdateResponseVO withScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    /**
     * 
     * @return The timeCreated
     */
    public String getTimeCreated() {
        return timeCreated;
    }

    /**
     * 
     * @param timeCreated The time_created
     */
    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }

    public ScheduleTopupUpdateResponseVO withTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
        return this;
    }

    /**
     * 
     * @return The timeUpdated
     */
    public String getTimeUpdated() {
        return timeUpdated;
    }

    /**
     * 
     * @param timeUpdated The time_updated
     */
    public void setTimeUpdated(String timeUpdated) {
        this.timeUpdated = timeUpdated;
    }

    public ScheduleTopupUpdateResponseVO withTimeUpdated(String timeUpdated) {
        this.timeUpdated = timeUpdated;
        return this;
    }

    /**
     * 
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public ScheduleTopupUpdateResponseVO withStatus(String status) {
        this.status = status;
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

    public ScheduleTopupUpdateResponseVO withLinks(List<Link> links) {
        this.links = links;
        return this;
    }

    @Override
    public String toString() {
        // reflectionToString prints every field by reflection, rendering nested objects through
        // their own toString.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Appends the fields in constructor order, ending with links. Changing any field after the
        // instance becomes a HashSet element or HashMap key changes this value, and the entry can
        // no longer be found.
        return new HashCodeBuilder().append(requestId).append(startDate).append(domainId).append(topupAmount).append(instrument).append(scheduler).append(timeCreated).append(timeUpdated).append(status).append(links).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // EqualsBuilder skips the remaining comparisons after the first mismatch and treats two
        // nulls as equal. Two default-constructed instances, holding nulls and empty link lists,
        // therefore compare equal.
        return (other == this)
            || ((other instanceof ScheduleTopupUpdateResponseVO) && new EqualsBuilder().append(requestId, ((ScheduleTopupUpdateResponseVO) other).requestId).append(startDate, ((ScheduleTopupUpdateResponseVO) other).startDate).append(domainId, ((ScheduleTopupUpdateResponseVO) other).domainId).append(topupAmount, ((ScheduleTopupUpdateResponseVO) other).topupAmount).append(instrument, ((ScheduleTopupUpdateResponseVO) other).instrument).append(scheduler, ((ScheduleTopupUpdateResponseVO) other).scheduler).append(timeCreated, ((ScheduleTopupUpdateResponseVO) other).timeCreated).append(timeUpdated, ((ScheduleTopupUpdateResponseVO) other).timeUpdated).append(status, ((ScheduleTopupUpdateResponseVO) other).status).append(links, ((ScheduleTopupUpdateResponseVO) other).links).isEquals());
    }

}
