package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.WSDKCallBack;

/**
 * wSDK callback that dispatches the response back to the caller.
 *
 */
public interface CreateAccountCallBack extends WSDKCallBack {
    /**
     * Takes no argument, so the call itself is the only signal that the account was created.
     */
    void onAccountCreated();
}
