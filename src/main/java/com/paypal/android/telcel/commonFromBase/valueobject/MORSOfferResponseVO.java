/*
 * Gson-mapped response holding a Result, a Metadata and an objectType string, with equality and
 * hashing over all three. No constructor is declared, so Gson and callers use the implicit
 * no-argument one and fill the fields through setters.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class MORSOfferResponseVO {

	/**
	 * The JSON key "result" fills this field; its part in equals and hashCode comes from Result's
	 * own methods.
	 */
	@Expose
	@SerializedName("result")
	private Result result;
	@Expose
	@SerializedName("metadata")
	private Metadata metadata;
	@Expose
	@SerializedName("objectType")
	private String objectType;

	/**
	 *
	 * @return
	 *     The result
	 */
	public Result getResult() {
		return result;
	}

	/**
	 *
	 * @param result
	 *     The result
	 */
	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 *
	 * @return
	 *     The metadata
	 */
	public Metadata getMetadata() {
		return metadata;
	}

	/**
	 *
	 * @param metadata
	 *     The metadata
	 */
	public void setMetadata(Metadata metadata) {
		this.metadata = metadata;
	}

	/**
	 *
	 * @return
	 *     The objectType
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 *
	 * @param objectType
	 *     The objectType
	 */
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(result).append(metadata)
				.append(objectType).toHashCode();
	}

	@Override
	public boolean equals(final Object other) {
		boolean isEquals;

		if (other == this) {
			isEquals = true;
		} else if (!(other instanceof MORSOfferResponseVO)) {
			isEquals = false;
		} else {
			final MORSOfferResponseVO rhs = ((MORSOfferResponseVO) other);
			// result and metadata are compared through their own equals, and objectType as a
			// case-sensitive string; a null field equals only a null in the same field.
			isEquals = new EqualsBuilder().append(result, rhs.result)
					.append(metadata, rhs.metadata).append(objectType, rhs.objectType).isEquals();
		}

		return isEquals;
	}

}
