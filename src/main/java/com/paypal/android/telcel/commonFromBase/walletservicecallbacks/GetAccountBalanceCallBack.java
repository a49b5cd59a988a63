/*
 * Listener contract extending WSDKCallBack whose single method delivers a foundation-library
 * AccountBalance model to the implementer.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.foundation.account.model.AccountBalance;
import com.paypal.android.telcel.commonFromBase.WSDKCallBack;

public interface GetAccountBalanceCallBack extends WSDKCallBack {
    void onAccountBalanceReceived(AccountBalance accountBalance);
}
