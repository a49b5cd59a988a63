/*
 * Listener contract extending CallBack with a single method that hands implementers a
 * BraintreeClientTokenResponseVO object rather than a raw token string.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;

public interface GetBraintreeClientTokenCallBack extends CallBack {
    void onBraintreeClientTokenReceived(BraintreeClientTokenResponseVO braintreeClientTokenResponseVO);
}
