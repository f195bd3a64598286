package com.sankuai.waimai.router.routes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Path to activity class name. A path is matched exactly as registered; only exported paths may
 * be opened from outside the app.
 */
public class RouteRegistry {

    private final Map<String, String> routes = new HashMap<>();
    protected final Set<String> exportedPaths = new HashSet<>();

    public synchronized void register(String path, String className) {
        routes.put(path, className);
    }

    public synchronized String find(String path) {
        return routes.get(path);
    }

    public synchronized boolean isExported(String path) {
        return exportedPaths.contains(path);
    }
}
