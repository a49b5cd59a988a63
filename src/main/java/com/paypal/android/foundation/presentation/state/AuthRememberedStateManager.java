/*
 * Singleton that owns the per-feature remembered login states (PIN, remembered user and device,
 * biometric, keep-me-logged-in consent, login skip counter, device confirmation, create-PIN
 * consent, trusted primary device and user preview) and clears them together. Its constructor
 * subscribes to two app broadcasts: an account info update caches the current profile when
 * remember me is on, and an auth unbind runs the same cleanup as a user switch. setRememberMe
 * either caches the profile or deregisters biometrics and wipes remembered data. Biometric
 * deregistration and logout with unbind run as asynchronous operations whose callbacks only wipe
 * biometric state or log.
 */
package com.paypal.android.foundation.presentation.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.presentation.model.BiometricOrchestrationOperationResult;
import com.paypal.android.foundation.presentation.operations.PresentationOperationsFactory;

public class AuthRememberedStateManager {

    private static final DebugLogger DEBUG_LOGGER = DebugLogger.getLogger(AuthRememberedStateManager.class);
    /**
     * Created once in the static initializer and returned by getInstance; it is never replaced.
     */
    private static AuthRememberedStateManager s_instance;

    private PinUserState pinUserState = new PinUserState();
    private RememberedUserState rememberedUserState = new RememberedUserState();
    private BiometricUserState biometricUserState = new BiometricUserState();
    private RememberedDeviceState rememberedDeviceState = new RememberedDeviceState();
    private KeepMeLoggedInConsentState keepMeLoggedInConsentState = new KeepMeLoggedInConsentState();
    private LoginSkipCounterState mLoginSkipCounterState = new LoginSkipCounterState();
    private DeviceConfirmationState mDeviceConfirmationState = new DeviceConfirmationState();
    private CreatePinConsentState mCreatePinConsentState = new CreatePinConsentState();
    private TrustedPrimaryDeviceState mTrustedPrimaryDeviceState = new TrustedPrimaryDeviceState();
    private UserPreviewUserState mUserPreviewUserState = new UserPreviewUserState();
    private AccountState mAccountState;

    static {
        // Runs when the class first loads, on the first getInstance call, so that call needs the
        // core's application context to be available.
        CommonContracts.ensureNonNull(FoundationCore.appContext());
        s_instance = new AuthRememberedStateManager();
    }

    public static AuthRememberedStateManager getInstance() {
        return s_instance;
    }

    private AuthRememberedStateManager() {
        // Captured once; wipeAllRememberedStates uses it to wipe the user tokens.
        mAccountState = AccountState.getInstance();
        observeAccountProfileUpdate();
        observeAuthUnbindEvent();
    }

    private void observeAccountProfileUpdate() {
        // Both conditions are required: with no profile yet, or with remember me off, the update
        // is ignored and nothing is cached.
        Events.addObserver(this, "com.paypal.android.event.account_info_update", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AccountProfile accountProfile = AccountInfo.getInstance().getAccountProfile();
                if (accountProfile != null && getRememberedDeviceState().isRememberMeFeatureEnabled()) {
                    getRememberedUserState().cacheRememberedUserData(accountProfile);
                }
            }
        });
    }

    private void observeAuthUnbindEvent() {
        Events.addObserver(this, "com.paypal.android.event.auth_unbind", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An unbind broadcast clears the same data as a user switch, including the
                // biometric deregistration.
                onSwitchUserEvent();
            }
        });
    }

    public PinUserState getPinUserState() {
        return pinUserState;
    }

    public RememberedUserState getRememberedUserState() {
        return rememberedUserState;
    }

    public BiometricUserState getBiometricUserState() {
        return biometricUserState;
    }

    public RememberedDeviceState getRememberedDeviceState() {
        return rememberedDeviceState;
    }

    public DeviceConfirmationState getDeviceConfirmationState() {
        return mDeviceConfirmationState;
    }

    @NonNull
    public TrustedPrimaryDeviceState getTrustedPrimaryDeviceState() {
        return mTrustedPrimaryDeviceState;
    }

    /**
     * Only starts the server logout; no local state is wiped here and the outcome is just logged.
     */
    public void unbindUserFromDevice() {
        logoutWithUnbind();
    }

    public LoginSkipCounterState getLoginSkipCounterState() {
        return mLoginSkipCounterState;
    }

    public CreatePinConsentState getCreatePinConsentState() {
        return mCreatePinConsentState;
    }

    public UserPreviewUserState getUserPreviewUserState() {
        return mUserPreviewUserState;
    }

    /**
     * Clears data on switch user event.
     */
    public void onSwitchUserEvent() {
        // Deregistration runs asynchronously, so biometric state is wiped later in its callback,
        // while the remembered states are wiped immediately.
        deRegisterFingerprint();
        wipeAllRememberedStates();
    }

    /**
     * Set remember me feature status
     * @param enable whether remember me is enabled
     */
    public void setRememberMe(boolean enable) {
        // Enabling caches the current account profile; disabling deregisters biometrics and wipes
        // the device state plus all remembered user states and tokens.
        if (enable) {
            AccountProfile accountProfile = AccountInfo.getInstance().getAccountProfile();
            rememberedUserState.cacheRememberedUserData(accountProfile);
        } else {
            deRegisterFingerprint();
            rememberedDeviceState.wipeAllData();
            wipeAllRememberedStates();
        }

        // Written after the enable or disable steps, so the flag ends at the requested value even
        // though the disable path wipes the device state first.
        rememberedDeviceState.setRememberMeFeature(enable);
    }

    /**
     * Wipes all remembered user states and the user tokens.
     */
    public void wipeAllRememberedStates() {
        rememberedUserState.wipeAllData();
        pinUserState.wipeAllData();
        keepMeLoggedInConsentState.wipeAllData();
        mLoginSkipCounterState.wipeAllData();
        mDeviceConfirmationState.wipeAllData();
        mCreatePinConsentState.wipeAllData();
        mTrustedPrimaryDeviceState.wipeAllData();
        mUserPreviewUserState.wipeAllData();
        mAccountState.wipeUserTokens();
    }

    /**
     * Clears every state object, including device and biometric, but leaves the account's user
     * tokens untouched.
     */
    public void wipeAllStates() {
        rememberedUserState.wipeAllData();
        pinUserState.wipeAllData();
        keepMeLoggedInConsentState.wipeAllData();
        rememberedDeviceState.wipeAllData();
        biometricUserState.wipeAllData();
        mLoginSkipCounterState.wipeAllData();
        mDeviceConfirmationState.wipeAllData();
        mCreatePinConsentState.wipeAllData();
        mTrustedPrimaryDeviceState.wipeAllData();
        mUserPreviewUserState.wipeAllData();
    }

    /**
     * Deregister existing Finger print
     */
    private void deRegisterFingerprint() {
        // With no biometric instance or protocol, no deregistration runs and biometric state is
        // not wiped.
        FoundationBiometric foundationBiometric = FoundationBiometric.getInstance();
        if (foundationBiometric != null) {
            BiometricProtocol biometricProtocol = foundationBiometric.getProtocol();

            if (biometricProtocol != null) {
                Operation<BiometricOrchestrationOperationResult> biometricOperation =
                        PresentationOperationsFactory.newBiometricDeregistrationOrchestrationOperation(biometricProtocol.getMfsAuthValue());

                // Success and failure both wipe the local biometric state, so it is cleared
                // whatever the server returns, but only once the operation reports back.
                new OperationsProxy().executeOperation(biometricOperation, new OperationListener<BiometricOrchestrationOperationResult>() {
                    @Override
                    public void onSuccess(BiometricOrchestrationOperationResult biometricOrchestrationOperationResult) {
                        handleDeregistrationResult(biometricOrchestrationOperationResult);
                    }

                    private void handleDeregistrationResult(BiometricOrchestrationOperationResult biometricOrchestrationOperationResult) {
                        biometricUserState.wipeAllData();
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        biometricUserState.wipeAllData();
                    }
                });
            }
        }
    }

    private void logoutWithUnbind() {
        Operation<com.paypal.android.foundation.core.model.Void> logoutWithUnbindOperation =
                AuthenticationOperationsFactory.newLogoutOperationWithUnbindDevice();
        // The result carries no data; success and failure are only logged and no local state
        // changes.
        logoutWithUnbindOperation.operate(new OperationListener<com.paypal.android.foundation.core.model.Void>() {
            @Override
            public void onSuccess(com.paypal.android.foundation.core.model.Void result) {
                handleLogoutResult(result);
            }

            private void handleLogoutResult(com.paypal.android.foundation.core.model.Void result) {
                DEBUG_LOGGER.debug("Logout with unbind successful");
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                DEBUG_LOGGER.warning("Logout with unbind failed");
            }
        });
    }

}
