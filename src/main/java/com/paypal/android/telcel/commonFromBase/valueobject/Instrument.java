/*
 * Gson-mapped value object that pairs a type string with a PhoneNumber, with field-based equality,
 * hashing and a reflective string form.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Instrument {
	
	@Expose
	@SerializedName("type")
	private String type;
	
	@Expose
	@SerializedName("phone_number")	
	private PhoneNumber phoneNumber;
	
	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public Instrument() {
	}

	/**
	 * 
	 * @param type
	 * @param phoneNumber
	 */
	public Instrument(final String type, final PhoneNumber phoneNumber) {
		this.type = type;
		this.phoneNumber = phoneNumber;
	}

	/**
	 * 
	 * @return
	 *     The type
	 */
	public String getType() {
		return type;
	}

	/**
	 * 
	 * @param type
	 *     The type
	 */
	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * 
	 * @return
	 *     The phoneNumber
	 */
	public PhoneNumber getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * 
	 * @param phoneNumber
	 *     The phone_number
	 */
	public void setPhoneNumber(final PhoneNumber phoneNumber) {
		this.phoneNumber = phoneNumber;
	}


	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public int hashCode() {
		// Both fields feed the hash, matching equals. Because the setters can change them, an
		// Instrument changed after being put in a HashSet or used as a HashMap key can no longer
		// be found there.
		return new HashCodeBuilder().append(type).append(phoneNumber)
				.toHashCode();
	}

	@Override
	public boolean equals(final Object other) {
		// instanceof is false for null, so equals(null) returns false; two null fields compare as
		// equal through EqualsBuilder.
		boolean isEquals = false;

		if (other == this) {
			isEquals = true;
		} else if (!(other instanceof Instrument)) {
			isEquals = false;
		} else {
			final Instrument rhs = ((Instrument) other);
			isEquals = new EqualsBuilder().append(type, rhs.type)
					.append(phoneNumber, rhs.phoneNumber).isEquals();
		}

		return isEquals;
	}

}
