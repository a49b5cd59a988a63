/*
 * Represents one change instruction made of op, path, value and from strings, whose names match
 * the members of a JSON Patch operation. It can be built with the four-argument constructor, with
 * setters, or with the chainable withOp, withPath and withValue. from has no with-method, so it is
 * set only through the constructor or setFrom. All four fields take part in equals and hashCode.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * ScheduleTopupStatusVO
 */

public class ScheduleTopupStatusVO {

    @Expose
    @SerializedName("op")
    private String op;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("value")
    private String value;
    /**
     * Left null unless supplied. Under Gson's default settings a null field is left out of the
     * output, so an instruction without from serializes without that key.
     */
    @Expose
    @SerializedName("from")
    private String from;

    public ScheduleTopupStatusVO() {
    }

    /**
     * Takes its arguments in the order op, path, value, from. All four are String, so swapping two
     * of them still compiles but assigns the wrong fields.
     */
    public ScheduleTopupStatusVO(String op, String path, String value, String from) {
        this.op = op;
        this.path = path;
        this.value = value;
        this.from = from;
    }

    /**
     * 
     * @return The op
     */
    public String getOp() {
        return op;
    }

    /**
     * 
     * @param op The op
     */
    public void setOp(String op) {
        this.op = op;
    }

    public ScheduleTopupStatusVO withOp(String op) {
        this.op = op;
        return this;
    }

    /**
     * 
     * @return The path
     */
    public String getPath() {
        return path;
    }

    /**
     * 
     * @param path The path
     */
    public void setPath(String path) {
        this.path = path;
    }

    public ScheduleTopupStatusVO withPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * 
     * @return The value
     */
    public String getValue() {
        return value;
    }

    /**
     * 
     * @param value The value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 
     * @return The from
     */
    public String getFrom() {
        return from;
    }

    /**
     * 
     * @param from The from
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Chaining example: new ScheduleTopupStatusVO().withOp(o).withPath(p).withValue(v) sets three
     * fields and leaves from null.
     */
    public ScheduleTopupStatusVO withValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Builds the hash in the order op, path, value, from. Equal instances hash alike because
        // equals compares exactly these four fields.
        return new HashCodeBuilder().append(op).append(path).append(value).append(from).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        return (other == this) 
            || ((other instanceof ScheduleTopupStatusVO) && new EqualsBuilder().append(op, ((ScheduleTopupStatusVO) other).op).append(path, ((ScheduleTopupStatusVO) other).path).append(value, ((ScheduleTopupStatusVO) other).value).append(from, ((ScheduleTopupStatusVO) other).from).isEquals());
    }

}
