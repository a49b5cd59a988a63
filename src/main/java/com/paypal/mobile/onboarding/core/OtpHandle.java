/*
 * Registers the OTP module with CommonHandle through setup() and lazily provides the
 * OtpManagerImpl singleton through getOtpManger(). initialize and onActivityCreated do nothing.
 */
package com.paypal.mobile.onboarding.core;

import android.app.Activity;

import core.CommonHandle;
import core.IBaseHandle;

import unnamed.OtpManagerImpl;

public class OtpHandle implements IBaseHandle {

    private IOtpManager otpManager;
    private static OtpHandle instance;

    private OtpHandle() {
    }

    public static void setup() {
        CommonHandle.registerHandle(getInstance());
    }

    /**
     * Locks on OnboardingHandle.class, the same monitor used by OnboardingHandle.getInstance.
     */
    private static OtpHandle getInstance() {
        synchronized (OnboardingHandle.class) {
            if (instance == null) {
                instance = new OtpHandle();
            }
        }
        return instance;
    }

    public static IOtpManager getOtpManger() {
        OtpHandle module = OtpHandle.getInstance();
        // The manager is fetched once and then cached on the handle instance.
        synchronized (OtpManagerImpl.class) {
            if (module.otpManager == null) {
                module.otpManager = OtpManagerImpl.getInstance();
            }
        }
        return module.otpManager;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void onActivityCreated(Activity activity) {

    }
}
