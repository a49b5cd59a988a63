/*
 * Static entry point of the presentation layer. setup stores the first asset manager it gets,
 * loads presentation config and applies developer overrides in debuggable builds. It then
 * registers a config-fetch listener, wipes user tokens when remember-me is off, and creates the
 * instance that getInstance demands. After each config fetch the listener reapplies overrides.
 * When native fingerprint is disabled, it also wipes a stored native biometric registration and
 * bind token. The asset manager, login page attributes and add-email presenter live in static
 * fields, so every instance shares them.
 */
package com.paypal.android.foundation.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.config.BiometricCoreConfig;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.presentation.Utils.DeveloperRcsOverride;
import com.paypal.android.foundation.presentation.Utils.LoginPageAttributes;
import com.paypal.android.foundation.presentation.activity.AddEmail;
import com.paypal.android.foundation.presentation.config.PresentationConfig;
import com.paypal.android.foundation.presentation.model.BiometricOrchestrationOperationResult;
import com.paypal.android.foundation.presentation.operations.PresentationOperationsFactory;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentationcore.utils.AssetManager;

public class FoundationPresentation {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(FoundationPresentation.class);
    private static AssetManager assetManager = null;
    private static LoginPageAttributes loginPageAttributes = null;
    /**
     * Assigned only in clearUserTokensOnNonRememberedUser, which setup calls as its last step.
     */
    private static FoundationPresentation sInstance;
    /**
     * Static although set and read through instance methods, so all instances see the same
     * presenter.
     */
    private static AddEmail mAddEmailFlowPresenter = null;

    /**
     * Creating an instance directly does not set sInstance; only setup does.
     */
    public FoundationPresentation() {
    }

    public static FoundationPresentation getInstance() {
        // Fails the contract when setup has never run, since that is the only path that assigns
        // sInstance.
        DesignByContract.ensure(sInstance != null, "Call FoundationPresentation.setup(..) first before calling this method.");
        return sInstance;
    }

    @Deprecated
    public static synchronized void setup(AssetManager manager) {
        // Only the first manager passed to setup is kept and null-checked; later calls skip this
        // block but still rerun every step below.
        if (assetManager == null) {
            LOGGER.debug("FoundationPresentation initialization started");
            CommonContracts.requireNonNull(manager);
            assetManager = manager;
            LOGGER.debug("FoundationPresentation initialization complete");
        }

        // Called for its side effect of creating the config singleton; the returned instance is
        // not used.
        PresentationConfig.getInstance();
        applyRcsOverride();
        registerConfigFetchCompleteEvent();
        clearUserTokensOnNonRememberedUser();
    }

    /**
     * Beyond wiping tokens, this step creates the singleton, so getInstance works only after setup
     * reaches this point.
     */
    private static void clearUserTokensOnNonRememberedUser() {
        if (!AuthRememberedStateManager.getInstance().getRememberedDeviceState().isRememberMeFeatureEnabled()) {
            AccountState.getInstance().wipeUserTokens();
        }

        if (sInstance == null) {
            sInstance = new FoundationPresentation();
        }

    }

    private static void registerConfigFetchCompleteEvent() {
        // The observer is keyed by this class and the event name configFetchCompleted.
        Events.addObserver(FoundationPresentation.class, "configFetchCompleted", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Overrides are reapplied on every fetch, before the guards below, so this step
                // runs even when no biometric cleanup follows.
                FoundationPresentation.applyRcsOverride();
                // Cleanup happens only if native fingerprint is disabled, a biometric user state
                // exists, and that state reports a native registration; any other case returns
                // early.
                if (BiometricCoreConfig.getInstance().isNativeFingerprintEnabled()) {
                    return;
                }

                if (AuthRememberedStateManager.getInstance().getBiometricUserState() == null) {
                    return;
                }

                if (!AuthRememberedStateManager.getInstance().getBiometricUserState().getNativeBiometricRegistrationStatus()) {
                    return;
                }

                FoundationPresentation.LOGGER.debug("registerConfigFetchCompleteEvent : Found native biometric registration - wiping off since DCS is off");
                // Both the registration status and the bind token are wiped, so no half-registered
                // state is left behind.
                AuthRememberedStateManager.getInstance().getBiometricUserState().wipeNativeBiometricRegistrationStatus();
                AuthRememberedStateManager.getInstance().getBiometricUserState().wipeUserBindToken();
            }
        });
    }

    private static void applyRcsOverride() {
        // Developer overrides take effect only in debuggable builds; release builds skip them.
        if (FoundationCore.appInfo().isDebuggable()) {
            DeveloperRcsOverride.getInstance().configOverrideApply();
        }

    }

    public static void cleanupLeftoverBiometricStates() {
        // A fresh proxy is created for each call rather than shared.
        OperationsProxy mProxy = new OperationsProxy();
        // A null operation from the factory is the signal that this is not an app-init case, so
        // nothing runs.
        Operation operation = PresentationOperationsFactory.newBiometricDeregistrationOrchestrationOperationOnApplicationInit(FoundationBiometric.getInstance().getProtocol().getMfsAuthValue());
        if (operation == null) {
            LOGGER.debug("Not an app-init case. No Biometric cleanup necessary");
        } else {
            mProxy.executeOperation(operation, new OperationListener() {
                @Override
                public void onSuccess(Object result) {
                    handleBiometricOrchestrationResult((BiometricOrchestrationOperationResult) result);
                }

                private void handleBiometricOrchestrationResult(BiometricOrchestrationOperationResult result) {
                    FoundationPresentation.LOGGER.debug("Biometric Cleanup success on App Init");
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // Failure is only logged; neither state nor events are touched.
                    FoundationPresentation.LOGGER.debug("Biometric Cleanup failure on App Init.. can be safely ignored");
                }
            });
        }
    }

    /**
     * Unlike setup, this replaces any manager already stored.
     */
    public static synchronized void setAssetManager(AssetManager manager) {
        CommonContracts.requireNonNull(manager);
        assetManager = manager;
    }

    public static AssetManager getAssetManager() {
        // Falls back to a default AssetManager on first use, so callers never receive null.
        if (assetManager == null) {
            assetManager = new AssetManager();
        }

        return assetManager;
    }

    /**
     * Despite the annotation, this never returns null: a default is created on the first call when
     * none was set.
     */
    @Nullable
    public static LoginPageAttributes getLoginPageAttributes() {
        if (loginPageAttributes == null) {
            loginPageAttributes = new LoginPageAttributes();
        }

        return loginPageAttributes;
    }

    public static void setLoginPageAttributes(@NonNull LoginPageAttributes attributes) {
        CommonContracts.requireNonNull(attributes);
        loginPageAttributes = attributes;
    }

    /**
     * Passing null clears the shared presenter for every instance.
     */
    public void setAddEmaiFlowPresenter(@Nullable AddEmail addEmail) {
        mAddEmailFlowPresenter = addEmail;
    }

    public AddEmail getAddEmailFlowPresenter() {
        return mAddEmailFlowPresenter;
    }
}
