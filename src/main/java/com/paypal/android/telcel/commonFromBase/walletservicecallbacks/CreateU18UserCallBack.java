/*
 * Listener contract extending CallBack, with one method, onU18UserCreated, that hands implementers
 * a CreateU18ResponseVO result object.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateU18ResponseVO;

public interface CreateU18UserCallBack extends CallBack {
    void onU18UserCreated(CreateU18ResponseVO vo);
}
