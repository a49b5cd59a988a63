/*
 * Response model with a status string and an Error object, read and written by Gson. Equality,
 * hashing and toString cover both fields, so two instances with the same status and an equal error
 * compare equal.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.paypal.android.telcel.commonFromBase.valueobject.Error;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Response model holding a status and an error.
 */

public class CreateBAVOResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private Error error;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The error
     */
    public Error getError() {
        return error;
    }

    /**
     * @param error The error
     */
    public void setError(Error error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // Built by reflection from all fields, so new fields appear automatically.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps equal objects at equal hash
        // codes.
        return new HashCodeBuilder().append(status).append(error).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        boolean retVal = false;
        if (other == this) {
            retVal = true;
        } else if (!(other instanceof CreateBAVOResponse)) {
            retVal = false;
        } else {
            CreateBAVOResponse rhs = ((CreateBAVOResponse) other);
            // EqualsBuilder tolerates nulls. For example, two responses with status "OK" and null
            // errors are equal.
            retVal = new EqualsBuilder().append(status, rhs.status).append(error, rhs.error).isEquals();
        }
        return retVal;
    }
}
