package com.paypal.android.foundation.paypalcore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.DeviceCompatibilityAssessor;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.certpinning.PinningTrustManager;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.DeviceCompatibilityCheckResult;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.ServiceNonce;
import com.paypal.android.foundation.core.operations.OperationChallengeManager;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.util.HeadersProvider;
import com.paypal.android.foundation.core.util.UrlPathProvider;
import com.paypal.android.foundation.paypalcore.operations.CertPinningReportingOperation;
import com.paypal.android.foundation.paypalcore.operations.DeviceCompatibilityCheckOperation;
import com.paypal.android.foundation.paypalcore.operations.RiskMitigationChallengeManager;
import com.paypal.android.foundation.paypalcore.operations.RiskMitigationChallengePresenter;
import com.paypal.android.foundation.paypalcore.operations.TokenProcurementRepository;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoundationPayPalCore {

    private static final DebugLogger logger = DebugLogger.getLogger(FoundationPayPalCore.class);
    /**
     * Set during setup, before initRisk. All guarded accessors depend on it.
     */
    private static boolean isInitialized = false;

    /**
     * The hosts handed to PinningTrustManager when setup runs.
     */
    private static final List<String> SERVER_WHITELIST = Arrays.asList(new String[]{"pinning.example"});

    // Service config
    private static FoundationServiceConfig foundationServiceConfig;

    // Authentication manager
    private static AuthenticationManager authenticationManager;

    // Fraud Analytics
    private static FoundationRisk foundationRisk;

    // Risk mitigation challenge presenter
    private static RiskMitigationChallengePresenter riskMitigationChallengePresenter;

    // Risk mitigation challenge manager
    private static RiskMitigationChallengeManager riskMitigationChallengeManager;

    // Challenge manager for user preview auth challenges
    private static OperationChallengeManager userPreviewAuthChallengeManager;

    // TokenProcurement repository
    private static TokenProcurementRepository tokenRepository;

    private static boolean rememberMe;

    // Whether the operability header should be added to requests.
    private static boolean shouldSendOperabilityHeader;

    public static final String EVENT_COMPATIBILITY_CHECK_COMPLETED = "event_compatiblity_check_completed";

    public static final String ENABLE_TOKEN_PROCUREMENT_FLOW = "enableTokenProcurementFlow";

    public static final String DISABLE_TOKEN_PROCUREMENT_FLOW = "disableTokenProcurementFlow";

    /**
     * Initialize the connectors with the shared application context service config, device config,
     * and endpoints config.
     */
    public static synchronized void setup(Context context, FoundationServiceConfig foundationServiceConfig) {

        // Repeat calls return before checking arguments, so the first config stays in effect.
        if (isInitialized) {
            return;
        }

        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(foundationServiceConfig);

        logger.info("FoundationPayPalCore initialization started");

        registerModels();

        // Ensure that FoundationCore is initialized first.
        FoundationCore.setup(context);
        // The assessor comes from FoundationCore, so this has to follow FoundationCore.setup.
        FoundationCore.getDeviceCompatibilityAssessor().setDeviceCompatibilityCheck(new PayPalCoreDeviceCompatibilityCheck());

        // Must be stored before setupLoggerTx, whose URL provider reads this field on every call.
        FoundationPayPalCore.foundationServiceConfig = foundationServiceConfig;

        // Initialize the risk related library
        foundationRisk = new FoundationRisk(FoundationCore.appContext(), FoundationCore.deviceInfo(), FoundationCore.appInfo());

        setupLoggerTx();

        setupConfigTx();

        riskMitigationChallengeManager = new RiskMitigationChallengeManager();

        logger.info("FoundationPayPalCore initialization completed");

        // Initialize device risk configuration and collect risk data.
        isInitialized = true;
        // The flag is set first so that initRisk and the steps after it can use accessors guarded
        // by requireIsInitialized.
        foundationRisk.initRisk();

        // Cert Pinning setups
        FoundationCore.setPinningTrustCertReportingOperation(new CertPinningReportingOperation());
        PinningTrustManager.setWhiteListedServer(SERVER_WHITELIST);

        // Register the device context delegate with the FoundationServiceRequestHeaders.
        DeviceContext.setUp();
    }

    /**
     * Set the authentication manager.
     *
     * @param authenticationManager The authentication manager to set.
     * @link AuthenticationManager
     */
    public static void setAuthenticationManager(AuthenticationManager authenticationManager) {
        CommonContracts.requireNonNull(authenticationManager);
        FoundationPayPalCore.authenticationManager = authenticationManager;
    }

    /**
     * Gets the authentication manager.
     *
     * @return The authentication manager.
     * @link AuthenticationManager
     */
    public static AuthenticationManager getAuthenticationManager() {
        // Null until setAuthenticationManager is called.
        return FoundationPayPalCore.authenticationManager;
    }

    /**
     * Gets the user preview authorization challenge manager.
     *
     * @return The user preview authorization challenge manager.
     */
    public static OperationChallengeManager getUserPreviewAuthChallengeManager() {
        return userPreviewAuthChallengeManager;
    }

    /**
     * Sets the user preview authorization challenge manager.
     *
     * @param userPreviewAuthChallengeManager An instance of the user preview authorization challenge manager
     */
    public static void setUserPreviewAuthChallengeManager(OperationChallengeManager userPreviewAuthChallengeManager) {
        // Has no null check, so passing null clears the manager.
        FoundationPayPalCore.userPreviewAuthChallengeManager = userPreviewAuthChallengeManager;
    }


    /**
     * Enable token procurement authentication.
     *
     * @param repository An instance of the token procurement session repository.
     */
    public static void enableUseTokenProcurementAuthentication(TokenProcurementRepository repository) {
        CommonContracts.requireNonNull(repository);
        tokenRepository = repository;
        // Fired after the repository is assigned, so listeners calling getTokenRepository see the
        // new value.
        Events.trigger(ENABLE_TOKEN_PROCUREMENT_FLOW);
    }

    /**
     * Disables token procurement authentication. Only allowed in debug mode.
     */
    public static void debug_disableUseTokenProcurementAuthentication() {
        // The debuggable check runs before anything is cleared.
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        tokenRepository = null;
        Events.trigger(DISABLE_TOKEN_PROCUREMENT_FLOW);
    }

    /**
     * Get the token procurement repository.
     * @return The token repository, or null if token procurement is not enabled.
     */
    @Nullable
    public static synchronized TokenProcurementRepository getTokenRepository() {
        // Null until enableUseTokenProcurementAuthentication runs, and again after the debug
        // disable.
        return tokenRepository;
    }


    /**
     * Registers object within SDK module ({@link com.paypal.android.foundation.paypalcore.model}).
     */
    private static void registerModels() {
        String packageName = "com.paypal.android.foundation.paypalcore.model";
        String[] objectsName = new String[] {
                "CipKycUriChallenge",
                "StepUpUriChallenge"
        };

        // Only the simple names listed here are registered from the package. A new model class
        // needs its name added.
        Property.registerObjects(new StringBuilder(), packageName, objectsName);
    }

    /**
     * Logger Tx setup
     */
    private static void setupLoggerTx() {
        DebugLogger.setUrlPathProvider(new UrlPathProvider() {
            @Override
            public String getUrlPath() {
                // Computed on each call, so a later debug_setServiceConfig also changes the log
                // URL. For example, base URL "B" gives "B/v1/mfsconsumer/logs".
                return foundationServiceConfig.getBaseUrl() + "/v1/mfsconsumer/logs";
            }
        });

        DebugLogger.setHeadersProvider(new HeadersProvider() {
            @Override
            public Map<String, String> getHeaders() {
                // A new map is built on each call, so callers can change it without affecting the
                // header source.
                Map<String, String> headers = new HashMap<String, String>();
                headers.putAll(FoundationServiceRequestHelper.headers().getPayPalConsumerAppContextHeader());
                return headers;
            }
        });

    }

    /**
     * Set up FoundationCore configuration extensions.
     */
    private static void setupConfigTx() {
        FoundationCore.setConfigExtension(new PayPalCoreConfigExtension());
    }

    /**
     * sets the service config.
     */
    @Deprecated
    public static void debug_setServiceConfig(FoundationServiceConfig serviceConfig) {
        CommonContracts.requireNonNull(serviceConfig);
        logger.debug("setting serviceConfig: "+serviceConfig);
        // Later reads, including the log URL provider, use this config.
        FoundationPayPalCore.foundationServiceConfig = serviceConfig;
    }

    /**
     * Gets the configured Risk Library.
     *
     * @return Returns the instance of the Risk Library.
     */
    public static FoundationRisk risk() {
        requireIsInitialized();
        return foundationRisk;
    }

    /**
     * Gets the configured service config.
     *
     * @return Returns the configured service config.
     */
    public static FoundationServiceConfig serviceConfig() {
        requireIsInitialized();
        return foundationServiceConfig;
    }

    /**
     * Sets the "remember me" flag.
     *
     * @param rememberMe The new value of the flag.
     */
    @Deprecated
    public static void setRememberMe(boolean rememberMe) {
        FoundationPayPalCore.rememberMe = rememberMe;
    }

    /**
     * Identifies whether the "remember me" flag is true.
     */
    @Deprecated
    public static boolean isRememberMe() {
        return rememberMe;
    }

    /**
     * Identifies if the operability header needs to be sent.
     */
    public static boolean isShouldSendOperabilityHeader() {
        return shouldSendOperabilityHeader;
    }

    /**
     * Sets the boolean which indicates if the operability header needs to be sent.
     * @param shouldSendOperabilityHeader Boolean which indicates if the operability header needs to be sent
     */
    public static void setShouldSendOperabilityHeader(boolean shouldSendOperabilityHeader) {
        FoundationPayPalCore.shouldSendOperabilityHeader = shouldSendOperabilityHeader;
    }

    /**
     * Set the RiskMitigationChallengePresenter. It may only be set once, after setup.
     *
     * @param presenter The RiskMitigationChallengePresenter to use.
     */
    public static void setRiskMitigationChallengePresenter(RiskMitigationChallengePresenter presenter) {

        CommonContracts.requireNonNull(presenter);
        // The order is: null check, then the setup check, then the once-only rule.
        requireIsInitialized();

        DesignByContract.require(
                FoundationPayPalCore.riskMitigationChallengePresenter == null,
                "RiskMitigationChallengePresenter should only be set once upon application start"
        );

        FoundationPayPalCore.riskMitigationChallengePresenter = presenter;
    }

    /**
     * Get the RiskMitigationChallengePresenter.
     *
     * @return The RiskMitigationChallengePresenter in use.
     */
    public static RiskMitigationChallengePresenter getRiskMitigationChallengePresenter() {
        requireIsInitialized();
        return riskMitigationChallengePresenter;
    }

    public static RiskMitigationChallengeManager getRiskMitigationChallengeManager() {
        requireIsInitialized();
        return riskMitigationChallengeManager;
    }

    private static void requireIsInitialized() {
        DesignByContract.require(
                isInitialized,
                "FoundationPayPalCore.setup method must be called prior to calling this method"
        );
    }

    /**
     * Clear RiskMitigationChallengePresenter.
     */
    public static void debug_clearRiskMitigationChallengePresenter() {
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        requireIsInitialized();
        // Clearing the presenter lets setRiskMitigationChallengePresenter succeed again.
        riskMitigationChallengePresenter = null;
    }

    /**
     * At most one compatibility check runs at a time. A rejected call starts no operation and
     * never calls its listener.
     */
    static class PayPalCoreDeviceCompatibilityCheck implements DeviceCompatibilityAssessor.DeviceCompatibilityCheck {
        // Allows only one check to be performed at at time.
        private boolean inProgress = false;

        private PayPalCoreDeviceCompatibilityCheck() {
        }

        private synchronized boolean getInProgress() {
            return inProgress;
        }

        private synchronized void setInProgress(boolean inProgress) {
            this.inProgress = inProgress;
        }

        private synchronized boolean tryStart() {
            if (inProgress) {
                return false;
            }
            inProgress = true;
            return true;
        }

        @Override
        public boolean executeCompatibilityCheck(@NonNull ServiceNonce nonce, @NonNull final DeviceCompatibilityAssessor.DeviceCompatibilityCheckerListener listener) {
            boolean performed;
            if (!tryStart()) {
                // Already in a compatibility check operation.
                performed = false;
            } else {
                performed = true;

                DeviceCompatibilityCheckOperation op = new DeviceCompatibilityCheckOperation(FoundationCore.appContext(), nonce);

                op.operate(new OperationListener<DeviceCompatibilityCheckResult>() {
                    @Override
                    public void onSuccess(DeviceCompatibilityCheckResult result) {
                        handleResult(result);
                    }

                    public void handleResult(final DeviceCompatibilityCheckResult result) {
                        // Cleared before the listener runs, so the listener can start a new check
                        // from its callback.
                        setInProgress(false);
                        listener.onSuccess(result);
                        Events.trigger(EVENT_COMPATIBILITY_CHECK_COMPLETED);
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        // The failure path also clears the flag and fires the completion event,
                        // just like success.
                        setInProgress(false);
                        listener.onFailure(failureMessage);
                        Events.trigger(EVENT_COMPATIBILITY_CHECK_COMPLETED);
                    }
                });
            }

            // True only when this call started a new operation.
            return performed;
        }
    }
}
