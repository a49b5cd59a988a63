/*
 * Queues Adjust attribution events and forwards them to AdjustIntegrationHandler tagged with the
 * signed-in account's unique id. track always queues the event first, then drains the whole queue
 * only when the profile orchestrator already has a profile with a unique id. Otherwise events wait
 * in the shared static queue until a later track call or a direct flushAdjustTrackerQueue call
 * drains them. initialize passes the fixed INFO log level to the handler.
 */
package com.paypal.android.telcel.common.app;

import android.app.Application;
import android.content.Context;

import com.adjust.sdk.LogLevel;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.telcel.commonFromBase.AppHandles;

import java.util.LinkedList;
import java.util.Queue;

public class AdjustManager {
    private static final DebugLogger logger = DebugLogger.getLogger(AdjustManager.class);
    private static final LogLevel logLevel = LogLevel.INFO;
    /**
     * Static, so queued events outlive any single caller and are shared by every track and flush
     * call.
     */
    private static Queue<Event> eventQueue = new LinkedList<Event>();

    public enum Event {
        ONBOARD("ADJUST_EVENT_TOKEN");

        private String token;

        Event(String token) {
            this.token = token;
        }

        public String getEvent() {
            return token;
        }
    }

    public static void initialize(Context context) {
        AdjustIntegrationHandler.initialize(context, logLevel);
    }

    public static void track(Context context, Event event) {
        if (context != null && event != null) {
            try {
                // Queued before the profile check so an event raised before sign-in is kept and
                // sent later rather than dropped.
                eventQueue.add(event);
                AccountProfile accountProfile = AppHandles.getProfileOrchestrator(context).getAccountProfile();
                if (accountProfile != null && accountProfile.getUniqueId() != null) {
                    flushAdjustTrackerQueue(context);
                }
            } catch (Exception e) {
                // Any failure in the profile lookup or while sending is only logged and never
                // reaches the caller.
                logger.logException(DebugLogger.LogLevel.ERROR, e, "Failed to track Adjust event %s", event);
            }
        }
    }

    public static void flushAdjustTrackerQueue(Context context) {
        if (eventQueue.isEmpty()) {
            return;
        }
        AccountProfile accountProfile = AppHandles.getProfileOrchestrator(context).getAccountProfile();
        // A direct call made before a profile exists still drains the queue, sending each event
        // with this empty id.
        String profileId = "";
        if (accountProfile != null && accountProfile.getUniqueId() != null) {
            profileId = accountProfile.getUniqueId().getValue();
        }
        // The early return above guarantees at least one element, so the do-while never removes
        // from an empty queue; events leave in the order they were added.
        do {
            AdjustIntegrationHandler.track(eventQueue.remove().getEvent(), profileId);
        } while (!eventQueue.isEmpty());
    }

    public static Application.ActivityLifecycleCallbacks getAdConversionLifeCycleCallbacks() {
        return AdjustIntegrationHandler.getAdjustLifeCycleCallbacks();
    }
}
