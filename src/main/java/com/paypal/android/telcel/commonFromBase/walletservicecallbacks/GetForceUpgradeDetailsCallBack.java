package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.telcel.commonFromBase.CallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.ForceUpgradeVO;

/**
 * WalletSDK callback that dispatches the response back to the caller.
 *
 */
public interface GetForceUpgradeDetailsCallBack extends CallBack {
    /**
     * Delivers the force upgrade details as a ForceUpgradeVO through this single callback method.
     */
    void onForceUpgradeDetailsReceived(ForceUpgradeVO forceUpgradeDetails);
}
