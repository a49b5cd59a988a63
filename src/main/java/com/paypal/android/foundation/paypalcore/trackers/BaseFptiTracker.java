package com.paypal.android.foundation.paypalcore.trackers;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.UsageTrackingSession;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Abstract module private base tracker class used by a tracker to send FPTI data.
 */
abstract class BaseFptiTracker {

    private String channel;
    /**
     * Starts empty rather than null. Legacy events use this value until setLegacyChannel is
     * called.
     */
    private String legacyChannel = "";
    private String serviceVersion;

    /**
     * Receives the usage data handled by the tracker. Use {@link #setListener(FptiTrackerListener)} to set your listener.
     */
    interface FptiTrackerListener {
        void track(@NonNull List<UsageData> usageData);
    }

    private FptiTrackerListener listener;

    private boolean suppressed;

    /**
     * Fetched once when the tracker is created, so every event from this tracker uses the same
     * session object.
     */
    private final UsageTrackingSession usageTrackingSession = UsageTrackingSession.getUsageTrackingSession();


    /**
     * @return true if the tracker should suppress to send FPTI
     */
    final boolean isSuppressed() {
        return suppressed;
    }

    /**
     * Set the fpti channel to be used for all UsageData events.
     *
     * @param channel the fpti channel.
     */
    final void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * @return Get the fpti channel to be used for all UsageData events.
     */
    final String getChannel() {
        return channel;
    }

    /**
     * Set the fpti service version to be used for all UsageData events.
     *
     * @param serviceVersion the fpti service version.
     */
    final void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    /**
     * @return Get the fpti service version to be used for all UsageData events.
     */
    final String getServiceVersion() {
        return serviceVersion;
    }

    /**
     * @return the usage tracking session
     */
    final UsageTrackingSession getUsageTrackingSession() {
        return usageTrackingSession;
    }

    /**
     * @return the session ID of the currently accumulating tracking session.
     */
    final String getSessionId() {
        return getUsageTrackingSession().getCurrentSessionId();
    }

    /**
     * Set the state of the suppressed in the tracker.
     *
     * @param suppressed {@code true} to suppress sending UsageData to FPTI servers.
     */
    @VisibleForTesting
    final void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    /**
     * @deprecated This method does nothing.
     */
    @Deprecated
    public final void ignoreFlag(boolean ignoreFlag) {

    }

    /**
     * @deprecated This method does nothing: the stage endpoint follows the configured base URL.
     */
    @Deprecated
    final void setUseStageTrackingUrl(boolean use) {

    }

    /**
     * Sets legacy channel, used for legacy UsageData.
     *
     * @param legacyChannel the legacy channel
     */
    @Deprecated
    public final void setLegacyChannel(String legacyChannel) {
        this.legacyChannel = legacyChannel;
    }

    /**
     * Sets listener.
     *
     * @param listener the listener
     */
    final void setListener(FptiTrackerListener listener) {
        this.listener = listener;
    }

    /**
     * Gets listener.
     *
     * @return the listener
     */
    final FptiTrackerListener getListener() {
        return listener;
    }


    abstract void trackEvent(UsageData usageData);

    /**
     * @deprecated Usage tracking now sends one event or all around.
     */
    @Deprecated
    abstract int getBatchSize();

    /**
     * @deprecated This method returns the number of items currently in queue. This is only relevent for `FptiTracker` only.
     */
    @Deprecated
    abstract int getPendingCount();

    /**
     * Builds the FPTI payload for the given usage data.
     *
     * @param usageData the usage data
     * @return the payload map
     */
    HashMap<String, Object> buildPayload(UsageData usageData) {

        // Order matters because later steps overwrite earlier keys. Standard fields copy every
        // UsageData entry after the device and account fields, so a caller key such as "t"
        // replaces the built-in value. wrapInEnvelope runs last and always sets "ch" and "sv", so
        // for legacy data the legacy channel remains only inside pgrp and page.
        HashMap<String, String> eventParams = new HashMap<>();

        // timestamp
        addTimestamps(eventParams);

        addAppVersion(eventParams);

        addDeviceInfo(eventParams);

        addAccountInfo(eventParams);

        if (isLegacyUsageData(usageData)) {
            addLegacyFields(eventParams, usageData, legacyChannel);
        } else {
            addStandardFields(eventParams, usageData);
        }

        return wrapInEnvelope(eventParams);
    }

    /**
     * Each value reads the clock separately, so dvts and t may differ by a millisecond. g is the
     * zone offset in minutes. For example, UTC+5:30 gives 19800000 / 60000 = 330, and zones west
     * of GMT give negative values.
     */
    private static void addTimestamps(HashMap<String, String> eventParams) {
        final String STR_DEV_TS = "dvts";
        final String STR_TIMESTAMP = "t";
        final String STR_GMT_OFFESET = "g";

        // timestamp
        eventParams.put(STR_DEV_TS, Long.toString(System.currentTimeMillis()));

        // event query time
        eventParams.put(STR_TIMESTAMP, Long.toString(System.currentTimeMillis()));

        // add offset from GMT
        eventParams.put(STR_GMT_OFFESET, Long.toString(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 1000)));
    }

    private static void addAppVersion(HashMap<String, String> eventParams) {
        final String STR_MAPV = "mapv";

        // mapv -> app version
        eventParams.put(STR_MAPV, FoundationCore.appInfo().getVersion());
    }

    private static void addDeviceInfo(HashMap<String, String> eventParams) {
        final String STR_MOSV = "mosv";
        final String STR_MDVS = "mdvs";
        final String STR_MCAR = "mcar";
        final String STR_DEVICE_ID = "device_id";
        final String STR_UA = "ua";
        final String STR_RSTA = "rsta";
        final String STR_WIFI = "wifi";
        final String STR_GOOGLE_PLAY_SERVICES = "gpsv";

        // mosv -> os version
        eventParams.put(STR_MOSV, FoundationCore.deviceInfo().getOs() + " " + FoundationCore.deviceInfo().getOsVersion());

        // mdvs -> device model
        eventParams.put(STR_MDVS, FoundationCore.deviceInfo().getModel());

        // mcar -> device carrier
        eventParams.put(STR_MCAR, FoundationCore.deviceInfo().getNetworkCarrier());

        // device_id -> device id
        eventParams.put(STR_DEVICE_ID, FoundationCore.deviceInfo().getId());

        // ua -> user agent
        eventParams.put(STR_UA, FoundationCore.deviceInfo().getUserAgent());

        // rsta -> user locale
        eventParams.put(STR_RSTA, FoundationCore.deviceInfo().getLocale());

        // wifi -> check if WiFi is enabled
        if (FoundationCore.deviceInfo().isWifiEnabled()) {
            eventParams.put(STR_WIFI, "enabled");
        } else {
            eventParams.put(STR_WIFI, "disabled");
        }

        // gpsv -> google play services version
        eventParams.put(STR_GOOGLE_PLAY_SERVICES, String.valueOf(FoundationCore.deviceInfo().getGooglePlayServicesVersion()));
    }

    /**
     * With no account profile, cust and cnac are left out rather than sent empty.
     */
    private static void addAccountInfo(HashMap<String, String> eventParams) {
        final String STR_CUST = "cust";
        final String STR_CNAC = "cnac";

        // account info
        AccountProfile accountProfile = AccountInfo.getInstance().getAccountProfile();
        if (accountProfile != null) {
            // cust -> account unique id
            eventParams.put(STR_CUST, accountProfile.getUniqueId().getValue());

            // cnac -> Country code from current customer
            eventParams.put(STR_CNAC, accountProfile.getCountryCode());
        }
    }

    /**
     * Only the presence of the key decides this; its value is never read.
     */
    private static boolean isLegacyUsageData(UsageData usageData) {
        // check if this is legacy FPTI or new spec
        return usageData.containsKey("legacyUsageData");
    }

    /**
     * Worked example: legacyChannel "home" and eventName "login" give pgrp "mobile:home:login" and
     * page "mobile:home:login:Android::". Only eventName, link, goal and fltp are read; other
     * UsageData keys are not sent.
     */
    private static void addLegacyFields(HashMap<String, String> eventParams, UsageData usageData, String legacyChannel) {
        // legacy usage data uses the legacy channel value
        eventParams.put("ch", legacyChannel);
        String pixelLinkGroup = String.format("mobile:%s:%s", legacyChannel, (String) usageData.get("eventName"));
        String pixelLinkName = String.format("%s:%s", pixelLinkGroup, "Android::");

        eventParams.put("pgrp", pixelLinkGroup);
        eventParams.put("page", pixelLinkName);

        String eventType;
        // The event type comes only from the presence of "link": with a link it is a click "cl",
        // otherwise an impression "im".
        if (!hasLink(usageData)) {
            eventType = "im";
        } else {
            eventType = "cl";

            eventParams.put("link", usageData.get("link").toString());
        }

        eventParams.put("e", eventType);

        if (usageData.containsKey("goal")) {
            eventParams.put("goal", usageData.get("goal").toString());
        }

        if (usageData.containsKey("fltp")) {
            eventParams.put("fltp", usageData.get("fltp").toString());
        }
    }

    private static boolean hasLink(UsageData usageData) {
        return usageData.containsKey("link");
    }

    /**
     * Validation runs before anything is added, so an invalid event fails before eventParams
     * changes.
     */
    private static void addStandardFields(HashMap<String, String> eventParams, UsageData usageData) {
        validate(usageData);

        // Example: pgrp "home", page "home:summary" and link "send" give pglk "home|send" and pgln
        // "home:summary|send". Because '|' is the separator, click validation rejects it in pgrp
        // and page.
        if (usageData.get("link") != null) {
            String linkName = (String) usageData.get("link");
            String pageLinkGrp = usageData.get("pgrp") + String.valueOf('|') + linkName;
            String pageLinkName = usageData.get("page") + String.valueOf('|') + linkName;
            eventParams.put("pglk", pageLinkGrp);
            eventParams.put("pgln", pageLinkName);
        }

        // Every entry is copied unchanged, including e, pgrp, page and link. Each value must be a
        // String, or the cast throws ClassCastException.
        for (Map.Entry<String, Object> entry : usageData.entrySet()) {
            eventParams.put(entry.getKey(), (String) entry.getValue());
        }
    }

    /**
     * "e" must be "cl" or "im". A missing or empty value fails the first require, before the
     * switch could see null. Any other value reaches requireShouldNeverReachHere.
     */
    @VisibleForTesting
    static void validate(UsageData usageData) {
        String eventType = (String) usageData.get("e");

        // Check if event is click or impression
        DesignByContract.require(!TextUtils.isEmpty(eventType), "eventType must be non-empty for " + usageData);

        switch (eventType) {
            case "cl":
                validateClickEvent(usageData);
                break;
            case "im":
                validateImpressionEvent(usageData);
                break;
            default:
                CommonContracts.requireShouldNeverReachHere();
        }
    }

    /**
     * A click needs non-empty pgrp, page and link. pgrp and page must not contain '|' because it
     * joins them to the link. The link itself is not checked for '|'.
     */
    private static void validateClickEvent(UsageData usageData) {
        String pgrp = (String) usageData.get("pgrp");
        DesignByContract.require(!TextUtils.isEmpty(pgrp), "pgrp must be non-empty for " + usageData);
        DesignByContract.require(pgrp.indexOf('|') == -1, String.format("pgrp should not contain character: %s for %s", '|', usageData));

        String page = (String) usageData.get("page");
        DesignByContract.require(!TextUtils.isEmpty(page), "page must be non-empty for " + usageData);
        DesignByContract.require(page.indexOf('|') == -1, String.format("page should not contain character: %s for %s", '|', usageData));

        String link = (String) usageData.get("link");
        DesignByContract.require(!TextUtils.isEmpty(link), "link must be non-empty for " + usageData);
    }

    /**
     * An impression needs non-empty pgrp, page and pros. No '|' check is made here.
     */
    private static void validateImpressionEvent(UsageData usageData) {
        String pgrp = (String) usageData.get("pgrp");
        DesignByContract.require(!TextUtils.isEmpty(pgrp), "pgrp must be non-empty for " + usageData);

        String page = (String) usageData.get("page");
        DesignByContract.require(!TextUtils.isEmpty(page), "page must be non-empty for " + usageData);

        String pros = (String) usageData.get("pros");
        DesignByContract.require(!TextUtils.isEmpty(pros), "pros must be non-empty for " + usageData);
    }

    /**
     * The payload shape is {"events": {"actor": {...}, "channel": "mobile", "tracking_event":
     * millis, "event_params": eventParams}}. "ch" defaults to "consappandroid" and "sv" to
     * "mobile" when unset, and both always replace values already in eventParams.
     */
    private HashMap<String, Object> wrapInEnvelope(final HashMap<String, String> eventParams) {
        if (getChannel() != null) {
            eventParams.put("ch", getChannel());
        } else {
            eventParams.put("ch", "consappandroid");
        }

        if (getServiceVersion() != null) {
            eventParams.put("sv", getServiceVersion());
        } else {
            eventParams.put("sv", "mobile");
        }

        final String appId = FoundationPayPalCore.serviceConfig().getAppGuid();
        final String sessionId = getUsageTrackingSession().getRefreshUsageTrackingSessionId();

        final HashMap<String, String> actor = new HashMap<String, String>() {{
            this.put("tracking_visitor_id", appId);
            this.put("tracking_visit_id", sessionId);
        }};

        // tracking_event holds its own clock read as text, separate from t and dvts.
        final String str = Long.toString(System.currentTimeMillis());

        final HashMap<String, Object> event = new HashMap<String, Object>() {{
            this.put("actor", actor);
            this.put("channel", "mobile");
            this.put("tracking_event", str);
            this.put("event_params", eventParams);
        }};

        HashMap<String, Object> parameters = new HashMap<String, Object>() {{
            this.put("events", event);
        }};

        return parameters;
    }

    /**
     * Add headers.
     *
     * @param headers the headers
     */
    static void addHeaders(HashMap<String, String> headers) {
        CommonContracts.requireNonNull(headers);
        headers.put("X-PAYPAL-APPLICATION-ID", FoundationPayPalCore.serviceConfig().getAppId());
        headers.put("X-PAYPAL-SERVICE-VERSION", "1.0.0");

        headers.put("X-PAYPAL-REQUEST-DATA-FORMAT", "JSON");
        headers.put("X-PAYPAL-RESPONSE-DATA-FORMAT", "JSON");
        DataRequest.addApplicationJsonContentTypeInHeader(headers);
        headers.put("Accept", "application/json");
        headers.put("Accept-Encoding", "gzip");
        headers.put("User-Agent", System.getProperty("http.agent"));
    }

    abstract void flush();
}
