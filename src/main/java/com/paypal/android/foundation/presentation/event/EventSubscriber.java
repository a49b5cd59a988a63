package com.paypal.android.foundation.presentation.event;

import de.greenrobot.event.EventBus;

/**
 * Subscriber on the default EventBus. Subclasses declare public onEvent / onEventMainThread
 * methods for the events they handle. Registering or unregistering twice does nothing.
 */
public abstract class EventSubscriber {

    public void register() {
        if (!isRegistered()) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (isRegistered()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean isRegistered() {
        return EventBus.getDefault().isRegistered(this);
    }
}
