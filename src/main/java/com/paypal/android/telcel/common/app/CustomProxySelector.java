/*
 * Picks a proxy for each connection: http, https and socket URIs go through the fixed HTTP proxy
 * PROXY_HOST_NAME:PROXY_HOST_PORT, but only when the active network is connected, is mobile, and
 * reports an operator name containing a fixed lowercase substring. Every other case is delegated
 * to the selector that was the default when this instance was built. The connectivity and
 * telephony state is read fresh from TopupApplication's context on every select call, so the
 * choice follows network changes.
 */
package com.paypal.android.telcel.common.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * This provides information about the proxy port/host to be used while calling
 * given URL.
 */

public class CustomProxySelector extends ProxySelector {

    public final static String PROXY_HOST_NAME = "hotspot.carrier-proxy.example";
    public final static int PROXY_HOST_PORT = 443;
    /**
     * Captured once at construction, so it is whatever selector was the default before this one,
     * and every non-proxied path delegates to it.
     */
    private final ProxySelector defaultSelector = ProxySelector.getDefault();
    @Override
    public List<Proxy> select(URI uri) {
        List<Proxy> proxyList;
        ConnectivityManager connMgr = (ConnectivityManager) TopupApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            TelephonyManager manager = (TelephonyManager)TopupApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = manager.getNetworkOperatorName();

            Timber.v("Carrier working on:"+networkOperator);

            // The operator name is lowercased before the substring test, so any capitalisation of
            // it matches; Wi-Fi or any other non-mobile type skips the proxy.
            if ((networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                    && (networkOperator != null) && (networkOperator.toLowerCase().contains("telcel"))) {
                String scheme = uri.getScheme();
                // equalsIgnoreCase returns false for a null scheme, so a URI without a scheme also
                // falls through to the default selector.
                if("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "socket".equalsIgnoreCase(scheme)) {
                    // A one-element list, so the connection has no fallback to a direct route.
                    proxyList=Arrays.asList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(PROXY_HOST_NAME, PROXY_HOST_PORT)));
                    Log.e("Selected a new proxy", "");
                } else {
                    Log.e("No a new proxy", "");
                    proxyList= defaultSelector.select(uri);
                }
            } else {
                proxyList = defaultSelector.select(uri);
            }
        } else {
            proxyList = defaultSelector.select(uri);
        }
        return proxyList;
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
        // Failures are only logged, so later select calls keep returning the same proxy.
        Timber.e(e, "Not supported yet");
    }
}
