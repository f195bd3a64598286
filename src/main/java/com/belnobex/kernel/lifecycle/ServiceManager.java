/*
 * Lazily creates one LifecycleStatusList and one instance per service class, caching instances in
 * a static map keyed by class. getService returns the cached instance or builds one reflectively.
 * Building it runs BaseService's constructor, which registers the new service with this manager's
 * status list.
 */
package com.belnobex.kernel.lifecycle;

import com.belnobex.kernel.utils.Logger2;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {

    private final LifecycleStatusList statusList = new LifecycleStatusList();
    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully built
     * manager to other threads.
     */
    private static volatile ServiceManager instance;
    private static final Map<Class, Object> services = new HashMap<>();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        if (instance == null)
            synchronized (ServiceManager.class) {
                if (instance == null)
                    instance = new ServiceManager();
            }
        return instance;
    }

    public LifecycleStatusList getStatusList() {
        return statusList;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseService> T getService(Class<T> clz) {
        // Locked read of a plain HashMap before the locked double check; the map is only
        // written inside the lock.
        Object o;
        synchronized (services) { o = services.get(clz); }
        if (o != null) {
            return (T) o;
        }
        synchronized (services) {
            o = services.get(clz);
            // A failed creation returns null and is not cached, so the next call for the same
            // class tries again.
            if (o == null) {
                o = BaseService.createInstance(clz);
                Logger2.d("ServiceManager", "createService: " + o);
                if (o != null)
                    services.put(clz, o);
            }
        }
        return (T) o;
    }
}
