/*
 * Wraps a Gson-mapped list of AirtimeApp entries and bases equality and hashing on that list.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ForceUpgradeVO {

    @Expose
    @SerializedName("airtime_apps")
    private List<AirtimeApp> airtimeApps = new ArrayList<AirtimeApp>();

    public ForceUpgradeVO() {
    }

    public ForceUpgradeVO(List<AirtimeApp> airtimeApps) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes are seen
        // here; passing null leaves the field null.
        this.airtimeApps = airtimeApps;
    }

    /**
     * 
     * @return
     *     The airtimeApps
     */
    public List<AirtimeApp> getAirtimeApps() {
        return airtimeApps;
    }

    /**
     * 
     * @param airtimeApps
     *     The airtime_apps
     */
    public void setAirtimeApps(List<AirtimeApp> airtimeApps) {
        this.airtimeApps = airtimeApps;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(airtimeApps).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        boolean value;
        if (other == this) {
            value = true;
        } else if (other instanceof ForceUpgradeVO == false) {
            value = false;
        } else {
            ForceUpgradeVO rhs = ((ForceUpgradeVO) other);
            value = new EqualsBuilder().append(airtimeApps, rhs.airtimeApps).isEquals();
        }
        return value;
    }
}
