/*
 * Creates the signed nonce a user-preview challenge needs and hands it to a presenter.
 * presentChallenge calls generateNonceAndSignature, which signs a fresh nonce with the signature
 * object for the user-preview asymmetric key alias and Base64-encodes the result. If signing
 * throws, the rebind flag in AccountState is set, and only when the feature config enables rebind
 * does the nonce go out with the fallback signature. A null pair, from a missing nonce or from a
 * signing failure with rebind disabled, makes the presenter dismiss the challenge and the manager
 * record the cancellation.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.UserPreviewAuthChallengePresenter;
import com.paypal.android.foundation.auth.config.AuthFeatureConfig;
import com.paypal.android.foundation.auth.model.AccountCredentialsChallenge;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.security.SecureKeyFactory;
import com.paypal.android.foundation.core.security.SecureKeyWrapper;
import com.paypal.android.foundation.paypalcore.util.SecurityUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class UserPreviewAuthChallenge extends Challenge<UserPreviewAuthChallengePresenter> {

    /**
     * Sent in place of a real signature only when signing throws and rebind is enabled: empty, so
     * the request falls back to the unsigned (symmetric) authorization.
     */
    private static final String FALLBACK_SIGNATURE = "";

    /**
     * Map key for the signature; the nonce key below is the other half of the pair given to the
     * presenter.
     */
    protected static final String KEY_SecurityOperation_key_signature = "signature";
    private static final String KEY_SecurityOperation_key_nonce = "nonce";
    private static final DebugLogger logger = DebugLogger.getLogger(UserPreviewAuthChallenge.class);
    /**
     * Alias passed to generateSignature to pick the asymmetric key used for signing.
     */
    private final String KEY_UserPreviewAsymmetricKey = "userPreviewAsymmetricKey";

    protected UserPreviewAuthChallenge(final JSONObject data, final ParsingContext parser) {
        super(data, parser);
    }

    public static UserPreviewAuthChallenge createEmptyChallengeObject() {
        // Built from an empty JSON object with a local parsing context for
        // AccountCredentialsChallenge.
        return new UserPreviewAuthChallenge(new JSONObject(), ParsingContext.makeLocalParsingContext(AccountCredentialsChallenge.class));
    }

    @Override
    protected void presentChallenge(@NonNull UserPreviewAuthChallengePresenter presenter) {

        CommonContracts.requireNonNull(presenter);
        HashMap<String, String> nonceAndSignaturePair = generateNonceAndSignature();

        // A null pair means there is nothing to present, so the challenge is dismissed and the
        // manager is told it was canceled instead.
        if (nonceAndSignaturePair != null) {
            logger.debug("User Preview Nonce and Signature map is not null. Presenting UserPreview Challenge");
            presenter.presentUserPreviewAuthChallenge(this, nonceAndSignaturePair);
        } else {
            logger.debug("User Preview Nonce and Signature map is NULL. Dismissing Challenge");
            presenter.dismissChallenge();
            UserPreviewAuthChallengeManager.getInstance().canceledChallenge(presenter);
        }
    }

    @Override
    public Class getChallengePresenterClass() {
        return UserPreviewAuthChallengePresenter.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    protected boolean requiresPropertyRegistrationCheck() {
        return false;
    }

    /**
     * Generates nonce and signature pairs
     *
     * @return Map containing nonce and signature
     */
    public HashMap<String, String> generateNonceAndSignature() {
        // Stays null unless a nonce exists and either signing succeeds or the rebind fallback
        // applies.
        HashMap<String, String> nonceAndSignaturePair = null;
        String nonce = SecurityUtil.generateNonce();
        if (nonce != null) {
            String signature;
            SecureKeyWrapper secureKeyWrapper = SecureKeyFactory.createSecureKeyWrapper();
            // Only runtime exceptions from signing are caught here; they lead to the fallback path
            // below.
            try {
                signature = secureKeyWrapper.signDataUsingSignatureObjectAndBase64Encode(
                        secureKeyWrapper.generateSignature(KEY_UserPreviewAsymmetricKey), nonce);
            } catch (RuntimeException e) {
                // Keeping signature null makes the check below leave the fallback map, or the null
                // result, untouched.
                signature = null;
                logger.debug("User Preview signature exception caught. Setting rebind to true");
                // Set on every signing failure, whether or not the fallback pair is then built.
                AccountState.getInstance().setUserPreviewRebind(true);
                boolean allowRebind =
                        AuthFeatureConfig.getInstance().getUserPreviewConfig().isRebindEnabled();

                // With rebind disabled the map stays null, which makes presentChallenge dismiss
                // the challenge.
                if(allowRebind) {
                    nonceAndSignaturePair = new HashMap<>();
                    nonceAndSignaturePair.put(KEY_SecurityOperation_key_nonce, nonce);
                    nonceAndSignaturePair.put(KEY_SecurityOperation_key_signature, FALLBACK_SIGNATURE);
                    logger.debug("User Preview - Caught Signature Exception. sending empty signature."
                            + " Fall back to old way");
                }
            }
            // Set nonceAndSignaturePair map only if signature is not null
            if (signature != null) {
                logger.debug("User Preview Nonce and Signature is not null. Sending EC signature. Adding it to map");
                nonceAndSignaturePair = new HashMap<>();
                nonceAndSignaturePair.put(KEY_SecurityOperation_key_nonce, nonce);
                nonceAndSignaturePair.put(KEY_SecurityOperation_key_signature, signature);
            }
        }
        return nonceAndSignaturePair;
    }
}
