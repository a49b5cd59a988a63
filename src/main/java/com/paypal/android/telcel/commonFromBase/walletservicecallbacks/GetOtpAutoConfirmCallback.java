/*
 * Listener contract extending CallBack, whose single method delivers an OtpAutoConfirmVO plus a
 * wdToken and a referenceNumber as separate String arguments.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.OtpAutoConfirmVO;

/**
 * Callback for OTPConfirm Service .
 *
 */
public interface GetOtpAutoConfirmCallback extends CallBack {
    void onOtpAutoConfirmReceived(OtpAutoConfirmVO autoConfirmVO, String wdToken, String referenceNumber);
}
