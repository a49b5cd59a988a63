/*
 * Fetches a configuration over HTTP on whatever thread runs it and reports back only through the
 * handler. The loader makes no retries and keeps no state between runs. The handler's owner tells
 * LOADED from FAILED by the message's what code.
 */
package com.paypal.android.sdk.onetouch.core.metadata;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the configuration at a URL and sends the result to a handler: {@link #LOADED} with the
 * body, or {@link #FAILED} with the exception.
 */
public final class ConfigurationLoader implements Runnable {
    public static final int LOADED = 0;
    public static final int FAILED = 1;

    private final String url;
    private final int timeoutMillis;
    private final Handler handler;

    public ConfigurationLoader(String url, int timeoutMillis, Handler handler) {
        this.url = url;
        this.timeoutMillis = timeoutMillis;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The same limit bounds both connecting and each read. A timeout throws an IOException
            // and so ends as a FAILED message.
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            try {
                // Any status other than 200 becomes an IOException, so an error body is never
                // read. For example, a 404 gives "HTTP 404" and then a FAILED message.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                handler.sendMessage(handler.obtainMessage(LOADED, body.toString("UTF-8")));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            handler.sendMessage(handler.obtainMessage(FAILED, e));
        }
    }
}
