/*
 * Builds the form-encoded POST that trades a refresh token, user credentials or third-party
 * parameters for a user access token, then routes the reply. A constructor fixes the grant type:
 * it is set directly, derived from the credential type through setCredentials, or set to
 * UniqueDeviceIdentifier for third-party use. updateParams later reads that grant type, the stored
 * credentials and shared singletons (AuthenticationTokens, AccountState, the developer config) to
 * fill the request, applying third-party params last. A successful reply either completes through
 * the superclass or, when it carries a security challenge, gets nonce, referral or partial token
 * filled in. Transport failures are also turned into a challenge, so both paths end in
 * handleChallenge, which hands off to AuthenticationChallengeManager or completes with a failure
 * message.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.AccountCredentials;
import com.paypal.android.foundation.auth.AccountCredentialsSecurityMetadata;
import com.paypal.android.foundation.auth.AuthDeveloperConfigState;
import com.paypal.android.foundation.auth.model.AccountCredentialsChallenge;
import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.ConsentChallenge;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.auth.model.UriChallenge;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataTransaction;
import com.paypal.android.foundation.core.data.method.FormUrlEncodedRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.BoundedAttestationData;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.SecurityChallenge;
import com.paypal.android.foundation.core.model.SecurityFailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * This class obtains user access token.
 */
public class UserAccessTokenOperation extends TokenOperation {
    /**
     * Request parameter names; most of them also appear in getSanitizationKeys, so their values
     * are masked when the request is serialized.
     */
    private static final String KEY_EMAIL = "email";
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PIN = "pin";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_PRIMARY_EMAIL = "primaryEmail";
    private static final String KEY_FIDO_OSTP = "fidoOstp";
    private static final String KEY_FIDO_UAF = "fidoUaf";
    private static final String KEY_ADS_CREATE_PAGE_DATA = "adsCreatePageData";
    private static DebugLogger operationLogger = DebugLogger.getLogger(UserAccessTokenOperation.class);
    private static DebugLogger logger = DebugLogger.getLogger(UserAccessTokenOperation.class);

    /**
     * Non-null only in third-party flows, where it turns off pairing-id generation, adds the FPTI
     * header under KMLI opt-out, contributes extra params and takes over token-result validation.
     */
    protected ThirdPartyOperationParams thirdPartyOperationParams;
    /**
     * Fixed by a constructor; params, result validation and the promotion tier for challenges all
     * branch on it.
     */
    private SecurityOperation.GrantType grantType;
    private Token refreshToken;
    private AccountCredentials credentials;
    /**
     * Optional; when set it must equal "auth-" followed by the app GUID and is sent as
     * adsChallengeId.
     */
    private String mAdsChallengeId;
    private String mAuthNonce;

    /**
     * Leaves every field null, and updateParamsBasedOnGrantType checks grantType with
     * ensureNonNull when params are built.
     */
    protected UserAccessTokenOperation() {

    }

    protected UserAccessTokenOperation(SecurityOperation.GrantType grantType) {
        CommonContracts.requireNonNull(grantType);
        this.grantType = grantType;
    }

    /**
     * Third-party flow: no credentials are stored, and handleTransactionFailure marks the
     * challenge as a failed third-party operation when this grant and these params are both
     * present.
     */
    protected UserAccessTokenOperation(ThirdPartyOperationParams thirdPartyOperationParams) {
        CommonContracts.requireNonNull(thirdPartyOperationParams);
        this.grantType = SecurityOperation.GrantType.UniqueDeviceIdentifier;
        this.thirdPartyOperationParams = thirdPartyOperationParams;
    }

    /**
     * Constructs an instance of the UserAccessTokenOperation class.
     *
     * @param credentials Credential details.
     */
    public UserAccessTokenOperation(AccountCredentials credentials, ThirdPartyOperationParams thirdPartyOperationParams) {
        // The grant type follows the credential type through setCredentials; the third-party
        // params may be null here, which then behaves like the one-argument credentials
        // constructor.
        CommonContracts.requireNonNull(credentials);
        setCredentials(credentials);
        this.thirdPartyOperationParams = thirdPartyOperationParams;
    }

    /**
     * Constructs an instance of the UserAccessTokenOperation class.
     *
     * @param refreshToken Refresh Token.
     */
    public UserAccessTokenOperation(Token refreshToken) {
        // Chaining fixes the RefreshToken grant before the token is stored;
        // updateParamsBasedOnGrantType later sends it as firstPartyRefreshToken.
        this(SecurityOperation.GrantType.RefreshToken);
        CommonContracts.requireNonNull(refreshToken);
        this.refreshToken = refreshToken;
    }

    public UserAccessTokenOperation(AccountCredentials credentials) {
        CommonContracts.requireNonNull(credentials);
        setCredentials(credentials);
    }

    @Override
    protected boolean shouldGeneratePairingId() {
        // Only third-party operations skip pairing-id generation; every operation built without
        // third-party params generates one.
        return thirdPartyOperationParams == null;
    }

    /**
     * Storing the credentials and deriving grantType in one place keeps the two consistent; for
     * example, PHONE_PIN credentials give the Password grant.
     */
    private void setCredentials(AccountCredentials credentials) {
        this.credentials = credentials;
        updateGrantTypeBasedOnCredentials(credentials);
    }

    public ThirdPartyOperationParams getThirdPartyOperationParams() {
        return thirdPartyOperationParams;
    }

    /**
     * The three password-style types share the Password grant, the only grant that also gets
     * attestation data and the adaptive token in updateParams; every other type maps to its own
     * grant, and an unknown type trips the contract check.
     */
    private void updateGrantTypeBasedOnCredentials(AccountCredentials credentials) {

        switch (credentials.getType()) {
            case EMAIL_PASSWORD:
            case PHONE_PIN:
            case PHONE_PASSWORD:
                grantType = SecurityOperation.GrantType.Password;
                break;
            case FIDO_BIOMETRIC:
                grantType = SecurityOperation.GrantType.FidoBiometric;
                break;
            case PARTNER_PIN:
                grantType = SecurityOperation.GrantType.PartnerPin;
                break;
            case NATIVE_BIOMETRIC:
                grantType = SecurityOperation.GrantType.BiometricFingerprint;
                break;
            default:
                logger.error("unrecognized credential type: %s", credentials.getType());
                CommonContracts.requireShouldNeverReachHere();
                break;
        }
    }

    /**
     * Updates the headers for UserAccessTokenOperation request.
     *
     * @param headers headers for the request
     */
    @Override
    protected void updateHeaders(Map<String, String> headers) {
        // Superclass headers come first so the additions below extend them rather than being
        // replaced.
        super.updateHeaders(headers);
        // For third-party requests with the KMLI opt-out state set, pass the FPTI header to the request
        if (thirdPartyOperationParams != null && AccountState.getInstance().getKmliOptOutState()) {
            headers.putAll(FoundationServiceRequestHelper.headers().getXFptiHeader());
        }
        // Only debuggable builds get a TEST_DATA header, and at most one: forcing captcha on ADS
        // wins over forcing it on the adaptive token, which wins over honoring ADS validation.
        if (FoundationCore.appInfo().isDebuggable()) {
            if (AuthDeveloperConfigState.getInstance().isforceCaptchaOnAds()) {
                headers.put("TEST_DATA", "{\"captcha_request\":\"ads\"}");
            } else if (AuthDeveloperConfigState.getInstance().isForceCaptchaOnAdaptiveToken()) {
                headers.put("TEST_DATA", "{\"captcha_request\":\"adaptive_token\"}");
            } else if (AuthDeveloperConfigState.getInstance().isThrowCaptchaIfADSFailedCheck()) {
                headers.put("TEST_DATA", "{\"honor_ads_validation\":\"true\"}");
            }
        }
    }

    @Override
    public void updateParams(Map<String, String> params) {
        CommonContracts.requireNonNull(params);
        super.updateParams(params);

        // Order matters because a later put replaces an earlier value with the same key:
        // grant-specific fields, primary email and ADS data are added after the shared fields, and
        // third-party params come last of all.
        setClientAccessTokenInParams(params);
        setIdTokenInParams(params);
        setRememberMeInParams(params);
        setRefreshTokenInParams(params);
        addAdsChallengeIdInParams(params);
        if (SecurityOperation.GrantType.Password.equals(grantType)) {
            addAttestationResult(params);
        }
        // Runs on the params gathered so far; the adaptive token and the credential fields are
        // only added after this call.
        ChecksumUtil.addMfsAuthCheckSumInParams(grantType, credentials, params);
        if (SecurityOperation.GrantType.Password.equals(grantType)) {
            setAdaptiveTokenInParams(params);
        }
        updateParamsBasedOnGrantType(params);
        setPrimaryEmailInParams(params);
        updateParamsWithAdsLoaderData(params);
        // putAll lets any third-party key replace a same-named value set above.
        if (thirdPartyOperationParams != null) {
            params.putAll(thirdPartyOperationParams.getParams());
        }
    }

    /**
     * updates the parameters for UserAccessTokenOperation request.
     *
     * @param params parameters for the request
     */
    private void updateParamsBasedOnGrantType(Map<String, String> params) {

        // grantType must have been set by a constructor before params are built.
        CommonContracts.ensureNonNull(grantType);

        // grantType is always sent; credential fields follow only for the four credential grants
        // below.
        params.put("grantType", grantType.getValue());
        switch (grantType) {
            case RefreshToken:
                // A RefreshToken grant with no stored token sends grantType alone.
                if (refreshToken != null) {
                    params.put("firstPartyRefreshToken", refreshToken.getTokenValue());
                }
                break;
            case Password:
            case FidoBiometric:
            case BiometricFingerprint:
            case PartnerPin:
                // Credential grants need complete credentials; otherwise the contract check fires
                // and no credential fields are added. For example, EMAIL_PASSWORD adds email and
                // password, and PHONE_PIN adds countryCode, phone and pin.
                if (credentials != null && credentials.isComplete()) {
                    switch (credentials.getType()) {
                        case EMAIL_PASSWORD:
                            params.put(KEY_EMAIL, credentials.getUsername());
                            params.put(KEY_PASSWORD, credentials.getPassword());
                            break;
                        case PHONE_PIN:
                            params.put(KEY_COUNTRY_CODE, credentials.getCountryCode());
                            params.put(KEY_PHONE, credentials.getPhone());
                            params.put(KEY_PIN, credentials.getPin());
                            break;
                        // Only this type removes dashes from the phone: "555-123-4567" is sent as
                        // "5551234567", and no country code is sent.
                        case PHONE_PASSWORD:
                            // strip dashes from the phone number
                            params.put(KEY_PHONE, credentials.getPhone().replaceAll("-", ""));
                            params.put(KEY_PASSWORD, credentials.getPassword());
                            break;
                        case FIDO_BIOMETRIC:
                            // The key depends on the biometric protocol ("ostp" gives fidoOstp,
                            // "uaf" gives fidoUaf); the value is the biometric message.
                            params.put(
                                    getMfsRequestParamFidoKey(credentials.getBiometricProtocol()),
                                    credentials.getBiometricMessage());
                            break;
                        case PARTNER_PIN:
                            params.put("partnerAppName", credentials.getPartnerName());
                            params.put("credentialsVerifiedByPartner", credentials.getPartnerCredential());
                            break;
                        case NATIVE_BIOMETRIC:
                            params.put("userBindToken", credentials.getUserBindToken());
                            break;
                        default:
                            logger.error("unrecognized credential type: %s", credentials.getType());
                            CommonContracts.requireShouldNeverReachHere();
                            break;
                    }
                } else {
                    CommonContracts.requireShouldNeverReachHere();
                }
                break;
            // Other grants such as RememberMe, UserPreview and UniqueDeviceIdentifier add nothing
            // beyond grantType here.
            default:
                break;
        }
    }

    /**
     * Returns a list of keys whose values should be sanitized during serialization.
     *
     * @return a list of strings representing the keys whose values should be sanitized during serialization.
     */
    @Override
    protected List<String> getSanitizationKeys() {
        // Covers credential fields, the first-party tokens, idToken and primaryEmail; a new secret
        // parameter is serialized unmasked unless its key is added to this list.
        return Arrays
                .asList(KEY_EMAIL, KEY_PASSWORD, KEY_COUNTRY_CODE, KEY_PHONE, KEY_PIN, KEY_FIDO_OSTP, KEY_FIDO_UAF,
                        "firstPartyClientAccessToken", "firstPartyRefreshToken", "idToken", KEY_PRIMARY_EMAIL);
    }

    /**
     * Turns the credentials' FIDO protocol into the request key; any protocol other than "ostp" or
     * "uaf" trips the contract check, and if execution continues the key returned is null.
     */
    private String getMfsRequestParamFidoKey(String fidoProtocol) {
        CommonContracts.ensureNonEmptyString(fidoProtocol);
        String mfsKeyForFido = null;
        if ("ostp".equals(fidoProtocol)) {
            mfsKeyForFido = KEY_FIDO_OSTP;
        } else if ("uaf".equals(fidoProtocol)) {
            mfsKeyForFido = KEY_FIDO_UAF;
        } else {
            CommonContracts.requireShouldNeverReachHere();
            logger.debug("should never reach here! invalid biometric protocol error");
        }
        return mfsKeyForFido;
    }

    @Override
    protected boolean isValidTokenResult(TokenResult tokenResult) {
        // Starts false, so a grant that is neither listed below nor RememberMe is rejected.
        boolean result = false;
        CommonContracts.requireNonNull(tokenResult);
        if (SecurityOperation.GrantType.RefreshToken.equals(grantType)
                || SecurityOperation.GrantType.Password.equals(grantType)
                || SecurityOperation.GrantType.UserPreview.equals(grantType)
                || SecurityOperation.GrantType.FidoBiometric.equals(grantType)
                || SecurityOperation.GrantType.PartnerPin.equals(grantType)
                || SecurityOperation.GrantType.TwoLa.equals(grantType)
                || SecurityOperation.GrantType.BiometricFingerprint.equals(grantType)
                || SecurityOperation.GrantType.UserPreview.equals(grantType)) {
            // Valid when the shared token store already holds a valid user access token, or when
            // the reply carries a nonce that a challenge can be answered with.
            result = Token.isValidToken(AuthenticationTokens.getInstance().getUserAccessToken())
                    || (tokenResult.getNonce() != null);
            if (!result) {
                logger.error("invalid userAccessToken: %s; nonce: %s",
                        AuthenticationTokens.getInstance().getUserAccessToken(),
                        tokenResult.getNonce());
            }
        } else if (SecurityOperation.GrantType.RememberMe.equals(grantType)) {
            result = true;
        }
        // Third-party operations discard the grant-based result and use only their params' own
        // check.
        if (thirdPartyOperationParams != null) {
            return thirdPartyOperationParams.isValidResult(tokenResult);
        }
        return result;
    }

    /**
     * Overriding this method to get a getDataRequest with FormUrlEncodedRequestMethod method.
     *
     * @param uri     The URI to contact.
     * @param params  The parameters associated with the request.
     * @param headers The headers associated with this request.
     * @return A DataRequest .
     */
    @Override
    protected DataRequest getDataRequestWithPath(String uri, Map<String, String> params, Map<String, String> headers) {
        // Requires a non-empty URI, params and headers, and always builds a form-url-encoded POST.
        CommonContracts.requireNonEmptyString(uri);
        CommonContracts.requireNonEmptyMap(params);
        CommonContracts.requireNonEmptyMap(headers);

        return DataRequest.createFormUrlEncodedRequest(FormUrlEncodedRequestMethod.Post(), uri, params, headers);
    }

    @Override
    protected void handleResult(TokenResult tokenResult, OperationListener listener) {
        // If Challenge is received within token API , handle the Challenge.
        SecurityChallenge challenge = tokenResult.getSecurityChallenge();
        // A challenge inside a successful reply does not complete the operation; the reply's nonce
        // is copied onto it, and the nonce is checked for null only after it has been read.
        if (challenge != null) {
            String nonce = tokenResult.getNonce();
            CommonContracts.ensureNonNull(nonce);
            challenge.setNonce(nonce);
            // Referral-needing challenges are cast to ConsentChallenge and partial-token ones to
            // UriChallenge, so those flags must only be true on those types; each copied value is
            // then checked as present.
            if (challenge.needsChallengeReferral()) {
                CommonContracts.requireNonNull(tokenResult);
                ((ConsentChallenge) challenge).setChallengeReferral(tokenResult.getChallengeReferral());
                CommonContracts.ensureNonEmptyString(((ConsentChallenge) challenge).getChallengeReferral());
            }
            if (challenge.needsPartialAccessToken()) {
                CommonContracts.requireNonNull(tokenResult);
                ((UriChallenge) challenge).setPartialOrFullToken(tokenResult.getPartialAccessToken());
                CommonContracts.ensureNonNull(((UriChallenge) challenge).getToken());
            }
            handleChallenge(challenge, listener);

        } else {
            // Only a reply without a challenge clears the KMLI opt-out state before the superclass
            // completes the operation.
            AccountState.getInstance().resetKmliOptOutState(); // reset
            // opt out state on access token retrieval
            super.handleResult(tokenResult, listener);
        }

    }

    @Override
    protected void handleTransactionFailure(DataTransaction transaction, OperationListener listener) {

        // transaction had a failureMessage, first check if this was a security failure that we may recover from
        SecurityChallenge challenge = null;
        FailureMessage failureMessage = transaction.getAnyFailureMessage();
        if (failureMessage instanceof SecurityFailureMessage) {
            SecurityFailureMessage securityFailureMessage = (SecurityFailureMessage) failureMessage;
            logger.debug("Received securityFailureMessage: %s", securityFailureMessage);
            if (securityFailureMessage.getSecurityChallenge() != null) {
                challenge = securityFailureMessage.getSecurityChallenge();
                // A nonce already on the challenge is kept; the message-level nonce only fills a
                // missing one.
                if (challenge.getNonce() == null) {
                    challenge.setNonce(securityFailureMessage.getNonce());
                }
            }
        }
        // Non-security failures, and security failures without a challenge, get an empty
        // AccountCredentialsChallenge so they still go through handleChallenge, which gives it the
        // authenticated tier.
        if (challenge == null) {
            challenge = AccountCredentialsChallenge.createEmptyChallengeObject();
        }
        // A failure already on the challenge is left alone; otherwise a security failure is
        // attached as its copy without a challenge, and any other failure type is attached as is.
        if (challenge.getFailureMessage() == null) {
            challenge.setFailureMessage(
                    (failureMessage instanceof SecurityFailureMessage)
                            ? ((SecurityFailureMessage) failureMessage).copyWithNoChalllenge() : failureMessage);
        }

        // Only the third-party UniqueDeviceIdentifier flow flags the challenge as a failed
        // third-party operation.
        if (thirdPartyOperationParams != null && SecurityOperation.GrantType.UniqueDeviceIdentifier
                .equals(grantType)) {
            challenge.setHasThirdPartyOperationFailed(true);
        }

        // this will either handle the challenge or fail the operation if it cannot
        handleChallenge(challenge, listener);
    }

    @Nullable
    public String getAdsChallengeId() {
        return mAdsChallengeId;
    }

    /**
     * Requires a non-empty id; addAdsChallengeIdInParams later checks it against the app GUID
     * before sending it.
     */
    public void setAdsChallengeId(@Nullable String adsChallengeId) {
        CommonContracts.requireNonEmptyString(adsChallengeId);
        mAdsChallengeId = adsChallengeId;
    }

    @Override
    protected void handleChallenge(Challenge challenge, final OperationListener<TokenResult> listener) {
        if (challenge instanceof SecurityChallenge) {
            logger.debug("challenge identified: %s", challenge);

            // Credential challenges always target the authenticated tier; any other challenge uses
            // the tier for this grant, for example RefreshToken gives the remembered state.
            AuthenticationTier tier = (challenge instanceof AccountCredentialsChallenge)
                    ? AuthenticationTier.UserAccessToken_AuthenticatedState
                    : getPromoteTierBasedOnGrantType();

            boolean wasHandled = AuthenticationChallengeManager.getInstance().handleChallengeForSecurityOperation(this,
                    (SecurityChallenge) challenge, listener, tier);
            // When the manager declines the challenge, the operation completes with
            // AuthenticationChallengeRequired.
            if (!wasHandled) {
                logger.debug("%s is not able to handle challenge, failing operation: %s",
                        AuthenticationChallengeManager.class.getSimpleName(), this);
                completeWithMessage(ClientMessage
                        .messageWithCode(ClientMessage.Code.AuthenticationChallengeRequired, null), listener);
            }
        } else {
            // A challenge that is not a SecurityChallenge trips the contract check and, if
            // execution continues, completes with the Unknown code.
            CommonContracts.requireShouldNeverReachHere();
            completeWithMessage(ClientMessage.messageWithCode(ClientMessage.Code.Unknown, null), listener);
        }

    }

    /**
     * Grants not listed here, such as RememberMe and UserPreview, give AuthenticationTier.Unknown.
     */
    private AuthenticationTier getPromoteTierBasedOnGrantType() {
        AuthenticationTier tier = AuthenticationTier.Unknown;
        switch (grantType) {
            case RefreshToken:
                tier = AuthenticationTier.UserAccessToken_RememberedState;
                break;
            case Password:
            case FidoBiometric:
            case BiometricFingerprint:
            case PartnerPin:
            case TwoLa:
            case UniqueDeviceIdentifier:
            case FuturePaymentConsent:
                tier = AuthenticationTier.UserAccessToken_AuthenticatedState;
                break;
            case ClientCredentials:
                tier = AuthenticationTier.ClientAccessToken;
                break;
            default:
                break;
        }
        return tier;
    }

    private void setAdaptiveTokenInParams(Map<String, String> params) {
        CommonContracts.requireNonNull(params);
        // Read from the shared AuthenticationTokens store; a null or empty token adds nothing.
        String adaptiveToken = AuthenticationTokens.getInstance().getAdaptiveToken();
        if (!TextUtils.isEmpty(adaptiveToken)) {
            params.put("adaptiveToken", adaptiveToken);
        }
    }

    private void setPrimaryEmailInParams(Map<String, String> params) {
        CommonContracts.requireNonNull(params);
        // Only credentials that carry security metadata can supply a primary email, and an empty
        // one is not sent.
        if (credentials != null && credentials instanceof AccountCredentialsSecurityMetadata) {
            String primaryEmail = ((AccountCredentialsSecurityMetadata) credentials).getPrimaryEmail();
            if (!TextUtils.isEmpty(primaryEmail)) {
                params.put(KEY_PRIMARY_EMAIL, primaryEmail);
            }
        }
    }

    private void updateParamsWithAdsLoaderData(@NonNull Map<String, String> params) {
        CommonContracts.requireNonNull(params);
        // Plain credentials, or no credentials, send no ADS page data.
        if (credentials == null || !(credentials instanceof AccountCredentialsSecurityMetadata)) {
            return;
        }

        String adsCreatePageJson = ((AccountCredentialsSecurityMetadata) credentials).getAdsCreatePageData();
        // Metadata credentials always send this key: null or empty page data is sent as "{}", any
        // other value unchanged.
        params.put(KEY_ADS_CREATE_PAGE_DATA, TextUtils.isEmpty(adsCreatePageJson) ? "{}" : adsCreatePageJson);
    }

    private void addAdsChallengeIdInParams(@NonNull Map<String, String> params) {
        CommonContracts.requireNonNull(params);
        if (!TextUtils.isEmpty(mAdsChallengeId)) {
            // Accepts only an id equal to "auth-" plus the configured app GUID, so with a GUID of
            // "abc" the only accepted id is "auth-abc".
            DesignByContract.ensure(("auth-" + FoundationPayPalCore.serviceConfig().getAppGuid()).equals(
                    mAdsChallengeId), "ADS challenge ID should be valid");
            params.put("adsChallengeId", mAdsChallengeId);
        }
    }

    private void addAttestationResult(@NonNull Map<String, String> params) {
        CommonContracts.requireNonNull(params);
        // Called once per params build, only for the Password grant; when data comes back,
        // compatProgress is always sent and attestationResult only if its value is non-empty.
        BoundedAttestationData attestationData =
                FoundationCore.getDeviceCompatibilityAssessor().popAttestationDataAndRefresh();
        if (attestationData != null) {
            if (!TextUtils.isEmpty(attestationData.getValue())) {
                params.put("attestationResult", attestationData.getValue());
            }
            params.put("compatProgress", attestationData.getStateDescription());
        }
    }
}
