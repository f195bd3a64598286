package com.sankuai.waimai.router.generated.registry;

public class PageRouteInitB {
    public static void register() {
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.d.class,
                "com.sankuai.waimai.router.generated.PageAnnotationInit_4e93eeaf5ca59cff563d473fa56063ad",
                com.sankuai.waimai.router.generated.PageAnnotationInit_4e93eeaf5ca59cff563d473fa56063ad.class, false);
    }
}
