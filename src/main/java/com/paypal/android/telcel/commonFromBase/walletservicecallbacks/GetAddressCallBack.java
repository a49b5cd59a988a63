/*
 * Listener contract extending WSDKCallBack, whose one method passes an
 * OnboardingFieldValuesResult, named userAddress, to the implementer.
 */
package com.paypal.android.telcel.commonFromBase.walletservicecallbacks;

import com.paypal.android.foundation.onboarding.model.OnboardingFieldValuesResult;
import com.paypal.android.telcel.commonFromBase.WSDKCallBack;

public interface GetAddressCallBack extends WSDKCallBack {
    void onAddressReceived(OnboardingFieldValuesResult userAddress);
}
