/*
 * Carries a carrier-details response, or an error, over the event bus.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.CarrierDetailsResponseVO;

public class CarrierDetailsEvent extends EventMessage {

    CarrierDetailsResponseVO carrierDetailsResponseVO;

    public CarrierDetailsEvent(boolean isError, String errorCode, String errorMessage) {
        super(isError, errorCode, errorMessage);
    }

    /**
     * No-argument form leaves isError at its base default of true and holds no response.
     */
    public CarrierDetailsEvent() {
        super();
    }

    public CarrierDetailsEvent(boolean isError) {
        super(isError);
    }

    public CarrierDetailsEvent(boolean isError, CarrierDetailsResponseVO carrierDetailsResponseVO) {
        super(isError);
        this.carrierDetailsResponseVO = carrierDetailsResponseVO;
    }

    /**
     * Only usable on events built with a response whose carrier is present; it returns that
     * carrier's name.
     */
    public String getCarrierDetails() {
        return this.carrierDetailsResponseVO.getCarrier().getName();
    }
}
