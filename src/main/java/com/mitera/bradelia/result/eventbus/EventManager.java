/*
 * A main-thread-only event bus: listeners register under an event class, and post hands an event
 * to each listener registered under the event's exact runtime class, so listeners keyed by a
 * superclass or interface are not called. One lazily created shared instance holds a map from
 * class to listener set. Each register, unregister and post first checks that it runs on the main
 * looper, and throws IllegalStateException otherwise.
 */
package com.mitera.bradelia.result.eventbus;

import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class EventManager {

    public interface EventListener<T> {
        void onEventInMainThread(T event);
    }

    private static EventManager instance;

    private Map<Class, HashSet<EventListener>> listeners = new HashMap<>();

    public static EventManager getInstance() {
        if (null == instance) {
            instance = new EventManager();
        }
        return instance;
    }

    private EventManager() {
    }

    public <T> void register(Class<T> clazz, EventListener<T> listener) {
        checkMainThread();

        HashSet<EventListener> list;
        if (listeners.containsKey(clazz)) {
            list = listeners.get(clazz);
        } else {
            list = new HashSet<>();
            listeners.put(clazz, list);
        }

        // Being a HashSet, registering the same listener twice keeps it once, and one unregister
        // removes it.
        list.add(listener);
    }

    public <T> void unregister(Class<T> clazz, EventListener<T> listener) {
        checkMainThread();

        if (listeners.containsKey(clazz)) {
            HashSet<EventListener> list = listeners.get(clazz);

            list.remove(listener);
            // Dropping the emptied set keeps the map free of classes with no listeners.
            if (0 == list.size()) {
                listeners.remove(clazz);
            }
        }
    }

    public <T> void post(T event) {
        checkMainThread();

        Class clazz = event.getClass();
        HashSet<EventListener> list = listeners.get(clazz);

        if (null != list) {
            // Looping over a copy lets a listener register or unregister during delivery without a
            // ConcurrentModificationException.
            for (EventListener listener : new HashSet<>(list)) {
                if (null != listener) {
                    listener.onEventInMainThread(event);
                }
            }
        }
    }

    private static void checkMainThread() {
        // myLooper is null on a thread without a looper, so such threads also fail this check.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("You must use EventManager in main thread.");
        }
    }

}
