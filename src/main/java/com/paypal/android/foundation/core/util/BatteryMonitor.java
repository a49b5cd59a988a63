/*
 * getBatteryInfo reads the latest sticky battery broadcast without keeping a receiver registered,
 * and turns its level and scale into a 0..1 fraction plus a status. The two observer methods share
 * one static map from owner to receiver and run under the class lock. Adding for an owner first
 * unregisters and drops any receiver that owner already had, so each owner holds at most one
 * registration; removing unregisters it from the app context.
 */
package com.paypal.android.foundation.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;

import java.util.HashMap;
import java.util.Map;

/**
 * Battery state from the sticky ACTION_BATTERY_CHANGED broadcast, and observers of its changes
 * keyed by their owner.
 */
public class BatteryMonitor {

    public enum BatteryStatus {
        Unknown,
        Charging,
        Discharging,
        NotCharging,
        Full
    }

    /** Status and charge level (0..1). */
    public static class BatteryInfo {
        public final BatteryStatus status;
        public final float percent;

        BatteryInfo(BatteryStatus status, float percent) {
            this.status = status;
            this.percent = percent;
        }
    }

    /**
     * Holds at most one receiver per owner; only touched inside the synchronized add and remove
     * methods.
     */
    private static final Map<Object, BroadcastReceiver> observers = new HashMap<>();

    public static BatteryInfo getBatteryInfo() {
        Context context = FoundationCore.appContext();
        // With a null receiver this call registers nothing and only returns the sticky intent, so
        // nothing needs unregistering; the intent is null when no such broadcast exists yet.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return new BatteryInfo(BatteryStatus.Unknown, 0f);
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 45 with scale 100 gives 0.45. A missing extra (-1) or a zero scale gives
        // 0 instead of a negative value or a division by zero.
        float percent = level >= 0 && scale > 0 ? level / (float) scale : 0f;
        return new BatteryInfo(toStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)), percent);
    }

    public static synchronized void addBatteryStatusObserver(Object owner, BroadcastReceiver receiver) {
        CommonContracts.requireNonNull(owner);
        CommonContracts.requireNonNull(receiver);
        // Dropping the earlier receiver first keeps it from staying registered once the map entry
        // is overwritten.
        removeBatteryStatusObserver(owner);
        FoundationCore.appContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        observers.put(owner, receiver);
    }

    public static synchronized void removeBatteryStatusObserver(Object owner) {
        BroadcastReceiver receiver = observers.remove(owner);
        if (receiver != null) {
            FoundationCore.appContext().unregisterReceiver(receiver);
        }
    }

    /**
     * Any other code, including -1 for a missing extra, maps to Unknown.
     */
    private static BatteryStatus toStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return BatteryStatus.Charging;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return BatteryStatus.Discharging;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return BatteryStatus.NotCharging;
            case BatteryManager.BATTERY_STATUS_FULL:
                return BatteryStatus.Full;
            default:
                return BatteryStatus.Unknown;
        }
    }
}
