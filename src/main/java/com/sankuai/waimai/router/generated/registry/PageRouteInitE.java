package com.sankuai.waimai.router.generated.registry;

/**
 * Page loader entry; the key and the class passed are the same name.
 */
public class PageRouteInitE {
    public static void register() {
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.routes.RouteInit.class,
                "com.sankuai.waimai.router.generated.GeekRoutes2",
                com.sankuai.waimai.router.generated.GeekRoutes2.class, false);
    }
}
