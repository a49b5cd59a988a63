/*
 * Listener contract extending CallBack whose single method, onUserDetailsReceived, hands
 * implementers a UserDetailsVO result object.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.UserDetailsVO;

/**
 * Callback for user details .
 *
 */
public interface GetUserDetailCallBack extends CallBack {
    void onUserDetailsReceived(UserDetailsVO userDetails);
}
