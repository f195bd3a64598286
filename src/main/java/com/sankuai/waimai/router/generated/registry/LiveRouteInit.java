/*
 * On register(), passes interface e, which LiveRoutes implements, a fixed key string and the
 * LiveRoutes class to d.a with false.
 */
package com.sankuai.waimai.router.generated.registry;

public class LiveRouteInit {
    public static void register() {
        // LiveRoutes
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.e.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_3ee70394f22401b68b2794061955c442",
                com.sankuai.waimai.router.generated.LiveRoutes.class, false);
    }
}
