/*
 * Drives the part of a login flow that asks for future-payment consent, with an optional
 * KeepMeLoggedIn consent screen shown first. presentFuturePaymentConsentChallenge registers the
 * completion subscriber and stores the challenge params in a field. It then either opens the
 * KeepMeLoggedIn screen together with a one-shot KeepMeLoggedInEventSubscriber, or opens
 * FuturePaymentConsentActivity directly. On the first path the subscriber later opens the same
 * consent activity with the stored params, so the field must be set before that screen shows. When
 * a CompletedFuturePaymentConsentEvent arrives, the flow stops listening, resumes observing auth
 * events and reports the accepted flag to the delegate.
 */
package com.paypal.android.foundation.interapp.presentation;

import android.app.Activity;

import com.paypal.android.foundation.auth.FuturePaymentConsentChallengeDelegate;
import com.paypal.android.foundation.auth.FuturePaymentConsentChallengePresenter;
import com.paypal.android.foundation.auth.model.ConsentChallenge;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.interapp.presentation.activity.FuturePaymentConsentActivity;
import com.paypal.android.foundation.interapp.presentation.event.CompletedFuturePaymentConsentEvent;
import com.paypal.android.foundation.interapp.presentation.event.PresentFuturePaymentConsentEvent;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.presentation.FuturePaymentConsentChallengeParams;
import com.paypal.android.foundation.presentation.KeepMeLoggedInConsentHelper;
import com.paypal.android.foundation.presentation.LoginFlowOrchestrator;
import com.paypal.android.foundation.presentation.LoginFlowStateManager;
import com.paypal.android.foundation.presentation.activity.KeepMeLoggedInConsentActivity;
import com.paypal.android.foundation.presentation.event.CompletedKeepMeLoggedInConsentEvent;
import com.paypal.android.foundation.presentation.event.Event;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

public class FuturePaymentLoginFlowOrchestrator extends LoginFlowOrchestrator implements FuturePaymentConsentChallengePresenter {
    private static final DebugLogger L = DebugLogger.getLogger(FuturePaymentLoginFlowOrchestrator.class);
    private FuturePaymentConsentChallengeParams futurePaymentConsentChallengeParams;
    /**
     * Registered in presentFuturePaymentConsentChallenge. It unregisters itself on the first
     * completion event, so each challenge needs a new register call. The order is fixed:
     * unregister, restore auth-event observation, then report to the delegate.
     */
    private final EventSubscriber futurePaymentConsentSubscriber = new EventSubscriber() {
        @SuppressWarnings("unused")
        public void onEvent(CompletedFuturePaymentConsentEvent completedFuturePaymentConsentEvent) {
            CommonContracts.requireNonNull(completedFuturePaymentConsentEvent);
            unregister();
            observeAuthSuccessAndFailureEvents();
            onFuturePaymentConsentChallengeComplete(completedFuturePaymentConsentEvent.isAccepted());

        }
    };


    /**
     * Protected, so instances come from createFuturePaymentLoginFlowOrchestrator or from
     * subclasses.
     */
    protected FuturePaymentLoginFlowOrchestrator(Activity activity, boolean modalLogin) {
        super(activity, modalLogin);
    }

    public static FuturePaymentLoginFlowOrchestrator createFuturePaymentLoginFlowOrchestrator(Activity activity, boolean modalLogin) {
        CommonContracts.requireNonNull(activity);
        CommonContracts.requireNonNull(modalLogin);
        return new FuturePaymentLoginFlowOrchestrator(activity, modalLogin);
    }

    @Override
    public void presentFuturePaymentConsentChallenge(ConsentChallenge consentChallenge) {
        L.debug("presentFuturePaymentConsentChallenge: %s", consentChallenge);

        CommonContracts.requireNonNull(consentChallenge);

        futurePaymentConsentSubscriber.register();
        // Assigned before the branch, because the KeepMeLoggedIn path reads this field later
        // inside KeepMeLoggedInEventSubscriber.
        futurePaymentConsentChallengeParams = new FuturePaymentConsentChallengeParams(consentChallenge);
        // Show the KMLI consent screen first, unless the consent screen is already presented or the flow is idle
        if (mStateManager.getCurrentState() != LoginFlowStateManager.LoginFlowState.LoginFlowStateFuturePaymentConsentChallengePresented &&
                (mStateManager.getCurrentState() != LoginFlowStateManager.LoginFlowState.LoginFlowStateIdle) &&
                KeepMeLoggedInConsentHelper.canShowKmliConsentForAccountProfile(AccountInfo.getInstance().getAccountProfile())) {
            // A fresh subscriber is created on each call; it fires once the KeepMeLoggedIn consent
            // completes.
            new KeepMeLoggedInEventSubscriber(consentChallenge).register();
            presentKMLIConsentScreen();
        } else {
            // Reached when the flow is idle, when the consent screen is already presented, or when
            // the account profile does not qualify for the KeepMeLoggedIn screen.
            updateStateAndStartActivity(FuturePaymentConsentActivity.class, futurePaymentConsentChallengeParams, LoginFlowStateManager.LoginFlowState.LoginFlowStateFuturePaymentConsentChallengePresented);
        }
    }

    /**
     * preChallengeComplete runs before the delegate is called. mDelegate must implement
     * FuturePaymentConsentChallengeDelegate, otherwise the cast throws ClassCastException.
     */
    private void onFuturePaymentConsentChallengeComplete(boolean accepted) {
        L.debug("onFuturePaymentConsentChallengeComplete");
        preChallengeComplete();
        CommonContracts.requireAny(accepted);
        ((FuturePaymentConsentChallengeDelegate) mDelegate).completedChallenge(this, accepted);
    }

    /**
     * Passes null params, since this call gives the KeepMeLoggedIn screen no challenge data.
     */
    private void presentKMLIConsentScreen() {
        L.debug("presenting KMLI consent screen");
        updateStateAndStartActivity(KeepMeLoggedInConsentActivity.class, null, LoginFlowStateManager.LoginFlowState.LoginFlowStateKeepMeLoggedInConsentChallengePresented);
    }


    @Override
    public Event createEventForState(LoginFlowStateManager.LoginFlowState loginFlowState, ChallengeParams challengeParams) {
        Event event = super.createEventForState(loginFlowState, challengeParams);
        if (event == null && loginFlowState == LoginFlowStateManager.LoginFlowState.LoginFlowStateFuturePaymentConsentChallengePresented) {
            CommonContracts.requireTypeEqual(challengeParams, FuturePaymentConsentChallengeParams.class);
            event = new PresentFuturePaymentConsentEvent((FuturePaymentConsentChallengeParams) challengeParams);
        }
        return event;
    }

    /**
     * A non-static inner class, so its handler reads the outer futurePaymentConsentChallengeParams
     * when the event arrives. At that point the field holds the params of the most recent
     * presentFuturePaymentConsentChallenge call.
     */
    class KeepMeLoggedInEventSubscriber extends EventSubscriber {
        private final ConsentChallenge challenge;

        KeepMeLoggedInEventSubscriber(ConsentChallenge challenge) {
            CommonContracts.requireNonNull(challenge);
            this.challenge = challenge;
        }

        /**
         * Unregisters itself, then moves the flow to the consent-presented state and opens
         * FuturePaymentConsentActivity with the stored params.
         */
        @SuppressWarnings("unused")
        public void onEvent(CompletedKeepMeLoggedInConsentEvent completedKeepMeLoggedInEvent) {
            CommonContracts.requireNonNull(completedKeepMeLoggedInEvent);
            this.unregister();
            CommonContracts.ensureNonNull(futurePaymentConsentChallengeParams);
            updateStateAndStartActivity(FuturePaymentConsentActivity.class, futurePaymentConsentChallengeParams, LoginFlowStateManager.LoginFlowState.LoginFlowStateFuturePaymentConsentChallengePresented);

        }
    }
}
