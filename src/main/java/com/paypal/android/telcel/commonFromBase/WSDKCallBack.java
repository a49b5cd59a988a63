package com.paypal.android.telcel.commonFromBase;

import com.paypal.android.foundation.core.message.FailureMessage;

/**
 * Callback that additionally receives failure messages.
 */
public interface WSDKCallBack extends CallBack {
    /**
     * Receives the failure message when the request fails.
     */
    void onError(FailureMessage error);
}
