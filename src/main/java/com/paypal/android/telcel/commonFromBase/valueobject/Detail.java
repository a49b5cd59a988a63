/*
 * Carries a Gson-mapped pair of strings, a field name and an issue text, with equality, hashing
 * and a reflective toString built on both.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Detail {

    @Expose
    @SerializedName("field")
    private String field;
    @Expose
    @SerializedName("issue")
    private String issue;

    /**
     * 
     * @return
     *     The field
     */
    public String getField() {
        return field;
    }

    /**
     * 
     * @param field
     *     The field
     */
    public void setField(String field) {
        this.field = field;
    }

    /**
     * 
     * @return
     *     The issue
     */
    public String getIssue() {
        return issue;
    }

    /**
     * 
     * @param issue
     *     The issue
     */
    public void setIssue(String issue) {
        this.issue = issue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Both values feed the hash in the same order that equals compares them. With both null
        // the result is 17*37*37 = 23273.
        return new HashCodeBuilder().append(field).append(issue).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        boolean value;
        if (other == this) {
            value = true;
        } else if (other instanceof Detail == false) {
            value = false;
        } else {
            Detail rhs = ((Detail) other);
            value = new EqualsBuilder().append(field, rhs.field).append(issue, rhs.issue).isEquals();
        }
        return value;
    }
}
