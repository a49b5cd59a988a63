package com.paypal.android.foundation.core.util;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;

/**
 * {@code Reachability} allows checking Internet reachability status, and observes network status change.
 *
 * <p><b>Note</b>: To check Internet reachability status, the permission "android.permission.ACCESS_NETWORK_STATE"
 * is required.</p>
 */
public class Reachability {

    /**
     * Connection type.
     */
    public enum ConnectionType {
        /**
         * Unk means the state could not be determined because the permission is missing. For the
         * debug override, it means no override is set.
         */
        Unk,
        None,
        Wifi,
        Mobile,
        Roaming
    }

    private final static DebugLogger logger = DebugLogger.getLogger(Reachability.class);
    private static final String EVENT_Reachability_reachabilityDidChange = "EVENT_Reachability_reachabilityDidChange";

    // used for debug testing only, ConnectionType.Unk means no debug connection type is set(not in debug testing).
    private static ConnectionType sDebugActiveConnectionType;

    private static BroadcastReceiver sConnectivityReceiver;

    static {
        sDebugActiveConnectionType = ConnectionType.Unk;
    }

    /**
     * Private constructor prevents instantiation.
     */
    private Reachability() {
    }

    /**
     * Indicates whether there is connection to the network or not.
     *
     * @return {@code true} if there is connection to the network or {@code false} if there is no connection to the network.
     */
    public static boolean isConnectedToNetwork() {
        // Unk counts as connected, so a missing ACCESS_NETWORK_STATE permission makes this return
        // true.
        return getActiveConnectionType() != ConnectionType.None;
    }

    /**
     * Returns the active connection type.
     * <p><b>Note</b>: this method needs "android.permission.ACCESS_NETWORK_STATE" permission.</p>
     *
     * @return the active connection type of the network.
     */
    @NonNull
    public static ConnectionType getActiveConnectionType() {
        CommonContracts.requireNonNull(FoundationCore.appContext());

        // for debug testing only
        if (sDebugActiveConnectionType != ConnectionType.Unk) {
            return sDebugActiveConnectionType;
        }

        boolean hasPermission =
                (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                        FoundationCore.appContext(), Manifest.permission.ACCESS_NETWORK_STATE));
        if (!hasPermission) {
            return ConnectionType.Unk;
        }

        // None stays the answer when there is no active network or the active one is not
        // connected.
        ConnectionType connectionType = ConnectionType.None;
        final ConnectivityManager cm =
                (ConnectivityManager)FoundationCore.appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            switch (netInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    connectionType = ConnectionType.Wifi;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                // DUN and WiMAX networks are grouped with mobile data, so they can also be
                // reported as Roaming.
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_WIMAX:
                    connectionType =
                            netInfo.isRoaming() ? ConnectionType.Roaming : ConnectionType.Mobile;
                    break;
                default:
                    break;
            }
        }
        return connectionType;
    }

    /**
     * Adds a connectivity observer with the <code>BroadcastReceiver</code> object for the specified instance.
     * In the receive callback, you can get connection status by {@code isConnectedToNetwork} function.
     *
     * @param obj      the object that will be holding of the observer.
     * @param observer a BroadcastReceiver instance that will observe the event.
     */
    public static void addConnectivityObserver(
            @NonNull final Object obj, @NonNull final BroadcastReceiver observer) {
        CommonContracts.requireNonNull(obj);
        CommonContracts.requireNonNull(observer);

        // The observer is added before the receiver is registered, so the first broadcast already
        // has someone to deliver to.
        Events.addObserver(obj, EVENT_Reachability_reachabilityDidChange, observer);
        Reachability.enableConnectivityReceiver(true);
    }

    /**
     * Removes a connectivity observer with the <code>BroadcastReceiver</code> object for the specified instance.
     *
     * @param obj the object that will be holding of the observer.
     */
    public static void removeConnectivityObserver(@NonNull final Object obj) {
        CommonContracts.requireNonNull(obj);

        Events.removeObserver(obj);
        // The system receiver is kept only while some observer of the reachability event remains.
        // Removing the last one unregisters it.
        if (Events.observersForEvent(EVENT_Reachability_reachabilityDidChange).isEmpty()) {
            Reachability.enableConnectivityReceiver(false);
        }
    }

    /**
     * Enables or disables the connectivity receiver. This ensures that we only keep our service on
     * when someone is actually listening.
     *
     * @param enable true to enable, false to disable
     */
    private static void enableConnectivityReceiver(boolean enable) {
        if (enable) {
            // Prevents a second registration when several observers are added; at most one
            // receiver exists at a time.
            if (sConnectivityReceiver == null) {
                // Create the intent-filter.
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                // Register our receiver.
                Context context = FoundationCore.appContext();
                CommonContracts.ensureNonNull(context);
                // The receiver only passes the change on as an internal event. Observers call
                // isConnectedToNetwork themselves to get the new state.
                sConnectivityReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(final Context context, final Intent intent) {
                        Events.trigger(EVENT_Reachability_reachabilityDidChange);
                    }
                };
                // Registered on the application context, so it is not tied to any activity's
                // lifecycle.
                context.registerReceiver(sConnectivityReceiver, filter);
            }
        } else {
            if (sConnectivityReceiver != null) {
                // Unregister our receiver.
                Context context = FoundationCore.appContext();
                CommonContracts.ensureNonNull(context);
                context.unregisterReceiver(sConnectivityReceiver);
                // Cleared so that a later enable registers a fresh receiver.
                sConnectivityReceiver = null;
            }
        }
    }

    //------------------------------------------------------------------
    // below methods/properties are for internal use only
    //------------------------------------------------------------------

    // for debug testing only
    public static void debug_setActiveConnectionType(final ConnectionType connectionType) {
        CommonContracts.requireNonNull(connectionType);
        // Passing Unk removes the override and restores real detection.
        sDebugActiveConnectionType = connectionType;
        logger.info(
                "***\n" + "explicit active connection type: %s\n" + "***", connectionType.toString());
    }
}
