/*
 * Bundles three Gson-mapped string identifiers that are each set on their own through setters.
 * There is only the implicit no-arg constructor, so all three start null. Equality and hashing
 * compare all three fields.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class DeviceData {

    @Expose
    @SerializedName("device_session_id")
    private String deviceSessionId;
    @Expose
    @SerializedName("correlation_id")
    private String correlationId;
    @Expose
    @SerializedName("pairing_id")
    private String pairingId;

    /**
     * 
     * @return
     *     The deviceSessionId
     */
    public String getDeviceSessionId() {
        return deviceSessionId;
    }

    /**
     * 
     * @param deviceSessionId
     *     The device_session_id
     */
    public void setDeviceSessionId(String deviceSessionId) {
        this.deviceSessionId = deviceSessionId;
    }

    /**
     * 
     * @return
     *     The correlationId
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * 
     * @param correlationId
     *     The correlation_id
     */
    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * 
     * @return
     *     The pairingId
     */
    public String getPairingId() {
        return pairingId;
    }

    /**
     * 
     * @param pairingId
     *     The pairing_id
     */
    public void setPairingId(String pairingId) {
        this.pairingId = pairingId;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Field order here matches equals. With all three null the hash is 17*37^3 = 861101.
        // Changing any field after the object is put in a hash-based collection changes its hash
        // and can make it unfindable there.
        return new HashCodeBuilder().append(deviceSessionId).append(correlationId).append(pairingId).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        boolean value;
        if (other == this) {
            value = true;
        } else if (other instanceof DeviceData == false) {
            value = false;
        } else {
            DeviceData rhs = ((DeviceData) other);
            // EqualsBuilder compares each pair null-safely: two nulls match, but a null against a
            // value does not.
            value = new EqualsBuilder().append(deviceSessionId, rhs.deviceSessionId).append(correlationId, rhs.correlationId).append(pairingId, rhs.pairingId).isEquals();
        }
        return value;
    }
}
