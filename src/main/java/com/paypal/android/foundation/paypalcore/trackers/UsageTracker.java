package com.paypal.android.foundation.paypalcore.trackers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.paypalcore.PayPalCoreConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Use this UsageTracker to track specific activities within your application. The tracking
 * data can be viewed in FPTI, as well as a local file for debugging.
 */

public class UsageTracker implements BaseFptiTracker.FptiTrackerListener {
    /**
     * The instance is created eagerly, so the constructor's config read happens when this class is
     * first loaded. For the logger variant, FoundationCore.appContext() is also read then.
     */
    private static final UsageTracker sUsageTracker = new UsageTracker();
    private static final String DEFAULT_APP_NAME = "consapp";
    /**
     * Group 1 is the text between one pair of angle brackets, with no nested brackets. For
     * example, "a:<step>:b" yields "step".
     */
    private static final String placeholderPatternString = "<([^<>]+)>";

    static final String kUsageTrackerIdentifierEventName = "eventName";

    private String mAppName = DEFAULT_APP_NAME;
    @VisibleForTesting
    static final String APP_NAME_REPLACEMENT_PATTERN = "<appName>";

    private final BaseFptiTracker mFPTITracker;
    private List<UsageTrackerPlugin> mPlugins = new ArrayList<UsageTrackerPlugin>();
    private UsageTrackerDelegate mDelegate;
    private String mTestFile;
    @VisibleForTesting
    static final String INTERNAL_EVENT_NAME = "__InternalEventName__";

    /**
     * The pattern is compiled once and shared. A new Matcher is made for each value in
     * composeDynamicParameters.
     */
    private Pattern mPlaceholderPattern = Pattern.compile(placeholderPatternString);


    @VisibleForTesting
    UsageTracker() {
        // The final field fixes the tracker variant for this instance's lifetime. Later changes to
        // fptiUseLogger have no effect on it.
        mFPTITracker = createFptiTracker();
    }

    @VisibleForTesting
    BaseFptiTracker createFptiTracker() {
        return PayPalCoreConfig.getInstance().fptiUseLogger()
                ? new FptiTracker2(FoundationCore.appContext())
                : new FptiTracker();
    }

    public static UsageTracker getUsageTracker() {
        return sUsageTracker;
    }

    /**
     * set the friendly application name
     *
     * @param appName friendly application name
     */
    public void setAppName(String appName) {
        // Both null and "" fall back to "consapp", so replaceAppName never inserts an empty name.
        mAppName = TextUtils.isEmpty(appName) ? DEFAULT_APP_NAME : appName;
    }

    /**
     * set the site channel
     *
     * @param siteChannel site channel
     */
    public void setSiteChannel(String siteChannel) {
        mFPTITracker.setChannel(siteChannel);
    }

    /**
     * set the site version
     *
     * @param siteVersion site version
     */
    public void setSiteVersion(String siteVersion) {
        mFPTITracker.setServiceVersion(siteVersion);
    }

    @VisibleForTesting
    public void setTestFile(String testFile) {
        // Any existing file with this name is removed before it receives output from track(List).
        FoundationCore.appContext().deleteFile(testFile);
        mTestFile = testFile;
    }

    /**
     * set the channel ID
     *
     * @param channelID channel ID
     */
    @Deprecated
    public void setChannel(String channelID) {
        mFPTITracker.setChannel(channelID);
    }

    /**
     * set whether the stage tracking URL is used
     *
     * @param use  true to set the flag to use stage URL, false otherwise
     */
    @Deprecated
    public void setUseStageTrackingUrl(boolean use) {
        mFPTITracker.setUseStageTrackingUrl(use);
    }

    /**
     * get the internal test file name used for data verification
     */
    public String getTestFile() {
        return mTestFile;
    }

    /**
     * @return get count of current events being tracked by FPTI.
     */
    @Deprecated
    public int getTrackerQueueCount() {
        return mFPTITracker.getPendingCount();
    }

    @VisibleForTesting
    public void setDisableNetworkData(boolean disable) {
        mFPTITracker.setSuppressed(disable);
    }

    public void setDelegate(UsageTrackerDelegate delegate) {
        mDelegate = delegate;
        // This instance is the tracker's listener only while a delegate is set. With no delegate,
        // callbacks stop, including the test-file write in track(List).
        mFPTITracker.setListener(mDelegate == null ? null : this);
    }

    @Override
    public void track(@NonNull List<UsageData> eventsData) {
        if (mTestFile != null) {
            LocalFileTracker.writeAnalyticsDataToFile(eventsData, mTestFile);
        }

        if (mDelegate != null) {
            mDelegate.onUsageDataTracked(eventsData);
        }
    }

    /**
     * Registers the given plugin.
     *
     * @param plugin the plugin instance to register.
     */
    public synchronized void registerPlugin(@NonNull UsageTrackerPlugin plugin) {
        CommonContracts.requireNonNull(plugin);
        // Duplicates are ignored. Registration order is the order trackWithKey asks plugins.
        if (!mPlugins.contains(plugin)) {
            mPlugins.add(plugin);
        }
    }

    /**
     * Unregisters the given plugin.
     *
     * @param plugin the plugin instance to unregister.
     */
    public synchronized void unregisterPlugin(@NonNull UsageTrackerPlugin plugin) {
        CommonContracts.requireNonNull(plugin);
        if (mPlugins.contains(plugin)) {
            mPlugins.remove(plugin);
        }
    }

    /**
     * Sends a usage tracking event for the given event key.
     *
     * @param eventKey the key to identify which event to track.
     */
    public void trackWithKey(@NonNull String eventKey) {
        trackWithKey(eventKey, null);
    }


    /**
     * Sends a usage tracking event for the given event key and properties.
     *
     * @param eventKey the key to identify which event to track.
     * @param props    additional properties to accompany the event.
     */
    public synchronized void trackWithKey(@NonNull String eventKey, @Nullable UsageData props) {
        CommonContracts.requireNonNull(eventKey);
        // props may be null and is passed to every plugin unchanged.
        CommonContracts.requireAny(props);
        boolean tracked = false;
        // The first plugin that returns true wins, and later ones are not asked. If no plugin
        // returns true, including when none are registered, tracked stays false and the ensure
        // below fails.
        for (UsageTrackerPlugin plugin : mPlugins) {
            tracked = plugin.track(eventKey, props);
            if (tracked) {
                break;
            }
        }

        DesignByContract.ensure(tracked, "Event tracked by key " + eventKey + " with no applicable plugin");
    }

    /**
     * Replace the appName predefine constant in the usage data with the actual application name
     *
     * @param usageData the original usage data
     * @return usage data with appName replace or the original usage data is no replacement is needed
     */
    private UsageData replaceAppName(@NonNull UsageData usageData) {
        CommonContracts.ensureNonNull(usageData);

        // make a copy of the original usage data if it contains the app name placeholder
        boolean copied = false;
        // Every value is cast to String, so a non-String value throws. Writes go only to the
        // instance built by new UsageData(usageData). If no value has the placeholder, the
        // argument itself is returned, and callers compare by identity.
        for (Map.Entry<String, Object> entry : usageData.entrySet()) {
            String strVal = (String) entry.getValue();
            if (strVal.contains(APP_NAME_REPLACEMENT_PATTERN)) {
                usageData = new UsageData(usageData);
                copied = true;
                break;
            }
        }

        // if we made a copy, then replace the predefined value with the real app name
        if (copied) {
            for (Map.Entry<String, Object> entry : usageData.entrySet()) {
                String strVal = (String) entry.getValue();
                if (strVal.contains(APP_NAME_REPLACEMENT_PATTERN)) {
                    strVal = strVal.replace(APP_NAME_REPLACEMENT_PATTERN, mAppName);
                    entry.setValue(strVal);
                }
            }
        }

        return usageData;
    }



    /**
     * Replace dynamic parameters with the actual values from dynamicParameters
     *
     * @param usageData         the usage data
     * @param dynamicParameters a data structure holding dynamic parameter keys and values
     * @return usageData after the replacement has been made
     */
    private UsageData composeDynamicParameters(@NonNull UsageData usageData, @NonNull UsageData dynamicParameters) {
        CommonContracts.requireNonNull(usageData);
        CommonContracts.requireNonNull(dynamicParameters);

        // This mutates usageData in place. Every <name> found must be a key in dynamicParameters,
        // or the ensure fails.
        for (Map.Entry<String, Object> entry : usageData.entrySet()) {
            String strVal = (String) entry.getValue();
            Matcher matcher = mPlaceholderPattern.matcher(strVal);
            while (matcher.find()) {
                // match contains 2 groups. group 0 is the full captured string <param>, group 1 is just param
                String param = matcher.group(1);
                DesignByContract.ensure(dynamicParameters.containsKey(param), "missing dynamic parameter in event data: " + param);
                // The matcher scans the original string, so substituted text is never rescanned in
                // this pass. For example, a parameter value containing "<x>" stays in the result.
                strVal = strVal.replace("<" + param + ">", (String) dynamicParameters.get(param));
            }
            entry.setValue(strVal);
        }

        return usageData;
    }

    /**
     * Verifies that there are no more dynamic parameters.
     *
     * @param eventData event data string
     */
    private static void verifyNoDynamicParameters(@NonNull String eventData) {
        // Any '<' fails, not only a well-formed placeholder. Only the resolved event name is
        // checked.
        DesignByContract.ensure(!eventData.contains("<"),
                "Unassigned dynamic parameter in data " + eventData);
    }


    /**
     * Send a legacy usage tracking event for the given event
     *
     * @param eventName the usage event name to track
     * @param link      the legacy link to track
     * @deprecated do not use
     */
    @Deprecated
    public void trackEventWithLink(String eventName, String link) {
        CommonContracts.requireNonNull(eventName);
        CommonContracts.requireNonNull(link);
        UsageData eventData = new UsageData() {{
            put("link", link);
        }};
        eventData.put("legacyUsageData", "");
        track(eventName, eventData);
    }

    /**
     * Send a legacy usage tracking event for the given event
     *
     * @param eventName the usage event name to track
     * @param usageData legacy usage data
     * @deprecated do not use
     */
    @Deprecated
    public void trackEventWithUsageData(String eventName, UsageData usageData) {
        CommonContracts.requireNonNull(eventName);
        CommonContracts.requireAny(usageData);
        // requireAny lets null through, so it is replaced here. A non-null caller instance gets
        // "legacyUsageData" and "eventName" written into it.
        if (usageData == null) {
            usageData = new UsageData();
        }
        usageData.put("legacyUsageData", "");
        track(eventName, usageData);
    }

    /**
     * Delegates the tracking to FPTITracker
     *
     * @param eventName       event name
     * @param usageDataToSend usage data
     */
    private void track(String eventName, UsageData usageDataToSend) {
        CommonContracts.requireNonNull(eventName);
        CommonContracts.requireNonNull(usageDataToSend);
        // This writes into the instance it is given and overwrites any existing "eventName" entry.
        // The session's last impression time is set to now before the event is queued.
        usageDataToSend.put(kUsageTrackerIdentifierEventName, eventName);
        mFPTITracker.getUsageTrackingSession().setLastImpressionTimeInEpochMilliSeconds(System.currentTimeMillis());
        mFPTITracker.trackEvent(usageDataToSend);
    }

    /**
     * Flushes the UsageTracker sending all tracking events to FPTI.
     */
    public void flush() {
        mFPTITracker.flush();
    }

    @VisibleForTesting
    interface UsageTrackerDelegate {
        void onUsageDataTracked(@NonNull List<UsageData> eventsData);
    }

    /**
     * Gets the current session id.
     *
     * @return the current session id.
     */
    public String getCurrentSessionId() {
        return mFPTITracker.getSessionId();
    }

    @Deprecated
    public static int getUsageTrackerFlushThreshhold() {
        return sUsageTracker.mFPTITracker.getBatchSize();
    }

    /**
     * Sends a usage tracking event for the given event key and properties.
     *
     * @param eventKey the key to identify which event to track.
     * @param appProps additional properties to accompany the event.
     */
    public void track(@NonNull String eventKey, @NonNull UsageData swipeProps, @Nullable UsageData appProps) {
        // eventKey can hold placeholders too. For example, eventKey "app:<step>", swipeProps
        // {"page":"<appName>:home"} and appProps {"step":"login"} send "app:login" with page
        // "consapp:home" under the default name.
        CommonContracts.requireNonEmptyString(eventKey);
        CommonContracts.requireNonNull(swipeProps);
        CommonContracts.requireAny(appProps);

        String eventName;
        UsageData mergedProps;

        if (appProps != null) {

            // make a copy of the swipeProps, since we will be modifying it
            mergedProps = replaceAppName(swipeProps);
            // This guarantees mergedProps is not the caller's swipeProps instance, because the
            // next steps write into it.
            if (mergedProps == swipeProps) {
                mergedProps = new UsageData(swipeProps);
            }
            // add the internal event name to the properties
            mergedProps.put(INTERNAL_EVENT_NAME, eventKey);

            // placeholders in all values, including the event name, are replaced with the dynamic parameters
            mergedProps = composeDynamicParameters(mergedProps, appProps);

            // from here on, we have the full event name with dynamic parameters
            // substituted, as well as the remaining properties composed.
            eventName = (String) mergedProps.get(INTERNAL_EVENT_NAME);
            mergedProps.remove(INTERNAL_EVENT_NAME);
            // Only the name is checked. Leftover '<' in other values is sent as is.
            verifyNoDynamicParameters(eventName);
        } else {
            // there was no dynamic parameter
            eventName = eventKey;
            // Without appProps, only <appName> is replaced. If nothing needed replacing,
            // swipeProps itself reaches track and receives the "eventName" entry.
            mergedProps = replaceAppName(swipeProps);
        }

        // track the composed properties with the resolved event name
        track(eventName, mergedProps);
    }
}
