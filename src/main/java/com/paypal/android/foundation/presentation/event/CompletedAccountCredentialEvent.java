/*
 * Carries the submitted credentials to subscribers. The constructor stores whatever it is given,
 * including null, and getCredentials returns that same reference.
 */
package com.paypal.android.foundation.presentation.event;

import com.paypal.android.foundation.auth.AccountCredentials;

/**
 * Posted with the credentials the user submitted.
 */
public class CompletedAccountCredentialEvent extends Event {
    private final AccountCredentials credentials;

    public CompletedAccountCredentialEvent(AccountCredentials credentials) {
        this.credentials = credentials;
    }

    public AccountCredentials getCredentials() {
        return credentials;
    }
}
