/*
 * Stores the post-auth bind option list and the handled account alert ids in their own preferences
 * file, through one instance that the static initializer creates when the class loads. Bind
 * options are trimmed, saved as a JSON array string and parsed back into a new list on every read.
 * Both availability checks reread and reparse that list on each call. wipeAll removes both keys.
 */
package com.paypal.android.foundation.auth.state;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.preferences.BasePreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Persists user device identity information: the post-auth bind options
 * and the ids of handled account alerts.
 */

public class UserDeviceIdentityState extends BasePreferences {

    private static final String PREF_NAME = "FoundationAuth.UserDeviceIdentityState";

    private final static DebugLogger logger = DebugLogger.getLogger(UserDeviceIdentityState.class);

    public static final String HANDLED_ACCOUNT_ALERTS = "handledAccountAlerts";

    private final static String KEY_AUTH_BIND_OPTIONS = "authBindOptions";

    private static UserDeviceIdentityState sInstance;

    private UserDeviceIdentityState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    public static UserDeviceIdentityState getInstance() {
        return sInstance;
    }

    static {
        CommonContracts.requireNonNull(FoundationCore.appContext());
        sInstance = new UserDeviceIdentityState();
    }

    /**
     * Null entries are dropped and the rest are trimmed, so [" crypto:tpd ", null] is stored as
     * ["crypto:tpd"].
     */
    public void setAuthBindOptions(@NonNull List<String> authBindOptions) {
        CommonContracts.requireNonNull(authBindOptions);
        List<String> cleanStrings = trimmedStringList(authBindOptions);
        String jsonArrayString = new JSONArray(cleanStrings).toString();
        setString(KEY_AUTH_BIND_OPTIONS, TextUtils.isEmpty(jsonArrayString) ? "{}" : jsonArrayString);
    }

    @NonNull
    public List<String> getAuthBindOptions() {
        // The default "{}" is an object rather than an array, so with nothing stored the parse
        // throws and is logged at debug level, and the method returns an empty list.
        String jsonArrayString = getString(KEY_AUTH_BIND_OPTIONS, "{}");
        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(jsonArrayString);
        } catch (JSONException ex) {
            logger.debug("Failed to extract auth bind options");
        }

        List<String> authBindOptions = new ArrayList<>();
        if (jsonArray != null) {
            // Reading stops at the first element that getString rejects, and the elements read
            // before it are kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                String s;
                try {
                    s = jsonArray.getString(i);
                    authBindOptions.add(s);
                } catch (JSONException ex) {
                    break;
                }
            }
        }

        CommonContracts.ensureNonNull(authBindOptions);
        return authBindOptions;
    }

    public boolean isTpdAvailableInPostAuthBindOptions() {
        boolean tpdContained = false;
        List<String> authBindOptions = getAuthBindOptions();

        // Only all-upper or all-lower matches count: "CRYPTO:TPD" and "crypto:tpd" are found, but
        // "Crypto:Tpd" is not. Surrounding spaces are already stripped by setAuthBindOptions.
        if (authBindOptions.contains("crypto:tpd".toUpperCase())
                || authBindOptions.contains("crypto:tpd".toLowerCase())) {
            tpdContained = true;
        }

        return tpdContained;
    }

    public boolean isUserPreviewAvailableInPostAuthBindOptions() {
        boolean userPreviewContained = false;
        List<String> authBindOptions = getAuthBindOptions();

        // Uses the same exact upper-or-lower matching as the TPD check, applied here to the KMLI
        // option.
        if (authBindOptions.contains("crypto:kmli".toUpperCase())
                || authBindOptions.contains("crypto:kmli".toLowerCase())) {
            userPreviewContained = true;
        }
        return userPreviewContained;
    }

    /**
     * Builds a new list, so the caller's list is left unchanged and nulls never reach the JSON
     * array.
     */
    private List<String> trimmedStringList(@NonNull List<String> rawStrings) {
        CommonContracts.requireNonNull(rawStrings);
        List<String> strings = new ArrayList<>();
        if (rawStrings != null) {
            for (String string : rawStrings) {
                if (string != null) {
                    strings.add(string.trim());
                }
            }
        }
        return strings;
    }

    public void wipeAuthBindOptions() {
        removeSetting(KEY_AUTH_BIND_OPTIONS);
    }

    /**
     * The value must be non-empty; callers use wipeHandledAccountAlertIds to clear it.
     */
    public void setHandledAccountAlertIds(@NonNull String handledAccountAlertIds) {
        CommonContracts.requireNonEmptyString(handledAccountAlertIds);
        setString(HANDLED_ACCOUNT_ALERTS, handledAccountAlertIds);
    }

    @NonNull
    public String getHandledAccountAlertIds() {
        // Returns an empty string when nothing is stored, so callers do not need a null check.
        return getString(HANDLED_ACCOUNT_ALERTS, "");
    }

    public void wipeHandledAccountAlertIds() {
        removeSetting(HANDLED_ACCOUNT_ALERTS);
    }

    public void wipeAll() {
        wipeAuthBindOptions();
        wipeHandledAccountAlertIds();
    }
}
