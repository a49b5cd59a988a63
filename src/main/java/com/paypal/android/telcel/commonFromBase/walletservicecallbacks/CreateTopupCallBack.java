package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateTopupVOResponse;

/**
 * WalletSDK callback that dispatches the response back to the caller.
 *
 */
public interface CreateTopupCallBack extends CallBack {
    /**
     * Delivers the CreateTopupVOResponse to the caller as the method's only argument.
     */
    void onTopupCreated(CreateTopupVOResponse response);
}
