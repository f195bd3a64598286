/*
 * Keeps a static registry of implementation classes per interface and key, filled by calls to a,
 * and hands out instances through get and getAll. Each lookup first runs the generated registries
 * once through ensureLoaded, then creates instances with DefaultInstantiator. Entries marked
 * singleton are created once and then reused from SINGLETONS. Every public method synchronizes on
 * the class, so both maps and the loaded flag share one lock.
 */
package com.sankuai.waimai.router.g;

import android.util.Log;

import com.sankuai.waimai.router.generated.ServiceLoaderInit;
import com.sankuai.waimai.router.instance.DefaultInstantiator;
import com.sankuai.waimai.router.instance.RouteEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Service loader: implementations bound to an interface under a key (generated/registry). The
 * registries run once, before the first lookup.
 */
public class d {

    /**
     * Maps interface to key to entry. The inner LinkedHashMap keeps registration order, which is
     * the order getAll returns. Registering the same key again replaces its entry but keeps the
     * key's original position.
     */
    private static final Map<Class, Map<String, RouteEntry>> SERVICES = new HashMap<>();
    /**
     * Keyed by implementation class rather than by key, so every singleton entry bound to the same
     * class shares one instance, even across interfaces.
     */
    private static final Map<Class, Object> SINGLETONS = new HashMap<>();
    private static boolean loaded;

    public static synchronized void a(Class interfaceClass, String key, Class implementation, boolean singleton) {
        Map<String, RouteEntry> entries = SERVICES.get(interfaceClass);
        if (entries == null) {
            entries = new LinkedHashMap<>();
            SERVICES.put(interfaceClass, entries);
        }
        entries.put(key, new RouteEntry(key, implementation, singleton));
    }

    public static synchronized <T> T get(Class<T> interfaceClass, String key) {
        ensureLoaded();
        Map<String, RouteEntry> entries = SERVICES.get(interfaceClass);
        RouteEntry entry = entries == null ? null : entries.get(key);
        // Null when the interface or key is unknown, or when creating the instance failed.
        return entry == null ? null : (T) createInstance(entry);
    }

    public static synchronized <T> List<T> getAll(Class<T> interfaceClass) {
        ensureLoaded();
        List<T> services = new ArrayList<>();
        Map<String, RouteEntry> entries = SERVICES.get(interfaceClass);
        if (entries != null) {
            for (RouteEntry entry : entries.values()) {
                Object service = createInstance(entry);
                // Entries whose creation failed are skipped, so the list can be shorter than the
                // number of registered entries.
                if (service != null) {
                    services.add((T) service);
                }
            }
        }
        return services;
    }

    private static void ensureLoaded() {
        if (!loaded) {
            // The flag is set before init runs, so registry code that calls get or getAll
            // re-enters without running init a second time. The class lock is reentrant, so the
            // calls to a made during init go through.
            loaded = true;
            ServiceLoaderInit.init();
        }
    }

    private static Object createInstance(RouteEntry entry) {
        Class implementation = entry.getImplementation();
        Object instance = entry.isSingleton() ? SINGLETONS.get(implementation) : null;
        if (instance == null) {
            try {
                instance = DefaultInstantiator.INSTANCE.create(implementation);
            } catch (Throwable e) {
                Log.e("WMRouter", "create " + implementation.getName() + " failed", e);
                // Nothing is cached on failure, so the next lookup tries to create the instance
                // again.
                return null;
            }
            if (entry.isSingleton()) {
                SINGLETONS.put(implementation, instance);
            }
        }
        return instance;
    }
}
