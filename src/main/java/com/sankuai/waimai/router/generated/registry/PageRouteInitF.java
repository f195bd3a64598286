package com.sankuai.waimai.router.generated.registry;

/**
 * Page loader entry; its key string must match the class name passed.
 */
public class PageRouteInitF {
    public static void register() {
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.d.class,
                "com.sankuai.waimai.router.generated.PageAnnotationInit_8faeca27e3366401bb2bea6cbfd047f5",
                com.sankuai.waimai.router.generated.PageAnnotationInit_8faeca27e3366401bb2bea6cbfd047f5.class, false);
    }
}
