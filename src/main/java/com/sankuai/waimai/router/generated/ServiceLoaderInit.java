package com.sankuai.waimai.router.generated;

/**
 * Runs the register() of every registry under generated.registry. They are looked up by name: a
 * module whose classes are not in this build is skipped.
 */
public class ServiceLoaderInit {

    private static final String[] REGISTRIES = {
            "BossServiceInit", "BusinessServiceInit", "CharServiceInit", "GeekInteractServiceInit",
            "GetServiceInit", "LiveServiceInit",
            "GeekRouteInit", "GetRouteInit", "InterviewRouteInit", "LiveRouteInit", "SearchRouteInit",
            "PageRouteInitA", "PageRouteInitB", "PageRouteInitC", "PageRouteInitD", "PageRouteInitE",
            "PageRouteInitF", "PageRouteInitG",
    };

    public static void init() {
        for (String name : REGISTRIES) {
            Class<?> registry;
            try {
                registry = Class.forName("com.sankuai.waimai.router.generated.registry." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                registry.getMethod("register").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException("router registry " + name, e);
            }
        }
    }
}
