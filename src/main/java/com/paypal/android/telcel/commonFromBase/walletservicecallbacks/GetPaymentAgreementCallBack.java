/*
 * Listener contract extending WSDKCallBack whose one method hands implementers a
 * foundation-library PaymentAgreement model.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;
import com.paypal.android.telcel.commonFromBase.WSDKCallBack;

public interface GetPaymentAgreementCallBack extends WSDKCallBack {
    void onPaymentAgreementReceived(PaymentAgreement paymentAgreement);
}
