/*
 * Gson-mapped pair of value and unit strings. Fields are set either with plain setters or with the
 * with* methods, which return the same instance so the calls can be chained.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class LimitedBalance {
	
	/**
	 * value is kept as text, so equals treats "10" and "10.0" as different balances.
	 */
	@Expose
	@SerializedName("value")
	private String value;
	
	@Expose
	@SerializedName("unit")	
	private String unit;
	
	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public LimitedBalance() {
	}

	/**
	 * 
	 * @param value
	 * @param unit
	 */
	public LimitedBalance(final String value, final String unit) {
		this.value = value;
		this.unit = unit;
	}

	/**
	 * 
	 * @return
	 *     The value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 
	 * @param value
	 *     The value
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * 
	 * @param value
	 * @return
	 *     this instance
	 */
	public LimitedBalance withValue(final String value) {
		// Changes this object rather than making a copy; new
		// LimitedBalance().withValue("5").withUnit("u") builds and fills one instance in a single
		// expression.
		this.value = value;
		return this;
	}

	/**
	 * 
	 * @return
	 *     The unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * 
	 * @param unit
	 *     The unit
	 */
	public void setUnit(final String unit) {
		this.unit = unit;
	}

	/**
	 * 
	 * @param unit
	 * @return
	 *     this instance
	 */
	public LimitedBalance withUnit(final String unit) {
		this.unit = unit;
		return this;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public int hashCode() {
		// Hash and equals both use value, then unit, so equal objects always hash alike; changing
		// either field after storing the object in a hash-based collection loses it there.
		return new HashCodeBuilder().append(value).append(unit)
				.toHashCode();
	}

	@Override
	public boolean equals(final Object other) {
		boolean isEquals;
		
		if (other == this) {
			isEquals = true;
		} else if (!(other instanceof LimitedBalance)) {
			isEquals = false;
		} else {
			final LimitedBalance rhs = ((LimitedBalance) other);
			isEquals = new EqualsBuilder().append(value, rhs.value)
					.append(unit, rhs.unit).isEquals();
		}

		return isEquals;
	}

}
