package com.paypal.android.foundation.presentation.event;

/**
 * Posted by a presentation screen on resume; with no orchestrator subscribed, the screen finishes.
 */
public class OrchestratorPingEvent extends Event {
}
