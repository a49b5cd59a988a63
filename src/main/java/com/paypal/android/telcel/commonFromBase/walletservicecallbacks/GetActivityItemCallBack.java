package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.telcel.commonFromBase.WSDKCallBack;

/**
 * WalletSDK callback that dispatches the response back to the caller.
 *
 */
public interface GetActivityItemCallBack extends WSDKCallBack {
    /**
     * Delivers a single foundation ActivityItem rather than a whole ActivityItemsResult.
     */
    void onActivityItemReceived(ActivityItem activityItem);
}
