package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.foundation.auth.model.NotificationSubscription;
import com.paypal.android.telcel.commonFromBase.WSDKCallBack;

/**
 * wSDK callback that dispatches the response back to the caller.
 *
 */
public interface SubscribeToNotificationsCallBack extends WSDKCallBack {
    /**
     * Delivers the foundation NotificationSubscription. It extends WSDKCallBack rather than
     * CallBack.
     */
    void onNotificationSubscribed(NotificationSubscription notificationSubscription);
}
