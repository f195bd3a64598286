/*
 * On register(), passes RouteInit, a key equal to CompanyRoutes' fully qualified name, and that
 * same class to d.a.
 */
package com.sankuai.waimai.router.generated.registry;

public class PageRouteInitD {
    public static void register() {
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.routes.RouteInit.class,
                "com.sankuai.waimai.router.generated.CompanyRoutes",
                com.sankuai.waimai.router.generated.CompanyRoutes.class, false);
    }
}
