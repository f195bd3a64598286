/*
 * On register(), makes two calls to d.a: LiveCheckService paired with LiveCheckServiceImpl, and
 * the BiFunction interface from the function package paired with BlueCollarPageUrlService, each
 * under its own key.
 */
package com.sankuai.waimai.router.generated.registry;

public class LiveServiceInit {
    public static void register() {
        // LiveCheckServiceImpl
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.live.export.LiveCheckService.class,
                "key_service_check_audit_state",
                com.mitera.bradelia.live.boss.live.service.LiveCheckServiceImpl.class, false);
        // BlueCollarPageUrlService
        com.sankuai.waimai.router.g.d.a(com.sankuai.waimai.router.function.BiFunction.class,
                "bluecollar_service_get_page_url",
                com.mitera.bradelia.live.bluecollar.audience.service.BlueCollarPageUrlService.class, false);
    }
}
