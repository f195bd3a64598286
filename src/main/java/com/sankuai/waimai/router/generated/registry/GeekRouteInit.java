/*
 * On register(), passes interface e, which GeekRoutes implements, a fixed key string and the
 * GeekRoutes class to d.a with false.
 */
package com.sankuai.waimai.router.generated.registry;

public class GeekRouteInit {
    public static void register() {
        // GeekRoutes
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.e.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_d5aa8870171af4f9ed41579042a63bb9",
                com.sankuai.waimai.router.generated.GeekRoutes.class, false);
    }
}
