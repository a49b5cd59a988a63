/*
 * Listener contract extending CallBack, whose single method hands implementers the result wrapped
 * as a TopupTokenVO rather than a raw String.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTokenVO;

/**
 * Token callback for TopupToken Service .
 *
 */
public interface GetTopupTokenCallBack extends CallBack {
    void onTopupTokenReceived(TopupTokenVO topupToken);
}
