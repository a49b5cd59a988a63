/*
 * Holds one deserialized result made of a schema version, an object type, a list of Ad entries and
 * a list of untyped warnings, each mapped to a JSON key through Gson annotations. Equality,
 * hashing and the string form are all built from these four fields, so two instances compare by
 * value rather than by identity.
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
 * Result
 */
public class Result {

    @Expose
    @SerializedName("schemaVersion")
    private String schemaVersion;
    @Expose
    @SerializedName("objectType")
    private String objectType;
    @Expose
    @SerializedName("ads")
    private List<Ad> ads = new ArrayList<Ad>();
    /**
     * Typed as Object, so each element is whatever Gson builds for that JSON value. It starts as
     * an empty list, so getWarnings returns an empty list rather than null until a setter or
     * deserialization replaces it.
     */
    @Expose
    @SerializedName("warnings")
    private List<Object> warnings = new ArrayList<Object>();

    public List<Ad> getAds() {
        return ads;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up here.
     * Passing null replaces the empty-list default with null.
     */
    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    public List<Object> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<Object> warnings) {
        this.warnings = warnings;
    }

    public String getSchemaVersion() {
        return schemaVersion;
    }

    public void setSchemaVersion(String schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Appends the same four fields that equals compares, so equal instances get equal hash
        // codes. Changing any field after the instance is placed in a hash-based collection
        // changes its hash, and the entry can no longer be found.
        return new HashCodeBuilder().append(ads).append(warnings).append(schemaVersion).append(objectType).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        return (other == this)
            || ((other instanceof Result) && new EqualsBuilder().append(ads, ((Result) other).ads).append(warnings, ((Result) other).warnings).append(schemaVersion, ((Result) other).schemaVersion).append(objectType, ((Result) other).objectType).isEquals());
    }

}
