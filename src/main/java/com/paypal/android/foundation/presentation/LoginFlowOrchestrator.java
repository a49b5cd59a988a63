/*
 * Drives the screens of a multi-step login by acting as the presenter for several authentication
 * challenge types. Each present call registers the event subscribers for its challenge and then
 * goes through updateStateAndStartActivity. That method either posts a Present event to a screen
 * already showing that state, or starts the challenge's activity with its parameters. Screens
 * answer by posting completion or cancel events, and the matching subscriber unregisters and
 * forwards the result to mDelegate, cast to that challenge's delegate interface. An auth success
 * or failure broadcast, a cancel or a dismiss ends in reset, which unregisters every subscriber
 * and observer, dismisses screens and returns the state manager to idle.
 */
package com.paypal.android.foundation.presentation;

import static com.paypal.android.foundation.core.CommonContracts.ensureNonNull;
import static com.paypal.android.foundation.core.CommonContracts.requireAny;
import static com.paypal.android.foundation.core.CommonContracts.requireNonEmptyString;
import static com.paypal.android.foundation.core.CommonContracts.requireNonNull;
import static com.paypal.android.foundation.core.CommonContracts.requireTypeEqual;
import static com.paypal.android.foundation.core.DesignByContract.require;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.auth.AccountCredentials;
import com.paypal.android.foundation.auth.AccountCredentialsChallengeDelegate;
import com.paypal.android.foundation.auth.AccountCredentialsChallengePresenter;
import com.paypal.android.foundation.auth.AccountUriChallengeDelegate;
import com.paypal.android.foundation.auth.AccountUriChallengePresenter;
import com.paypal.android.foundation.auth.AuthAdsUriChallengeDelegate;
import com.paypal.android.foundation.auth.AuthAdsUriChallengePresenter;
import com.paypal.android.foundation.auth.AuthStepUpUriChallengePresenter;
import com.paypal.android.foundation.auth.OnOperationQueuedForAuthenticationListener;
import com.paypal.android.foundation.auth.OnboardingCompletionDelegate;
import com.paypal.android.foundation.auth.TwoFaMethodChallengeDelegate;
import com.paypal.android.foundation.auth.TwoFaMethodChallengePresenter;
import com.paypal.android.foundation.auth.TwoFaOtpChallengeDelegate;
import com.paypal.android.foundation.auth.TwoFaOtpChallengePresenter;
import com.paypal.android.foundation.auth.config.AuthFeatureConfig;
import com.paypal.android.foundation.auth.model.AccountCredentialsChallenge;
import com.paypal.android.foundation.auth.model.AuthAdsUriChallenge;
import com.paypal.android.foundation.auth.model.AuthStepUpUriChallenge;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TwoFaMethod;
import com.paypal.android.foundation.auth.model.TwoFaMethodChallenge;
import com.paypal.android.foundation.auth.model.TwoFaOtpChallenge;
import com.paypal.android.foundation.auth.model.UriChallenge;
import com.paypal.android.foundation.auth.model.UserBindTokenResult;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.paypalcore.BasicUriChallengeDelegate;
import com.paypal.android.foundation.presentation.activity.AccountCredentialsActivity;
import com.paypal.android.foundation.presentation.activity.AdsUriChallengeActivity;
import com.paypal.android.foundation.presentation.activity.RedirectUriChallengeActivity;
import com.paypal.android.foundation.presentation.activity.TwoFaPhoneNumberSelectActivity;
import com.paypal.android.foundation.presentation.activity.TwoFaSecurityCodeSubmitActivity;
import com.paypal.android.foundation.presentation.activity.TwoLAActivity;
import com.paypal.android.foundation.presentation.event.AuthenticationSuccessEvent;
import com.paypal.android.foundation.presentation.event.CancelChallengeEvent;
import com.paypal.android.foundation.presentation.event.CompletedAccountCredentialEvent;
import com.paypal.android.foundation.presentation.event.CompletedAdsUriChallengeEvent;
import com.paypal.android.foundation.presentation.event.CompletedBasicUriChallengeEvent;
import com.paypal.android.foundation.presentation.event.CompletedOnboardingEvent;
import com.paypal.android.foundation.presentation.event.CompletedTwoFaMethodEvent;
import com.paypal.android.foundation.presentation.event.CompletedTwoFaOtpEvent;
import com.paypal.android.foundation.presentation.event.CompletedTwoLaEvent;
import com.paypal.android.foundation.presentation.event.DismissPresentationEvent;
import com.paypal.android.foundation.presentation.event.Event;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.OrchestratorPingEvent;
import com.paypal.android.foundation.presentation.event.PresentAccountCredentialEvent;
import com.paypal.android.foundation.presentation.event.PresentAuthAdsUriEvent;
import com.paypal.android.foundation.presentation.event.PresentStepUpUriEvent;
import com.paypal.android.foundation.presentation.event.PresentTwoFaMethodEvent;
import com.paypal.android.foundation.presentation.event.PresentTwoFaOtpEvent;
import com.paypal.android.foundation.presentation.event.PresenterEvent;
import com.paypal.android.foundation.presentation.event.ResendTwoFaOtpEvent;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.RedirectUriChallengeParams;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

import java.lang.ref.WeakReference;

public class LoginFlowOrchestrator implements
        AccountCredentialsChallengePresenter,
        AccountUriChallengePresenter,
        AuthAdsUriChallengePresenter,
        AuthStepUpUriChallengePresenter,
        OnOperationQueuedForAuthenticationListener,
        TwoFaMethodChallengePresenter,
        TwoFaOtpChallengePresenter {
    /**
     * Logger shared by every instance of this class.
     */
    protected static final DebugLogger L = DebugLogger.getLogger(LoginFlowOrchestrator.class);

    /* region: Member Variables */
    protected ChallengeDelegate mDelegate;
    /**
     * Records which challenge screen is presented. Each requested state is compared with it to
     * choose between posting an event and starting a new activity, and reset sets it back to idle.
     */
    protected final LoginFlowStateManager mStateManager;
    /**
     * Null when the no-argument constructor is used, in which case getContext falls back to the
     * application context. Otherwise it is a weak reference, so a collected activity makes
     * getContext return null and the challenge is cancelled.
     */
    private final WeakReference<Context> weakActivityContext;
    /**
     * Passed into AccountCredentialsChallengeParams for each account credentials challenge. It is
     * false unless the two-argument activity constructor sets it.
     */
    private final boolean showKmliOption;
    /**
     * The last intent handed to startActivity, kept so confirmChallengePresented can start it
     * again. It is cleared once a challenge is submitted or the flow resets, after which
     * confirmation does nothing.
     */
    private Intent currentIntent;

    /**
     * Lets observeAuthSuccessAndFailureEvents add only one pair of success and failure observers
     * per flow. Reset clears it at the same time as it removes those observers.
     */
    private boolean successAndFailureRegistered;
    /**
     * Type of the last credentials submitted, reported with auth success tracking. Reset leaves it
     * unchanged, and it stays null until a credentials challenge completes on this instance.
     */
    private AccountCredentials.Type mLastCredentialsTypeUsed;
    /* endregion: Member Variables */

    /* region: Constructor */
    @Deprecated
    public static LoginFlowOrchestrator getInstance() {
        // Returns a new orchestrator on every call, not a shared instance, with no activity
        // reference.
        return new LoginFlowOrchestrator();
    }

    /**
     * No activity is held, so screens are started from the application context.
     */
    protected LoginFlowOrchestrator() {
        this.mStateManager = new LoginFlowStateManager();
        this.weakActivityContext = null;
        this.showKmliOption = false;
    }

    /**
     * Like getInstance, returns a fresh orchestrator without an activity reference on each call.
     */
    @Deprecated
    public static LoginFlowOrchestrator createLoginOrchestrator(){
        return new LoginFlowOrchestrator();
    }

    /**
     * Same as the two-argument constructor with the KMLI option turned off.
     */
    protected LoginFlowOrchestrator(Activity activity) {
        this(activity, false);
    }

    protected LoginFlowOrchestrator(Activity activity, boolean showKmliOption) {
        this.mStateManager = new LoginFlowStateManager();
        // A null activity fails the contract before the weak reference is taken.
        CommonContracts.requireNonNull(activity);
        this.weakActivityContext = new WeakReference<>(activity);
        this.showKmliOption = showKmliOption;
    }
    /* endregion: Constructor */

    protected void post(Event event) {
        // Every event in this class is posted through this protected method, so a subclass can
        // change how posting is done in one place.
        event.post();
    }

    /* region: getters & setters */
    @Override
    public void dismissChallenge() {
        L.debug("entering dismissChallenge");
        // Dismissing runs the full reset without notifying the delegate, unlike a cancel coming
        // from a screen.
        reset();
    }

    @Override
    public ChallengeDelegate getDelegate() {
        return mDelegate;
    }
 
    @Override
    public void setDelegate(ChallengeDelegate delegate) {
        // The delegate must implement the delegate interface for every challenge type that gets
        // presented, because the completion handlers cast it without checking.
        mDelegate = delegate;
    }
    /* endregion: getters & setters */

    /* region: Presentation methods */
    @Override
    public void presentAccountCredentialsChallenge(AccountCredentialsChallenge challenge) {
        L.debug("presentAccountCredentialsChallenge");
        // The credentials and onboarding subscribers are registered together, and whichever
        // completion arrives first unregisters both.
        accountCredentialSubscriber.register();
        onBoardingEventSubscriber.register();
        // If the credentials state is already current, the open screen receives a
        // PresentAccountCredentialEvent with the new params instead of a second activity being
        // started.
        updateStateAndStartActivity(AccountCredentialsActivity.class,
                new AccountCredentialsChallengeParams(challenge, this.showKmliOption),
                LoginFlowStateManager.LoginFlowState.LoginFlowStateAccountCredentialsChallengePresented);
    }

    @Override
    public void presentAuthAdsUriChallenge(AuthAdsUriChallenge challenge) {
        L.debug("presentAuthAdsUriChallenge");
        // Only the ADS subscriber is registered here; its completion event carries no data.
        adsUriChallengeEventSubscriber.register();
        updateStateAndStartActivity(AdsUriChallengeActivity.class,
                new RedirectUriChallengeParams(challenge),
                LoginFlowStateManager.LoginFlowState.LoginFlowStateAuthAdsUriChallengePresented);
    }

    @Override
    public void presentTwoFaMethodChallenge(TwoFaMethodChallenge challenge) {
        L.debug("presentTwoFaMethodChallenge");
        // One subscriber handles method, OTP and resend events, so both 2FA presentation paths
        // register it.
        twoFaSubscriber.register();
        updateStateAndStartActivity(TwoFaPhoneNumberSelectActivity.class,
                new TwoFaMethodChallengeParams(challenge),
                LoginFlowStateManager.LoginFlowState.LoginFlowStateTwoFaMethodChallengePresented);
    }

    @Override
    public void presentTwoFaOtpChallenge(TwoFaOtpChallenge challenge) {
        L.debug("presentTwoFaOtpChallenge");
        twoFaSubscriber.register();
        updateStateAndStartActivity(
                TwoFaSecurityCodeSubmitActivity.class,
                new TwoFaOtpChallengeParams(challenge),
                LoginFlowStateManager.LoginFlowState.LoginFlowStateTwoFaOtpChallengePresented);
    }

    @Override
    public void presentAccountUriChallenge(UriChallenge challenge, Token scopedToken) {
        L.debug("presentAccountUriChallenge");
        twoLaSubscriber.register();
        // With the state set to idle, the comparison in updateStateAndStartActivity cannot match,
        // so a new TwoLAActivity is started even while a step-up screen is showing. This path uses
        // the same presented state as presentAuthStepUpUriChallenge.
        moveToIdleState();
        updateStateAndStartActivity(
                TwoLAActivity.class,
                new TwoLaChallengeParams(challenge),
                LoginFlowStateManager.LoginFlowState.LoginFlowStateStepUpUriChallengePresented);
    }

    @Override
    public void presentAuthStepUpUriChallenge(AuthStepUpUriChallenge challenge) {
        L.debug("presentAuthStepUpUriChallenge");
        // The step-up completion is received by uriChallengeEventSubscriber, not by
        // twoLaSubscriber.
        uriChallengeEventSubscriber.register();
        updateStateAndStartActivity(
                RedirectUriChallengeActivity.class,
                new RedirectUriChallengeParams(challenge),
                LoginFlowStateManager.LoginFlowState.LoginFlowStateStepUpUriChallengePresented);
    }
    /* endregion: Presentation methods. */

    /* region: Event Subscribers */
    private final EventSubscriber orchestratorPingSubscriber = new EventSubscriber() {
        // Registered while a challenge flow is active and unregistered by reset; its handler only
        // checks the event for null.
        public void onEvent(OrchestratorPingEvent event) {
            L.debug("onEvent: OrchestratorPingEvent");
            requireNonNull(event);
        }
    };

    protected final EventSubscriber cancelChallengeSubscriber = new EventSubscriber() {
        // Handles a cancel that arrives before the challenge is submitted: it unregisters itself,
        // tells the delegate the challenge was cancelled, and resets the whole flow.
        public void onEvent(CancelChallengeEvent event) {
            L.debug("onEvent: CancelChallengeEvent");
            requireNonNull(event);
            unregister();
            onChallengeCancelled();
        }
    };

    private final EventSubscriber postSubmitCancelChallengeSubscriber = new EventSubscriber() {
        // Handles cancels after submission, once preChallengeComplete has unregistered
        // cancelChallengeSubscriber. In that case it only returns the state to idle and
        // unregisters itself, without notifying the delegate or resetting. If the pre-submit
        // subscriber is still registered when this runs, it does nothing.
        public void onEvent(CancelChallengeEvent event) {
            if (!cancelChallengeSubscriber.isRegistered()) {
                moveToIdleState();
                unregister();
            }
        }
    };

    private final EventSubscriber accountCredentialSubscriber = new EventSubscriber() {
        // Unregisters both itself and the onboarding subscriber before forwarding the credentials.
        // It also makes sure the auth result observers exist, so the outcome of the submission is
        // seen.
        public void onEvent(CompletedAccountCredentialEvent event) {
            L.debug("onEvent: CompletedAccountCredentialEvent");
            requireNonNull(event);
            requireNonNull(event.getCredentials());
            unregister();
            onBoardingEventSubscriber.unregister();
            observeAuthSuccessAndFailureEvents();
            onAccountCredentialsChallengeComplete(event.getCredentials());
        }
    };

    private final EventSubscriber onBoardingEventSubscriber = new EventSubscriber() {
        // Mirror of the credentials handler for the onboarding path: both subscribers are dropped
        // and the auth result observers are ensured before the delegate is called.
        public void onEvent(CompletedOnboardingEvent event) {
            L.debug("onEvent: CompletedOnboardingEvent");
            requireNonNull(event);
            accountCredentialSubscriber.unregister();
            unregister();
            observeAuthSuccessAndFailureEvents();
            onOnboardingComplete();
        }
    };

    private final EventSubscriber twoFaSubscriber = new EventSubscriber() {
        // Choosing a 2FA method unregisters this subscriber; a following OTP challenge registers
        // it again.
        public void onEvent(CompletedTwoFaMethodEvent event) {
            L.debug("onEvent: CompletedTwoFaMethodEvent");
            requireNonNull(event);
            requireNonNull(event.getMethod());
            unregister();
            observeAuthSuccessAndFailureEvents();
            onTwoFaMethodChallengeCompleted(event.getMethod());
        }

        // OTP submit and resend leave the subscriber registered, so repeated submissions or
        // resends keep arriving until reset unregisters it.
        public void onEvent(CompletedTwoFaOtpEvent event) {
            L.debug("onEvent: CompletedTwoFaOtpEvent");
            observeAuthSuccessAndFailureEvents();
            onTwoFaOtpChallengeCompleted(event.getOtp());
        }

        public void onEvent(ResendTwoFaOtpEvent event) {
            L.debug("onEvent: ResendTwoFaOtpEvent");
            observeAuthSuccessAndFailureEvents();
            onTwoFaOtpChallengeResend();
        }
    };

    private final EventSubscriber twoLaSubscriber = new EventSubscriber() {
        // Passes the screen's success flag straight to the account URI delegate.
        public void onEvent(CompletedTwoLaEvent event) {
            L.debug("onEvent: CompletedTwoLaEvent");
            unregister();
            onTwoLaChallengeCompleted(event.isSuccess());
        }
    };

    private final EventSubscriber uriChallengeEventSubscriber = new EventSubscriber() {
        // The step-up redirect completion carries no data, so the delegate is only told that it
        // finished.
        @SuppressWarnings("unused")
        public void onEventMainThread(CompletedBasicUriChallengeEvent event) {
            L.debug("onEvent: CompletedBasicUriChallengeEvent");
            unregister();
            onAuthStepUpUriChallengecompleted();
        }
    };

    private final EventSubscriber adsUriChallengeEventSubscriber = new EventSubscriber() {
        // Like the step-up handler, this only signals completion to the ADS delegate.
        @SuppressWarnings("unused")
        public void onEventMainThread(CompletedAdsUriChallengeEvent event) {
            L.debug("onEvent: CompletedAdsUriChallengeEvent");
            unregister();
            onAdsUriChallengeCompleted();
        }
    };
    /* endregion */

    /* region: helper methods */
    private void onAccountCredentialsChallengeComplete(AccountCredentials credentials) {
        L.debug("onAccountCredentialsChallengeComplete");
        // preChallengeComplete runs before the delegate call, so a cancel that arrives during
        // submission goes to the post-submit subscriber instead of cancelling the flow.
        preChallengeComplete();
        ((AccountCredentialsChallengeDelegate) mDelegate).completedChallenge(this,
                credentials);
        // Stored for TrackerUtil.trackAuthSuccess, which reads it when the auth success broadcast
        // arrives.
        mLastCredentialsTypeUsed = credentials.getType();
    }

    private void onOnboardingComplete() {
        L.debug("onOnboardingComplete");
        preChallengeComplete();
        // Unlike the other handlers, the onboarding path checks the delegate type first, so a
        // wrong delegate fails the contract with a message rather than with a cast exception.
        require(mDelegate instanceof OnboardingCompletionDelegate,
                "OnBoarding not supported by AuthenticationManager.");
        ((OnboardingCompletionDelegate) mDelegate).onOnboardingCompleted(this);
    }

    private void onTwoLaChallengeCompleted(boolean result) {
        L.debug("onTwoLaChallengeCompleted with result " + result);
        preChallengeComplete();
        ((AccountUriChallengeDelegate) mDelegate).completedChallenge(this, result);
    }

    private void onAuthStepUpUriChallengecompleted() {
        L.debug("onAuthStepUpUriChallengecompleted");
        preChallengeComplete();
        ((BasicUriChallengeDelegate) mDelegate).completedBasicUriChallenge(this);
    }

    private void onAdsUriChallengeCompleted() {
        L.debug("onAdsUriChallengeCompleted");
        preChallengeComplete();
        ((AuthAdsUriChallengeDelegate) mDelegate).completedAuthAdsUriChallenge(this);
    }

    private void onTwoFaMethodChallengeCompleted(TwoFaMethod twoFaMethod) {
        L.debug("onTwoFaMethodChallengeCompleted");
        preChallengeComplete();
        ((TwoFaMethodChallengeDelegate) mDelegate).completedTwoFaMethodChallenge(this,
                twoFaMethod);
        // The method challenge is marked as submitted after the delegate returns. A later
        // presentation of the method challenge then no longer matches the current state and starts
        // a new activity.
        mStateManager.moveToState(
                LoginFlowStateManager.LoginFlowState.LoginFlowStateTwoFaMethodChallengeSubmitted);
    }

    private void onTwoFaOtpChallengeCompleted(String otp) {
        L.debug("onTwoFaOtpChallengeCompleted");
        preChallengeComplete();
        ((TwoFaOtpChallengeDelegate) mDelegate).completedTwoFaOtpChallenge(this, otp);
    }

    private void onTwoFaOtpChallengeResend() {
        L.debug("onTwoFaOtpChallengeResend");
        preChallengeComplete();
        ((TwoFaOtpChallengeDelegate) mDelegate).resendTwoFaOtpChallenge();
        // The resend is recorded as submitted, so a following OTP presentation no longer matches
        // the OTP presented state and starts a fresh screen.
        mStateManager.moveToState(
                LoginFlowStateManager.LoginFlowState.LoginFlowStateTwoFaOtpChallengeResendSubmitted);
    }

    protected void preChallengeComplete() {
        // Runs before every completion is forwarded to the delegate. From then on a cancel is
        // handled only by the post-submit subscriber, and confirmChallengePresented has no intent
        // to restart.
        cancelChallengeSubscriber.unregister();
        currentIntent = null;
    }

    private void onChallengeCancelled() {
        L.debug("onChallengeCancelled");
        // The delegate learns of the cancel before reset tears down the subscribers and dismisses
        // the screens.
        mDelegate.canceledChallenge(this);
        reset();
    }

    protected void moveToIdleState() {
        mStateManager.moveToState(LoginFlowStateManager.LoginFlowState.LoginFlowStateIdle);
    }

    protected void observeAuthSuccessAndFailureEvents() {
        // For example, a credentials submit followed by an OTP submit calls this twice, but
        // observers are added only on the first call, until reset clears the flag.
        if (!successAndFailureRegistered) {
            observeAuthSuccess();
            observeAuthFailure();
            successAndFailureRegistered = true;
        }
    }

    private void observeAuthSuccess() {
        // Repeats the caller's flag check. The observer fires at most once, because observeEvent
        // removes it as soon as it is received.
        if (!successAndFailureRegistered) {
            observeEvent(
                    "EVENT_authSuccess",
                    new EventListener() {
                        @Override
                        public void onEvent(Context context, Intent intent) {
                            L.debug("Received AuthSuccess event in LFO(%s)", LoginFlowOrchestrator.this);
                            // The user preview rebind is attempted only on success, and before
                            // reset runs.
                            rebindUserPreview();
                            TrackerUtil.trackAuthSuccess(mLastCredentialsTypeUsed);
                            reset();
                        }
                    });
        }
    }

    private void observeAuthFailure() {
        if (!successAndFailureRegistered) {
            observeEvent(
                    "EVENT_authFailure",
                    new EventListener() {
                        @Override
                        public void onEvent(Context context, Intent intent) {
                            L.debug("Received AuthFailure event in LFO(%s)", LoginFlowOrchestrator.this);
                            TrackerUtil.trackAuthFailure();
                            // Failure is tracked without a credentials type and then resets the
                            // flow, just as success does.
                            reset();
                        }
                    }
            );
        }
    }

    private void reset() {
        L.debug("Resetting LoginFlowOrchestrator: %s", this);
        // Every subscriber is unregistered whatever challenge was active, so reset can be called
        // from any state.
        twoFaSubscriber.unregister();
        cancelChallengeSubscriber.unregister();
        twoLaSubscriber.unregister();
        post(new DismissPresentationEvent());
        // An AuthenticationSuccessEvent is posted on every reset, including those caused by
        // cancel, dismiss and auth failure.
        post(new AuthenticationSuccessEvent());
        // Drops both broadcast observers. Because the flag is cleared below, the next challenge
        // adds fresh ones.
        removeAllObservedEvents();
        moveToIdleState();
        postSubmitCancelChallengeSubscriber.unregister();
        accountCredentialSubscriber.unregister();
        orchestratorPingSubscriber.unregister();
        onBoardingEventSubscriber.unregister();
        uriChallengeEventSubscriber.unregister();
        adsUriChallengeEventSubscriber.unregister();
        currentIntent = null;
        successAndFailureRegistered = false;
    }

    protected void observeEvent(final String eventName, final EventListener listener) {
        // The event name must be non-empty and the listener non-null before an observer is added.
        requireNonEmptyString(eventName);
        requireNonNull(listener);
        Events.addObserver(this, eventName,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The observer is removed by name before the listener runs, which makes
                        // each observation one-shot; the other named observer stays until it fires
                        // or reset removes all of them.
                        Events.removeObserver(LoginFlowOrchestrator.this, eventName);
                        listener.onEvent(context, intent);
                    }
                }
        );
    }

    protected void removeAllObservedEvents() {
        // Removes every observer this instance added, whatever its name.
        Events.removeObserver(this);
    }
    /* endregion: helper methods */

    /* region: Intent methods */
    protected void updateStateAndStartActivity(Class activityClass, ChallengeParams challengeParams, LoginFlowStateManager.LoginFlowState gotoState) {
        requireNonNull(activityClass);

        // challengeParams may be null
        requireAny(challengeParams);
        requireNonNull(gotoState);

        L.debug("updateStateAndStartActivity: class: %s, challengeParams: %s, gotoState: %s, currentState: %s",
                activityClass.getSimpleName(), challengeParams, gotoState, mStateManager.getCurrentState());
        // If the activity has been collected, the challenge cannot be shown, so it is cancelled
        // through the delegate.
        Context context = getContext();
        if (context == null) {
            // The referencing activity is gone, so the challenge is cancelled
            L.warning("Looks like the context reference is null, Unable to start activity: %s. " +
                    "Cancelling challenge %s", (activityClass == null? "None" : activityClass.getSimpleName()),
                            (challengeParams == null? "None" : challengeParams.getClass().getSimpleName()));
            onChallengeCancelled();
        } else {
            // Both cancel subscribers and the ping subscriber are registered on every presentation
            // that has a context, whether or not a new activity is started.
            cancelChallengeSubscriber.register();
            postSubmitCancelChallengeSubscriber.register();
            orchestratorPingSubscriber.register();

            // A matching state means that challenge's screen is already up, so it receives the new
            // params through a Present event instead of another activity being stacked. For
            // example, a second OTP challenge arriving in the OTP presented state posts a
            // PresentTwoFaOtpEvent.
            if (mStateManager.getCurrentState() == gotoState) {
                Event event = createEventForState(gotoState, challengeParams);
                L.debug("Currently presenting requested activity(%s). Will post event: %s", activityClass, event.getClass().getSimpleName());
                require(event != null, "unable to create event for state: %s. Did you override createEventForState(..) and provide event for missing state?", gotoState);
                post(event);
            } else {
                L.debug("Starting a new activity instance", activityClass);
                // Any other challenge screen is dismissed before the new one is started.
                post(new DismissPresentationEvent());
                observeAuthSuccessAndFailureEvents();
                // The params travel as a parcelable under the key challengeParams, inside a bundle
                // stored as challengeParamsBundle; the receiving activity must read the same two
                // keys.
                Bundle bundle = new Bundle();
                bundle.putParcelable("challengeParams", challengeParams);
                Intent intent = new Intent(context, activityClass);
                intent.putExtra("challengeParamsBundle", bundle);
                intent.putExtra("sourceFlowType", "authSuccessPolicy");
                intent.putExtra("tsrce", "authSuccessPolicy");
                // The state moves before the start. If startActivity then cancels because the
                // context is lost, the reset it triggers leaves the manager idle.
                mStateManager.moveToState(gotoState);
                startActivity(intent);
            }
        }
    }

    /**
     * Maps a presented state to the Present event for its params and checks the params' exact
     * class. States other than the five presented ones return null.
     */
    public Event createEventForState(LoginFlowStateManager.LoginFlowState stateManager, ChallengeParams challengeParams) {
        requireNonNull(stateManager);
        requireAny(challengeParams);

        PresenterEvent event = null;
        switch(stateManager) {
            case LoginFlowStateAccountCredentialsChallengePresented:
                requireNonNull(challengeParams);
                requireTypeEqual(challengeParams, AccountCredentialsChallengeParams.class);
                event = new PresentAccountCredentialEvent((AccountCredentialsChallengeParams) challengeParams);
                break;
            case LoginFlowStateAuthAdsUriChallengePresented:
                requireNonNull(challengeParams);
                // Both the ADS and the step-up states take RedirectUriChallengeParams, so the
                // state, not the params class, decides which event is built.
                requireTypeEqual(challengeParams, RedirectUriChallengeParams.class);
                event = new PresentAuthAdsUriEvent((RedirectUriChallengeParams) challengeParams);
                break;
            case LoginFlowStateTwoFaMethodChallengePresented:
                requireNonNull(challengeParams);
                requireTypeEqual(challengeParams, TwoFaMethodChallengeParams.class);
                event = new PresentTwoFaMethodEvent((TwoFaMethodChallengeParams) challengeParams);
                break;
            case LoginFlowStateTwoFaOtpChallengePresented:
                requireNonNull(challengeParams);
                requireTypeEqual(challengeParams, TwoFaOtpChallengeParams.class);
                event = new PresentTwoFaOtpEvent((TwoFaOtpChallengeParams) challengeParams);
                break;
            case LoginFlowStateStepUpUriChallengePresented:
                requireNonNull(challengeParams);
                requireTypeEqual(challengeParams, RedirectUriChallengeParams.class);
                event = new PresentStepUpUriEvent((RedirectUriChallengeParams) challengeParams);
                break;
        }
        return event;
    }

    private void startActivity(Intent intent) {
        // The context is read again because the weak reference may have been cleared since
        // updateStateAndStartActivity checked it.
        Context context = getContext();
        if (context == null) {
            L.warning("Context is null, the called activity is destroyed. Cancelling the challenge");
            onChallengeCancelled();
        } else {
            ensureNonNull(context);
            // The same intent object is saved and then given its flags, so a replay through
            // confirmChallengePresented reuses those flags.
            currentIntent = intent;
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            // REORDER_TO_FRONT brings an existing instance of the screen forward instead of
            // creating another.
            if (context instanceof Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            L.debug("Starting activity");
            context.startActivity(intent);
        }
    }

    @Nullable
    private Context getContext() {
        Context context;
        // When an activity was supplied, get() returns null once it has been collected, and the
        // application context is not used as a fallback in that case.
        if (weakActivityContext != null) {
            context = weakActivityContext.get();
            L.debug("using activity context to start the activity");
        } else {
            L.debug("using application context to start the activity");
            context = FoundationCore.appContext();
        }

        return context;
    }

    @Override
    public void confirmChallengePresented() {
        L.debug("Entering confirmChallengePresented");
        // Restarts the saved intent, whose REORDER_TO_FRONT flag brings the existing screen
        // forward. After submission or reset the intent is null and nothing is started.
        if ((currentIntent != null)) {
            startActivity(currentIntent);
        } else {
            L.debug("Ignoring confirm presented, " +
                    "because, either " +
                    "currentIntent(%s) is null or " +
                    "context(%s) is of ApplicationContext", currentIntent, getContext());
        }
    }
    /* endregion: Intent methods */

    public interface EventListener {
        /**
         * Receives the context and intent of the broadcast that observeEvent was waiting for.
         */
        void onEvent(Context context, Intent intent);
    }

    private void rebindUserPreview() {
        L.debug("RCS rebind config = " +
                AuthFeatureConfig.getInstance().getUserPreviewConfig().isRebindEnabled() +
                " rebind status = " + AccountState.getInstance().shouldRebindUserPreview() +
                " RCS flow enabled = " +
                AuthFeatureConfig.getInstance().getUserPreviewConfig().isFlowEnabled());
        // All four conditions must hold: the user preview flow and rebind are enabled in config,
        // the account is flagged for rebind, and the remembered user has enrolled.
        if (  AuthFeatureConfig.getInstance().getUserPreviewConfig().isFlowEnabled() &&
                AccountState.getInstance().shouldRebindUserPreview() &&
                AuthFeatureConfig.getInstance().getUserPreviewConfig().isRebindEnabled() &&
                AuthRememberedStateManager.getInstance().getUserPreviewUserState().hasEnrolled()) {
            executeRebindOperation();
        }
    }

    private void executeRebindOperation() {
        // The operation is built with a null argument and run through a new OperationsProxy; its
        // outcome arrives on the listener below.
        Operation userPreviewRebindOperation = AuthenticationOperationsFactory.newUserPreviewBindOperation(
                null);

        (new OperationsProxy()).executeOperation(userPreviewRebindOperation, new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                handleRebindResult((UserBindTokenResult) o);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // The rebind flag is left set, so the next auth success that meets the other
                // conditions tries the rebind again.
                UsageTrackerKeys.USERPREVIEW_REBIND_FAILURE.publish();
                L.debug("User Preview rebind failed. Will be attempted next time");
            }

            private void handleRebindResult(UserBindTokenResult userBindTokenResult) {
                // Clearing the flag stops rebindUserPreview from running the operation after later
                // auth successes.
                AccountState.getInstance().setUserPreviewRebind(false);
                UsageTrackerKeys.USERPREVIEW_REBIND_SUCCESS.publish();
                L.debug("User Preview rebind successful. User Preview Rebind flag is set to false");
            }
        });
    }
}
