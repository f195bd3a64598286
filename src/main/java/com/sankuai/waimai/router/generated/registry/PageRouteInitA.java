package com.sankuai.waimai.router.generated.registry;

/**
 * Page loader entry; its key string must match the class name passed.
 */
public class PageRouteInitA {
    public static void register() {
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.d.class,
                "com.sankuai.waimai.router.generated.PageAnnotationInit_450e9708fd304d6d30c96b365c3354f8",
                com.sankuai.waimai.router.generated.PageAnnotationInit_450e9708fd304d6d30c96b365c3354f8.class, false);
    }
}
