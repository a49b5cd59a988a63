/*
 * Listener contract extending CallBack whose one method delivers a TopupTransactionsList object to
 * implementers.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;

public interface GetTopupDetailsCallBack extends CallBack {
    void onTopupDetailsReceived(TopupTransactionsList topupTransactions);
}
