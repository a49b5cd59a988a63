/*
 * Builds the intent that switches a payment request out to a browser, and records how the
 * browser's reply turned out. getBrowserSwitchIntent asks the Request for the URL and recipe for
 * the current OtcConfiguration, then picks the first usable target package.
 * parseBrowserSwitchResponse lets the Request parse the returned Uri and logs one tracking point
 * per outcome. Both methods are static and keep no state, so the Request alone carries the context
 * between the outbound and return legs.
 */
package com.paypal.android.sdk.onetouch.core.sdk;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.paypal.android.sdk.onetouch.core.Request;
import com.paypal.android.sdk.onetouch.core.Result;
import com.paypal.android.sdk.onetouch.core.base.ContextInspector;
import com.paypal.android.sdk.onetouch.core.config.ConfigManager;
import com.paypal.android.sdk.onetouch.core.config.OtcConfiguration;
import com.paypal.android.sdk.onetouch.core.config.Recipe;
import com.paypal.android.sdk.onetouch.core.exception.InvalidEncryptionDataException;
import com.paypal.android.sdk.onetouch.core.fpti.TrackingPoint;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

/**
 * Shared library that can be used by everyone to get the intents needed for browser switch and to parse the response from those switches
 *
 */
public class BrowserSwitchHelper {

    /**
     * Returns null when no target in the recipe passes the validity check, or when building the
     * URL or recipe throws one of the listed exceptions; callers must handle a null intent.
     */
    public static Intent getBrowserSwitchIntent(ContextInspector contextInspector, ConfigManager configManager, Request request) {
        Intent intent = null;

        OtcConfiguration config = configManager.getConfig();

        try {
            String browserSwitchUrl = request.getBrowserSwitchUrl(contextInspector.getContext(), config);
            Recipe browserSwitchRecipe = request.getBrowserSwitchRecipe(config);

            // Targets are tried in the order the recipe returns them, and the break stops at the
            // first one that passes, so only one SwitchToBrowser point is tracked per call.
            for (String target : browserSwitchRecipe.getTargetPackagesInReversePriorityOrder()) {
                if (Recipe.isValidBrowserTarget(contextInspector.getContext(), browserSwitchUrl, target)) {
                    request.trackFpti(contextInspector.getContext(), TrackingPoint.SwitchToBrowser, browserSwitchRecipe.getProtocol());
                    intent = Recipe.getBrowserIntent(contextInspector.getContext(), browserSwitchUrl, target);
                    break;
                }
            }
        } catch (CertificateException | UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException
                | IllegalBlockSizeException | JSONException | BadPaddingException | InvalidEncryptionDataException
                | InvalidKeyException e) {
            // The failure is logged rather than rethrown, and intent is still null at this point.
            Log.e("BrowserSwitchHelper", "Unable to build browser switch intent", e);
        }

       return intent;
    }

    /**
     * Parsing is done by the Request; this method only adds tracking and hands back the same
     * Result object unchanged.
     */
    public static Result parseBrowserSwitchResponse(ContextInspector contextInspector, Request request, Uri uri) {

        Result result = request.parseBrowserResponse(contextInspector, uri);
        // Only Error, Cancel and Success send a tracking point; any other result type passes
        // through untracked.
        switch (result.getResultType()) {
            case Error:
                request.trackFpti(contextInspector.getContext(), TrackingPoint.Error, null);
                break;

            case Cancel:
                request.trackFpti(contextInspector.getContext(), TrackingPoint.Cancel, null);
                break;

            case Success:
                request.trackFpti(contextInspector.getContext(), TrackingPoint.Return, null);
                break;
        }

        return result;
    }
}
