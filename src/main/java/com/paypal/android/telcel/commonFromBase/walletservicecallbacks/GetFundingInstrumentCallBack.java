/*
 * Listener contract extending WSDKCallBack whose one method hands implementers an AccountModel as
 * the funding-instrument result.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.AccountModel;
import com.paypal.android.telcel.commonFromBase.WSDKCallBack;

public interface GetFundingInstrumentCallBack extends WSDKCallBack {
    void onFundingInstrumentReceived(AccountModel accountModel);
}
