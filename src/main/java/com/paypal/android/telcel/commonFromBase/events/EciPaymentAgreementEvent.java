/*
 * Both constructors fix the error flag themselves.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;

/**
 * Event to Receive the ECI module call back data through event bus.
 */
public class EciPaymentAgreementEvent extends EventMessage{

    PaymentAgreement paymentAgreement;

    /**
     * Always success; the agreement is what the receiver reads.
     */
    public EciPaymentAgreementEvent(PaymentAgreement paymentAgreement){
        super(false);
        this.paymentAgreement = paymentAgreement;
    }

    /**
     * Always an error; getPaymentAgreement then returns null.
     */
    public EciPaymentAgreementEvent(String errorCode, String errorMessage){
        super(true, errorCode, errorMessage);
    }

    public PaymentAgreement getPaymentAgreement(){
        return this.paymentAgreement;
    }
}
