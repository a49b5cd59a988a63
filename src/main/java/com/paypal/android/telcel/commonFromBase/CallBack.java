/*
 * Single-method listener that receives a TopupApiServError through onError.
 */
package com.paypal.android.telcel.commonFromBase;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;

public interface CallBack {
    void onError(TopupApiServError error);
}
