package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferResponseVO;

/**
 * WalletSDK callback that dispatches the response back to the caller.
 *
 */
public interface GetOffersCallBack extends CallBack {
    /**
     * Delivers the MORSOfferResponseVO. This interface extends CallBack rather than WSDKCallBack.
     */
    void onOffersReceived(MORSOfferResponseVO vo);
}
