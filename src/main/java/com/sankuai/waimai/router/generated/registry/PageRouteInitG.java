package com.sankuai.waimai.router.generated.registry;

/**
 * Page loader entry; its key string must match the class name passed.
 */
public class PageRouteInitG {
    public static void register() {
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.d.class,
                "com.sankuai.waimai.router.generated.PageAnnotationInit_e63f55d04788832964875d4c65c51a3a",
                com.sankuai.waimai.router.generated.PageAnnotationInit_e63f55d04788832964875d4c65c51a3a.class, false);
    }
}
