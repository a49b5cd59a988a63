package com.paypal.android.foundation.presentation.Utils;

/**
 * This contains login page related attributes,
 * for example allowing alias login and onboarding.
 */

public class LoginPageAttributes {
    /**
     * Defaults are alias login off and onboarding on until a caller changes them.
     */
    private boolean mAliasLoginAllowed = false;
    private boolean mOnboardingAllowed = true;

    public boolean isAliasLoginAllowed() {
        return mAliasLoginAllowed;
    }

    public void setAliasLoginAllowed(boolean allowAliasLogin) {
        mAliasLoginAllowed = allowAliasLogin;
    }

    public boolean isOnboardingAllowed() {
        return mOnboardingAllowed;
    }

    public void setOnboardingAllowed(boolean isOnboardingAllowed) {
        mOnboardingAllowed = isOnboardingAllowed;
    }
}
