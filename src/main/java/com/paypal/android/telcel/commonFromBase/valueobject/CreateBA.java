/*
 * Request body filled only through setters and then serialized by Gson under the snake_case keys
 * beside each field. It has no getters, so values go out but are not read back through this class.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of create-ba: the payment method nonce of the agreement, with partner, customer and device data.
 */
public class CreateBA {

    @Expose
    @SerializedName("partner_details")
    private PartnerDetails partnerDetails;
    /**
     * The nonce goes out as plain text under "nonce"; if its setter is never called it stays null.
     */
    @Expose
    @SerializedName("nonce")
    private String nonce;
    @Expose
    @SerializedName("customer_details")
    private CustomerDetails customerDetails;
    @Expose
    @SerializedName("device_data")
    private DeviceData deviceData;

    public void setPartnerDetails(PartnerDetails partnerDetails) {
        this.partnerDetails = partnerDetails;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

    public void setDeviceData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }
}
