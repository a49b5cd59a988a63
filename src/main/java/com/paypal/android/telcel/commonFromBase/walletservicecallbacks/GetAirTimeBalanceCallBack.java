/*
 * Listener contract extending CallBack whose one method, onAirTimeBalanceReceived, hands
 * implementers a GetAirtimeBalanceResponseVO result object.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.GetAirtimeBalanceResponseVO;

public interface GetAirTimeBalanceCallBack extends CallBack {
    void onAirTimeBalanceReceived(GetAirtimeBalanceResponseVO vo);
}
