/*
 * Gson-mapped onboarding record holding phone number, email, date of birth, name, domain id,
 * status and type, each bound to a snake_case JSON key. Equality and hash codes compare all seven
 * fields, and toString lists them by reflection.
 */
package com.paypal.mobile.onboarding.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

import com.paypal.android.telcel.commonFromBase.valueobject.Name;
import com.paypal.android.telcel.commonFromBase.valueobject.PhoneNumber;

public class AppOnboardingVO {

    @SerializedName("phone_number")
    @Expose
    private PhoneNumber phoneNumber;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;
    @SerializedName("name")
    @Expose
    private Name name;
    @SerializedName("domain_id")
    @Expose
    private String domainId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Lets Gson and callers build an empty instance, and every field stays null until set.
     */
    public AppOnboardingVO() {
    }

    /**
     * @param phoneNumber phone number
     * @param email email
     * @param dateOfBirth date of birth
     * @param name name
     * @param domainId domain id
     * @param status status
     * @param type type
     */
    public AppOnboardingVO(PhoneNumber phoneNumber, String email, String dateOfBirth, Name name, String domainId, String status, String type) {
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.dateOfBirth = dateOfBirth;
        this.name = name;
        this.domainId = domainId;
        this.status = status;
        this.type = type;
    }

    /**
     * @return The phoneNumber
     */
    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber The phone_number
     */
    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The dateOfBirth
     */
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * @param dateOfBirth The date_of_birth
     */
    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * @return The name
     */
    public Name getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(Name name) {
        this.name = name;
    }

    /**
     * @return The domainId
     */
    public String getDomainId() {
        return domainId;
    }

    /**
     * @param domainId The domain_id
     */
    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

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
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Reflection prints every field, including email and date of birth, so logging an instance
        // writes those values out.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields in the same order as equals, so equal objects give equal
        // hashes. Because setters change these fields, mutating an instance that sits in a
        // hash-based collection changes its hash.
        return new HashCodeBuilder().append(phoneNumber).append(email).append(dateOfBirth).append(name).append(domainId).append(status).append(type).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof check also rejects null and accepts subclasses. EqualsBuilder compares
        // each field pair with equals and treats two nulls as equal.
        if (other == this) {
            return true;
        }
        if (!(other instanceof AppOnboardingVO)) {
            return false;
        }
        final AppOnboardingVO rhs = ((AppOnboardingVO) other);
        return new EqualsBuilder().append(phoneNumber, rhs.phoneNumber).append(email, rhs.email).append(dateOfBirth, rhs.dateOfBirth).append(name, rhs.name).append(domainId, rhs.domainId).append(status, rhs.status).append(type, rhs.type).isEquals();
    }
}
