/*
 * Instances are filled through setters only and never read back here, so they serve only as
 * outgoing request bodies. Gson writes each field under the snake_case name in its
 * @SerializedName, and @Expose keeps the field when Gson is set to serialize only exposed fields.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a recurring top-up (POST v1/wallet/topup-schedules). start_date is yyyy-MM-dd.
 */
public class TopupScheduleCreateVO {

    @Expose
    @SerializedName("domain_id")
    private String domainId;
    @Expose
    @SerializedName("instrument")
    private Instrument instrument;
    @Expose
    @SerializedName("topup_amount")
    private TopupAmount topupAmount;
    /**
     * Free text that is not checked against any set of values here, so the caller must pass a
     * value the service accepts.
     */
    @Expose
    @SerializedName("recurrence")
    private String recurrence;
    @Expose
    @SerializedName("scheduler")
    private Scheduler scheduler;
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("product_catalogue")
    private String productCatalogue;

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setInstrument(Instrument instrument) {
        this.instrument = instrument;
    }

    public void setTopupAmount(TopupAmount topupAmount) {
        this.topupAmount = topupAmount;
    }

    public void setRecurrence(String recurrence) {
        this.recurrence = recurrence;
    }

    public void setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * The string is stored without any format check, so the caller must already have formatted the
     * date as yyyy-MM-dd.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setProductCatalogue(String productCatalogue) {
        this.productCatalogue = productCatalogue;
    }
}
