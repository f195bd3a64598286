/*
 * On register(), passes interface e, which SearchRoutes implements, a fixed key string and the
 * SearchRoutes class to d.a with false.
 */
package com.sankuai.waimai.router.generated.registry;

public class SearchRouteInit {
    public static void register() {
        // SearchRoutes
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.e.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_471214606faa5ff212df39e85c9cc9c9",
                com.sankuai.waimai.router.generated.SearchRoutes.class, false);
    }
}
