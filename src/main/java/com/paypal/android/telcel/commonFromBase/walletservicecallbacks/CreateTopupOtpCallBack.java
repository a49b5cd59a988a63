/*
 * Listener contract extending CallBack, with one method, onTopupOtpCreated, through which
 * implementers are handed a TopupOTPCreateResponseVO result.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateResponseVO;

public interface CreateTopupOtpCallBack extends CallBack {
    void onTopupOtpCreated(TopupOTPCreateResponseVO vo);
}
