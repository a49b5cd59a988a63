/*
 * A single shared manager runs one authentication conversation at a time and holds back other
 * operations that need an authentication tier until it ends. The conversation state is three
 * fields, the current security operation, the current challenge and the current presenter, and
 * isIdle reads them. A caller first queues an operation or hands over a server challenge; the
 * manager records state through prepareToPromoteToTier, then either presents a challenge on the UI
 * thread or runs a security operation. Presenter callbacks turn each answer into a ChallengeResult
 * whose next operation is run in turn. Success or failure then resets the state, fires an event
 * and releases or fails every queued operation. Most state changes happen under the instance lock,
 * while presenting and running operations happen after the lock is released.
 */
package com.paypal.android.foundation.auth.operations;

import android.os.Bundle;
import android.support.annotation.NonNull;

import bolts.Task;

import com.paypal.android.foundation.auth.AccountCredentials;
import com.paypal.android.foundation.auth.AccountCredentialsChallengeDelegate;
import com.paypal.android.foundation.auth.AccountCredentialsChallengePresenter;
import com.paypal.android.foundation.auth.AccountUriChallengeDelegate;
import com.paypal.android.foundation.auth.AccountUriChallengePresenter;
import com.paypal.android.foundation.auth.AuthAdsUriChallengeDelegate;
import com.paypal.android.foundation.auth.AuthAdsUriChallengePresenter;
import com.paypal.android.foundation.auth.AuthenticationSuccessChallengeDelegate;
import com.paypal.android.foundation.auth.AuthenticationSuccessChallengePresenter;
import com.paypal.android.foundation.auth.FoundationAuth;
import com.paypal.android.foundation.auth.FuturePaymentConsentChallengeDelegate;
import com.paypal.android.foundation.auth.FuturePaymentConsentChallengePresenter;
import com.paypal.android.foundation.auth.OnOperationQueuedForAuthenticationListener;
import com.paypal.android.foundation.auth.OnboardingCompletionDelegate;
import com.paypal.android.foundation.auth.TwoFaMethodChallengeDelegate;
import com.paypal.android.foundation.auth.TwoFaMethodChallengePresenter;
import com.paypal.android.foundation.auth.TwoFaOtpChallengeDelegate;
import com.paypal.android.foundation.auth.TwoFaOtpChallengePresenter;
import com.paypal.android.foundation.auth.model.AccountCredentialsChallenge;
import com.paypal.android.foundation.auth.model.AuthAdsUriChallenge;
import com.paypal.android.foundation.auth.model.AuthSecurityChallenge;
import com.paypal.android.foundation.auth.model.AuthStepUpUriChallenge;
import com.paypal.android.foundation.auth.model.AuthenticationSuccessChallenge;
import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.ConsentChallenge;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.auth.model.TwoFaMethod;
import com.paypal.android.foundation.auth.model.TwoFaMethodChallenge;
import com.paypal.android.foundation.auth.model.TwoFaOtpChallenge;
import com.paypal.android.foundation.auth.model.UriChallenge;
import com.paypal.android.foundation.auth.test.SecureOperationsQueueManager;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.SecurityChallenge;
import com.paypal.android.foundation.core.model.SecurityFailureMessage;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.ChallengeResult;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationWrapper;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.AuthenticationManager;
import com.paypal.android.foundation.paypalcore.BasicUriChallengeDelegate;
import com.paypal.android.foundation.paypalcore.OnSwitchUserListener;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * This is core logic that manages authentication process and associated challenges.
 */
public class AuthenticationChallengeManager
        implements AccountCredentialsChallengeDelegate, AccountUriChallengeDelegate, AuthAdsUriChallengeDelegate,
                   AuthenticationSuccessChallengeDelegate, FuturePaymentConsentChallengeDelegate,
                   OnboardingCompletionDelegate, TwoFaMethodChallengeDelegate, TwoFaOtpChallengeDelegate,
                   AuthenticationManager, BasicUriChallengeDelegate {
    /**
     * Created eagerly when the class loads; besides being the shared manager, this object is the
     * lock that guards the static switch-user listener set.
     */
    private static final AuthenticationChallengeManager s_instance = new AuthenticationChallengeManager();

    // test related members
    protected static final SecureOperationsQueueManager s_secureOperationsQueue = new SecureOperationsQueueManager();

    /**
     * One logger shared by every instance; it carries the state traces that show each step of a
     * conversation.
     */
    private static DebugLogger s_log = DebugLogger.getLogger(AuthenticationChallengeManager.class);
    /**
     * Static listener set guarded by synchronizing on s_instance; being a HashSet, adding the same
     * listener twice keeps one entry, so it is notified once.
     */
    private static final Set<OnSwitchUserListener> switchUserListenerQueue = new HashSet<>();
    // handed to challenges when they are presented, so only this class can present them
    private static final ChallengePresenterCookie cookie = new ChallengePresenterCookie();
    /**
     * Tier the current conversation is promoting to; Unknown while idle.
     * handleChallengeForSecurityOperation requires any later challenge to ask for a tier at least
     * this high in enum order.
     */
    private AuthenticationTier promoteTier = AuthenticationTier.Unknown;
    /**
     * Listener of a caller-supplied SecurityOperation, which drives the conversation itself and is
     * never queued; authComplete and authFailed call it back. It stays null when the manager
     * builds its own security operation.
     */
    private OperationListener securityOperationListener;
    /**
     * Together with currentSecurityOperation and currentAuthenticationChallengePresenter, decides
     * isIdle; all three must be null for the manager to accept a new conversation.
     */
    private SecurityChallenge currentSecurityChallenge;
    private SecurityOperation currentSecurityOperation;
    private ChallengePresenter currentAuthenticationChallengePresenter;
    /**
     * Token result kept between presenting the authentication success challenge and that
     * challenge's completion, when it is passed on to authComplete.
     */
    private TokenResult tokenResult;
    /**
     * Debug-only providers copied from the first service operation of a conversation and applied
     * to every security operation run in it, so those operations reach the same endpoint setup.
     */
    private ServiceOperation.EndpointTailProvider debugEndpointTailProvider;
    private ServiceOperation.BaseUrlProvider debugBaseUrlProvider;
    private ServiceOperation.SecurityContextProvider debugSecurityContextProvider;

    /**
     * Identity of the user logged in when the conversation started; didSwitchUser compares it with
     * the profile in the new token result to detect a user switch.
     */
    private UniqueId currentUserUniqueId;

    /**
     * Returns the single instance of {@link AuthenticationChallengeManager}.
     * @deprecated
     */
    @Deprecated
    public static AuthenticationChallengeManager getInstance() {
        // Hands out the eagerly created shared instance; every caller gets the same object and so
        // the same conversation state.
        return s_instance;
    }

    /**
     * Each tier case checks a different token: the client token for ClientAccessToken, the id
     * token for the identified state, and the user token otherwise. Remembered and Authenticated
     * both need a valid user token whose tier is exactly AuthenticatedState, so a valid token at
     * RememberedState tier returns false for either. LongLivedSession accepts any valid user token
     * whose tier ordinal is at or above LongLivedSession. Any tier without a case, such as
     * Unknown, returns false.
     */
    @Override
    public boolean isAuthenticatedAtTier(AuthenticationTier minimumTier) {
        boolean yesOrNo = true;
        switch (minimumTier) {
            case ClientAccessToken:
                Token clientAccessToken = AuthenticationTokens.getInstance().getClientAccessToken();
                if (clientAccessToken != null) {
                    yesOrNo = clientAccessToken.isValid();
                } else {
                    yesOrNo = false;
                }
                break;
            case UserAccessToken_UnidentifiedState:
                yesOrNo = true; // as long as there is an access token...
                break;
            case UserAccessToken_IdentifiedState:
                yesOrNo = AuthenticationTokens.getInstance().getIdToken() != null;
                break;
            case UserAccessToken_RememberedState:
            case UserAccessToken_AuthenticatedState:
                Token userAccessToken = this.getUserAccessToken();
                if (userAccessToken != null) {
                    yesOrNo = userAccessToken.isValid() && userAccessToken.getAuthenticationTier()
                            .equals(AuthenticationTier.UserAccessToken_AuthenticatedState);
                } else {
                    yesOrNo = false;
                }
                break;
            case UserAccessToken_LongLivedSession:
                Token token = this.getUserAccessToken();
                if (token != null) {
                    yesOrNo = token.isValid() && token.getAuthenticationTier().ordinal()
                            >= AuthenticationTier.UserAccessToken_LongLivedSession.ordinal();
                } else {
                    yesOrNo = false;
                }
                break;
            default:
                s_log.error("unrecognized authentication tier: %d", minimumTier);
                yesOrNo = false;
                break;
        }
        s_log.debug("IsAuthenticatedAtTier: %s, = %s", minimumTier, yesOrNo);
        return yesOrNo;
    }

    /**
     * Starts with an empty one-entry map and swaps in the token's own header map only when a token
     * exists, so a missing token yields an empty map rather than null. Every user tier reads the
     * same user access token; the tier only chooses client versus user token.
     */
    @Override
    public Map<String, String> getAuthorizationHeaderForTier(AuthenticationTier tier) {
        Map<String, String> authorizationHeader = new HashMap<>(1);
        switch (tier) {
            case ClientAccessToken:
                Token clientToken = AuthenticationTokens.getInstance().getClientAccessToken();
                if (clientToken != null) {
                    authorizationHeader = clientToken.toAuthorizationHeader();
                }
                break;
            case UserAccessToken_UnidentifiedState:
            case UserAccessToken_IdentifiedState:
            case UserAccessToken_RememberedState:
            case UserAccessToken_AuthenticatedState:
            case UserAccessToken_LongLivedSession:
                Token userToken = getUserAccessToken();
                if (userToken != null) {
                    authorizationHeader = userToken.toAuthorizationHeader();
                }
                break;
            default:
                // Reached for tiers outside the listed cases, for example Unknown; the empty map
                // is returned.
                s_log.debug("[getAuthorizationHeaderForTier] unrecognized tier: %s",
                        tier.toString());
                break;
        }
        return authorizationHeader;
    }

    /**
     * Overridable source of the user token used by isAuthenticatedAtTier and
     * onOnboardingCompleted, so the tier checks and the onboarding check read the token through
     * one place.
     */
    protected Token getUserAccessToken() {
        return AuthenticationTokens.getInstance().getUserAccessToken();
    }

    /**
     * @deprecated Queues the login operation for authentication at the authenticated state.
     */
    @Deprecated
    public boolean queueLoginOperation(LoginOperation operation, OperationListener operationListener) {
        // Forwards the login operation's own credentials, so when the manager is idle and builds
        // its own security operation for the authenticated tier it can use them directly instead
        // of asking the user.
        CommonContracts.requireNonNull(operation);
        CommonContracts.requireNonNull(operationListener);
        return queueOperationForAuthenticationAtTier(AuthenticationTier.UserAccessToken_AuthenticatedState,
                operation, operationListener, operation.getCredentials());
    }

    @Override
    public boolean queueOperationForAuthenticationAtTier(AuthenticationTier tier, Operation operation,
            OperationListener operationListener) {
        // Public entry point: passes no credentials, so a user-tier promotion started here builds
        // no token operation up front and depends on an account credentials challenge.
        return queueOperationForAuthenticationAtTier(tier, operation, operationListener, null);
    }

    /**
     * Returns true when the operation was queued behind a running conversation, a conversation was
     * started, or a challenge was scheduled; false when it was rejected. A queued operation is
     * later completed by the queue when authComplete or authFailed releases it.
     */
    private boolean queueOperationForAuthenticationAtTier(AuthenticationTier tier, Operation operation,
            OperationListener operationListener, AccountCredentials accountCredentials) {
        CommonContracts.requireNonNull(tier);
        CommonContracts.requireNonNull(operation);
        CommonContracts.requireNonNull(operationListener);
        CommonContracts.requireAny(accountCredentials);
        SecurityChallenge presentableSecurityChallenge = null;
        SecurityOperation startableSecurityOperation = null;
        ChallengePresenter challengePresenter = operation.getChallengePresenter();
        boolean requiresCredentialsChallenge = false;
        boolean shouldPresentChallenge;

        OperationWrapper operationWrapper = null;
        // Every decision and state change happens under the lock; presenting a challenge or
        // running the security operation is deferred until after the block so no presenter or
        // network work runs while holding it.
        synchronized (this) {
            if (!isIdle()) {
                // A busy manager can be taken over only by a new security operation, or when the
                // running conversation serves third-party parameters. Taking over needs both a
                // current presenter and a presenter on the incoming operation; otherwise the
                // incoming operation is failed with an Unknown client message and rejected.
                if (operation instanceof SecurityOperation || isCurrentOperationThirdParty()) {
                    s_log.debug("Handling multi-app scenario");
                    if (canResetAuthenticationChallengeManager() && operation.getChallengePresenter() != null) {
                        // Dismisses the current presenter and fails the running conversation
                        // through authFailed, which resets the state under the same re-entrant
                        // lock, so the isIdle checks below now see an idle manager.
                        resetAuthenticationChallengeManager();
                    } else {
                        s_log.debug(
                                "Cannot reset challenge manager and hence failing the current operation %s",
                                operation);
                        operation.completeWithMessage(ClientMessage
                                .messageWithCode(ClientMessage.Code.Unknown,
                                        new IllegalStateException(
                                                "Bad state, AuthenticationChallengeManager is NOT idle"
                                                        + "(another security operation is in progress) and the"
                                                        + " in progress security operation cannot be cancelled.")),
                                operationListener);
                        return false;
                    }
                }
            }

            // Maps the requested tier to the one actually reachable with the tokens held now, for
            // example IdentifiedState without an id token becomes AuthenticatedState.
            AuthenticationTier possiblePromoteTier =
                    getPossiblePromoteTierForMinimumPromoteTier(tier);
            // Every operation is wrapped for the queue except a security operation arriving while
            // idle, which drives the conversation itself and must not wait behind its own result.
            if (!isIdle() || !(operation instanceof SecurityOperation)) {
                // the operation gets queued until authentication is done
                requiresCredentialsChallenge =
                        operation instanceof ServiceOperation &&
                                possiblePromoteTier == AuthenticationTier.UserAccessToken_AuthenticatedState;

                // The endpoint is filled in only for debuggable apps and only feeds the log lines
                // below.
                String endPoint = "";
                if (FoundationCore.appInfo().isDebuggable()) {
                    if (operation instanceof ServiceOperation) {
                        endPoint = ((ServiceOperation)operation).debug_getEndpoint();
                    }
                }
                // Rejects the operation before any wrapper is queued when credentials are needed
                // but it carries no presenter to ask for them; this applies even while another
                // conversation is running.
                if (requiresCredentialsChallenge && challengePresenter == null) {
                    s_log.debug("Challenge presenter not available. Can not add to queue for operation:: %s, endpoint: %s",
                            operation, endPoint);
                    return false;
                }

                s_log.debug("Operation wrapper created for operation::: %s, endpoint: %s", operation, endPoint);
                operationWrapper = new OperationWrapper(operation, operationListener);
            }

            // Starts a new conversation. The wrapper built above, if any, is still queued further
            // down so it completes when this conversation ends.
            if (isIdle()) {
                // no current security operation;
                // instantiate a new one (or reuse if provided!)
                // and then initiate security conversation by
                // presenting authentication challenge to client.
                if (operation instanceof SecurityOperation) {
                    // reuse provided security operation -- DO NOT enqueue it!
                    s_log.debug("Challenger is idle and given operation(%s) is an instance of security operation. " +
                            "Will use this operation for authentication(WILL not be queued)", operation);
                    // For a supplied security operation the flag is recomputed from the reachable
                    // tier alone, since it is not a service operation; for example a request for
                    // RememberedState without a valid refresh token maps to AuthenticatedState and
                    // sets the flag.
                    requiresCredentialsChallenge = (possiblePromoteTier ==
                            AuthenticationTier.UserAccessToken_AuthenticatedState);
                    startableSecurityOperation = (SecurityOperation) operation;
                    securityOperationListener = operationListener;
                } else {
                    // create a new SecurityOperation; we'll start it below
                    startableSecurityOperation = createSecurityOperationForPromoteTier(possiblePromoteTier, accountCredentials);
                }
                // The presenter must be of the class the credentials challenge names. If not, the
                // method returns false before any state is recorded and before the wrapper is
                // queued, so the manager stays idle and the operation is dropped.
                if (requiresCredentialsChallenge || startableSecurityOperation == null) {
                    // we must present an account credentials challenge
                    presentableSecurityChallenge = AccountCredentialsChallenge.createEmptyChallengeObject();
                    shouldPresentChallenge = (challengePresenter != null &&
                            presentableSecurityChallenge.getChallengePresenterClass()
                                    .isAssignableFrom(challengePresenter.getClass()));
                    if (!shouldPresentChallenge) {
                        s_log.debug("Challenge presenter not available for challenge:%s. can not start authentication for operation: %s",
                                presentableSecurityChallenge, operation);
                        return shouldPresentChallenge;
                    }
                }

                // Captured before the conversation starts so performSecurityOperation can apply
                // the same debug providers to the security operation.
                storeServiceOperationDebugProviders(operation);

                // Enters the busy state; the security operation may be null here when a
                // credentials challenge will supply it later through continueConversationUsing.
                prepareToPromoteToTier(possiblePromoteTier, startableSecurityOperation,
                        presentableSecurityChallenge, challengePresenter);
            }
            // Queued while still under the lock, so a conversation finishing on another thread
            // cannot release the queue before this operation is in it.
            if (operationWrapper != null) {
                s_log.debug("queuing operation: %s", operationWrapper.getOperation());
                s_secureOperationsQueue.queueOperationWrapper(operationWrapper);
            }
        }
        // A pending challenge takes precedence over starting the operation; presentChallenge
        // returns false and resets to idle when the presenter is incompatible.
        if (presentableSecurityChallenge != null) {
            shouldPresentChallenge = presentChallenge(presentableSecurityChallenge, challengePresenter);
        } else if (startableSecurityOperation != null) {
            s_log.debug("starting security operation: %s", startableSecurityOperation);
            // Requires the operation to equal currentSecurityOperation, which
            // prepareToPromoteToTier set just above; its result arrives through the listener
            // installed there.
            performSecurityOperation(startableSecurityOperation);
            shouldPresentChallenge = true;
        } else {
            // authentication is already in progress; the operation was only queued
            CommonContracts.ensureNonNull(operationWrapper);
            if (currentAuthenticationChallengePresenter instanceof OnOperationQueuedForAuthenticationListener) {
                ((OnOperationQueuedForAuthenticationListener)currentAuthenticationChallengePresenter).confirmChallengePresented();
            }
            shouldPresentChallenge = true;
        }
        return shouldPresentChallenge;
    }

    /**
     * No-op outside debuggable apps or for operations that are not service operations, leaving the
     * previous providers in place.
     */
    private void storeServiceOperationDebugProviders(Operation operation) {
        if (FoundationCore.appInfo().isDebuggable()) {
            if (operation instanceof ServiceOperation) {
                debugEndpointTailProvider =
                        ((ServiceOperation)operation).debug_getEndpointTailProvider();
                debugSecurityContextProvider =
                        ((ServiceOperation)operation).debug_getSecurityContextProvider();
                debugBaseUrlProvider = ((ServiceOperation)operation).debug_getBaseUrlProvider();
            }
        }
    }

    /**
     * A running conversation that carries third-party parameters may be cancelled by a newly
     * queued operation, see queueOperationForAuthenticationAtTier.
     */
    private boolean isCurrentOperationThirdParty() {
        // Because && binds tighter than ||, this reads as (user token operation with third-party
        // params) or (2FA submit operation with third-party params).
        return currentSecurityOperation instanceof UserAccessTokenOperation &&
                ((UserAccessTokenOperation)currentSecurityOperation).getThirdPartyOperationParams() !=
                        null ||
                currentSecurityOperation instanceof TwoFaMethodSubmitOperation &&
                        ((TwoFaMethodSubmitOperation)currentSecurityOperation).getThirdPartyOperationParams() !=
                        null;
    }

    /**
     * Called when a security operation receives a challenge. If the same operation already drives
     * the conversation, the challenge replaces the current one and goes to the existing presenter.
     * If another operation is busy, this one is queued like any other. If idle, this operation
     * starts a conversation with its own presenter and listener.
     */
    @Override
    public boolean handleChallengeForSecurityOperation(Operation operation,
            SecurityChallenge securityChallenge, OperationListener securityOperationListener,
            AuthenticationTier promoteTier) {
        boolean presented = false;
        CommonContracts.requireNonNull(operation);
        CommonContracts.requireTypeRelated(operation, SecurityOperation.class);
        CommonContracts.requireNonNull(securityChallenge);
        CommonContracts.requireNonNull(securityOperationListener);
        CommonContracts.requireAny(operation.getChallengePresenter());
        CommonContracts.requireNonNull(promoteTier);
        // Unknown marks the idle state, so a challenge must name a real tier to promote to.
        DesignByContract.require(promoteTier != AuthenticationTier.Unknown, "");
        s_log.debug("handleChallengeForSecurityOperation: %s, securityChallenge: %s," +
                        " operationListener: %s, promoteTier: %s",
                operation,
                securityChallenge,
                securityOperationListener,
                promoteTier);
        ChallengePresenter challengePresenter;

        synchronized (this) {
            if (!isIdle()) {
                CommonContracts.ensureNonNull(currentSecurityOperation);
                // Enum order comparison: a later challenge in the same conversation may keep or
                // raise the tier but never lower it.
                DesignByContract.ensure(promoteTier.compareTo(this.promoteTier) >= 0, "");
                if (currentSecurityOperation != operation) {
                    s_log.error("Challenger is not idle and, operation and listener doesn't match " +
                            "with previous driving operation/listener(this),  discard process challenge request");
                    // Falls back to the normal queue path, which wraps the operation with the
                    // given listener because the manager is busy, and returns that method's
                    // result.
                    return queueOperationForAuthenticationAtTier(promoteTier, operation, securityOperationListener);
                }

                CommonContracts.ensureNonNull(currentAuthenticationChallengePresenter);
                s_log.debug("received a new challenge for ongoing operation");
                // The presenter already on screen is reused so the new challenge replaces the
                // previous one in the same UI.
                challengePresenter = currentAuthenticationChallengePresenter;
                updateChallengeForCurrentSecurityOperation(securityChallenge);
            } else {
                challengePresenter = operation.getChallengePresenter();
                // Returns false with the manager still idle; nothing was recorded.
                if (challengePresenter == null) {
                    s_log.debug("No Challenge presenter found, can't handle challenge");
                    return presented;
                }

                s_log.debug("%s is IDLE. Received new challenge (%s) for security operation (%s)",
                        getClass().getSimpleName(), securityChallenge, operation);
                this.securityOperationListener = securityOperationListener;
                // promoting to a tier also sets the current security challenge (NON IDLE state)
                securityChallenge.setFailureMessage(null);
                storeServiceOperationDebugProviders(operation);
                prepareToPromoteToTier(promoteTier, (SecurityOperation) operation, securityChallenge,
                        challengePresenter);
            }
        }
        // Presented after leaving the lock; the presenter's answer comes back through one of the
        // delegate callbacks on this class.
        presented = presentChallenge(securityChallenge, challengePresenter);
        return presented;
    }

    /**
     * Records the conversation state in one locked step, which is what makes isIdle false, and
     * captures the current user's id for switch detection. Callers that already hold the lock
     * re-enter it. The operation, challenge and presenter may each be null, but a conversation
     * needs at least one of them set to count as busy.
     */
    protected void prepareToPromoteToTier(
            AuthenticationTier promoteTier,
            SecurityOperation securityOperation,
            SecurityChallenge securityChallenge,
            ChallengePresenter challengePresenter) {
        String currentUserId = null;
        CommonContracts.requireNonNull(promoteTier);
        CommonContracts.requireAny(securityOperation);
        CommonContracts.requireAny(securityChallenge);
        CommonContracts.requireAny(challengePresenter);
        s_log.debug("Preparing %s for handling authentication(entering NON IDLE state)",
                getClass().getSimpleName());
        s_log.debug("Promote tier:%s", promoteTier);
        s_log.debug("securityOperation:%s", securityOperation);
        s_log.debug("securityChallenge:%s", securityChallenge);
        s_log.debug("currentAuthenticationChallengePresenter:%s", challengePresenter);

        synchronized (this) {
            currentSecurityOperation = securityOperation;
            currentSecurityChallenge = securityChallenge;
            currentAuthenticationChallengePresenter = challengePresenter;
            this.promoteTier = promoteTier;
            // A missing profile leaves the id null, which makes didSwitchUser report no switch at
            // the end of this conversation.
            currentUserUniqueId = AccountInfo.getInstance().getAccountProfile() != null ?
                    AccountInfo.getInstance().getAccountProfile().getUniqueId() : null;
            if (currentUserUniqueId != null) {
                currentUserId = currentUserUniqueId.getValue();
            }
            s_log.debug("currentUserUniqueId:%s", currentUserId);
        }
    }

    /**
     * Swaps only the challenge; the operation, presenter and tier of the running conversation stay
     * as they are.
     */
    private void updateChallengeForCurrentSecurityOperation(SecurityChallenge securityChallenge) {
        synchronized (this) {
            s_log.debug("Updated current challenge from(%s) to(%s)", currentSecurityChallenge,
                    securityChallenge);
            currentSecurityChallenge = securityChallenge;
        }
    }

    /**
     * Returns every conversation field to its idle value, making isIdle true and promoteTier
     * Unknown; the static queue and listeners are left untouched.
     */
    private void resetChallenger() {
        synchronized (this) {
            currentSecurityOperation = null;
            currentSecurityChallenge = null;
            currentAuthenticationChallengePresenter = null;
            securityOperationListener = null;
            promoteTier = AuthenticationTier.Unknown;
            tokenResult = null;
            debugEndpointTailProvider = null;
            debugSecurityContextProvider = null;
            debugBaseUrlProvider = null;
            currentUserUniqueId = null;
        }
    }

    /**
     * Ends the running conversation early: the presenter removes its UI, then authFailed reports
     * an Unknown failure to the driving listener and to every operation queued so far, and resets
     * to idle.
     */
    private void resetAuthenticationChallengeManager() {
        s_log.debug("Resetting AuthenticationChallengeManager");
        CommonContracts.requireNonNull(currentAuthenticationChallengePresenter);
        currentAuthenticationChallengePresenter.dismissChallenge();
        FailureMessage message = ClientMessage
                .messageWithCode(ClientMessage.Code.Unknown, new Exception(
                        "Operation has been cancelled to support resetting of ACM for one touch login"));
        authFailed(message);
    }

    /**
     * Resetting needs a presenter to dismiss; a conversation that has only a security operation
     * running cannot be cancelled this way.
     */
    private boolean canResetAuthenticationChallengeManager() {
        s_log.debug("Current challenge manager : %s :: can be reset? : %s",
                currentAuthenticationChallengePresenter,
                currentAuthenticationChallengePresenter != null);

        return currentAuthenticationChallengePresenter != null;
    }

    /**
     * The three fields are set and cleared together by prepareToPromoteToTier and resetChallenger;
     * a conversation waiting on a credentials challenge has a null operation yet is still busy
     * because its challenge and presenter are set.
     */
    @Override
    public boolean isIdle() {
        return currentSecurityChallenge == null && currentSecurityOperation == null &&
                currentAuthenticationChallengePresenter == null;
    }

    /**
     * Runs one step of the conversation. Success either shows the authentication success challenge
     * or finishes at once; a connectivity failure re-presents the current challenge with the error
     * so the user can retry; any other failure ends the conversation.
     */
    private void performSecurityOperation(final SecurityOperation securityOperation) {
        CommonContracts.requireNonNull(securityOperation);
        // The operation must already be recorded as current, so callbacks and delegate methods
        // refer to the same operation that is running.
        DesignByContract.ensure(securityOperation == currentSecurityOperation, "");

        s_log.debug("performing currentSecurityOperation: %s", securityOperation);
        // Applies the debug providers captured from the service operation so the token call
        // targets the same endpoint setup.
        if (FoundationCore.appInfo().isDebuggable()) {
            securityOperation.debug_setEndpointTailProvider(debugEndpointTailProvider);
            securityOperation.debug_setSecurityContextProvider(debugSecurityContextProvider);
            securityOperation.debug_setBaseUrlProvider(debugBaseUrlProvider);
        }

        securityOperation.operate(new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                s_log.debug("security operation(%s) completed successfully.", securityOperation);

                // presenters that support it get the authentication success challenge first
                if (currentAuthenticationChallengePresenter instanceof
                        AuthenticationSuccessChallengePresenter) {

                    initiateAuthenticationSuccessPresentation((TokenResult)result);
                } else {
                    authComplete(result);
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                s_log.debug("security operation(%s) failed(%s)", securityOperation, failureMessage);
                SecurityChallenge securityChallenge = null;
                ChallengePresenter challengePresenter = null;

                synchronized (AuthenticationChallengeManager.this) {
                    // Only a connectivity failure keeps the conversation alive; the challenge and
                    // presenter are read under the lock because another thread may reset them.
                    if (failureMessage instanceof ClientMessage &&
                            ((ClientMessage)failureMessage).isConnectivityFailure()) {
                        // re-present the current security challenge, now with the failureMessage
                        CommonContracts.ensureNonNull(currentSecurityChallenge);
                        securityChallenge = currentSecurityChallenge;
                        securityChallenge.setFailureMessage(failureMessage);
                        challengePresenter = currentAuthenticationChallengePresenter;
                    }
                }
                if (securityChallenge != null && challengePresenter != null) {
                    // note that we're not holding a lock on "this"
                    presentChallenge(securityChallenge, challengePresenter);
                } else {
                    // Non-connectivity failures, or a missing challenge or presenter, end the
                    // conversation and fail the queue with this message.
                    authFailed(failureMessage);
                }
            }
        });
    }

    /**
     * Stores the token result, makes the success challenge current and shows it on the current
     * presenter; completedAuthenticationSuccessChallenge later passes the stored result to
     * authComplete.
     */
    private void initiateAuthenticationSuccessPresentation(TokenResult tokenResult) {
        CommonContracts.requireNonNull(tokenResult);
        this.tokenResult = tokenResult;
        AuthenticationSuccessChallenge authSuccessChallenge =
                AuthenticationSuccessChallenge.createEmptyChallengeObject();
        updateChallengeForCurrentSecurityOperation(authSuccessChallenge);
        presentChallenge(authSuccessChallenge, currentAuthenticationChallengePresenter);
    }

    /**
     * Single-argument form used where no success screen was shown, so the post-login flag in the
     * event is false.
     */
    protected void authComplete(Object securityOperationResult) {
        authComplete(securityOperationResult, false);
    }

    /**
     * Order matters: the switch check runs first because it needs currentUserUniqueId, which
     * resetChallenger clears. The driving listener is told next, then state is reset so the
     * success event and released queue see an idle manager. A null result, as from
     * onOnboardingCompleted, skips the switch check.
     */
    private void authComplete(Object securityOperationResult,
            boolean hasPresentedAdditionalChallenge) {
        CommonContracts.requireAny(securityOperationResult);

        if (securityOperationResult instanceof TokenResult &&
                didSwitchUser((TokenResult)securityOperationResult)) {
            handleSwitchUser();
        }

        synchronized (this) {
            s_log.debug("Auth completed. result: %s", securityOperationResult);
        }
        Bundle eventData = new Bundle();
        OperationListener saveSecurityOperationListener = securityOperationListener;
        if (saveSecurityOperationListener != null) {
            CommonContracts.requireNonNull(securityOperationResult);
            // The event marks the request as third-party whenever a caller-supplied listener drove
            // the conversation.
            eventData.putBoolean(FoundationAuth.IS_THIRD_PARTY_REQUEST, true);
            saveSecurityOperationListener.onSuccess(securityOperationResult);
        }
        eventData.putBoolean("hasPresentedAdditionalChallengePostLogin", hasPresentedAdditionalChallenge);
        resetChallenger();
        Events.trigger("EVENT_authSuccess", eventData);
        // Queued operations are released only after the reset, so any of them that needs
        // authentication again starts a new conversation instead of joining the finished one.
        s_secureOperationsQueue.dequeueOperationsForSuccess();

        s_log.debug("Captcha reason [auth success]: %s",
                AuthenticationTokens.getInstance().getClientCpt());
    }

    /**
     * The listener is captured and state is reset under the lock; the callback, failure event and
     * queue release run after it. Every queued operation fails with the same message as the
     * conversation.
     */
    private void authFailed(FailureMessage failureMessage) {
        OperationListener saveSecurityOperationListener;
        synchronized (this) {
            s_log.debug("Auth failed. Security operation: %s failed, failureMessage: %s",
                    currentSecurityOperation, failureMessage);
            saveSecurityOperationListener = securityOperationListener;
            resetChallenger();
        }
        if (saveSecurityOperationListener != null) {
            s_log.debug("Issuing call back to SecurityOperation listener.");
            saveSecurityOperationListener.onFailure(failureMessage);
        }
        Events.trigger("EVENT_authFailure");
        s_secureOperationsQueue.dequeueOperationsForFailure(failureMessage);
    }

    /**
     * Returns true once presentation is scheduled on the UI thread, not when it has happened. The
     * presenter must be an instance of the class the challenge names; on success this manager
     * becomes its delegate so the answer returns here. An incompatible or null presenter resets to
     * idle and returns false.
     */
    protected boolean presentChallenge(final SecurityChallenge securityChallenge,
            ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(securityChallenge);
        CommonContracts.requireAny(challengePresenter);
        s_log.debug("Inside presentSecurityChallenge securityChallenge(%s), challengePresenter(%s)",
                securityChallenge, challengePresenter);
        FailureMessage failureMessage = securityChallenge.getFailureMessage();
        if (failureMessage instanceof SecurityFailureMessage) {
            s_log.debug("Captcha reason [auth failure]: %s",
                    ((SecurityFailureMessage)failureMessage).getClientCpt());
        }

        // Final copy for the anonymous callable, which runs later on the UI executor.
        final ChallengePresenter presenter = challengePresenter;
        boolean validChallenge = presenter != null &&
                securityChallenge.getChallengePresenterClass().isAssignableFrom(presenter.getClass());
        if (validChallenge) {
            presenter.setDelegate(this);
            Task.call(new Callable<Object>() {
                @Override
                public Object call() {
                    try {
                        // Presentation goes through the challenge, given the private cookie, so a
                        // challenge is only shown through this manager.
                        if (securityChallenge instanceof AuthSecurityChallenge && securityChallenge
                                .getChallengePresenterClass().isInstance(presenter)) {
                            ((AuthSecurityChallenge)securityChallenge)
                                    .presentSecurityChallenge(presenter, cookie);
                            s_log.debug("challenge presented: %s; object: %s", presenter,
                                    securityChallenge);
                        } else {
                            s_log.error(
                                    "DID NOT present challenge, has unrecognized or incompatible" +
                                            " challengePresenter: %s; challenge: %s",
                                    presenter, securityChallenge);
                            CommonContracts.requireShouldNeverReachHere();
                        }
                    } catch (Exception exception) {
                        s_log.logException(DebugLogger.LogLevel.ERROR, exception);
                    }
                    return null;
                }
            }, FoundationCore.UI_THREAD_EXECUTOR);
        } else {
            // no compatible presenter: go back to the idle state
            resetChallenger();
        }
        return validChallenge;
    }

    /**
     * Rewrites tiers that cannot be reached directly with the tokens held now. Examples:
     * IdentifiedState with no id token becomes AuthenticatedState; RememberedState with an invalid
     * or missing refresh token becomes AuthenticatedState; LongLivedSession becomes
     * AuthenticatedState in every case. Other tiers, such as ClientAccessToken, come back
     * unchanged.
     */
    protected AuthenticationTier getPossiblePromoteTierForMinimumPromoteTier(
            AuthenticationTier minPromoteTier) {
        s_log.debug("get possible promote tier for minimum tier: %s", minPromoteTier);
        // can't promote to identified state unless we have an id_token;
        // without one, promote to the authenticated state instead, which gets the id token
        AuthenticationTier possiblePromoteTier = minPromoteTier;
        if (possiblePromoteTier == AuthenticationTier.UserAccessToken_IdentifiedState) {
            if (AuthenticationTokens.getInstance().getIdToken() == null) {
                possiblePromoteTier = AuthenticationTier.UserAccessToken_AuthenticatedState;
                s_log.debug(
                        "Changed promote tier to %s since this tier will get the Id token to move " +
                                "to identified state.", possiblePromoteTier);
            }
        }

        // remember me - promote to authenticated state if refresh token is invalid
        if (possiblePromoteTier == AuthenticationTier.UserAccessToken_RememberedState &&
                !Token.isValidToken(AuthenticationTokens.getInstance().getRefreshToken())) {
            possiblePromoteTier = AuthenticationTier.UserAccessToken_AuthenticatedState;
            s_log.debug("Refresh token not present/valid. Changed promote tier to %s",
                    possiblePromoteTier);
        }
        if (possiblePromoteTier == AuthenticationTier.UserAccessToken_LongLivedSession) {
            possiblePromoteTier = AuthenticationTier.UserAccessToken_AuthenticatedState;
            s_log.debug("UserPreviewAuthState. Changed promote tier to %s", possiblePromoteTier);
        }
        DesignByContract
                .ensure(!possiblePromoteTier.equals(AuthenticationTier.Unknown), "Promote trier " +
                        "shouldn't be unknown");
        s_log.debug("possible promote tier: %s", possiblePromoteTier);
        return possiblePromoteTier;
    }

    /**
     * Chooses the token operation for the reachable tier: a client token operation, a user token
     * operation built from credentials, or one built from the stored refresh token. Authenticated
     * and long-lived tiers without credentials return null so the caller shows a credentials
     * challenge. Tiers without a case end in a contract failure.
     */
    private SecurityOperation createSecurityOperationForPromoteTier(AuthenticationTier promoteTier,
            AccountCredentials accountCredentials) {
        CommonContracts.requireNonNull(promoteTier);
        CommonContracts.requireAny(accountCredentials);
        s_log.debug("createSecurityOperationForAuthenticationAtTie: %s", promoteTier);
        TokenOperation tokenOperation = null;
        Token refreshToken;
        switch (promoteTier) {
            case ClientAccessToken:
                tokenOperation = new ClientAccessTokenOperation();
                s_log.debug("New client access token operation created: %s", tokenOperation);
                break;
            case UserAccessToken_LongLivedSession:
            case UserAccessToken_AuthenticatedState:
                if (accountCredentials != null) {
                    tokenOperation = new UserAccessTokenOperation(accountCredentials);
                    s_log.debug("New user access token operation created using credentials: %s",
                            tokenOperation);
                } else {
                    // the operation is created once the account credentials challenge is completed
                    s_log.debug("promote tier requires user credentials, security operation will be created " +
                            "after AccountCredentials challenge is completed.");
                }
                break;
            case UserAccessToken_RememberedState:
                refreshToken = AuthenticationTokens.getInstance().getRefreshToken();
                tokenOperation = new UserAccessTokenOperation(refreshToken);
                s_log.debug("New user access token operation created using refresh token: %s",
                        tokenOperation);
                break;
            default:
                // unhandled promote tier
                s_log.warning("Security operation for %s is not defined.", promoteTier);
                CommonContracts.requireShouldNeverReachHere();
                break;
        }
        // Null is allowed only for the two credential tiers; every other tier must have produced
        // an operation.
        if (promoteTier == AuthenticationTier.UserAccessToken_AuthenticatedState ||
                promoteTier == AuthenticationTier.UserAccessToken_LongLivedSession) {
            // without credentials no operation is created for these tiers
            CommonContracts.ensureAny(tokenOperation);
        } else {
            CommonContracts.ensureNonNull(tokenOperation);
        }
        s_log.debug("Created SecurityOperation: %s, promoteTier: %s", tokenOperation, promoteTier);
        return tokenOperation;
    }

    /**
     * Accepted only from the presenter currently on screen, with this manager as its delegate, on
     * the main thread, and while an account credentials challenge is current. The result pairs the
     * challenge, the typed credentials and the current operation, which can be null here; its next
     * operation continues the conversation.
     */
    @Override
    public void completedChallenge(AccountCredentialsChallengePresenter accountCredentialsChallengePresenter,
            AccountCredentials accountCredentials) {
        CommonContracts.requireNonNull(accountCredentialsChallengePresenter);
        DesignByContract.require(
                accountCredentialsChallengePresenter.equals(currentAuthenticationChallengePresenter),
                "");
        DesignByContract.require(equals(accountCredentialsChallengePresenter.getDelegate()), "");
        CommonContracts.requireAny(accountCredentials);
        CommonContracts.requireMainThread();
        CommonContracts.ensureTypeEqual(currentSecurityChallenge,
                AccountCredentialsChallenge.class);
        s_log.debug("completed account credentials challenge with credentials: %s",
                accountCredentials);
        ChallengeResult challengeResult =
                new AccountCredentialsChallengeResult((AccountCredentialsChallenge)currentSecurityChallenge,
                        accountCredentials, currentSecurityOperation);
        continueConversationUsing(challengeResult);
    }

    /**
     * Same checks as the other completions, for an ADS challenge; the result built from the
     * challenge and current operation supplies the operation to run next.
     */
    @Override
    public void completedAuthAdsUriChallenge(AuthAdsUriChallengePresenter authAdsUriChallengePresenter) {
        CommonContracts.requireNonNull(authAdsUriChallengePresenter);
        DesignByContract.require(authAdsUriChallengePresenter.equals(currentAuthenticationChallengePresenter), "");
        DesignByContract.require(equals(authAdsUriChallengePresenter.getDelegate()), "");
        CommonContracts.requireMainThread();
        CommonContracts.ensureTypeEqual(currentSecurityChallenge, AuthAdsUriChallenge.class);
        s_log.debug("completed ADS uri challenge");
        ChallengeResult challengeResult =
                new AuthAdsUriChallengeResult((AuthAdsUriChallenge)currentSecurityChallenge, currentSecurityOperation);
        continueConversationUsing(challengeResult);
    }

    /**
     * Onboarding can finish while the credentials challenge is shown. With no operation yet, a
     * valid user token ends the conversation successfully with no result, and otherwise the
     * current challenge is shown again; with an operation already recorded, that operation is run
     * again.
     */
    @Override
    public void onOnboardingCompleted(ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(challengePresenter);
        DesignByContract.require(challengePresenter.equals(currentAuthenticationChallengePresenter), "");
        DesignByContract.require(equals(challengePresenter.getDelegate()), "");
        CommonContracts.requireMainThread();
        s_log.debug("user onboarded while presented with account credentials challenge");
        if (currentSecurityOperation == null) {
            if (getUserAccessToken() != null && getUserAccessToken().isValid()) {
                s_log.debug("completed onboarding and found valid user access token, invoking auth complete");
                authComplete(null);
            } else {
                s_log.warning("completed onboarding but DID NOT find valid user access token, presenting" +
                        " security challenge again: %s", currentSecurityChallenge);
                presentChallenge(currentSecurityChallenge, currentAuthenticationChallengePresenter);
            }
        } else {
            s_log.debug("completed onboarding and found an ongoing security operation, performing operation");
            performSecurityOperation(currentSecurityOperation);
        }
    }

    /**
     * A successful URI challenge continues with the operation from its result; an unsuccessful one
     * ends the conversation as an AuthenticationFailure.
     */
    @Override
    public void completedChallenge(AccountUriChallengePresenter
            accountUriChallengePresenter, boolean success) {
        CommonContracts.requireNonNull(accountUriChallengePresenter);
        DesignByContract.require(accountUriChallengePresenter
                .equals(currentAuthenticationChallengePresenter), "");
        DesignByContract.require(equals(accountUriChallengePresenter.getDelegate()), "");
        CommonContracts.requireAny(success);
        CommonContracts.requireMainThread();
        CommonContracts.ensureTypeEqual(currentSecurityChallenge, UriChallenge.class);
        s_log.debug("completed account uri challenge with success= %s", success);
        if (success) {
            ChallengeResult challengeResult =
                    new AccountUriChallengeResult((UriChallenge)currentSecurityChallenge,
                            currentSecurityOperation);
            continueConversationUsing(challengeResult);
        } else {
            // cancelled is an authentication failure
            FailureMessage failureMessage = ClientMessage.messageWithCode(ClientMessage
                    .Code.AuthenticationFailure, null);
            authFailed(failureMessage);
        }
    }

    /**
     * Continues a step-up URI challenge with the operation its result supplies; the current
     * challenge must be of exactly that class.
     */
    @Override
    public void completedBasicUriChallenge(ChallengePresenter basicUriChallengePresenter) {
        CommonContracts.requireNonNull(basicUriChallengePresenter);
        DesignByContract.require(basicUriChallengePresenter.equals(currentAuthenticationChallengePresenter), "");
        DesignByContract.require(equals(basicUriChallengePresenter.getDelegate()), "");
        CommonContracts.requireMainThread();
        CommonContracts.ensureTypeEqual(currentSecurityChallenge, AuthStepUpUriChallenge.class);
        s_log.debug("completed auth step up challenge");
        ChallengeResult challengeResult =
                new AuthStepUpUriChallengeResult((AuthStepUpUriChallenge)currentSecurityChallenge, currentSecurityOperation);
        continueConversationUsing(challengeResult);
    }

    /**
     * Cancelling for an invalid token takes the same path as completion, so the conversation
     * continues rather than failing.
     */
    @Override
    public void cancelledBasicUriChallengeForInvalidToken(ChallengePresenter basicUriChallengePresenter) {
        completedBasicUriChallenge(basicUriChallengePresenter);
    }

    /**
     * Accepted consent continues with the operation from the consent result; declined consent ends
     * the conversation as an AuthenticationFailure.
     */
    @Override
    public void completedChallenge
            (
                    FuturePaymentConsentChallengePresenter futurePaymentConsentChallengePresenter,
                    boolean isConsentAccepted
            ) {
        CommonContracts.requireNonNull(futurePaymentConsentChallengePresenter);
        DesignByContract.require(futurePaymentConsentChallengePresenter
                        .equals(currentAuthenticationChallengePresenter), "");
        DesignByContract.require(equals(futurePaymentConsentChallengePresenter.getDelegate()), "");
        CommonContracts.requireAny(isConsentAccepted);
        CommonContracts.requireMainThread();
        CommonContracts.ensureTypeEqual(currentSecurityChallenge, ConsentChallenge.class);
        s_log.debug("completed FuturePaymentConsentChallenge, consentAccepted=%s)", isConsentAccepted);
        if (isConsentAccepted) {
            ChallengeResult challengeResult =
                    new FuturePaymentConsentChallengeResult((ConsentChallenge)currentSecurityChallenge, currentSecurityOperation);
            continueConversationUsing(challengeResult);
        } else {
            // cancelled is an authentication failure
            FailureMessage failureMessage = ClientMessage.messageWithCode(ClientMessage
                    .Code.AuthenticationFailure, null);
            authFailed(failureMessage);
        }
    }

    /**
     * The chosen method must be non-null; the result combines it with the current challenge and
     * operation to produce the next operation.
     */
    @Override
    public void completedTwoFaMethodChallenge
            (
                    TwoFaMethodChallengePresenter twoFaMethodChallengePresenter,
                    TwoFaMethod selectedMethod
            ) {
        CommonContracts.requireNonNull(twoFaMethodChallengePresenter);
        DesignByContract.require(twoFaMethodChallengePresenter
                        .equals(currentAuthenticationChallengePresenter), "");
        DesignByContract.require(equals(twoFaMethodChallengePresenter.getDelegate()), "");
        CommonContracts.requireNonNull(selectedMethod);
        CommonContracts.requireMainThread();
        CommonContracts.ensureTypeEqual(currentSecurityChallenge, TwoFaMethodChallenge.class);
        s_log.debug("completed TwoFA method challenge with selectedMethod= %s", selectedMethod);
        ChallengeResult challengeResult =
                new TwoFaMethodChallengeResult((TwoFaMethodChallenge)currentSecurityChallenge,
                        selectedMethod,currentSecurityOperation);
        continueConversationUsing(challengeResult);
    }

    /**
     * Rejects an empty code before building the result; the code is passed with the current
     * challenge and operation to produce the next operation.
     */
    @Override
    public void completedTwoFaOtpChallenge(TwoFaOtpChallengePresenter twoFaOtpChallengePresenter,
            String otp) {
        CommonContracts.requireNonNull(twoFaOtpChallengePresenter);
        DesignByContract.require(twoFaOtpChallengePresenter
                .equals(currentAuthenticationChallengePresenter), "");
        DesignByContract.require(equals(twoFaOtpChallengePresenter.getDelegate()), "");
        CommonContracts.requireNonEmptyString(otp);
        CommonContracts.requireMainThread();
        CommonContracts.ensureTypeEqual(currentSecurityChallenge, TwoFaOtpChallenge.class);
        s_log.debug("completed TwoFA otp challenge with otp= %s", otp);
        ChallengeResult challengeResult =
                new TwoFaOtpChallengeResult((TwoFaOtpChallenge)currentSecurityChallenge,otp,
                        currentSecurityOperation);
        continueConversationUsing(challengeResult);
    }

    /**
     * Unlike the completions, takes no presenter to check; the current challenge must still be an
     * OTP challenge, and the resend result supplies the operation that requests a new code.
     */
    @Override
    public void resendTwoFaOtpChallenge() {
        CommonContracts.requireMainThread();
        CommonContracts.ensureTypeEqual(currentSecurityChallenge, TwoFaOtpChallenge.class);
        s_log.debug("request received to resend OTP");
        ChallengeResult challengeResult =
                new TwoFaOtpResendChallengeResult((TwoFaOtpChallenge)currentSecurityChallenge,
                        currentSecurityOperation);
        continueConversationUsing(challengeResult);
    }

    /**
     * When the cancelled challenge asks for a credentials fallback and the presenter can show one,
     * an empty credentials challenge replaces it while the current operation is kept, and it is
     * presented. Otherwise the conversation ends with AuthenticationChallengeCanceled.
     */
    @Override
    public void canceledChallenge(ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(challengePresenter);
        DesignByContract.require(equals(challengePresenter.getDelegate()), "");
        CommonContracts.requireMainThread();
        CommonContracts.ensureAny(currentSecurityOperation);
        CommonContracts.ensureNonNull(currentAuthenticationChallengePresenter);
        CommonContracts.ensureNonNull(currentSecurityChallenge);
        s_log.debug("cancelled challenge: %s, should present account credentials challenge: %s",
                currentSecurityChallenge,
                currentSecurityChallenge.shouldPresentAccountCredentialsChallengeOnCancel());
        if (currentSecurityChallenge.shouldPresentAccountCredentialsChallengeOnCancel() &&
                challengePresenter instanceof AccountCredentialsChallengePresenter) {
            updateChallengeForCurrentSecurityOperation(AccountCredentialsChallenge
                    .createEmptyChallengeObject());
            presentChallenge(currentSecurityChallenge, currentAuthenticationChallengePresenter);
        } else {
            FailureMessage failureMessage = ClientMessage.messageWithCode(ClientMessage
                    .Code.AuthenticationChallengeCanceled, null);
            authFailed(failureMessage);
        }
    }

    /**
     * The next operation comes from the result before locking. It inherits the current presenter
     * only when an operation was already running, so later challenges reach the same UI. It then
     * becomes current and is run after the lock is released.
     */
    private void continueConversationUsing(ChallengeResult challengeResult) {
        SecurityOperation securityOperation =
                (SecurityOperation)challengeResult.nextOperation();
        synchronized (this) {
            CommonContracts.ensureNonNull(currentSecurityChallenge);
            CommonContracts.ensureNonNull(currentAuthenticationChallengePresenter);
            CommonContracts.ensureAny(currentSecurityOperation);
            if (currentSecurityOperation != null) {
                securityOperation.setChallengePresenter(currentAuthenticationChallengePresenter);
            }
            s_log.debug("Changed current security operation from: %s to: %s",
                    currentSecurityOperation, securityOperation);
            currentSecurityOperation = securityOperation;
        }
        CommonContracts.ensureNonNull(securityOperation);

        // note that we're not holding a lock on "this"
        // the security operation will call back to onSuccess or onFailure
        performSecurityOperation(securityOperation);
    }

    /**
     * Ends a conversation whose success screen was shown, passing the token result stored by
     * initiateAuthenticationSuccessPresentation and whether extra challenges were shown after
     * login.
     */
    @Override
    public void completedAuthenticationSuccessChallenge
            (
                    AuthenticationSuccessChallengePresenter
                            authenticationSuccessChallengePresenter,
                    boolean hasPresentedAdditionalChallenge
            ) {
        CommonContracts.requireNonNull(authenticationSuccessChallengePresenter);
        DesignByContract.require(
                authenticationSuccessChallengePresenter.equals(currentAuthenticationChallengePresenter), "");
        DesignByContract.require(equals(authenticationSuccessChallengePresenter.getDelegate()), "");
        CommonContracts.requireMainThread();
        CommonContracts.ensureTypeEqual(currentSecurityChallenge,
                AuthenticationSuccessChallenge.class);
        CommonContracts.ensureNonNull(tokenResult);
        s_log.debug("completed authSuccess challenge, presenter (%s)",
                authenticationSuccessChallengePresenter);
        authComplete(tokenResult, hasPresentedAdditionalChallenge);
    }

    /**
     * Returns null while idle, since the presenter is cleared on every reset.
     */
    protected ChallengePresenter getCurrentAuthenticationChallengePresenter() {
        return currentAuthenticationChallengePresenter;
    }

    /**
     * Logout reporting a user switch goes through the same handling as a switch detected from a
     * new token.
     */
    protected void onSwitchUser(LogoutOperation.OnSwitchUser eventBundle) {
        CommonContracts.requireNonNull(eventBundle);
        handleSwitchUser();
    }

    /**
     * During a conversation the captured user id is cleared, so didSwitchUser reports no second
     * switch for it, and already queued operations are marked failed with UserSwitched. Listeners
     * are notified whether or not a conversation is running.
     */
    private void handleSwitchUser() {
        s_log.debug("Received LOGOUT(USER SWITCHED) event");
        if (!isIdle()) {
            currentUserUniqueId = null;
            s_secureOperationsQueue.markCurrentQueuedOperationsAsFailed(
                    ClientMessage.messageWithCode(ClientMessage.Code.UserSwitched, null));
        }
        notifySwitchUserListeners();
    }

    /**
     * Reports a switch only when both the starting id and the new profile exist and their unique
     * ids differ; for example a conversation started with no logged-in profile never reports a
     * switch.
     */
    private boolean didSwitchUser(@NonNull TokenResult tokenResult) {
        boolean isUserSwitched = false;
        CommonContracts.requireNonNull(tokenResult);
        if (currentUserUniqueId != null && tokenResult.getAccountProfile() != null) {
            isUserSwitched = !(currentUserUniqueId
                    .equals(tokenResult.getAccountProfile().getUniqueId()));
            s_log.debug("SwitchUser=(%s), oldUser(%s), newUser(%s)"
                    , isUserSwitched
                    , currentUserUniqueId.getValue()
                    , tokenResult.getAccountProfile().getUniqueId().getValue());
        }
        return isUserSwitched;
    }

    @Override
    public void addOnSwitchUserListener(OnSwitchUserListener listener) {
        CommonContracts.requireNonNull(listener);
        // Guarded by s_instance, the same lock notifySwitchUserListeners uses for its snapshot.
        synchronized (s_instance) {
            switchUserListenerQueue.add(listener);
        }
    }

    @Override
    public void removeOnSwitchUserListener(OnSwitchUserListener listener) {
        CommonContracts.requireNonNull(listener);
        synchronized (s_instance) {
            switchUserListenerQueue.remove(listener);
        }
    }

    /**
     * Listeners are called on a copy made under the lock, so a listener may add or remove
     * listeners during notification, and no lock is held while they run.
     */
    private void notifySwitchUserListeners() {
        Set<OnSwitchUserListener> switchUserListeners = null;
        synchronized (s_instance) {
            switchUserListeners = new HashSet<>(switchUserListenerQueue);
        }
        for(OnSwitchUserListener listener : switchUserListeners) {
            listener.onSwitchUser();
        }
    }

    /**
     * Empty class that only this class can instantiate, used to ensure that only this class can
     * tell challenges to present themselves.
     */
    public static class ChallengePresenterCookie {
        /**
         * The private constructor means only the enclosing class can create the cookie; the single
         * instance is the static field above.
         */
        private ChallengePresenterCookie() {}
    }
}
