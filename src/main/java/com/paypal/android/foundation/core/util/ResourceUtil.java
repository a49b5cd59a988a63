package com.paypal.android.foundation.core.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResourceUtil provides utility functions that relate to resource from raw folder and assets folder.
 */
public class ResourceUtil {

    private final static DebugLogger logger = DebugLogger.getLogger(ResourceUtil.class);

    /**
     * Gets string content from given raw resource id.
     *
     * @param context The context that provides access to the resources.
     * @param rid The given resource id of the raw resource.
     * @return {@code string} of the given raw resource's content.
     */
    public static String getStringFromRawResource(@NonNull Context context, final int rid) {
        CommonContracts.requireNonNull(context);

        InputStream inputStream = null;
        String res = "";
        try {
            // openRawResource throws if the id does not exist. That exception is not caught here
            // and reaches the caller.
            inputStream = context.getResources().openRawResource(rid);
            // \\A matches only at the start of input, so the whole stream is read as a single
            // token. An empty resource yields no token, and the result stays "".
            Scanner s = new Scanner(inputStream).useDelimiter("\\A");
            res = s.hasNext() ? s.next() : "";
        }
        finally {
            if (inputStream != null) {
                // A failed close is only logged; the content already read is still returned.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.logException(DebugLogger.LogLevel.ERROR, e);
                }
            }
        }
        return res;
    }

    /**
     * Gets string content from given asset.
     *
     * @param context The context that provides access to the resources.
     * @param _fileName The given file name of the asset resource. Mustn't be {@code null}.
     * @return {@code string} of the given asset resource's content.
     */
    public static String getStringFromAssets(@NonNull Context context, final String _fileName) {
        CommonContracts.requireNonNull(context);

        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(_fileName, AssetManager.ACCESS_UNKNOWN);
            Scanner s = new Scanner(inputStream).useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        } catch (IOException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
            return "";
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.logException(DebugLogger.LogLevel.ERROR, e);
                }
            }
        }
    }

    /**
     * Converts data from resource file to {@code JSONObject}.
     *
     * @param context The context that provides access to the resources.
     * @param rid The given resource id for the raw resource.
     * @return {@code JSONObject} which contains data from the given resource file.
     */
    public static JSONObject getJSONObjectFromRawResource(@NonNull final Context context,
                                                          final int rid) {
        CommonContracts.requireNonNull(context);
        String text = getStringFromRawResource(context, rid);
        CommonContracts.ensureNonNull(text);
        try {
            // An empty or malformed resource ends up in the catch below. Raw resources are
            // expected to always hold valid JSON.
            return new JSONObject(text);
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        CommonContracts.ensureShouldNeverReachHere();
        return null;
    }

    /**
     * Converts data from resource file to {@code JSONObject}.
     *
     * @param context The context that provides access to the resources.
     * @param rid The given resource id for the raw resource.
     * @param formatArgs The additional arguments used in formatting the resource string.
     * @return {@code JSONObject} which contains data from the given resource file.
     */
    public static JSONObject getJSONObjectFromRawResource(@NonNull final Context context,
            final int rid, Object... formatArgs) {
        CommonContracts.requireNonNull(context);
        String text = getStringFromRawResource(context, rid);
        CommonContracts.ensureNonNull(text);
        try {
            // The whole resource text is the format string, so a literal % in it must be written
            // %%. For example, {"id":"%s"} with "abc" gives {"id":"abc"}. Format errors are not
            // caught here.
            String formattedString = String.format(text, formatArgs);
            return new JSONObject(formattedString);
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        CommonContracts.ensureShouldNeverReachHere();
        return null;
    }

    /**
     * Converts data from resource file to {@code JSONObject}.
     *
     * @param context The context that provides access to the resources.
     * @param fileName The given file name for the asset resource. Mustn't be {@code null}.
     * @return {@code JSONObject} which contains data from the given resource file.
     */
    public static JSONObject getJSONObjectFromAssetsResource(@NonNull final Context context,
                                                             @NonNull final String fileName) {
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(fileName);

        String text = getStringFromAssets(context, fileName);
        CommonContracts.ensureNonNull(text);
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        // Unlike the raw-resource versions, a missing asset or invalid JSON returns null here.
        return null;
    }

    /**
     * Converts data from resource file to {@code JSONObject}.
     *
     * @param context The context that provides access to the resources.
     * @param fileName The given file name for the asset resource. Mustn't be {@code null}.
     * @param formatArgs The additional arguments used in formatting the resource string.
     * @return {@code JSONObject} which contains data from the given resource file.
     */
    public static JSONObject getJSONObjectFromAssetsResource(@NonNull final Context context,
                                                             @NonNull final String fileName,
                                                             Object... formatArgs) {
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(fileName);

        String text = getStringFromAssets(context, fileName);
        CommonContracts.ensureNonNull(text);
        try {
            // The same format rules apply as in the raw-resource variant. An asset that could not
            // be read arrives as "" and then fails as JSON.
            String formattedString = String.format(text, formatArgs);
            return new JSONObject(formattedString);
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        return null;
    }
}
