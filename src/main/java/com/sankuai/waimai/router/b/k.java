package com.sankuai.waimai.router.b;

import com.sankuai.waimai.router.routes.RouteRegistry;

/**
 * The registry that uri route tables (b.e) fill: the uri is scheme://host + path, or the path
 * alone when scheme and host are empty.
 */
public class k extends RouteRegistry {

    public synchronized void a(String scheme, String host, String path, String className, boolean exported) {
        String uri = (scheme.isEmpty() && host.isEmpty()) ? path : scheme + "://" + host + path;
        register(uri, className);
        if (exported) {
            exportedPaths.add(uri);
        }
    }
}
