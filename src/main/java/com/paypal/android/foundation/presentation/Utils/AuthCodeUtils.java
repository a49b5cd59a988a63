/*
 * Builds the strings an auth flow sends: an account-recovery JSON body, the password-recovery URL
 * for the current environment, and a challenge method with its matching challenge.
 * getChallengeMethodBasedOnProvider maps a key algorithm to a method name, and getCodeChallenge
 * signs a code verifier with the asymmetric key under AUTO_LOGIN_ASYMMETRIC_KEY for the two
 * signature methods. For S256, getCodeChallenge returns null, so the caller computes that
 * challenge itself.
 */
package com.paypal.android.foundation.presentation.Utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.security.NoAuthSecureKeyWrapper;
import com.paypal.android.foundation.core.security.SecureKeyFactory;
import com.paypal.android.foundation.core.security.SecureKeyWrapper;
import com.paypal.android.foundation.paypalcore.util.UriInspector;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCodeUtils {
    /**
     * The %s placeholder receives the environment domain in getForgotPasswordURL.
     */
    private static final String ACCOUNT_RECOVERY_URL = "%s/authflow/password-recovery/";

    public static final String CLIENT_ID = "clientId";
    public static final String AUTO_LOGIN_ASYMMETRIC_KEY = "autoLoginAsymmetricKey";

    public static final String CODE_CHALLENGE = "codeChallenge";
    public static final String CHALLENGE_METHOD = "challengeMethod";
    private static final String CHALLENGE_METHOD_S256 = "S256";
    private static final String CHALLENGE_METHOD_ES256 = "ES256";
    private static final String CHALLENGE_METHOD_RS256 = "RS256";
    private static final String EMAIL_ADDRESS = "emailAddress";

    private static DebugLogger L = DebugLogger.getLogger(AuthCodeUtils.class);

    /**
     * Generate account recovery request
     *
     * @param accountIdentifier Email address of the account; omitted when empty.
     * @param clientId          Client id to include in the request.
     */
    @NonNull
    public String getAccountRecoveryRequestBody(@Nullable String accountIdentifier, @NonNull String clientId) {
        // accountIdentifier may be null or empty; the body then carries only clientId, e.g. ("",
        // "abc") gives {"clientId":"abc"}.
        CommonContracts.requireNonNull(clientId);
        CommonContracts.requireAny(accountIdentifier);
        JSONObject accountRecoveryJSON = new JSONObject();
        try {
            if (!TextUtils.isEmpty(accountIdentifier)) {
                accountRecoveryJSON.put(EMAIL_ADDRESS, accountIdentifier);
            }
            accountRecoveryJSON.put(CLIENT_ID, clientId);
        } catch (JSONException e) {
            L.debug("Getting exception while generating account recovery json" + e.getMessage());
        }
        return accountRecoveryJSON.toString();
    }

    public String getForgotPasswordURL() {
        String url = ACCOUNT_RECOVERY_URL;
        // The domain is formatted in first and country and locale are appended as a query string
        // afterwards, so the path stays as the constant gives it.
        String fullUrl = String.format(url, UriInspector.getEnvironmentDomain());
        String urlWithCountryAndLocale = MiscUtils.addCountryAndLocaleAsQueryString(fullUrl);
        CommonContracts.ensureNonEmptyString(urlWithCountryAndLocale);
        return urlWithCountryAndLocale;
    }

    @NonNull
    public String getChallengeMethodBasedOnProvider(@Nullable String keyAlgorithm) {
        CommonContracts.requireAny(keyAlgorithm);
        // S256 is the default, kept for a null, empty or unknown algorithm; the match is
        // case-sensitive, so "ec" also yields S256.
        String challengeMethod = CHALLENGE_METHOD_S256;
        if (!TextUtils.isEmpty(keyAlgorithm)) {
            if ("EC".equals(keyAlgorithm)) {
                challengeMethod = CHALLENGE_METHOD_ES256;
            } else if ("RSA".equals(keyAlgorithm)) {
                challengeMethod = CHALLENGE_METHOD_RS256;
            }
        }
        CommonContracts.ensureNonEmptyString(challengeMethod);
        return challengeMethod;
    }

    @Nullable
    public String getCodeChallenge(@NonNull String challengeMethod, @NonNull String codeVerifier) {
        // challengeMethod should come from getChallengeMethodBasedOnProvider, since only its ES256
        // and RS256 results produce a signed challenge here.
        CommonContracts.requireNonEmptyString(challengeMethod);
        CommonContracts.requireNonEmptyString(codeVerifier);
        String codeChallenge = null;
        if (CHALLENGE_METHOD_ES256.equals(challengeMethod)) {
            SecureKeyWrapper secureKeyHelper = SecureKeyFactory.createSecureKeyWrapper();
            codeChallenge = secureKeyHelper.signDataUsingSignatureObjectAndBase64Encode(
                    secureKeyHelper.generateSignature(AUTO_LOGIN_ASYMMETRIC_KEY), codeVerifier);
        } else if (CHALLENGE_METHOD_RS256.equals(challengeMethod)) {
            SecureKeyWrapper secureKeyHelper = SecureKeyFactory.createSecureKeyWrapper();
            // RSA signing is reached only through NoAuthSecureKeyWrapper, so the factory must
            // return that type here for the cast below to succeed.
            CommonContracts.requireTypeRelated(secureKeyHelper, NoAuthSecureKeyWrapper.class);
            codeChallenge = secureKeyHelper.signDataUsingSignatureObjectAndBase64Encode(
                    ((NoAuthSecureKeyWrapper) secureKeyHelper).generateSignatureForRSA(AUTO_LOGIN_ASYMMETRIC_KEY), codeVerifier);
        }
        // Null for S256 or any unrecognised method.
        return codeChallenge;
    }
}
