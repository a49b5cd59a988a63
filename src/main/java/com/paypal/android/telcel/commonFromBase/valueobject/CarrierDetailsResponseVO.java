/*
 * Gson maps the reply's "carrier" object into a Carrier, and only the carrier's name is kept from
 * it.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of carrier-details.
 */
public class CarrierDetailsResponseVO {

    @Expose
    @SerializedName("carrier")
    private Carrier carrier;

    /**
     * Null when the reply has no carrier object.
     */
    public Carrier getCarrier() {
        return carrier;
    }
}
