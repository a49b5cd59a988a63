package com.paypal.android.foundation.presentation.policy;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountPermissions;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.presentation.LoginFlowStateManager;
import com.paypal.android.foundation.presentation.Utils.MiscUtils;
import com.paypal.android.foundation.presentation.activity.CreatePinConsentActivity;
import com.paypal.android.foundation.presentation.config.PresentationConfig;
import com.paypal.android.foundation.presentation.event.CompletedCreatePinFlowEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

/**
 * A policy that enforces and handles the create phone-pin policy.
 */
public class CreatePinConsentPolicy implements AuthenticationSuccessPolicy {
    private static final DebugLogger L = DebugLogger.getLogger(CreatePinConsentPolicy.class);

    /**
     * The consent is offered only while the shown count is below this value. With 2, counts 0 and
     * 1 allow it, and 2 or more block it.
     */
    private static int MAX_CONSENT_SHOW_COUNT = 2;
    private AuthenticationSuccessPolicy.PolicyExecuteListener policyHandler;

    // Have we completed the create pin flow?
    private final EventSubscriber pinConsentSubscriber = new EventSubscriber() {
        public void onEvent(CompletedCreatePinFlowEvent completedEvent) {
            CommonContracts.requireNonNull(completedEvent);
            // Unregisters on the first completion event, so a later create pin flow does not
            // complete this policy again.
            unregister();

            if (policyHandler != null) {
                int createPinConsentShownCount = AuthRememberedStateManager.getInstance()
                        .getCreatePinConsentState()
                        .getCreatePinConsentShownCount();
                // reset login skip counter state if we hit the max count for the create pin consent
                boolean hasReachedMaxShownCount = createPinConsentShownCount >= MAX_CONSENT_SHOW_COUNT;
                // Accepting the consent, or having seen it the maximum number of times, wipes the
                // login skip count. LoginSkipCounterPolicy then starts counting again from zero.
                if (AuthRememberedStateManager.getInstance().getCreatePinConsentState().getCreatePinConsentAccepted() || hasReachedMaxShownCount) {
                    AuthRememberedStateManager.getInstance().getLoginSkipCounterState().wipeSkipCount();
                }

                policyHandler.onPolicyComplete();
            }
        }
    };

    @Override
    public boolean hasEnrolled() {
        return AuthRememberedStateManager.getInstance().getCreatePinConsentState().getCreatePinConsentAccepted();
    }

    @Override
    public boolean hasReEnrollmentNeeded() {
        return false;
    }

    /**
     * Consult consent activation flow dependencies to verify if consent is to be overlaid.
     *
     * @return true if eligible for Consent
     */
    @Override
    public boolean isApplicable() {
        boolean hasReachedMaxShownCount = AuthRememberedStateManager.getInstance().getCreatePinConsentState().getCreatePinConsentShownCount() >= MAX_CONSENT_SHOW_COUNT;
        StringBuilder sb = new StringBuilder();

        sb.append(" hasReachedMaxShownCount=").append(hasReachedMaxShownCount);
        sb.append(" hasEnrolled=").append(hasEnrolled());

        boolean isUserEligible = isPhonePinCreateConsentApplicable();
        sb.append(" isConsentApplicable=").append(isUserEligible);
        // Offered only when the consent is not yet accepted, the account qualifies and the shown
        // count is below the maximum.
        boolean isActivationConsentApplicable = !hasEnrolled() && isUserEligible && !hasReachedMaxShownCount;

        L.debug("Create Pin applicable: %s , checkpoints: %s",
                isActivationConsentApplicable, sb);
        return isActivationConsentApplicable;
    }

    @Override
    public void execute(PolicyExecuteListener policyHandler) {
        CommonContracts.requireNonNull(policyHandler);
        this.policyHandler = policyHandler;
        // Registered before the applicability check. On the not-applicable path the subscriber
        // is unregistered again before the policy completes.
        pinConsentSubscriber.register();

        if (isApplicable()) {
            L.debug("User is eligible for Create Phone-Pin consent, starting CreatePinConsentActivity");
            // No challenge params are passed. The next state marks an account consent challenge as
            // presented.
            policyHandler.onStartView(CreatePinConsentActivity.class, null,
                    LoginFlowStateManager.LoginFlowState.LoginFlowStateAccountConsentChallengePresented);
        } else {
            L.debug("Create Phone-Pin consent not applicable, done with policy");
            pinConsentSubscriber.unregister();
            policyHandler.onPolicyComplete();
        }
    }

    /**
     * Consult if phone pin create consent is applicable or not.
     * <p>
     * This check ensures if user is eligible based on the configuration like confirmed mobile phone, country
     * and whether user had enrolled in Phone pin service i.e. set a pin
     *
     * @return true if User is eligible to be offered create phone-pin.
     */
    public static boolean isPhonePinCreateConsentApplicable() {
        AccountPermissions accountPermissions = AccountInfo.getInstance().getAccountPermissions();
        AccountProfile accountProfile = AccountInfo.getInstance().getAccountProfile();
        boolean isPinCreateConsentApplicable = false;
        // Without both permissions and profile, the result stays false and the consent is never
        // offered.
        if (accountPermissions != null && accountProfile != null) {
            String defaultCountryIso = MiscUtils.getDefaultCountryCode();
            // Uses the device's default country code. A code missing from the configured list
            // makes the user ineligible.
            boolean isCountrySupported = PresentationConfig.getInstance().getPinConfig().getSupportedCountries().contains(defaultCountryIso);

            // Have we met all the criteria for pin activation?
            boolean hasConfirmedMobilePhone = accountProfile.hasConfirmedMobilePhone();
            boolean hasPinEstablished = accountPermissions.isPinEstablished();
            // feature flag from config
            boolean createPinFlowFromConfig = PresentationConfig.getInstance().getCreatePinConfig().isFlowEnabled();
            // All four must hold: no pin yet, a confirmed mobile phone, a supported country and
            // the config flag on. This is the reverse of the pin activation consent, which
            // requires an established pin.
            isPinCreateConsentApplicable = !hasPinEstablished && hasConfirmedMobilePhone && isCountrySupported && createPinFlowFromConfig;

            StringBuilder sb = new StringBuilder();
            sb.append(" hasConfirmedMobilePhone=").append(hasConfirmedMobilePhone);
            sb.append(" hasPinEstablished=").append(hasPinEstablished);
            sb.append(" isCountrySupported=").append(isCountrySupported);
            sb.append(" isCreatePinFlowEnabledInConfig=").append(createPinFlowFromConfig);

            L.debug("Create Pin applicable: %s , checkpoints: %s",
                    isPinCreateConsentApplicable, sb);
        }
        return isPinCreateConsentApplicable;
    }
}
