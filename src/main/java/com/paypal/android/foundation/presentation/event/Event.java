package com.paypal.android.foundation.presentation.event;

import de.greenrobot.event.EventBus;

/**
 * Base of the presentation events. Each event posts itself on the default EventBus, where
 * {@link EventSubscriber}s receive it by its class.
 */
public abstract class Event {

    public void post() {
        EventBus.getDefault().post(this);
    }
}
