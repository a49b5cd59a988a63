package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBAResponseVO;

/**
 * WalletSDK callback that dispatches the response to caller.
 *
 */
public interface VerifyBillingAgreementCallBack extends CallBack {
    /**
     * Delivers the VerifyBAResponseVO. This interface extends CallBack rather than WSDKCallBack.
     */
    void onVerifyBillingAgreementReceived(VerifyBAResponseVO vo);
}
