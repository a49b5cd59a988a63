/*
 * Listener contract extending CallBack whose single method, onRecentTopupsReceived, hands
 * implementers a TopupActivitiesResponseVO result object.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupActivitiesResponseVO;

public interface GetRecentTopupsCallBack extends CallBack {
    void onRecentTopupsReceived(TopupActivitiesResponseVO vo);
}
