/*
 * Listener contract whose single method delivers the client access token as a plain String.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;

public interface GetClientAccessTokenCallBack extends CallBack {
    void onGetClientAccessTokenReceived(String token);
}
