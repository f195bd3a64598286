/*
 * On register(), passes interface e, a fixed key string and GetRoutes, which implements e, to d.a
 * with false.
 */
package com.sankuai.waimai.router.generated.registry;

public class GetRouteInit {
    public static void register() {
        // GetRoutes
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.e.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_2cda0d60938dbe997016f36484af37b2",
                com.sankuai.waimai.router.generated.GetRoutes.class, false);
    }
}
