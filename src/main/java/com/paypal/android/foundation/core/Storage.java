/*
 * Every method resolves files through FoundationCore.appContext(), so setup must have run first,
 * or the call throws DbCRequireException. The string and JSON helpers sit on top of the byte
 * methods: writes encode to UTF-8 and go through writeBytes, and reads go through
 * readByteArrayFromFile and decode from UTF-8, so text written here reads back unchanged. I/O and
 * JSON errors are logged and turned into false or null, but an empty name or null data still
 * throws.
 */
package com.paypal.android.foundation.core;

import android.content.Context;

import com.paypal.android.foundation.core.log.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Private app files (Context.openFileOutput / getFilesDir) holding strings, JSON objects or bytes.
 * Writes return false on failure; reads return null when the file is missing or unreadable.
 */
public class Storage {
    private static final DebugLogger logger = DebugLogger.getLogger(Storage.class);
    /**
     * One charset serves both directions, whatever the platform default is.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean fileExists(String fileName) {
        CommonContracts.requireNonEmptyString(fileName);
        // getFilesDir is the directory that openFileInput and openFileOutput use, so this sees the
        // same files the read and write methods work on.
        return new File(FoundationCore.appContext().getFilesDir(), fileName).exists();
    }

    public static boolean deleteFile(String fileName) {
        CommonContracts.requireNonEmptyString(fileName);
        return FoundationCore.appContext().deleteFile(fileName);
    }

    public static boolean writeStringToFile(String fileName, String data) {
        // The data is checked before the name; an empty name still throws, from writeBytes.
        CommonContracts.requireNonNull(data);
        return writeBytes(fileName, data.getBytes(UTF8));
    }

    public static boolean writeToFile(String fileName, JSONObject json) {
        CommonContracts.requireNonNull(json);
        return writeStringToFile(fileName, json.toString());
    }

    public static boolean writeByteArrayToFile(String fileName, ByteArrayOutputStream data) {
        CommonContracts.requireNonNull(data);
        return writeBytes(fileName, data.toByteArray());
    }

    public static String readStringFromFile(String fileName) {
        ByteArrayOutputStream data = readByteArrayFromFile(fileName);
        // A null from the byte read is passed through, so a missing file gives null, never an
        // empty string.
        return data == null ? null : new String(data.toByteArray(), UTF8);
    }

    public static JSONObject readFromFile(String fileName) {
        String data = readStringFromFile(fileName);
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            // Malformed JSON is logged and gives null, the same result as a missing file.
            logger.logException(DebugLogger.LogLevel.ERROR, e);
            return null;
        }
    }

    public static ByteArrayOutputStream readByteArrayFromFile(String fileName) {
        CommonContracts.requireNonEmptyString(fileName);
        FileInputStream in = null;
        // A missing file raises FileNotFoundException, which is an IOException, so it takes the
        // logged-null path below.
        try {
            in = FoundationCore.appContext().openFileInput(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in chunks of 4096 bytes until read returns -1; the last partial chunk is
            // copied with its exact length.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out;
        } catch (IOException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
            return null;
        } finally {
            // Runs on success and on failure alike; close skips the null stream left by a failed
            // open.
            close(in);
        }
    }

    private static boolean writeBytes(String fileName, byte[] bytes) {
        CommonContracts.requireNonEmptyString(fileName);
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE without MODE_APPEND replaces any existing content of the file.
            out = FoundationCore.appContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(bytes);
            // An exception from the later close is logged there and does not change this result.
            return true;
        } catch (IOException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Close errors are logged and swallowed, so cleanup never replaces the method's own result or
     * exception.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                logger.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }
    }
}
