package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetResponseVO;

/**
 * WalletSDK callback that dispatches the response back to the caller.
 *
 */
public interface GetTopupRequestCallBack extends CallBack {
    /**
     * Delivers one TopupRequestsGetResponseVO. GetAllTopupRequestsCallBack handles the paged list
     * with pageSize.
     */
    void onTopRequestReceived(TopupRequestsGetResponseVO response);
}
