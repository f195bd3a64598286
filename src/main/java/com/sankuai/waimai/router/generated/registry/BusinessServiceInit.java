/*
 * On register(), passes the RouterService interface, the key business_router_service and the
 * BlockStackChecker class, with false, to d.a.
 */
package com.sankuai.waimai.router.generated.registry;

public class BusinessServiceInit {
    public static void register() {
        // BlockStackChecker
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.router.RouterService.class,
                "business_router_service",
                com.mitera.bradelia.business.BlockStackChecker.class, false);
    }
}
