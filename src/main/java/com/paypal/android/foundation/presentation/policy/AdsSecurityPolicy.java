package com.paypal.android.foundation.presentation.policy;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.presentation.config.DeveloperConfigState;
import com.paypal.android.foundation.presentation.config.PresentationConfig;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.views.AdsWebViewLoader;

import java.util.UUID;

/**
 * Entry point to load the ADS page.
 */
public class AdsSecurityPolicy {
    private static final DebugLogger L = DebugLogger.getLogger(AdsSecurityPolicy.class.getSimpleName());
    private static final String LIVE_BASE_URL = "https://www.paypal.com";
    private AdsWebViewLoader mAdsLoader;

    public AdsSecurityPolicy(@NonNull final Activity activity) {
        mAdsLoader = new AdsWebViewLoader(activity);
    }

    /**
     * Applies ADS policy.
     */
    public void applyPolicy(@Nullable String pairingId) {
        // A null or empty pairing id is accepted here; the empty case is handled only after the
        // policy is found applicable.
        CommonContracts.requireAny(pairingId);
        if (!isPolicyApplicable()) {
            L.debug("ADS policy not applicable");

            // Update latest load status
            if (!PresentationConfig.getInstance().fetchAdsChallengePage()) {
                // The not-started status is recorded only when the config fetch flag is off. When
                // the policy is skipped because an adaptive token exists, the load status is left
                // as it was.
                mAdsLoader.updateLoadStatusWithNotStartedOnRcsOff();
            }

            return;
        }

        L.debug("ADS policy applicable");

        // Without a pairing id the ADS page can't be loaded
        if (TextUtils.isEmpty(pairingId)) {
            mAdsLoader.updateLoadStatusWithNotStartedOnNoPairingId();
            return;
        }

        // Published only once the policy applies and a pairing id is present.
        UsageTrackerKeys.ADS_APPLICABLE.publish();

        String adsUrl = getAdsUrl(pairingId);

        // Load ADS Url (with CA)
        mAdsLoader.loadAdsWithChallengeId(adsUrl);
    }

    /**
     * Check ADS policy applicability.
     *
     * @return True/false whether policy is applicable.
     */
    private boolean isPolicyApplicable() {
        boolean isApplicable;

        // In debuggable builds the developer force flag can turn the policy on even with the
        // config flag off. Release builds use the config flag alone.
        if (FoundationCore.appInfo().isDebuggable()) {
            isApplicable = DeveloperConfigState.getInstance().isForceAdsChallengePageFetch() || PresentationConfig.getInstance().fetchAdsChallengePage();
        } else {
            isApplicable = PresentationConfig.getInstance().fetchAdsChallengePage();
        }

        // if an adaptive token exits, security is established non need to present CA challenge
        isApplicable = isApplicable && TextUtils.isEmpty(AuthenticationTokens.getInstance().getAdaptiveToken());
        return isApplicable;
    }

    /**
     * Gets complete ADS url including qm and qs.
     *
     * @param pairingId pairing id.
     * @return ADS URL.
     */
    @NonNull
    private String getAdsUrl(@NonNull String pairingId) {
        String adsUrl;
        // A new random id is made on every call, so each generated URL has its own path segment.
        String deeplinkId = UUID.randomUUID().toString();

        CommonContracts.requireNonEmptyString(pairingId);

        String baseUrl = FoundationPayPalCore.serviceConfig().getBaseUrl();
        // Only a debuggable build whose base URL points at stage or qa keeps its configured host.
        // Every other case uses the live base URL.
        if (FoundationCore.appInfo().isDebuggable()
                && (baseUrl.contains("stage.paypal.com") || baseUrl.contains("qa.paypal.com"))) {
            // Keep the configured scheme, host and path for stage or qa in debug builds
            Uri uri = Uri.parse(baseUrl);
            if (uri != null) {
                // Rebuilding from scheme, host and path drops any port, query or fragment of the
                // configured base URL.
                baseUrl = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            }
        } else {
            baseUrl = LIVE_BASE_URL;
        }

        String adsFormatUrl = "%s/auth/%s/createchallengepage?%s";
        // The result has the form base/auth/<random id>/createchallengepage?p=<pairing
        // id>&source=<app name>.
        adsUrl = String.format(adsFormatUrl, baseUrl, deeplinkId, composeAdsUrlQueryString(pairingId));

        CommonContracts.ensureNonEmptyString(adsUrl);
        return adsUrl;
    }

    /**
     * Composes the query string for ADS url.
     *
     * @param pairingId Pairing ID
     * @return Query string
     */
    @NonNull
    public static String composeAdsUrlQueryString(@NonNull String pairingId) {
        CommonContracts.requireNonEmptyString(pairingId);
        String adsQueryString;

        L.debug("AdsPolicy pairingId: %s", pairingId);

        String adsQueryStringFormat = "p=%s&source=%s";
        // The pairing id and app name are inserted as given, without encoding.
        adsQueryString = String.format(adsQueryStringFormat, pairingId, FoundationCore.appInfo().getName());

        return adsQueryString;
    }

    public AdsWebViewLoader getAdsLoader() {
        return mAdsLoader;
    }
}
