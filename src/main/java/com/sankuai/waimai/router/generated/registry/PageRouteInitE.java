package com.sankuai.waimai.router.generated.registry;

/**
 * Page loader entry; the key and the class passed are the same hashed PageAnnotationInit name.
 */
public class PageRouteInitE {
    public static void register() {
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.b.d.class,
                "com.sankuai.waimai.router.generated.PageAnnotationInit_d81cd123d6b5d1895a5b999d0365b5e4",
                com.sankuai.waimai.router.generated.PageAnnotationInit_d81cd123d6b5d1895a5b999d0365b5e4.class, false);
    }
}
