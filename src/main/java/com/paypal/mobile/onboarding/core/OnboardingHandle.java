/*
 * Registers the onboarding module with CommonHandle through setup() and lazily hands out the
 * OnboardingManager singleton. initialize() registers two usage-tracker plugins built with the
 * application context. onActivityCreated preloads the onboarding web view under
 * ONBOARDING_WEBVIEW_TAG, and getOnboardingWebView later fetches it from CommonHandle by that same
 * tag.
 */
package com.paypal.mobile.onboarding.core;

import android.app.Activity;
import android.content.Context;

import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.mobile.onboarding.ui.OnboardingWebview;
import com.paypal.mobile.onboarding.usagetracker.LoginServiceAgreementTrackerPlugin;
import com.paypal.mobile.onboarding.usagetracker.Over16ConfirmationTrackerPlugIn;

import core.CommonHandle;
import core.IBaseHandle;
import core.SharedPrefsUtils;

public class OnboardingHandle implements IBaseHandle {

    /**
     * Created lazily by getInstance and shared by all static entry points.
     */
    private static OnboardingHandle instance;
    private IOnboardingManager onboardingManager;
    /**
     * Set once the web view has been preloaded and never cleared here.
     */
    private boolean webViewPreloaded = false;

    public static final String ONBOARDING_WEBVIEW_TAG = "onboarding-webview-tag";

    private OnboardingHandle() {
    }

    /**
     * Locks on the class object. OtpHandle.getInstance locks on the same monitor.
     */
    private static OnboardingHandle getInstance() {
        synchronized (OnboardingHandle.class) {
            if (instance == null) {
                instance = new OnboardingHandle();
            }
        }
        return instance;
    }

    public static void setup() {
        CommonHandle.registerHandle(getInstance());
    }

    /**
     * Locks on OnboardingManager.class, which is a separate monitor from getInstance's. This lock
     * is what serialises OnboardingManager's own unsynchronised getInstance.
     */
    public static IOnboardingManager getOnboardingManager() {
        OnboardingHandle module = getInstance();
        synchronized (OnboardingManager.class) {
            if (module.onboardingManager == null) {
                module.onboardingManager = OnboardingManager.getInstance();
            }
        }
        return module.onboardingManager;
    }

    /**
     * The cast assumes the view stored under this tag is the OnboardingWebview preloaded in
     * onActivityCreated.
     */
    public static OnboardingWebview getOnboardingWebView(Context context) {
        return (OnboardingWebview) CommonHandle.getWebView(OnboardingHandle.ONBOARDING_WEBVIEW_TAG, context);
    }

    @Override
    public void initialize() {
        UsageTracker.getUsageTracker().registerPlugin(new LoginServiceAgreementTrackerPlugin(CommonHandle.getContext()));
        UsageTracker.getUsageTracker().registerPlugin(new Over16ConfirmationTrackerPlugIn(CommonHandle.getContext()));
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Preloading is skipped once SharedPrefsUtils records a successful new-user account
        // creation. Otherwise only the first activity created triggers it.
        if (!webViewPreloaded && !SharedPrefsUtils.isNewUserCreateAccountSuccess((activity))) {
            //The webViewPreloaded flag is a safety check to ensure that we don't pre-load the webview
            //more than once for a single phase, say if onActivityCreated gets called more than once.
            CommonHandle.preloadWebView(OnboardingWebview.class, OnboardingHandle.ONBOARDING_WEBVIEW_TAG, activity);
            webViewPreloaded = true;
        }
    }
}
