/*
 * On register(), passes RouteInit, a key equal to BossRoutes' fully qualified name, and that same
 * class to d.a.
 */
package com.sankuai.waimai.router.generated.registry;

public class PageRouteInitB {
    public static void register() {
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.routes.RouteInit.class,
                "com.sankuai.waimai.router.generated.BossRoutes",
                com.sankuai.waimai.router.generated.BossRoutes.class, false);
    }
}
