package com.sankuai.waimai.router.generated.registry;

/**
 * Registers one page-annotation loader; its key string names the same class that is passed.
 */
public class PageRouteInitD {
    public static void register() {
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.d.class,
                "com.sankuai.waimai.router.generated.PageAnnotationInit_6869fe68738976a8125751a608d42fbe",
                com.sankuai.waimai.router.generated.PageAnnotationInit_6869fe68738976a8125751a608d42fbe.class, false);
    }
}
