package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;

/**
 * WalletSDK callback that dispatches the response back to the caller.
 *
 */
public interface PatchTopupRequestCallBack extends CallBack {
    /**
     * Takes no argument, so the call itself signals that the topup request was patched.
     */
    void onTopupRequestPatched();
}
