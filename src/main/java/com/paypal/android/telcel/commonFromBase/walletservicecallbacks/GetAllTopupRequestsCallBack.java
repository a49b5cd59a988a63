package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetAllResponseVO;

/**
 * WalletSDK callback that dispatches the response back to the caller.
 *
 */
public interface GetAllTopupRequestsCallBack extends CallBack {
    /**
     * Passes pageSize along with the response, so the handler need not store it itself.
     */
    void onTopupRequestsReceived(TopupRequestsGetAllResponseVO response, int pageSize);
}
