package com.paypal.android.telcel.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.paypal.android.telcel.utils.NetworkUtils;

/**
 * Registered for connectivity changes while an activity is resumed; tells that activity whether a
 * network is there after each change.
 */
public class NetworkConnectionStateReceiver extends BroadcastReceiver {

    public interface NetworkStateListener {
        void networkAvailable();

        void networkUnavailable();
    }

    private final NetworkStateListener listener;

    public NetworkConnectionStateReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkConnected(context)) {
            listener.networkAvailable();
        } else {
            listener.networkUnavailable();
        }
    }
}
