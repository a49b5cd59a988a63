package com.paypal.android.foundation.core.appsupport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Wraps LocalBroadcastManager. eventMap and receiverMap are inverse indexes (event -> receivers,
 * receiver -> events), changed under the lock on this instance.
 */
public class EventsImpl {

    private static EventsImpl                        s_instance;

    private LocalBroadcastManager                    broadcastManager;
    private HashMap<String, ArrayList<BroadcastReceiver>>  eventMap;
    private HashMap<BroadcastReceiver, ArrayList<String>> receiverMap;

    public static synchronized EventsImpl getInstance() {
        // Created on first use from FoundationCore.appContext(). The constructor requires that
        // context to be non-null by then.
        if (EventsImpl.s_instance == null) {
            EventsImpl.s_instance = new EventsImpl(FoundationCore.appContext());
        }
        return EventsImpl.s_instance;
    }

    private EventsImpl(Context context) {
        CommonContracts.requireNonNull(context);
        // LocalBroadcastManager delivers broadcasts only within this app's process.
        broadcastManager = LocalBroadcastManager.getInstance(context);
        eventMap = new HashMap<>();
        receiverMap = new HashMap<BroadcastReceiver, ArrayList<String>>();

        CommonContracts.ensureNonNull(broadcastManager);
        CommonContracts.ensureNonNull(eventMap);
        CommonContracts.ensureNonNull(receiverMap);
    }

    private void addEventForReceiver(String key, BroadcastReceiver broadcastReceiver) {
        ArrayList<String> events = receiverMap.get(broadcastReceiver);
        if (events == null) {
            events = new ArrayList<>();
        }
        int index = events.indexOf(key);
        // Subscribing one receiver twice to the same event fails this precondition. The check
        // below keeps the key from being added twice either way.
        DesignByContract.require(index == -1, "Event (" + key + ") already exists for this receiver");
        if (index == -1) {
            events.add(key);
            receiverMap.put(broadcastReceiver, events);
        }
    }

    // Removes an eventKey and returns current list of events for this receiver
    private ArrayList<String> removeEventForReceiver(String key, BroadcastReceiver broadcastReceiver) {
        // Returns the receiver's remaining events. Returns null when none remain, and the receiver
        // is then dropped from receiverMap.
        ArrayList<String> events = receiverMap.get(broadcastReceiver);
        if (events != null && events.remove(key)) {
            if (!events.isEmpty()) {
                receiverMap.put(broadcastReceiver, events);
                return events;
            } else {
                receiverMap.remove(broadcastReceiver);
            }
        } else {
            // Removing a key that is not recorded for this receiver ends at this contract.
            CommonContracts.requireShouldNeverReachHere();
        }
        return null;
    }

    /*
	Removes broadcastReceiver from all events.
	 */
    private void removeEventsForReceiver(BroadcastReceiver broadcastReceiver) {
        // Clears only the reverse index. eventMap and the broadcast registration are handled by
        // the caller.
        receiverMap.remove(broadcastReceiver);
    }

    /*
    Uses event name to listen for all notifications of that event.
     */
    public BroadcastReceiver addObserverForEvent(BroadcastReceiver broadcastReceiver,
            String eventName) {
        synchronized (this) {
            // add <event, broadcastReceiver>
            ArrayList<BroadcastReceiver> receivers = eventMap.get(eventName);
            if (receivers == null) {
                receivers = new ArrayList<BroadcastReceiver>();
            }
            receivers.add(broadcastReceiver);
            eventMap.put(eventName, receivers);

            // add eventName to a list of eventNames for this receiver
            addEventForReceiver(eventName, broadcastReceiver);
        }

        // add event specific filter to this receiver
        IntentFilter intentFilter = new IntentFilter(eventName);
        // Registers outside the lock. Each call adds one more IntentFilter registration for this
        // receiver.
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        return broadcastReceiver;
    }

    /*
    Removes broadcastReceiver for that event only. If there are other events it is subscribed to, the receiver
    listens for those only.
    */
    public void removeObserverForEvent(BroadcastReceiver broadcastReceiver, String eventName) {
        ArrayList<String> remainingEvents = null;
        synchronized (this) {
            // remove broadcastReceiver as listener for this event
            ArrayList<BroadcastReceiver> blocks = eventMap.get(eventName);
            if (blocks != null && blocks.remove(broadcastReceiver)) {
                if (blocks.isEmpty()) { // remove event
                    eventMap.remove(eventName);
                } else {
                    eventMap.put(eventName, blocks);
                }

                // collect the remaining subscriptions of broadcastReceiver, if any
                remainingEvents = removeEventForReceiver(eventName, broadcastReceiver);
                if (remainingEvents != null) {
                    remainingEvents = new ArrayList<>(remainingEvents);
                }
            } else {
                // not subscribed to this event; its other registrations stay in place
                return;
            }
        }

        // unregister this listener, and re-register later if there are other events it is subscribed to
        broadcastManager.unregisterReceiver(broadcastReceiver);

        // re-register for other events being listened to by this receiver, if any
        if (remainingEvents != null) {
            // LocalBroadcastManager's unregisterReceiver drops every filter of the receiver, so it
            // is re-registered here once per remaining event.
            for (String event : remainingEvents) {
                IntentFilter intentFilter = new IntentFilter(event);
                broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
            }
        }
    }

    public void removeObserver(BroadcastReceiver broadcastReceiver) {
        synchronized (this) {
            // removes broadcastReceiver from all listeners for each event
            Iterator<Map.Entry<String, ArrayList<BroadcastReceiver>>> it = eventMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ArrayList<BroadcastReceiver>> pair = it.next();
                ArrayList<BroadcastReceiver> receivers = pair.getValue();
                // remove(Object) drops only the first occurrence of the receiver in each list.
                if (receivers.contains(broadcastReceiver)) {
                    receivers.remove(broadcastReceiver);
                    if (receivers.isEmpty()) { // remove event
                        it.remove();
                    } else {
                        pair.setValue(receivers);
                    }
                }
            }

            // remove event/broadcastReceiver from receiver map.
            // this allows you to re-use broadcastReceiver to subscribe to other events
            removeEventsForReceiver(broadcastReceiver);
        }

        // Drops every filter registered for this receiver, not just one.
        broadcastManager.unregisterReceiver(broadcastReceiver); // android
    }

    public void postEvent(String eventName, Bundle bundle) {
        Intent intent = new Intent(eventName);
        if (bundle != null) { // attach extra info for this event, if any
            intent.putExtras(bundle);
        }
        // LocalBroadcastManager's sendBroadcast is asynchronous. Receivers run later on the main
        // thread.
        broadcastManager.sendBroadcast(intent);  // uses LocalBroadcastManager
    }

    public ArrayList<BroadcastReceiver> getReceiversForEvent(String eventName) {
        synchronized (this) {
            // Returns the live list, or null for an unknown event. Callers must not modify it,
            // since it is eventMap's own entry.
            return eventMap.get(eventName);
        }
    }

} // eof
