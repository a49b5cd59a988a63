/*
 * Event without fields of its own. Each constructor forwards a result flag, optionally with a
 * message or with an object id and message, to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

public class OnboardingCreateAccountEvent extends EventMessage {
    public OnboardingCreateAccountEvent(boolean result, String message) {
        super(result, message);
    }

    public OnboardingCreateAccountEvent(boolean result, String objectId, String message) {
        super(result, objectId, message);
    }

    public OnboardingCreateAccountEvent(boolean result) {
        super(result);
    }
}
