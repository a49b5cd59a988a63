/*
 * Presents a device confirmation code challenge and relays the user's answer to a
 * DeviceConfirmChallengeDelegate. The first presentation starts DeviceConfirmCodeActivity with the
 * challenge in its intent. While the flag shows an activity is already up, later presentations
 * post an update event instead. An event subscriber turns cancel, complete and resend events from
 * the screen into delegate calls. dismissChallenge removes both subscribers, clears the flag and
 * posts a dismiss event. setDelegate should be called before events arrive, since every handler
 * forwards to the delegate and skips the call when none is set.
 */
package com.paypal.android.foundation.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.DeviceConfirmChallengeDelegate;
import com.paypal.android.foundation.auth.model.DeviceConfirmCodeChallenge;
import com.paypal.android.foundation.auth.operations.DeviceConfirmChallengerPresenter;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.presentation.activity.DeviceConfirmCodeActivity;
import com.paypal.android.foundation.presentation.event.CancelChallengeEvent;
import com.paypal.android.foundation.presentation.event.CompletedDeviceConfirmCodeEvent;
import com.paypal.android.foundation.presentation.event.DeviceConfirmationCodeResendEvent;
import com.paypal.android.foundation.presentation.event.DismissPresentationEvent;
import com.paypal.android.foundation.presentation.event.Event;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.OrchestratorPingEvent;
import com.paypal.android.foundation.presentation.event.PresentDeviceConfirmCodeEvent;
import com.paypal.android.foundation.presentation.model.DeviceConfirmCodeChallengeParams;

import java.lang.ref.WeakReference;

/**
 *
 * DeviceConfirmationFlowOrchestrator class to present a device confirmation code challenge.
 */

public class DeviceConfirmationFlowOrchestrator implements DeviceConfirmChallengerPresenter {
    private static final DebugLogger L = DebugLogger.getLogger(DeviceConfirmationFlowOrchestrator.class.getName());
    /**
     * Held weakly so the orchestrator does not keep the activity alive; once it is collected,
     * startActivity only logs a warning.
     */
    private WeakReference<Context> mWeakReferenceContext;
    private DeviceConfirmChallengeDelegate challengeDelegate;
    // Determine whether DeviceConfirmCodeActivity has already been started
    private boolean hasPresentedDeviceConfirmCodeChallenge;

    /**
     * Leaves the context reference null; only the activity-taking constructor is public.
     */
    private DeviceConfirmationFlowOrchestrator() {
        // Local constructor used to ensure an activity is required
    }

    // A context is required to start the device confirmation activity.
    public DeviceConfirmationFlowOrchestrator(@NonNull Activity activity) {
        CommonContracts.requireNonNull(activity);
        mWeakReferenceContext = new WeakReference<Context>(activity);
    }


    @Override
    public void presentDeviceConfirmCodeChallenge(DeviceConfirmCodeChallenge deviceConfirmCodeChallenge) {
        L.debug("Present DeviceConfirmCodeChallenge");
        CommonContracts.requireNonNull(deviceConfirmCodeChallenge);

        // Both subscribers are registered on every presentation, because each device-code handler
        // unregisters its subscriber after one event.
        deviceConfirmCodeEventSubscriber.register();
        orchestratorPingSubscriber.register();

        // For example, the first call starts the activity. A second call made before cancel or
        // dismiss posts PresentDeviceConfirmCodeEvent with the new challenge. A completion event
        // does not clear the flag.
        if (hasPresentedDeviceConfirmCodeChallenge) {
            // Already presenting a device confirm code challenge
            // Update the challenge by sending an event
            L.debug("Sending PresentDeviceConfirmCodeEvent");
            post(new PresentDeviceConfirmCodeEvent(new DeviceConfirmCodeChallengeParams(deviceConfirmCodeChallenge)));
        } else {
            // No DeviceConfirmCodeActivity started,
            // Let's start one
            L.debug("Starting DeviceConfirmCodeActivity");
            // Set before the activity is started and cleared on cancel or dismiss. Until then it
            // stays true, so a repeat challenge goes out as an event.
            hasPresentedDeviceConfirmCodeChallenge = true;
            startActivity(DeviceConfirmCodeActivity.class, deviceConfirmCodeChallenge);
        }

    }

    @Override
    public ChallengeDelegate getDelegate() {
        return challengeDelegate;
    }

    @Override
    public void setDelegate(ChallengeDelegate delegate) {
        // A null delegate fails the instanceof test, so it breaks this requirement too.
        DesignByContract.require(delegate instanceof DeviceConfirmChallengeDelegate,
                "ChallengeDelegate should be an instance of DeviceConfirmChallengeDelegate");
        challengeDelegate = (DeviceConfirmChallengeDelegate) delegate;
    }

    @Override
    public void dismissChallenge() {
        // Also removes the ping subscriber, which is otherwise removed only here.
        unregisterAllObservers();
        hasPresentedDeviceConfirmCodeChallenge = false;
        // Dismiss the presentation
        new DismissPresentationEvent().post();
    }

    private void startActivity(Class activityClass, @NonNull DeviceConfirmCodeChallenge deviceCode) {
        CommonContracts.requireNonNull(activityClass);
        CommonContracts.requireNonNull(deviceCode);
        Context context = mWeakReferenceContext.get();
        if (null == context) {
            L.warning("No context available to start device confirmation code");
        } else {
            DeviceConfirmCodeChallengeParams params = new DeviceConfirmCodeChallengeParams(deviceCode);
            Bundle bundle = new Bundle();
            // The params sit two levels deep: a Bundle under "challengeParams", placed on the
            // intent under "challengeParamsBundle".
            bundle.putParcelable("challengeParams", params);
            Intent intent = new Intent(context, activityClass);
            intent.putExtra("challengeParamsBundle", bundle);
            context.startActivity(intent);
        }
    }

    private void unregisterAllObservers() {
        L.debug("Unregister all observers");
        deviceConfirmCodeEventSubscriber.unregister();
        orchestratorPingSubscriber.unregister();
    }


    private void onDeviceConfirmCodeChallengeComplete(String deviceConfirmationCode) {
        L.debug("onDeviceConfirmCodeChallengeComplete");
        // Each relay method asserts the delegate exists, and the null check that follows skips the
        // call when it does not.
        CommonContracts.ensureNonNull(challengeDelegate);
        if (challengeDelegate != null) {
            challengeDelegate.completedDeviceConfirmCodeChallenge(this, deviceConfirmationCode);
        }
    }

    private void onDeviceConfirmationCodeResend() {
        L.debug("onDeviceConfirmationCodeResend");
        CommonContracts.ensureNonNull(challengeDelegate);
        if (challengeDelegate != null) {
            challengeDelegate.resendDeviceConfirmationCode(this);
        }
    }

    private void onChallengeCancelled() {
        L.debug("onChallengeCancelled");
        CommonContracts.ensureNonNull(challengeDelegate);
        if (challengeDelegate != null) {
            challengeDelegate.canceledChallenge(this);
        }
    }

    private void post(Event event) {
        event.post();
    }

    //
    // Device Confirm Code
    //
    private final EventSubscriber deviceConfirmCodeEventSubscriber = new EventSubscriber() {
        // Every handler here unregisters this subscriber before forwarding. Later screen events
        // are therefore ignored until presentDeviceConfirmCodeChallenge registers it again.
        public void onEventMainThread(CancelChallengeEvent cancelChallengeEvent) {
            CommonContracts.requireNonNull(cancelChallengeEvent);
            L.debug("CancelChallengeEvent");
            unregister();
            // Cancel clears the flag, so the next challenge starts a fresh activity.
            hasPresentedDeviceConfirmCodeChallenge = false;
            onChallengeCancelled();
        }

        public void onEventMainThread(CompletedDeviceConfirmCodeEvent completedDeviceConfirmCodeEvent) {
            CommonContracts.requireNonNull(completedDeviceConfirmCodeEvent);
            L.debug("CompletedDeviceConfirmCodeEvent");
            unregister();
            // Passes the code entered on the screen straight to the delegate; the presented flag
            // stays set.
            onDeviceConfirmCodeChallengeComplete(completedDeviceConfirmCodeEvent.getCode());
        }

        public void onEventMainThread(DeviceConfirmationCodeResendEvent deviceConfirmationCodeEvent) {
            CommonContracts.requireNonNull(deviceConfirmationCodeEvent);
            L.debug("DeviceConfirmationCodeResendEvent");
            // Resend also unregisters, so the next presentation of the challenge re-registers
            // before the screen can report again.
            unregister();
            onDeviceConfirmationCodeResend();
        }

    };

    /**
     * Only logs and checks the ping. It stays registered across cancel, complete and resend until
     * dismissChallenge.
     */
    private final EventSubscriber orchestratorPingSubscriber = new EventSubscriber() {
        public void onEvent(OrchestratorPingEvent orchestratorPingEvent) {
            L.debug("onEvent: OrchestratorPingEvent");
            CommonContracts.requireNonNull(orchestratorPingEvent);
        }
    };

}
