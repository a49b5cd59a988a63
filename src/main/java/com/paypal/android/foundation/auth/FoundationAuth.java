/*
 * Builds a single auth layer on top of FoundationPayPalCore, created once through setup.
 * Construction registers the auth model class names with Property, runs core setup with the given
 * config, and installs the singleton authentication and user-preview challenge managers. It then
 * loads stored tokens, wires event observers, and adds a switch-user listener that wipes the
 * device id and GCM token. Finally it fetches a client access token if the stored one is absent or
 * invalid, touches AuthFeatureConfig, and starts a background thread that requests a secure device
 * channel when its key or verifier is missing. Later event handlers can swap the core
 * authentication manager, and the switch-user listener methods act on whichever manager is
 * current.
 */
package com.paypal.android.foundation.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.config.AuthFeatureConfig;
import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.auth.operations.AuthProcurementChallengeManager;
import com.paypal.android.foundation.auth.operations.AuthenticationChallengeManager;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.auth.operations.ClientAccessTokenOperation;
import com.paypal.android.foundation.auth.operations.DeviceRegistrationReceiver;
import com.paypal.android.foundation.auth.operations.UserPreviewAuthChallengeManager;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceConfig;
import com.paypal.android.foundation.paypalcore.OnSwitchUserListener;
import com.paypal.android.foundation.paypalcore.state.DeviceState;

/**
 * This is the class providing central point for all Auth related operations.
 *
 *
 *
 */
public class FoundationAuth {
    private static final DebugLogger logger = DebugLogger.getLogger(FoundationAuth.class);
    /**
     * Assigned only inside the synchronized setup, so at most one instance is constructed.
     */
    private static FoundationAuth sInstance;
    public static final String HAS_PRESENTED_ADDITIONAL_CHALLENGE_POST_LOGIN = "hasPresentedAdditionalChallengePostLogin";
    public static String IS_THIRD_PARTY_REQUEST = "isThirdPartyRequest";
    public static String CHALLENGE_PRESENTER_NOT_REQUIRED = "challengePresenterNotRequired";

    /**
     * Performs the setup needed for the library to run, using the default FoundationServiceConfig.
     *
     * @param context Context Data class with Android related Information
     */
    public static void setup(@NonNull Context context) {
        // Passes a null config straight through, so FoundationPayPalCore.setup also receives null.
        setup(context, null);
    }

    /**
     * Performs the setup needed for the library to run with the given Context and FoundationServiceConfig.
     *
     * @param config FoundationServiceConfig
     * @param context Context Data class with Android related Information
     */
    @Deprecated
    public static synchronized void setup(Context context, FoundationServiceConfig config) {
        // Only the first call constructs the instance; any later call is ignored, even with a
        // different context or config.
        if (sInstance == null) {
            sInstance = new FoundationAuth(context, config);
        }
    }

    /*
     * Constructor.
     *
     * @param config FoundationServiceConfig passed on to the core setup
     *
     * @param context Context Data class with Android related information
     */
    protected FoundationAuth(Context context, FoundationServiceConfig config) {
        logger.log(DebugLogger.LogLevel.INFO, "FoundationAuth initialization started");
        // Model name registration is the first step of construction, ahead of core setup and the
        // token loading below.
        registerModels();
        FoundationPayPalCore.setup(context, config);
        // Set AuthenticationChallengeManager and UserPreviewAuthChallengeManager
        FoundationPayPalCore.setAuthenticationManager(AuthenticationChallengeManager.getInstance());
        FoundationPayPalCore.setUserPreviewAuthChallengeManager(UserPreviewAuthChallengeManager.getInstance());

        // Stored tokens are loaded before the client access token check below, which reads from
        // this same store.
        AuthenticationTokens.getInstance().loadFromStorage();


        // This observer listens for EVENT_AUTH_SUCCESS, so it only reacts to successful
        // authentications posted after construction.
        registerEventForDeviceRegistration();

        registerEventListenerOnTokenProcurement();


        logger.log(DebugLogger.LogLevel.INFO, "FoundationAuth initialization completed");

        // On a user switch, the device id and GCM token stored in DeviceState are both wiped.
        FoundationAuth.addOnSwitchUserListener(new OnSwitchUserListener() {
            @Override
            public void onSwitchUser() {
                DeviceState.getInstance().wipeDeviceId();
                DeviceState.getInstance().wipeGcmToken();
            }
        });
        Token clientAccessToken = AuthenticationTokens.getInstance().getClientAccessToken();
        // A fetch starts only when no client access token is stored or the stored one reports
        // itself invalid; a valid stored token is reused.
        if (clientAccessToken == null || !clientAccessToken.isValid()) {
            fetchClientAccessToken();
        }
        // initialize the auth feature config
        AuthFeatureConfig.getInstance();

        // setup secure communication keys if missing
        setupAsync();
    }

    // Fetches a new client access token; the result is not used here.
    private void fetchClientAccessToken(){
        // The operation runs asynchronously, so the constructor continues without waiting for a
        // token.
        ClientAccessTokenOperation operation = new ClientAccessTokenOperation();
        operation.operate(new OperationListener<TokenResult>() {
            @Override
            public void onSuccess(TokenResult response) {
                onClientAccessTokenReceived(response);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {

            }

            public void onClientAccessTokenReceived(TokenResult token) {

            }
        });
    }



    // Requests a secure device communication channel on a background thread
    // when the key or the verifier is missing.
    private static void setupAsync(){
        // Runs on a separate thread so the DeviceState reads and the channel request do not block
        // the caller of setup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String key = DeviceState.getInstance().getSecureAppCommunicationKey();
                String verifier = DeviceState.getInstance().getSecureAppCommunicationVerifier();
                // An empty key or an empty verifier is enough to start a new request, which passes
                // the current GCM token; when both are present, nothing happens.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(verifier)) {
                    // initiate secure communication setup
                    AuthenticationOperationsFactory.requestSecureDeviceCommunicationChannel(DeviceState.getInstance()
                            .getGcmToken());
                }
            }
        }).start();
    }

    private static void registerModels() {
        // Each simple name is registered under the package prefix given here, so only classes in
        // the auth model package are covered by this list.
        Property.registerObjects(new StringBuilder(), "com.paypal.android.foundation.auth.model",
                new String[] {
                        "AccountActionAlert",
                        "AccountActionAlertEnabledDeviceResult",
                        "AccountActionAlertsResult",
                        "AccountActionDecisionResult",
                        "AccountLoginAlert",
                        "AccountTpdLoginAlert",
                        "AccountPurchaseAlert",
                        "AlternateChallengeStatus",
                        "ConsentChallenge",
                        "NotificationSubscription",
                        "TokenResult",
                        "Token",
                        "TwoFaOtpTarget",
                        "UriChallenge",
                        "TwoFaMethodChallenge",
                        "TwoFaOtpChallenge",
                        "AccountCredentialsChallenge",
                        "AuthAdsUriChallenge",
                        "DeviceRegistrationResult",
                        "FidoPrebindResult",
                        "FidoBindResult",
                        "FidoPreloginResult",
                        "FidoUnbindResult",
                        "ConsentUriChallenge",
                        "MerchantPolicyAgreement",
                        "FidoPreUnbindResult",
                        "AuthStepUpUriChallenge",
                        "Authenticators",
                        "NotificationSubscription",
                        "DeviceConfirmCodeChallenge",
                        "DeviceConfirmResult",
                        "ChangePinResult",
                        "SecureDeviceKeyResult",
                        "UserBindTokenResult",
                        "CreatePinResult"
                });

        // The nested enum is registered on its own, using its binary name with the $ separator,
        // because the list above holds only top-level class names.
        Property.registerObject("AccountActionDecisionResultStatusEnum","com.paypal.android.foundation.auth.model.AccountActionDecisionResult$AccountActionDecisionResultStatusEnum");

    }

    private static void registerEventForDeviceRegistration() {
        // The receiver object serves as both the observer key and the handler.
        final BroadcastReceiver receiver = new DeviceRegistrationReceiver();
        Events.addObserver(receiver, AuthenticationEvents.EVENT_AUTH_SUCCESS, receiver);
    }

    private void registerEventListenerOnTokenProcurement() {
        // Each enableTokenProcurementFlow event builds a new AuthProcurementChallengeManager on
        // the core token repository and makes it the authentication manager.
        Events.addObserver(this, "enableTokenProcurementFlow", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                FoundationPayPalCore.setAuthenticationManager(new AuthProcurementChallengeManager(
                        FoundationPayPalCore.getTokenRepository()));
            }
        });

        // Restores both singleton managers, while the enable event replaces only the
        // authentication manager.
        Events.addObserver(this, "disableTokenProcurementFlow", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                FoundationPayPalCore.setAuthenticationManager(AuthenticationChallengeManager.getInstance());
                // Set UserPreviewAuthChallengeManager
                FoundationPayPalCore.setUserPreviewAuthChallengeManager(UserPreviewAuthChallengeManager.getInstance());
            }
        });
    }

    /**
     * Adds a listener for switch user events.
     *
     * @param listener The listener to add. Cannot be null.
     * @see #removeOnSwitchUserListener(OnSwitchUserListener)
     */
    public static void addOnSwitchUserListener(OnSwitchUserListener listener) {
        // The listener is added to the authentication manager that is current at call time.
        CommonContracts.requireNonNull(listener);
        FoundationPayPalCore.getAuthenticationManager().addOnSwitchUserListener(listener);
    }

    /**
     * Removes a listener for switch user events.
     *
     * @param listener The listener to remove. Cannot be null.
     * @see #addOnSwitchUserListener(OnSwitchUserListener)
     */
    public static void removeOnSwitchUserListener(OnSwitchUserListener listener) {
        CommonContracts.requireNonNull(listener);
        // Removal targets the authentication manager that is current at call time, which can
        // differ from the one the listener was added to if a token procurement event swapped
        // managers in between.
        FoundationPayPalCore.getAuthenticationManager().removeOnSwitchUserListener(listener);
    }
}
