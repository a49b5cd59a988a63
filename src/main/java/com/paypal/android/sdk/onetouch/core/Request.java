package com.paypal.android.sdk.onetouch.core;

import android.content.Context;
import android.net.Uri;

import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.sdk.onetouch.core.base.ContextInspector;
import com.paypal.android.sdk.onetouch.core.config.OtcConfiguration;
import com.paypal.android.sdk.onetouch.core.config.Recipe;
import com.paypal.android.sdk.onetouch.core.enums.ResultType;
import com.paypal.android.sdk.onetouch.core.exception.InvalidEncryptionDataException;
import com.paypal.android.sdk.onetouch.core.fpti.TrackingPoint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

/**
 * A request run through a browser switch: the client id it runs under, the page the browser opens
 * (taken from the configuration's browser-switch recipe) and the reading of the page's return URI.
 */
public class Request {
    private static final String URL_CANCEL_PATTERN = "/cancel";
    private static final String URL_SUCCESS_PATTERN = "/success";

    private final String clientId;

    public Request(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public Recipe getBrowserSwitchRecipe(OtcConfiguration configuration) {
        return configuration.getBrowserSwitchRecipe();
    }

    /**
     * The recipe's page with the client id as its token. Without a configuration there is no page
     * to open and this throws.
     */
    public String getBrowserSwitchUrl(Context context, OtcConfiguration configuration)
            throws CertificateException, UnsupportedEncodingException, NoSuchPaddingException, NoSuchAlgorithmException,
            IllegalBlockSizeException, JSONException, BadPaddingException, InvalidEncryptionDataException,
            InvalidKeyException {
        return getBrowserSwitchRecipe(configuration).getTargetUrl() + "?token=" + URLEncoder.encode(clientId, "UTF-8");
    }

    /**
     * The page returns to a URI whose path holds "/success" or "/cancel"; anything else is an error.
     */
    public Result parseBrowserResponse(ContextInspector contextInspector, Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.contains(URL_SUCCESS_PATTERN)) {
            return new Result(ResultType.Success);
        } else if (path.contains(URL_CANCEL_PATTERN)) {
            return new Result(ResultType.Cancel);
        }
        return new Result(ResultType.Error);
    }

    /**
     * Sends the tracking point to FPTI as a legacy usage event, with the protocol (when given)
     * appended to the event name.
     */
    public void trackFpti(Context context, TrackingPoint trackingPoint, String protocol) {
        String eventName = "onetouch:" + trackingPoint.name().toLowerCase();
        if (protocol != null) {
            eventName = eventName + ":" + protocol;
        }
        UsageTracker.getUsageTracker().trackEventWithUsageData(eventName, null);
    }
}
