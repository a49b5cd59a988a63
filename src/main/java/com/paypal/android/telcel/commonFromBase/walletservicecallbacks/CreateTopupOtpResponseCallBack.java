/*
 * Listener contract whose single method hands implementers a TopupOTPConfirmResponseVO plus a
 * wdtoken and a referenceNumber as separate String arguments.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmResponseVO;

public interface CreateTopupOtpResponseCallBack extends CallBack {
    void onTopupOtpResponseCreated(TopupOTPConfirmResponseVO vo, String wdtoken, String referenceNumber);
}
