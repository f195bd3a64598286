/*
 * On register(), makes two calls to d.a: GetDialogService with ConsultDialogServiceImpl, and
 * GetTabReselectListener with the GetDiscoverFragment class, each under its own string key.
 */
package com.sankuai.waimai.router.generated.registry;

public class GetServiceInit {
    public static void register() {
        // ConsultDialogServiceImpl
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.get.export.GetDialogService.class,
                "key_get_consult_dialog_service",
                com.mitera.bradelia.get.service.ConsultDialogServiceImpl.class, false);
        // GetDiscoverFragment
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.get.export.GetTabReselectListener.class,
                "key_get_fragment_service",
                com.mitera.bradelia.get.GetDiscoverFragment.class, false);
    }
}
