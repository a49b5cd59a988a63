/*
 * Holds one Gson-mapped value, the customer signup IP string, and bases equality, hashing and a
 * reflective string form on that one field, so two instances holding the same string compare equal
 * and hash alike.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class CustomerDetails {

    @Expose
    @SerializedName("customer_signup_ip")
    private String customerSignupIp;

    /**
     * The only constructor takes the value, so every instance built in code is given it up front;
     * a null argument is stored as given.
     */
    public CustomerDetails(String customerSignupIp) {
        this.customerSignupIp = customerSignupIp;
    }

    /**
     * 
     * @return
     *     The customerSignupIp
     */
    public String getCustomerSignupIp() {
        return customerSignupIp;
    }

    /**
     * 
     * @param customerSignupIp
     *     The customer_signup_ip
     */
    public void setCustomerSignupIp(String customerSignupIp) {
        this.customerSignupIp = customerSignupIp;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder starts at 17 and multiplies by 37, so a null IP hashes to 17*37 = 629,
        // and a set IP gives 629 plus that string's hash code.
        return new HashCodeBuilder().append(customerSignupIp).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        boolean value;
        if (other == this) {
            value = true;
        } else if (!(other instanceof CustomerDetails)) {
            value = false;
        } else {
            CustomerDetails rhs = ((CustomerDetails) other);
            value = new EqualsBuilder().append(customerSignupIp, rhs.customerSignupIp).isEquals();
        }
        return value;
    }
}
