/*
 * Listener contract extending WSDKCallBack that delivers a whole ActivityItemsResult, rather than
 * single items, through onPaypalActivitesReceivedCallBack.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.foundation.activity.model.ActivityItemsResult;
import com.paypal.android.telcel.commonFromBase.WSDKCallBack;

public interface GetPaypalActivitiesCallBack extends WSDKCallBack {
    void onPaypalActivitesReceivedCallBack(ActivityItemsResult result);
}
