/*
 * Presents a redirect URI risk challenge in its own activity and reports the result to a
 * BasicUriChallengeDelegate. presentRedirectUriChallenge registers two event subscribers and
 * launches RedirectUriChallengeActivity with the challenge packed into the intent. When a cancel
 * or completed event arrives, the result subscriber unregisters itself and calls the matching
 * delegate method. dismissChallenge posts a dismiss event and unregisters both subscribers.
 * setDelegate must supply a BasicUriChallengeDelegate before a result arrives, or the notification
 * is skipped.
 */
package com.paypal.android.foundation.presentation;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.paypalcore.BasicUriChallengeDelegate;
import com.paypal.android.foundation.paypalcore.model.RedirectUriChallenge;
import com.paypal.android.foundation.paypalcore.operations.RiskMitigationChallengePresenter;
import com.paypal.android.foundation.presentation.activity.RedirectUriChallengeActivity;
import com.paypal.android.foundation.presentation.event.CancelChallengeEvent;
import com.paypal.android.foundation.presentation.event.CompletedBasicUriChallengeEvent;
import com.paypal.android.foundation.presentation.event.DismissPresentationEvent;
import com.paypal.android.foundation.presentation.event.Event;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.OrchestratorPingEvent;
import com.paypal.android.foundation.presentation.model.RedirectUriChallengeParams;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

/**
 * Risk mitigation flow orchestrator.
 *
 */
class RiskMitigationFlowOrchestrator implements RiskMitigationChallengePresenter {

    //--------------------------------------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------------------------------------

    private static final DebugLogger log = DebugLogger.getLogger(RiskMitigationFlowOrchestrator.class);

    /**
     * Stays null until setDelegate is called. While it is null, the notify methods skip the
     * delegate call after their contract check.
     */
    private BasicUriChallengeDelegate challengeDelegate;

    //--------------------------------------------------------------------------------------------------------
    // Event handling
    //--------------------------------------------------------------------------------------------------------

    private final EventSubscriber resultSubscriber = new EventSubscriber() {
        // unregister here belongs to resultSubscriber itself, so it stops listening before the
        // delegate is notified and pingSubscriber stays registered. The completed handler below
        // follows the same order.
        public void onEventMainThread(CancelChallengeEvent event) {
            CommonContracts.requireNonNull(event);
            unregister();
            notifyChallengeCancelled();
        }

        public void onEventMainThread(CompletedBasicUriChallengeEvent event) {
            CommonContracts.requireNonNull(event);
            unregister();
            notifyChallengeCompleted();
        }
    };

    /**
     * Only logs and checks the event. It is registered with each presented challenge and removed
     * only through dismissChallenge.
     */
    private final EventSubscriber pingSubscriber = new EventSubscriber() {
        public void onEvent(OrchestratorPingEvent event) {
            log.debug("onEvent: OrchestratorPingEvent");
            CommonContracts.requireNonNull(event);
        }
    };

    //--------------------------------------------------------------------------------------------------------
    // RiskMitigationChallengePresenter implementation
    //--------------------------------------------------------------------------------------------------------

    @Override
    public void presentRedirectUriChallenge(RedirectUriChallenge uriChallenge) {
        log.debug("Present RedirectUriChallenge");
        CommonContracts.requireNonNull(uriChallenge);

        // Both subscribers are registered before the activity starts, so a result posted soon
        // after launch is received.
        pingSubscriber.register();
        resultSubscriber.register();

        startChallengeActivity(RedirectUriChallengeActivity.class, new RedirectUriChallengeParams(uriChallenge));
    }

    @Override
    public ChallengeDelegate getDelegate() {
        return challengeDelegate;
    }

    @Override
    public void setDelegate(ChallengeDelegate challengeDelegate) {
        // Rejects any other delegate type, which is what makes the cast below valid.
        DesignByContract.require(challengeDelegate instanceof BasicUriChallengeDelegate,
                "ChallengeDelegate should be an instance of BasicUriChallengeDelegate");
        this.challengeDelegate = (BasicUriChallengeDelegate) challengeDelegate;
    }

    @Override
    public void dismissChallenge() {
        // Besides sending the dismiss event, unregisterObservers also removes pingSubscriber,
        // which the result handlers leave registered.
        postEvent(new DismissPresentationEvent());
        unregisterObservers();
    }

    //--------------------------------------------------------------------------------------------------------
    // Communication
    //--------------------------------------------------------------------------------------------------------

    private void startChallengeActivity(Class activityClass, ChallengeParams challengeParams) {
        CommonContracts.requireNonNull(activityClass);
        CommonContracts.requireNonNull(challengeParams);

        // The context comes from FoundationCore and may be the Application, which is why a flag
        // may be needed below.
        Context context = FoundationCore.appContext();
        CommonContracts.ensureNonNull(context);
        Intent intent = new Intent(context, activityClass);

        // Create a bundle to be added to the intent
        Bundle bundle = new Bundle();
        // The params are nested in a bundle under "challengeParams", and that bundle is stored
        // under the extra "challengeParamsBundle". The activity has to read both keys.
        bundle.putParcelable("challengeParams", challengeParams);
        intent.putExtra("challengeParamsBundle", bundle);

        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
        // context. setFlags replaces any flags already on the intent.
        if (context instanceof Application) {
            // if context is application, need to add a FLAG_ACTIVITY_NEW_TASK for the activity intent to resolve.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    private void unregisterObservers() {
        log.debug("Unregister all observers");

        resultSubscriber.unregister();
        pingSubscriber.unregister();
    }

    private void notifyChallengeCompleted() {
        log.debug("onUriChallengeComplete");
        // The contract check comes first, and the null guard still prevents a call when no
        // delegate was set. notifyChallengeCancelled below follows the same pattern.
        CommonContracts.ensureNonNull(challengeDelegate);
        if (challengeDelegate != null) {
            challengeDelegate.completedBasicUriChallenge(this);
        }
    }

    private void notifyChallengeCancelled() {
        log.debug("onChallengeCancelled");
        CommonContracts.ensureNonNull(challengeDelegate);
        if (challengeDelegate != null) {
            challengeDelegate.canceledChallenge(this);
        }
    }

    /**
     * Posting delivers the event to whichever subscribers are registered for its type.
     */
    private void postEvent(Event event) {
        event.post();
    }
}
