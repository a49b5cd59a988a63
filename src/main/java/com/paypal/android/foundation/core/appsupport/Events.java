package com.paypal.android.foundation.core.appsupport;

import android.content.BroadcastReceiver;
import android.os.Bundle;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Static facade over EventsImpl. It records which owner object observes which event and which
 * receivers it installed, so receivers can be removed by owner.
 */
public class Events {

    private static final DebugLogger     logger       = DebugLogger.getLogger(Events.class);
    private static       Events          s_instance;
    /**
     * owner -> event name -> receivers installed for that owner. Inner maps are removed once
     * empty, so an owner is not held after its last removal.
     */
    private static       HashMap<Object, HashMap<String, ArrayList<BroadcastReceiver>>> objectMap;

    static {
        s_instance = new Events();
        objectMap = new HashMap<Object, HashMap<String, ArrayList<BroadcastReceiver>>>();
    }

    /**
     * event name -> owner objects. An owner appears at most once per event, because addObserver
     * checks before adding.
     */
    private HashMap<String, ArrayList<Object>>                      observersByEventName = new HashMap<>();

    /**
     * Retrieves the instance of the class. Meant to be used via Class:method.
     *
     * @return Instance of the class
     */
    public static Events getInstance() {
        return s_instance;
    }

    private static HashMap<String, ArrayList<BroadcastReceiver>> mapFromObject(Object observer) {
        return objectMap.get(observer);
    }

    private static void setMapForObject(HashMap<String, ArrayList<BroadcastReceiver>> map,
                                        Object observer) {
        // A null map removes the owner's entry instead of storing null.
        if (map == null) {
            objectMap.remove(observer);
        } else {
            objectMap.put(observer, map);
        }
    }

    /**
     * Creates the owner's map and list on demand and stores them immediately. The returned list is
     * never null, and adding to it records the receiver.
     */
    private static ArrayList blockObserversFromObject(Object observer, String name) {
        ArrayList<BroadcastReceiver> blockObservers = null;
        HashMap<String, ArrayList<BroadcastReceiver>> map = mapFromObject(observer);
        if (map == null) {
            map = new HashMap<String, ArrayList<BroadcastReceiver>>();
            setMapForObject(map, observer);
        }
        blockObservers = map.get(name);
        if (blockObservers == null) {
            blockObservers = new ArrayList<BroadcastReceiver>();
            map.put(name, blockObservers);
        }
        return blockObservers;
    }

    private static void removeBlockObservers(Object observer, String name) {
        ArrayList<BroadcastReceiver> blockObservers = null;
        HashMap<String, ArrayList<BroadcastReceiver>> map = mapFromObject(observer);
        if (map != null) {
            blockObservers = map.get(name);
        }
        if (blockObservers != null) {
            // uninstall these block observers and delete the reference
            for (BroadcastReceiver blockObserver : blockObservers) {
                // Only this name: the receiver stays registered for any other event.
                EventsImpl.getInstance().removeObserverForEvent(blockObserver, name);
            }
            // remove the block observer reference
            map.remove(name);
            // see if it's time to remove the map
            if (map.size() == 0) {
                // Drops the owner from objectMap once it has no events left.
                setMapForObject(null, observer);
            }
        }
    }

    /**
     * Triggers the specified event without any additional information.
     *
     * @param key Specified key
     */
    public static void trigger(String key) {
        CommonContracts.requireNonEmptyString(key);
        EventsImpl.getInstance().postEvent(key, null);
    }

    /**
     * Triggers the specified event with the given additional information.
     *
     * @param key  Specified key
     * @param info Extras posted to observers of the event; may be null.
     */
    public static void trigger(String key, Bundle info) {
        CommonContracts.requireNonEmptyString(key);
        // info may be null, in which case the event is posted without extras.
        CommonContracts.requireAny(info);

        EventsImpl.getInstance().postEvent(key, info);
    }

    /**
     * Adds (installs) the specified observer as an observer for the specified event
     * key. All observers instances are kept strongly.
     *
     * @param observer    Object installing the observer.
     * @param key         Event to observe.
     * @param broadcastReceiver The receiver to call when the event is posted.
     *                    If the observer is already installed for this event,
     *                    then nothing is added and a warning is logged.
     */
    public static void addObserver(Object observer, String key, BroadcastReceiver broadcastReceiver) {
        CommonContracts.requireNonEmptyString(key);
        CommonContracts.requireNonNull(broadcastReceiver);
        CommonContracts.requireNonNull(observer);

        // Same lock as both removeObserver methods, so observersByEventName and objectMap change
        // together.
        synchronized (getInstance()) {
            // add the observer to the list of observers for this event
            ArrayList<Object> observers = getInstance().observersByEventName.get(key);
            // A new list is stored in the map only when an observer is actually added below.
            if (observers == null) {
                observers = new ArrayList<>();
            }
            CommonContracts.ensureNonNull(observers);
            // only add the observer if it is not already installed
            if (observers.indexOf(observer) == -1) {
                // first install the observer
                BroadcastReceiver blockObserver = EventsImpl.getInstance().addObserverForEvent(broadcastReceiver, key);
                CommonContracts.ensureNonNull(blockObserver);
                // add the new observer information
                ArrayList blockObservers = blockObserversFromObject(observer, key);
                CommonContracts.ensureNonNull(blockObservers);
                // Recorded under owner and key, so removeObserver can find and unregister this
                // receiver later.
                blockObservers.add(blockObserver);
                observers.add(observer);
                getInstance().observersByEventName.put(key, observers);
            } else {
                logger.warning(
                        "EventsImpl somehow returned an observer reference (%d) that's already installed for GlobalEventNotificationKey%s. Hence ignoring addObserver call.",
                        observer.hashCode(), key);
            }

        } // synchronized.
    }

    /**
     * Removes the specified object as an observer of every event.
     *
     * @param object Object to remove and unobserve.
     */
    public static void removeObserver(Object object) {
        CommonContracts.requireNonNull(object);

        synchronized (getInstance()) {

            boolean found = false;
            Iterator<Map.Entry<String, ArrayList<Object>>> it =
                    getInstance().observersByEventName.entrySet().iterator();
            // Visits every event. Empty event entries are removed through the iterator, which
            // avoids ConcurrentModificationException.
            while (it.hasNext()) {
                Map.Entry<String, ArrayList<Object>> pair = it.next();
                String logName = pair.getKey();
                ArrayList<Object> observers = pair.getValue();
                int count = observers.size();
                // note there is no way that this object could be in here twice
                // (we toss them otherwise)
                observers.remove(object);
                // A size change shows the owner was listed. remove(Object) drops only the first
                // match, which is enough given the one-per-event rule.
                if (observers.size() != count) {
                    found = true;
                    if (observers.size() > 0) {
                        // not empty - update
                        pair.setValue(observers);
                    } else {
                        // its empty now, so we can remove the key
                        it.remove();
                    }
                    // remove the block observers for this object
                    removeBlockObservers(object, logName);
                }
            }

            // be nice and warn of a violation?
            if (!found) {
                // Removing an owner that observes nothing only logs. It is not a contract failure.
                logger.info(
                        "%d cannot be removed as it is NOT an observer of any event (did the observer mutate?)!",
                        object.hashCode());
            }

        } // synchronized.

    }

    /**
     * Removes the specified object as an observer of the specified event.
     *
     * @param object Object to remove.
     * @param key    Event to remove from.
     */
    public static void removeObserver(Object object, String key) {
        CommonContracts.requireNonNull(object);
        CommonContracts.requireNonEmptyString(key);

        synchronized (getInstance()) {

            boolean found = false;
            // An unknown key leaves observers null, and the call only logs.
            ArrayList<Object> observers = getInstance().observersByEventName.get(key);

            if (observers != null) {
                int count = observers.size();

                // note there is no way that this object could be in here twice
                // (we toss them otherwise)
                observers.remove(object);

                if (observers.size() != count) {
                    found = true;
                    if (observers.size() == 0) {
                        // its empty now, so we can remove the key
                        getInstance().observersByEventName.remove(key);
                    }
                    // remove the block observers for this object
                    removeBlockObservers(object, key);
                }
            }
            // be nice (yet noisy) and warn of a violation?
            if (!found) {
                logger.info(
                        "%d cannot be removed as it is NOT an observer of the event %s (did the observer mutate?)!",
                        object.hashCode(), key);
            }

        } // synchronized.
    }

    /**
     * Removes the specified observers from every event they may be an observer of.
     *
     * @param observers Observers to remove.
     */
    public static void removeObservers(ArrayList<Object> observers) {
        CommonContracts.requireNonNull(observers);

        // Each owner is removed from every event. The passed list itself is not modified.
        Iterator it = observers.iterator();
        while (it.hasNext()) {
            Object observer = it.next();
            removeObserver(observer);
        }
    }

    /**
     * Get all of the observers for a specific event.
     *
     * @param key Event name.
     * @return All the observers for that event, as a Set, if any; empty Set if none..
     */
    public static Set<Object> observersForEvent(String key) {
        CommonContracts.requireNonEmptyString(key);

        synchronized (getInstance()) {
            ArrayList<Object> observers = getInstance().observersByEventName.get(key);
            // Returns a copy, so callers cannot change the registry through it. Reads under the
            // lock.
            return (observers != null) ? new HashSet<Object>(observers) : new HashSet<Object>();
        }
    }


} // eof
