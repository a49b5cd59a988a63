/*
 * Process-wide singleton holding the session tokens, with every method synchronized on the one
 * instance so that reads and writes never interleave. Setters write to memory and then to
 * AccountState, while loadFromStorage copies in the other direction. clientCpt is memory-only: it
 * is neither persisted nor loaded. The wipe methods clear both memory and storage, and clearTokens
 * clears memory only.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.auth.state.AccountState;

/**
 * The tokens of the current session, held in memory and mirrored to {@link AccountState}. A null
 * value given to a setter (a token the answer did not carry) keeps the earlier token; wipe methods
 * clear memory and storage.
 */
public class AuthenticationTokens {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AuthenticationTokens s_instance = new AuthenticationTokens();

    private Token clientAccessToken;
    private Token userAccessToken;
    private Token refreshToken;
    private Token sessionToken;
    private String idToken;
    private String adaptiveToken;
    /**
     * The only field with no AccountState counterpart.
     */
    private String clientCpt;

    private AuthenticationTokens() {
    }

    public static AuthenticationTokens getInstance() {
        return s_instance;
    }

    /**
     * Replaces the tokens in memory with the stored ones.
     */
    public synchronized void loadFromStorage() {
        // clientCpt is left untouched, so a value set before loading survives. Any token
        // AccountState returns as null overwrites the in-memory value with null.
        AccountState state = AccountState.getInstance();
        clientAccessToken = state.getClientAccessToken();
        userAccessToken = state.getUserAccessToken();
        refreshToken = state.getRefreshToken();
        sessionToken = state.getSessionToken();
        idToken = state.getIdToken();
        adaptiveToken = state.getAdaptiveToken();
    }

    public synchronized Token getClientAccessToken() {
        return clientAccessToken;
    }

    public synchronized void setClientAccessToken(Token token) {
        // One null check guards both memory and storage, so a response that lacks this token
        // leaves the earlier token in both places.
        if (token != null) {
            clientAccessToken = token;
            AccountState.getInstance().persistClientAccessToken(token);
        }
    }

    public synchronized Token getUserAccessToken() {
        return userAccessToken;
    }

    public synchronized void setUserAccessToken(Token token) {
        if (token != null) {
            userAccessToken = token;
            AccountState.getInstance().persistUserAccessToken(token);
        }
    }

    public synchronized Token getRefreshToken() {
        return refreshToken;
    }

    public synchronized void setRefreshToken(Token token) {
        if (token != null) {
            refreshToken = token;
            AccountState.getInstance().persistRefreshToken(token);
        }
    }

    public synchronized Token getSessionToken() {
        return sessionToken;
    }

    public synchronized void setSessionToken(Token token) {
        if (token != null) {
            sessionToken = token;
            AccountState.getInstance().persistSessionToken(token);
        }
    }

    /**
     * Replaces the session token with a locally made one carrying the given value.
     */
    public synchronized void updateSessionTokenValue(String sessionTokenValue) {
        // Goes through setSessionToken, so the new token is persisted as well. Java locks are
        // reentrant, so the nested synchronized call on the same lock does not block.
        setSessionToken(Token.createToken(sessionTokenValue));
    }

    public synchronized String getIdToken() {
        return idToken;
    }

    public synchronized void setIdToken(String token) {
        if (token != null) {
            idToken = token;
            AccountState.getInstance().persistIdToken(token);
        }
    }

    public synchronized String getAdaptiveToken() {
        return adaptiveToken;
    }

    public synchronized void setAdaptiveToken(String token) {
        if (token != null) {
            adaptiveToken = token;
            AccountState.getInstance().persistAdaptiveToken(token);
        }
    }

    public synchronized String getClientCpt() {
        return clientCpt;
    }

    public synchronized void setClientCpt(String cpt) {
        // Unlike the other setters, this one has no null check: passing null clears the value, and
        // nothing is persisted.
        clientCpt = cpt;
    }

    public synchronized void wipeClientAccessToken() {
        clientAccessToken = null;
        AccountState.getInstance().wipeClientAccessToken();
    }

    public synchronized void wipeUserAccessToken() {
        userAccessToken = null;
        AccountState.getInstance().wipeUserAccessToken();
    }

    public synchronized void wipeRefreshToken() {
        refreshToken = null;
        AccountState.getInstance().wipeRefreshToken();
    }

    public synchronized void wipeSessionToken() {
        sessionToken = null;
        AccountState.getInstance().wipeSessionToken();
    }

    /**
     * Clears the user-bound tokens, as {@link AccountState#wipeUserTokens()} does in storage.
     */
    public synchronized void wipeUserTokens() {
        // The client access token, refresh token and adaptive token stay in memory. Which stored
        // entries AccountState.wipeUserTokens removes is decided there.
        userAccessToken = null;
        sessionToken = null;
        idToken = null;
        AccountState.getInstance().wipeUserTokens();
    }

    /**
     * Forgets every token in memory; storage is left as it is.
     */
    public synchronized void clearTokens() {
        // A later loadFromStorage restores the stored tokens but not clientCpt, which only
        // setClientCpt can set again.
        clientAccessToken = null;
        userAccessToken = null;
        refreshToken = null;
        sessionToken = null;
        idToken = null;
        adaptiveToken = null;
        clientCpt = null;
    }
}
