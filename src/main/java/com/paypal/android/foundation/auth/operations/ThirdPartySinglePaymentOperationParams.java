/*
 * Builds the request parameters for a third-party single-payment token request in one of three
 * flavors, and later checks whether a returned TokenResult holds the token that flavor needs. Each
 * static factory fills a new HashMap with its inputs. The private constructor then adds the shared
 * authorization type and records the Type. isValidResult switches on that same Type to choose
 * which token field to inspect, so the factory used decides both what is sent and what counts as a
 * good answer.
 */
package com.paypal.android.foundation.auth.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.HashMap;
import java.util.Map;

class ThirdPartySinglePaymentOperationParams extends ThirdPartyOperationParams {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(ThirdPartySinglePaymentOperationParams.class);

    /**
     * Type decides which token is read from a result: mSDK uses the third party token and its
     * scopes, while Mec and AriesWeb both use the EC transaction access token.
     */
    enum Type {
        mSDK,
        AriesWeb,
        Mec
    }

    private Type type;

    /**
     * An {@code ThirdPartySinglePaymentOperationParams} for the mSDK thirdPartyToken.
     */
    static ThirdPartySinglePaymentOperationParams forThirdPartyClient(final String thirdPartyClientId,
                                                                      final String thirdPartyScopes) {
        // Both inputs must be non-empty. The finished map holds thirdPartyClientId and
        // thirdPartyScopes, plus thirdPartyAuthorizationType, which the constructor adds.
        CommonContracts.requireNonEmptyString(thirdPartyClientId);
        CommonContracts.requireNonEmptyString(thirdPartyScopes);

        Map<String, String> params = new HashMap<String, String>();
        params.put("thirdPartyClientId", thirdPartyClientId);
        params.put("thirdPartyScopes", thirdPartyScopes);

        return new ThirdPartySinglePaymentOperationParams(params, Type.mSDK);
    }

    /**
     * An {@code ThirdPartySinglePaymentOperationParams} for the mSDK ecTransactionAccessToken.
     */
    static ThirdPartySinglePaymentOperationParams forEcTransaction(final String ecTransactionId) {
        CommonContracts.requireNonEmptyString(ecTransactionId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("ecTransactionId", ecTransactionId);
        // Mec requests carry the ecTransaction client channel and forEcViewUrl sends
        // ecMobileNative instead, so the two EC flavors differ in this key and in whether they
        // send an id or a URL.
        params.put("clientChannel", "ecTransaction");

        return new ThirdPartySinglePaymentOperationParams(params, Type.Mec);
    }

    /**
     * An {@code ThirdPartySinglePaymentOperationParams} for the web ecTransactionAccessToken.
     */
    static ThirdPartySinglePaymentOperationParams forEcViewUrl(final String ecViewUrl) {
        CommonContracts.requireNonEmptyString(ecViewUrl);

        Map<String, String> params = new HashMap<String, String>();
        params.put("ecViewUrl", ecViewUrl);
        params.put("clientChannel", "ecMobileNative");

        return new ThirdPartySinglePaymentOperationParams(params, Type.AriesWeb);
    }

    /**
     * The map is stored as given and then receives thirdPartyAuthorizationType=token, so it must
     * be mutable. Each factory passes a new HashMap, so no caller's map is shared.
     */
    private ThirdPartySinglePaymentOperationParams(final Map<String, String> params, final Type type) {
        CommonContracts.requireNonNull(type);
        this.params = params;
        this.params.put("thirdPartyAuthorizationType", "token");
        this.type = type;
    }

    @Override
    public boolean isValidResult(final TokenResult tokenResult) {
        boolean valid = true;

        if (tokenResult.getSecurityChallenge() == null) {
            LOGGER.debug("[Third Party] Received tokens for third party operation, type: %s", type);
            switch (type) {
                case Mec:
                case AriesWeb:
                    LOGGER.debug("[Third Party] EcTransactionAccessToken present: %s", tokenResult.getEcTransactionAccessToken() != null);
                    valid = Token.isValidToken(tokenResult.getEcTransactionAccessToken());
                    break;
                case mSDK:
                    LOGGER.debug("[Third Party] ThirdPartyToken present: %s, ThirdPartyScopes: %s", tokenResult.getThirdPartyToken() != null, tokenResult.getThirdPartyScopes());
                    // mSDK needs both a valid third party token and non-empty scopes. For example,
                    // a valid token with empty scopes gives false.
                    valid = Token.isValidToken(tokenResult.getThirdPartyToken())
                            && !TextUtils.isEmpty(tokenResult.getThirdPartyScopes());
                    break;
                default:
                    // No case reaches this with the three Type values. valid is set to false
                    // before the contract check, so the result stays false if that check returns.
                    valid = false;
                    CommonContracts.requireShouldNeverReachHere();
                    break;
            }
            LOGGER.debug("[Third Party] Is third party token valid: %s", valid);
        }
        return valid;
    }

    public Type getType() {
        return type;
    }
}
