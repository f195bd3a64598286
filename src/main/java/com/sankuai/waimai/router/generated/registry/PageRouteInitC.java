package com.sankuai.waimai.router.generated.registry;

/**
 * Page loader entry; its key string must match the class name passed.
 */
public class PageRouteInitC {
    public static void register() {
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.d.class,
                "com.sankuai.waimai.router.generated.PageAnnotationInit_65c4b60de1b482e7abe6d3a468620c06",
                com.sankuai.waimai.router.generated.PageAnnotationInit_65c4b60de1b482e7abe6d3a468620c06.class, false);
    }
}
