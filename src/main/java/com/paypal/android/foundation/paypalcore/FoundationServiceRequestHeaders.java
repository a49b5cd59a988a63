package com.paypal.android.foundation.paypalcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationAppInfo;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.FoundationDeviceInfo;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.util.Base64;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;
import com.paypal.android.foundation.paypalcore.state.DeviceState;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.paypalcore.util.SecurityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the header maps sent with service requests. Each call reads
 * FoundationPayPalCore.serviceConfig() again rather than caching its values.
 */
public class FoundationServiceRequestHeaders {

    private static final DebugLogger logger = DebugLogger.getLogger(FoundationServiceRequestHeaders.class);

    private static final String KEY_AUTHORIZATION_HEADER = "Authorization";

    // The final means the reference never changes, but the contents of the list are still mutable
    private final List<FoundationServiceRequestHeaders.ContextDelegate> delegates = new CopyOnWriteArrayList<>();
    private final FoundationDeviceInfo deviceInfo;
    private final FoundationAppInfo appInfo;
    /**
     * Null until setMfsClientIdentity is called. Once set, it is sent as X-MFS-CLIENT-IDENTITY by
     * every later context header.
     */
    private String mfsClientIdentity;

    public FoundationServiceRequestHeaders(FoundationDeviceInfo deviceInfo, FoundationAppInfo appInfo) {
        CommonContracts.requireNonNull(deviceInfo);
        CommonContracts.requireNonNull(appInfo);

        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
    }

    /**
     * Gets the authorization header for the proxy client ID for use in making service calls.
     *
     */
    public Map<String, String> getProxyClientIdAuthorizationHeader() {
        // The client secret is always the empty string. A client ID "abc" therefore encodes the
        // text "abc:".
        return getBasicAuthorizationHeader(
                FoundationPayPalCore.serviceConfig().getProxyClientId(),
                "",
                null,
                null);
    }

    public Map<String, String> getFirstPartyClientIdAuthorizationHeader() {
        return getBasicAuthorizationHeader(
                FoundationPayPalCore.serviceConfig().getFirstPartyClientId(),
                "",
                null,
                null);
    }

    /**
     * Both values must be non-empty. The no-argument overload falls through to symmetric signing
     * instead.
     */
    public Map<String, String> getFirstPartyClientIdAuthorizationHeader(@NonNull String asymmetricNonce, @NonNull String asymmetricSignature) {
        CommonContracts.requireNonEmptyString(asymmetricNonce);
        CommonContracts.requireNonEmptyString(asymmetricSignature);

        return getBasicAuthorizationHeader(
                FoundationPayPalCore.serviceConfig().getFirstPartyClientId(),
                "",
                asymmetricNonce,
                asymmetricSignature);
    }


    /**
     * Gets the key:value pair for the basic authorization header. If an asymmetric nonce and signature are given they
     * are appended, otherwise a symmetric nonce and signature are appended when a secure app communication key is
     * available.
     *
     * @param clientId      clientId
     * @param clientSecret  clientSecret
     * @param asymmetricNonce identifier to indicate that the request is asymmetrically signed and contains non-empty nonce
     * @param asymmetricSignature asymmetric request-wise signature
     * @return The mapped, authorization header.
     */
    private Map<String, String> getBasicAuthorizationHeader(@NonNull String clientId, @NonNull String clientSecret, @Nullable String asymmetricNonce, @Nullable String asymmetricSignature) {
        // we know that this is non-empty by contract
        CommonContracts.requireNonEmptyString(clientId);
        // we know that this is non-null by contract
        CommonContracts.requireNonNull(clientSecret);


        String expandedValue = Base64.encode(String.format("%s:%s", clientId, clientSecret));
        StringBuilder valueBuilder = new StringBuilder(expandedValue);

        // If an identifier has been passed, it is meant to indicate that this request should contain an asymmetrically signed request
        if (!TextUtils.isEmpty(asymmetricNonce) && !TextUtils.isEmpty(asymmetricSignature)) {
            appendAsymmetricNonceAndSignature(asymmetricNonce, asymmetricSignature, valueBuilder);
        } else {
            // If DeviceState holds no key and verifier, nothing is appended and the value is just
            // the Basic credential.
            appendSymmetricNonceAndSignatureIfAny(valueBuilder);
        }

        // The result is "Basic <base64 id:secret>", optionally followed by ",Nonce <base64
        // nonce>,Signature <signature>".
        Map<String, String> header = new HashMap<>(1);
        header.put(KEY_AUTHORIZATION_HEADER, "Basic " + valueBuilder.toString());
        return header;
    }

    /**
     * Appends the asymmetric nonce and signature to the provided builder.
     *
     * @param asymmetricNonce
     * @param asymmetricSignature
     * @param valueBuilder
     */
    @NonNull
    public void appendAsymmetricNonceAndSignature(@NonNull String asymmetricNonce, String asymmetricSignature, StringBuilder valueBuilder) {
        // A null builder or nonce makes this do nothing instead of throwing.
        if (valueBuilder != null && asymmetricNonce != null) {
            appendNonceAndSignature(valueBuilder, asymmetricNonce, asymmetricSignature);
        }
    }

    @NonNull
    private void appendNonceAndSignature(@NonNull StringBuilder valueBuilder, @NonNull String asymmetricNonce, @NonNull String asymmetricSignature) {
        CommonContracts.requireNonNull(valueBuilder);
        CommonContracts.requireNonEmptyString(asymmetricNonce);
        CommonContracts.requireNonEmptyString(asymmetricSignature);

        // Only the nonce is Base64-encoded; the signature is appended as given.
        valueBuilder
                .append(",Nonce ")
                .append(Base64.encode(asymmetricNonce))
                .append(",Signature ")
                .append(asymmetricSignature);
    }


    /**
     * Symmetric signing needs both the verifier and the key from DeviceState. If either is empty,
     * the builder is left unchanged.
     */
    private void appendSymmetricNonceAndSignatureIfAny(StringBuilder valueBuilder) {
        String user_guid = DeviceState.getInstance().getSecureAppCommunicationVerifier();
        String suk = DeviceState.getInstance().getSecureAppCommunicationKey();
        if (!TextUtils.isEmpty(suk) && !TextUtils.isEmpty(user_guid)) {//key and verifier present, construct symmetric signed request
            // The nonce is derived from the verifier and then HMAC-signed with the key, so the
            // signature covers the nonce text.
            String nonce = SecurityUtil.generateNonce(user_guid);
            String signature = SecurityUtil.generateHmacSignatureForMessage(nonce, suk);
            appendNonceAndSignature(valueBuilder, nonce, signature);
        }
    }


    /**
     * Create a mapping of the PayPal-Consumer-App-Context header
     *
     * @return The mapped, context header. Will never be null.
     */
    @NonNull
    public Map<String, String> getPayPalConsumerAppContextHeader() {
        return getPayPalConsumerAppContextHeader(null);
    }

    /**
     * Create a mapping of the PayPal-Consumer-App-Context header
     *
     * @param provider contains FlowContextProvider's type and optionally subType
     * @return The mapped, context header. Will never be null.
     */
    @NonNull
    public Map<String, String> getPayPalConsumerAppContextHeader(@Nullable ServiceOperation.FlowContextProvider provider) {
        // we know that this is non-empty by contract
        CommonContracts.requireNonNull(FoundationPayPalCore.serviceConfig().getAppGuid());

        // Get all extra headers from our delegates (and merge them all together into one map)
        final HashMap<String, Object> additionalHeaders = new HashMap<>();

        // Delegates are merged in registration order, and on a key clash the later delegate wins.
        // The fixed keys put below override any delegate key with the same name. Iterating the
        // copy-on-write list uses a snapshot, so concurrent register or unregister calls do not
        // break the loop.
        for (ContextDelegate delegate : delegates) {
            HashMap<String, Object> delegateHeaders = delegate.getContextHeaderData();
            if (delegateHeaders != null && delegateHeaders.size() > 0) {
                additionalHeaders.putAll(delegateHeaders);
            }
        }

        final JSONObject jsonObject = new JSONObject(additionalHeaders);

        // A JSONException stops adding fields, but the header is still built from whatever was
        // added before it.
        try {
            jsonObject.put("visitorId", escapeValue(deviceInfo.getId()));

            if (!TextUtils.isEmpty(deviceInfo.getCountryCode())) {
                jsonObject.put("deviceLocationCountry", deviceInfo.getCountryCode());
            }
            Locale locale = appInfo.getLocale();
            if(locale != null) {
                jsonObject.put("deviceLocale", locale);
                jsonObject.put("deviceLanguage", locale.getLanguage());
            }
            else {
                // A null locale is treated as a contract failure. If that call returns,
                // deviceLocale and deviceLanguage are left out.
                CommonContracts.ensureShouldNeverReachHere();
            }
            jsonObject.put("appName", appInfo.getName());
            jsonObject.put("appGuid", FoundationPayPalCore.serviceConfig().getAppGuid());
            jsonObject.put("appVersion", appInfo.getVersion());
            jsonObject.put("sdkVersion", appInfo.getSdkVersion());
            jsonObject.put("deviceOS", deviceInfo.getOs());
            jsonObject.put("deviceOSVersion", deviceInfo.getOsVersion());
            jsonObject.put("deviceMake", deviceInfo.getMake());
            jsonObject.put("deviceModel", deviceInfo.getModel());
            jsonObject.put("deviceType", escapeValue(deviceInfo.getType()));
            jsonObject.put("deviceNetworkType", deviceInfo.getNetworkType());
            jsonObject.put("deviceNetworkCarrier", deviceInfo.getNetworkCarrier());

            jsonObject.put("deviceId", deviceInfo.getId());

            // usageTrackerSessionId is omitted when there is no current session.
            if (UsageTracker.getUsageTracker().getCurrentSessionId() != null) {
                jsonObject.put("usageTrackerSessionId", UsageTracker.getUsageTracker().getCurrentSessionId());
            }

            if (!TextUtils.isEmpty(FoundationPayPalCore.serviceConfig().getExperimentationsAppName())) {
                jsonObject.put("experimentationsAppName", FoundationPayPalCore.serviceConfig().getExperimentationsAppName());
            }

            // productFlowSubType is only sent together with a non-empty productFlowType.
            if (provider != null && !TextUtils.isEmpty(provider.getType())) {
                jsonObject.put("productFlowType", provider.getType());
                if (!TextUtils.isEmpty(provider.getSubType())) {
                    jsonObject.put("productFlowSubType", provider.getSubType());
                }
            }

        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.WARNING, e, "Failed to generate context schema header");
        }

        // create a map of the JSON object

        // Initial capacity is number of keys we are adding
        Map<String, String> contextHeaders = new HashMap<>(1);

        // The map is non-empty at this point, which the next call requires. That call may add
        // X-MFS-CLIENT-IDENTITY to this same map.
        contextHeaders.put("X-PayPal-ConsumerApp-Context", DataUtils.encodeString(jsonObject.toString()));
        getXMfsClientIdentityHeader(contextHeaders);
        return contextHeaders;
    }

    /**
     * Generate x-paypal-fpti header
     *
     * @return The x-paypal-fpti header
     */
    public Map<String, String> getXFptiHeader() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_guid", FoundationCore.deviceInfo().getId());
            jsonObject.put("user_session_guid", UsageTracker.getUsageTracker().getCurrentSessionId());
            jsonObject.put("optout_source", appInfo.getName());
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.WARNING, e, "Failed to generate x-paypal-fpti header");
        }

        Map<String, String> headers = new HashMap<>(1);
        // The JSON is always built, but the header is only added when the config enables the KMLI
        // opt-out flag. Otherwise an empty map is returned.
        if ((jsonObject != null) && FoundationPayPalCore.serviceConfig().shouldSendKmliOptOutFPTIHeader()) {
            headers.put("x-paypal-fpti", jsonObject.toString());
        }

        return headers;
    }

    /**
     * Generate x-paypal-fpti header
     *
     * @return The x-paypal-fpti header
     */
    public Map<String, String> getPayPalFPTIHeader() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_guid", FoundationPayPalCore.serviceConfig().getAppGuid());
            jsonObject.put("user_session_guid", UsageTrackingSession.getUsageTrackingSession().getRefreshUsageTrackingSessionId());
           } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.WARNING, e, "Failed to generate x-paypal-fpti header");
        }

        // Initial capacity is number of keys we are adding
        Map<String, String> headers = new HashMap<>(1);
        // This header uses the app GUID as user_guid, is always present, and is encoded with
        // DataUtils. x-paypal-fpti instead uses the device ID and is sent as raw JSON.
        headers.put("X-PAYPAL-FPTI", DataUtils.encodeString(jsonObject.toString()));
        return headers;
    }

    public Map<String, String> getXMfsClientIdentityHeader(final Map<String, String> inputHeaders) {
        // The caller's map must already hold at least one entry. It is modified in place and also
        // returned.
        CommonContracts.requireNonEmptyMap(inputHeaders);
        // The operability flag overwrites any identity set earlier, and that value stays on this
        // instance after the flag is cleared.
        if (FoundationPayPalCore.isShouldSendOperabilityHeader()) {
            setMfsClientIdentity("operability_test");
        }

        if (!TextUtils.isEmpty(getMfsClientIdentity())) {
            inputHeaders.put("X-MFS-CLIENT-IDENTITY", getMfsClientIdentity());
        }

        return inputHeaders;
    }

    // Escapes the value as a JSON string body
    private static String escapeValue(@NonNull String value) {
        // we know that this is non-null by contract
        CommonContracts.requireNonNull(value);

        StringBuilder sb = new StringBuilder();
        if (value != null) {
            for (int i = 0, len = value.length(); i < len; i++) {
                char ch = value.charAt(i);

                switch (ch) {
                    case '"':
                    case '\\':
                    case '/':
                        sb.append('\\').append(ch);
                        break;
                    case '\b':
                        sb.append("\\b");
                        break;
                    case '\t':
                        sb.append("\\t");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\f':
                        sb.append("\\f");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                    default:
                        if (ch <= '\u001F') {
                            String str = String.format("\\u%04x", (int) ch);
                            sb.append(str);
                        } else {
                            sb.append(ch);
                        }
                }
            }
        }

        return sb.toString();
    }

    /**
     * Implementations supply extra keys for the context header. A null or empty map is skipped.
     */
    public static abstract interface ContextDelegate {
        public abstract HashMap<String, Object> getContextHeaderData();
    }


    public void registerDelegate(ContextDelegate d) {
        CommonContracts.requireNonNull(d);

        // A delegate equal to one already registered is ignored, so each one contributes only
        // once.
        if (!this.delegates.contains(d)) {
            this.delegates.add(d);
        }

    }

    public void unRegisterDelegate(ContextDelegate d) {
        CommonContracts.requireNonNull(d);

        // Removing a delegate that was never registered has no effect.
        this.delegates.remove(d);
    }

    public void unRegisterAllDelegates() {
        this.delegates.clear();
    }

    public String getMfsClientIdentity() {
        return mfsClientIdentity;
    }

    public void setMfsClientIdentity(String mfsClientIdentity) {
        this.mfsClientIdentity = mfsClientIdentity;
    }

}
