/*
 * On register(), makes two calls to d.a, each pairing an interface class with a key and an
 * implementation: CharService with CharServiceImpl, and GetGrayService with GetGrayServiceImpl.
 */
package com.sankuai.waimai.router.generated.registry;

public class CharServiceInit {
    public static void register() {
        // CharServiceImpl
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.module.service.export.CharService.class,
                "char_service",
                com.mitera.bradelia.service.CharServiceImpl.class, false);
        // GetGrayServiceImpl
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.get.export.GetGrayService.class,
                "key_get_gray_service",
                com.mitera.bradelia.config.custom.GetGrayServiceImpl.class, false);
    }
}
