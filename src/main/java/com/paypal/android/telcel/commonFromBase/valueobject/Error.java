/*
 * Describes an error with a Gson-mapped code string, a nested ErrorDetails object and a source
 * string, and bases equality and hashing on all three. Inside this package the simple name Error
 * means this class rather than java.lang.Error, so code there that needs the latter must use its
 * qualified name.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Error {

    @Expose
    @SerializedName("error_code")
    private String errorCode;
    @Expose
    @SerializedName("error_details")
    private ErrorDetails errorDetails;
    @Expose
    @SerializedName("error_source")
    private String errorSource;

    /**
     * 
     * @return
     *     The errorCode
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 
     * @param errorCode
     *     The error_code
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 
     * @return
     *     The errorDetails
     */
    public ErrorDetails getErrorDetails() {
        return errorDetails;
    }

    /**
     * 
     * @param errorDetails
     *     The error_details
     */
    public void setErrorDetails(ErrorDetails errorDetails) {
        this.errorDetails = errorDetails;
    }

    /**
     * 
     * @return
     *     The errorSource
     */
    public String getErrorSource() {
        return errorSource;
    }

    /**
     * 
     * @param errorSource
     *     The error_source
     */
    public void setErrorSource(String errorSource) {
        this.errorSource = errorSource;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // The nested errorDetails adds its own hashCode, so this hash stays consistent with equals
        // only as far as ErrorDetails keeps that contract itself.
        return new HashCodeBuilder().append(errorCode).append(errorDetails).append(errorSource).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        boolean value;
        if (other == this) {
            value = true;
        } else if (other instanceof Error == false) {
            value = false;
        } else {
            Error rhs = ((Error) other);
            // errorDetails is compared with its own equals, so two Error objects holding
            // separately built details match only if ErrorDetails overrides equals.
            value = new EqualsBuilder().append(errorCode, rhs.errorCode).append(errorDetails, rhs.errorDetails).append(errorSource, rhs.errorSource).isEquals();
        }
        return value;
    }
}
