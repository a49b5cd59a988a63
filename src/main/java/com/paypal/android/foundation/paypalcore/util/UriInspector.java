package com.paypal.android.foundation.paypalcore.util;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utility class for common URL and domain checks.
 */
public class UriInspector {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(UriInspector.class);

    // domains
    private static final String PAYPAL_DOMAIN = "paypal.com";
    private static final String LIVE_BASE_URL = "https://www.paypal.com";
    private static final String PAYPAL_STAGE_DOMAIN = "stage.paypal.com";
    private static final String PAYPAL_EXT_STAGE_DOMAIN = "ppextstaging.com";
    private static final String PAYPAL_QA_DOMAIN = "qa.paypal.com";
    private static final String CARRIER_ONBOARDING_HEADER_ENRICHMENT_DOMAIN = "mi.dnlsrv.com";

    // domain lists
    private static final List<String> LIVE_PAYPAL_DOMAINS = Arrays.asList(PAYPAL_DOMAIN);
    private static final List<String> LIVE_THIRDPARTY_DOMAINS = Arrays.asList(CARRIER_ONBOARDING_HEADER_ENRICHMENT_DOMAIN);
    /**
     * Stage and QA domains, accepted only in debuggable builds.
     */
    private static final List<String> STAGE_PAYPAL_DOMAINS = Arrays.asList(PAYPAL_QA_DOMAIN, PAYPAL_STAGE_DOMAIN, PAYPAL_EXT_STAGE_DOMAIN);
    // URL allowed for production
    private static final List<String> PROD_WHITELISTED_DOMAINS = asList(LIVE_PAYPAL_DOMAINS, LIVE_THIRDPARTY_DOMAINS);
    // URL allowed for non-production
    private static final List<String> DEBUG_WHITELISTED_DOMAINS = asList(PROD_WHITELISTED_DOMAINS, STAGE_PAYPAL_DOMAINS);

    @SafeVarargs
    @NonNull
    private static List<String> asList(@NonNull List<String>... lists) {
        List<String> list = new ArrayList<>();
        for (List<String> subList : lists) {
            list.addAll(subList);
        }
        return list;
    }

    // uri for methods under test.
    private final Uri uri;

    /**
     * Creates the inspector for the given URL.
     *
     * @param url The given URL.
     */
    public UriInspector(String url) {
        // invariant
        CommonContracts.requireAny(url);
        // A null URL leaves uri null, which makes the domain, path and query checks return false
        // or null.
        uri = url == null ? null : Uri.parse(url);
    }

    /**
     * Check for https and whitelisted websites.
     *
     * @return true, if the URL is from secure PayPal site, otherwise false.
     */
    @VisibleForTesting
    boolean isSecurePayPalSite() {
        // HTTPS is checked only after the domain check passes, which also guarantees uri is
        // non-null here.
        return isDomainUrlPayPal() && URLUtil.isHttpsUrl(uri.toString());
    }

    /**
     * Check if the URL is in the list of PayPal domains.
     *
     * @return true if the URL is a PayPal domain, false otherwise
     */
    public boolean isDomainUrlPayPal() {
        // Only PayPal domains; unlike isDomainUrlSupported, the third-party domain is not
        // included.
        return isDomainUrlSupported(FoundationCore.appInfo().isDebuggable() ?
                asList(STAGE_PAYPAL_DOMAINS, LIVE_PAYPAL_DOMAINS) : LIVE_PAYPAL_DOMAINS);
    }

    /**
     * Check if the URL is either in the list of white listed domains.
     *
     * @return true if the URL is supported, false otherwise
     */
    public boolean isDomainUrlSupported() {
        return isDomainUrlSupported(FoundationCore.appInfo().isDebuggable() ? DEBUG_WHITELISTED_DOMAINS : PROD_WHITELISTED_DOMAINS);
    }

    /**
     * Check if the URL is in the given list of white listed domains.
     *
     * @return true if the URL is supported, false otherwise
     */
    private boolean isDomainUrlSupported(@NonNull List<String> whiteListedDomains) {
        return (uri != null) && (isDomainWhitelisted(uri.getHost(), whiteListedDomains));
    }

    private static boolean isDomainWhitelisted(@Nullable String host, @NonNull List<String> whiteListedDomains) {
        boolean isWhitelisted = false;
        // Null or empty hosts are never whitelisted.
        if (!TextUtils.isEmpty(host)) {
            String lowerCase = host.toLowerCase();
            for (String allowedDomain : whiteListedDomains) {
                if (lowerCase.endsWith("." + allowedDomain.toLowerCase()) || lowerCase.equalsIgnoreCase(allowedDomain)) {
                    isWhitelisted = true;
                    break;
                }
            }
        }
        return isWhitelisted;
    }

    /**
     * This use case will cause the web view to open the URL.
     *
     * @return true, if the web view can open the URL, otherwise false.
     */
    public boolean isUrlAllowedForLoading() {
        // In debuggable builds every URL is allowed, whatever its scheme or host.
        return isSecurePayPalSite() || FoundationCore.appInfo().isDebuggable();
    }

    /**
     * Get the provided query string parameter value.
     *
     * @param paramName Query string parameter name.
     * @return query parameter.
     */
    @Nullable
    public String getValueOfParamFromQueryString(String paramName) {
        CommonContracts.requireNonEmptyString(paramName);

        String returnValue = null;
        if (uri == null) {
            LOGGER.debug("URL is invalid");
        } else {
            String query = uri.getQuery();

            if (TextUtils.isEmpty(query)) {
                LOGGER.debug("URL doesn't contain query string");
            } else {
                // Values are not URL-decoded; the first non-empty value whose name matches
                // ignoring case wins, and parameters without a value are skipped.
                String[] params = query.split("&");

                for (String param : params) {
                    String[] parts = param.split("=");
                    if (parts != null && parts.length >= 2) {
                        String name = parts[0];
                        String value = parts[1];

                        if (paramName.equalsIgnoreCase(name) && !TextUtils.isEmpty(value)) {
                            return value;
                        }
                    }
                }

                LOGGER.debug("Named param does not exist in the query string");
            }
        }

        return returnValue;
    }

    /**
     * Is the provided path equal to this URL.
     *
     * @param path URL path to test.
     * @return true for a match.
     */
    public boolean hasExactUrlPath(String path) {
        CommonContracts.requireNonEmptyString(path);

        boolean success = false;
        if (uri != null) {
            String uriPath = uri.getPath();

            if (uriPath != null && path != null) {
                // ignore a trailing '/'
                uriPath = uriPath.replaceAll("/$", "");
                // Only one trailing slash is stripped from each side, so "/a/" equals "/a".
                path = path.replaceAll("/$", "");

                success = uriPath.equals(path);
            }
        }

        return success;
    }

    /**
     * Verifies if 'url' shares the same protocol, host, and path as this {@code Uri}.
     *
     * @param url The URL to compare to.
     * @return true, if protocol, host, and path match, otherwise false.
     */
    public boolean isMatchingProtocolHostAndPath(String url) {
        CommonContracts.requireNonEmptyString(url);

        boolean success = false;
        if ((uri != null) && !TextUtils.isEmpty(url)) {
            String uriProtocolHostAndPath = getUriProtocolHostAndPath(uri);
            Uri otherUri = Uri.parse(url);

            String otherUriProtocolHostAndPath = null;
            if (otherUri != null) {
                otherUriProtocolHostAndPath = getUriProtocolHostAndPath(otherUri);
            }

            success = !TextUtils.isEmpty(uriProtocolHostAndPath) &&
                    !TextUtils.isEmpty(otherUriProtocolHostAndPath) &&
                    uriProtocolHostAndPath.startsWith(otherUriProtocolHostAndPath);
        }

        return success;
    }

    /**
     * Gets a concatenated URI string composed of the URI's protocol, host, and path.
     *
     * @param uri The given URI.
     * @return The URI's protocol, host, and path.
     */
    private String getUriProtocolHostAndPath(Uri uri) {
        CommonContracts.requireNonNull(uri);
        String uriProtocolHostAndPath = "";

        if (uri != null) {
            if (!TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(uri.getPath())) {
                uriProtocolHostAndPath = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            }
        }

        return uriProtocolHostAndPath;
    }

    /**
     * @return Current environment domain (LIVE_BASE_URL, or the configured base URL in debuggable builds on a stage domain)
     */
    public static String getEnvironmentDomain() {
        String envDomain = LIVE_BASE_URL;
        final String baseUrl = FoundationPayPalCore.serviceConfig().getBaseUrl();
        if (baseUrl != null) {
            Uri uri = Uri.parse(baseUrl);
            final String hostname = uri.getHost();
            // The configured base URL is used only in debuggable builds and only for a stage or QA
            // host; otherwise the live URL is returned. Scheme, host and path are kept, query and
            // fragment dropped.
            if (FoundationCore.appInfo().isDebuggable() && isDomainWhitelisted(hostname, STAGE_PAYPAL_DOMAINS)) {
                envDomain = uri.getScheme() + "://" + hostname + uri.getPath();
            }
        }

        CommonContracts.requireNonEmptyString(envDomain);
        return envDomain;
    }
}
