/*
 * Reports a payment-agreement cancellation over the event bus. The error flag is implied by which
 * constructor is used.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;

public class EciPaymentAgreementCancelEvent extends EventMessage {

    PaymentAgreement paymentAgreement;

    /**
     * Always a success event.
     */
    public EciPaymentAgreementCancelEvent(PaymentAgreement paymentAgreement) {
        super(false);
        this.paymentAgreement = paymentAgreement;
    }

    /**
     * Always an error event; the agreement stays null.
     */
    public EciPaymentAgreementCancelEvent(String errorCode, String errorMessage) {
        super(true, errorCode, errorMessage);
    }

    public PaymentAgreement getPaymentAgreement(){
        return this.paymentAgreement;
    }
}
