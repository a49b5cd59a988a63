package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.events.CreateBAVOResponse;

/**
 * WalletSDK callback that dispatches the response back to the caller.
 *
 */
public interface CreateBillingAgreementCallBack extends CallBack {
    /**
     * Delivers the CreateBAVOResponse. This interface extends CallBack rather than WSDKCallBack.
     */
    void onBillingAgreementCreated(CreateBAVOResponse vomodel);
}
