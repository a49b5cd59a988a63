package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.event.AuthenticationSuccessEvent;
import com.paypal.android.foundation.presentation.event.CancelChallengeEvent;
import com.paypal.android.foundation.presentation.event.DismissPresentationEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.OrchestratorPingEvent;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

import de.greenrobot.event.NoSubscriberEvent;

/**
 * Base for challenge screens whose params are of type T. It finishes on authentication success, on
 * dismiss, or when an orchestrator ping finds no subscriber. Leaving without a recorded cancel or
 * dismiss broadcasts a CancelChallengeEvent.
 */
public abstract class FoundationPresentationActivity<T extends ChallengeParams> extends FoundationBaseActivity {

    private static final DebugLogger L = DebugLogger.getLogger(FoundationPresentationActivity.class);
    protected T challengeParams;
    /**
     * Set once a cancel or dismiss has been handled, so onDestroy does not post a second
     * CancelChallengeEvent.
     */
    private boolean challengeCancelled;
    private EventSubscriber mFoundationPresentationSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subscribeAndRegisterToEvents();

        // The challenge params are read in this order:
        //      -It will check challengeParamsBundle from the intent first
        //      -Then check challengeParams key from savedInstanceState
        if (this.getIntent().getBundleExtra("challengeParamsBundle") != null) {
            // The intent bundle wins even on recreation, so saved state is read only when the
            // intent carries no bundle. The cast to T is unchecked, so a wrong type fails later,
            // where T is used.
            this.challengeParams = ((T) this.getIntent().getBundleExtra("challengeParamsBundle")
                    .getParcelable("challengeParams"));
        } else if (savedInstanceState != null) {
            this.challengeParams = savedInstanceState.getParcelable("challengeParams");
        }
    }

    private void subscribeAndRegisterToEvents() {
        mFoundationPresentationSubscriber = new EventSubscriber() {
            public void onEvent(AuthenticationSuccessEvent event) {
                CommonContracts.requireNonNull(event);
                finish();
            }

            /**
             * Dismisses this presentation activity.
             */
            public void onEvent(DismissPresentationEvent event) {
                L.debug("Received " + DismissPresentationEvent.class.getSimpleName() + ", finishing activity");
                CommonContracts.requireNonNull(event);
                challengeCancelled = true;
                finish();
            }

            /**
             * EventBus will return NoSubscriberEvent when ever there is no associated subscriber
             * registered for the event.
             *
             * On receiving NoSubscriberEvent, we can check to see if it is OrchestratorPingEvent and
             * finish the current presentation activity.
             */
            public void onEvent(NoSubscriberEvent event) {
                if (event.originalEvent instanceof OrchestratorPingEvent) {
                    L.debug("Received " + NoSubscriberEvent.class.getSimpleName() + " for " + OrchestratorPingEvent.class.getSimpleName() + ". Finishing the current presentation activity.");
                    // Marks the presentation as dismissed so onDestroy does not broadcast a cancel
                    // for this finish.
                    setDismissPresentation(true);
                    finish();
                }
            }
        };
        mFoundationPresentationSubscriber.register();
    }

    @Override
    public void onResume() {
        super.onResume();

        /**
         * Ping the orchestrator; if nobody is subscribed to it, the NoSubscriberEvent
         * handler finishes this activity.
         */
        post(new OrchestratorPingEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The subscriber lives from onCreate to onDestroy, so events also arrive while the
        // activity is paused or stopped.
        mFoundationPresentationSubscriber.unregister();

        /**
         * The activity is finishing without a cancel or dismiss having been recorded,
         * so broadcast a cancel.
         */
        if (!challengeCancelled && isFinishing()) {
            post(new CancelChallengeEvent());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        post(new CancelChallengeEvent());
        // Set after posting so the finish triggered by the back press does not post a second
        // cancel from onDestroy.
        challengeCancelled = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate falls back to when the intent has no params
        // bundle.
        outState.putParcelable("challengeParams", this.challengeParams);
    }

    public void setDismissPresentation(boolean challengeCancelled) {
        this.challengeCancelled = challengeCancelled;
    }

}
