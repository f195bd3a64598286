/*
 * On register(), passes interface e, which InterviewRoutes implements, a fixed key string and the
 * InterviewRoutes class to d.a with false.
 */
package com.sankuai.waimai.router.generated.registry;

public class InterviewRouteInit {
    public static void register() {
        // InterviewRoutes
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.e.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_d74dddacbea39c49c53efd73e22ca50f",
                com.sankuai.waimai.router.generated.InterviewRoutes.class, false);
    }
}
