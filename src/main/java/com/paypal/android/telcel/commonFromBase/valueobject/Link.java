/*
 * Gson-mapped record of four strings (href, rel, method and encType) compared field by field in
 * equals and hashCode, with a no-argument constructor for deserialization and a full one for
 * building by hand.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Link  {

	@Expose
	@SerializedName("href")
	private String href;
	
	@Expose
	@SerializedName("rel")
	private String rel;
	
	@Expose
	@SerializedName("method")
	private String method;
	
	@Expose
	@SerializedName("encType")
	private String encType ;
	
	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public Link() {
	}

	/**
	 * 
	 * @param href
	 * @param rel
	 * @param method
	 * @param encType
	 */
	public Link(final String href, final String rel, final String method,
			final String encType) {
		// Stores the four arguments as given, with no checks, so any of them may be null.
		this.href = href;
		this.rel = rel;
		this.method = method;
		this.encType = encType;
	}

	/**
	 * 
	 * @return
	 *     The href
	 */
	public String getHref() {
		return href;
	}

	/**
	 * 
	 * @param href
	 *     The href
	 */
	public void setHref(final String href) {
		this.href = href;
	}

	/**
	 * 
	 * @return
	 *     The rel
	 */
	public String getRel() {
		return rel;
	}

	/**
	 * 
	 * @param rel
	 *     The rel
	 */
	public void setRel(final String rel) {
		this.rel = rel;
	}

	/**
	 * 
	 * @return
	 *     The method
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * 
	 * @param method
	 *     The method
	 */
	public void setMethod(final String method) {
		this.method = method;
	}

	/**
	 * 
	 * @return
	 *     The encType
	 */
	public String getEncType() {
		return encType;
	}

	/**
	 * 
	 * @param encType
	 *     The encType
	 */
	public void setEncType(final String encType) {
		this.encType = encType;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal links hash alike.
		return new HashCodeBuilder().append(href).append(rel).append(method)
				.append(encType).toHashCode();
	}

	@Override
	public boolean equals(final Object other) {
		boolean isEquals = false;

		if (other == this) {
			isEquals = true;
		} else if (!(other instanceof Link)) {
			isEquals = false;
		} else {
			final Link rhs = ((Link) other);
			// All four fields must match, and the comparison is case-sensitive, so a method of
			// "GET" versus "get" makes two links unequal; a null field equals only null.
			isEquals = new EqualsBuilder().append(href, rhs.href)
					.append(rel, rhs.rel).append(method, rhs.method)
					.append(encType, rhs.encType).isEquals();
		}

		return isEquals;
	}

}
