package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.auth.AuthDeveloperConfigState;
import com.paypal.android.foundation.auth.config.AuthFeatureConfig;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Contains the authentication token details as returned by the server as a JSONObject.
 */
public class Token extends DataObject {
    private String tokenValue;
    private String tokenType;
    private Date expiry;
    private long expirationInSeconds;
    private final AuthenticationTier mAuthenticationTier;

    /**
     * 15 * 60 = 900 seconds.
     */
    private static final long FIFTEEN_MINUTES_IN_SECONDS = 15 * 60;
    /**
     * 900 * 1000 = 900,000 milliseconds.
     */
    private static final long FIFTEEN_MINUTES_IN_MILLISECONDS = FIFTEEN_MINUTES_IN_SECONDS * 1000;

    private static final DebugLogger debugLogger = DebugLogger.getLogger(Token.class);

    @NonNull
    @Override
    protected Class propertySetClass() {
        return TokenPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected Token(@NonNull JSONObject tokenJSONObject, @NonNull ParsingContext context) {
        super(tokenJSONObject, context);

        tokenValue = getString(TokenPropertySet.KEY_Token_tokenValue);
        tokenType = getString(TokenPropertySet.KEY_Token_tokenType);
        expirationInSeconds = getLong(TokenPropertySet.KEY_Token_expirationInSeconds);

        // A non-zero lifetime wins over the "expires" date and is counted from parse time. For
        // example, 3600 seconds gives now + 3,600,000 ms. Zero is treated as absent.
        if (expirationInSeconds != 0) {
            expiry = new Date(new Date().getTime() + expirationInSeconds * 1000);
        } else {
            expiry = getDate(TokenPropertySet.KEY_Token_expiry);
        }

        // Optional, so this may be null; getAuthenticationTier maps null to Unknown.
        mAuthenticationTier = (AuthenticationTier) getObject(TokenPropertySet.KEY_Token_authenticationTier);
    }

    @Nullable
    public static Token createToken(@NonNull String tokenValue) {
        // Builds a locally made token with type "None", a 15-minute lifetime and the authenticated
        // user tier.
        CommonContracts.requireNonEmptyString(tokenValue);

        if (tokenValue == null) {
            return null;
        }

        String tokenTypeValue = "None";
        Date expiryDate = new Date(new Date().getTime() +FIFTEEN_MINUTES_IN_MILLISECONDS);
        String dateString = (String) new DatePropertyTranslator().translateToSimpleObject(expiryDate);
        Map<String, Object> jsonobjectMap = new HashMap<>();
        jsonobjectMap.put(TokenPropertySet.KEY_Token_tokenValue, tokenValue);
        jsonobjectMap.put(TokenPropertySet.KEY_Token_tokenType, tokenTypeValue);
        // Sent along with the lifetime so the required "expires" field is present. The constructor
        // still takes its expiry from the 900 seconds, since that value is non-zero.
        jsonobjectMap.put(TokenPropertySet.KEY_Token_expiry, dateString);
        jsonobjectMap.put(TokenPropertySet.KEY_Token_expirationInSeconds, FIFTEEN_MINUTES_IN_SECONDS);
        // Stored by enum name, the form the tier translator reads back.
        jsonobjectMap.put(TokenPropertySet.KEY_Token_authenticationTier, AuthenticationTier.UserAccessToken_AuthenticatedState.name());
        JSONObject jsonObject = new JSONObject(jsonobjectMap);
        return deserialize(Token.class, jsonObject, null);
    }

    /**
     * Fetches the token value to be used for making authenticated calls to the server for the
     * account. The value must be added to the Authorization header.
     *
     * @return String value of the authentication token.
     */
    @Nullable
    public String getTokenValue() {
        return this.tokenValue;
    }

    /**
     * Fetches the type of the access token returned by the server
     *
     * @return String value of the token type.
     */
    @Nullable
    public String getTokenType() {
        return this.tokenType;
    }

    /**
     * Fetches the timestamp of expiry date and time
     *
     * @return the timestamp when the token will expire
     */
    @Nullable
    public Date getExpiry() {
        return this.expiry;
    }

    /**
     * Checks if the time has passed the expiry timestamp
     *
     * @return true if the time has passed the expiry timestamp, else false
     */
    public boolean isExpired() {
        // In debuggable builds the developer config may also switch off the expiry check
        if ((!FoundationCore.appInfo().isDebuggable() || !AuthDeveloperConfigState.getInstance().isNoUserTokenPersistenceAndExpiryCheck())
                && !AuthFeatureConfig.getInstance().isNoUserTokenPersistenceAndExpiryCheck()) {
            // Compared with the current time. A token is expired only once now is strictly after
            // the expiry instant.
            Date expiryDate = getExpiry();
            Date today = new Date();
            boolean result = today.after(expiryDate);
            debugLogger.debug("token expired: " + (result?"YES":"NO") + "; now: " + today.toString() + "; expiry: " + expiryDate.toString());

            return result;
        }

        // Reached only when expiry checking is switched off, so such a token never counts as
        // expired.
        return false;
    }

    /**
     * Checks if the authentication token is valid, and has not expired.
     *
     * @return true if the token is valid, else false.
     */
    public boolean isValid() {
        // Needs a non-empty value and an unexpired time; isExpired may always return false when
        // checking is switched off.
        return getTokenValue().length() > 0 && !isExpired();
    }

    /**
     * This is a convenience method which checks if the token is valid or not
     *
     * @return boolean true if the token is valid, else false.
     */
    public static boolean isValidToken(@Nullable Token token) {
        return (token != null) && token.isValid();
    }

    /**
     * Builds the Authorization header from the token type and token value.
     *
     * @return A map with the Authorization header, empty if the type or value is missing.
     */
    public Map<String, String> toAuthorizationHeader() {
        // Sized for the single Authorization entry.
        final int expectedNumberOfParams = 1;
        Map<String, String> headerData = new HashMap<>(expectedNumberOfParams);

        if (tokenType != null && tokenType.length() > 0 && tokenValue != null && tokenValue.length() > 0) {
            // For example, type "Bearer" and value "abc" give "Bearer abc". When either part is
            // null or empty, the map stays empty.
            headerData.put("Authorization", tokenType + " " + tokenValue);
        }
        return headerData;
    }

    @NonNull
    public AuthenticationTier getAuthenticationTier() {
        return mAuthenticationTier != null ? mAuthenticationTier : AuthenticationTier.Unknown;
    }

    public static class TokenPropertySet extends PropertySet {
        public static final String KEY_Token_tokenValue = "tokenValue";
        public static final String KEY_Token_tokenType = "tokenType";
        public static final String KEY_Token_expiry = "expires";
        public static final String KEY_Token_expirationInSeconds = "expirationInSeconds";
        public static final String KEY_Token_authenticationTier = "authenticationTier";


        protected void defineProperties() {
            super.defineProperties();

            // Token value and type must be non-empty; the value is marked sensitive.
            addProperty(Property.stringProperty(KEY_Token_tokenValue, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty(KEY_Token_tokenType, PropertyTraits.traits().required().nonEmpty(), null));
            // Required even when a lifetime in seconds is given, which is why createToken supplies
            // both.
            addProperty(Property.translatorProperty(KEY_Token_expiry, new DatePropertyTranslator(), PropertyTraits.traits().required(), null));
            addProperty(Property.longProperty(KEY_Token_expirationInSeconds, null));
            addProperty(Property.translatorProperty(KEY_Token_authenticationTier, new AuthenticationTier.AuthenticationTierTranslator(), PropertyTraits.traits().optional(), null));
            // longProperty takes no traits argument, so the lifetime is made optional after it is
            // added.
            getProperty(KEY_Token_expirationInSeconds).getTraits().setOptional();
        }
    }
}
