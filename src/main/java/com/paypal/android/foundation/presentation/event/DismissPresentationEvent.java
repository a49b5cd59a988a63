package com.paypal.android.foundation.presentation.event;

/**
 * Posted to finish the presentation screens that are open.
 */
public class DismissPresentationEvent extends Event {
}
