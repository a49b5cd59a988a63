/*
 * Gson-mapped country code and language pair with field-based equality; it declares no
 * constructor, so Java supplies the public no-argument one that Gson uses.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The simple name matches java.util.Locale, so a class that needs both must import one and write
 * the other fully qualified.
 */
public class Locale {

	/**
	 * Read from and written to the JSON key "country_code".
	 */
	@Expose
	@SerializedName("country_code")
	private String countryCode;

	@Expose
	@SerializedName("language")	
	private String language;

	/**
	 * 
	 * @return
	 *     The countryCode
	 */
	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * 
	 * @param countryCode
	 *     The country_code
	 */
	public void setCountryCode(final String countryCode) {
		this.countryCode = countryCode;
	}


	/**
	 * 
	 * @return
	 *     The language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * 
	 * @param language
	 *     The language
	 */
	public void setLanguage(final String language) {
		this.language = language;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(countryCode).append(language)
				.toHashCode();
	}

	@Override
	public boolean equals(final Object other) {
		boolean isEquals = false;

		if (other == this) {
			isEquals = true;
		} else if (!(other instanceof Locale)) {
			isEquals = false;
		} else {
			final Locale rhs = ((Locale) other);
			// Two locales are equal only when both countryCode and language match, compared
			// case-sensitively; the hash uses the same two fields.
			isEquals = new EqualsBuilder().append(countryCode, rhs.countryCode)
					.append(language, rhs.language).isEquals();
		}

		return isEquals;
	}


}
