package com.paypal.android.foundation.auth;

/**
 * Lists the authentication events.
 */
public final class AuthenticationEvents {
    /**
     * The event triggered when an authentication operation succeeds.
     */
    public static final String EVENT_AUTH_SUCCESS = "EVENT_authSuccess";

    /**
     * The event triggered when an authentication operation fails.
     */
    public static final String EVENT_AUTH_FAILURE = "EVENT_authFailure";

    /**
     * The event triggered when a logout operation is triggered.
     */
    public static final String EVENT_LogoutOperationTriggered = "EVENT_LogoutOperationTriggered";

    /**
     * The event triggered when an device registration operation succeeds.
     */
    public static final String EVENT_DEVICE_REGISTRATION_SUCCESS = "EVENT_deviceRegistationSuccess";

    /**
     * The event triggered when an UserPreviewAuth occurs.
     */
    public static final String EVENT_UserPreviewAuthOperationTriggered = "EVENT_userPreviewAuthOperationTriggered";

    /**
     * The event triggered when an auth unbind is triggered.
     */
    public static final String EVENT_AUTH_UNBIND_TRIGGERED = "com.paypal.android.event.auth_unbind";
}
