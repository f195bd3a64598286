/*
 * On register(), makes two static calls to d.a, each pairing an interface class with a string key
 * and an implementing class, with false as the last argument.
 */
package com.sankuai.waimai.router.generated.registry;

public class BossServiceInit {
    /**
     * Argument order in every call is interface class, key string, implementation class, then
     * false.
     */
    public static void register() {
        // BossInteractFragmentFactory
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.module_boss_export.FragmentProvider.class,
                "key_boss_interact_fragment",
                com.mitera.bosszhpin.module_boss.component.message.interact.BossInteractFragmentFactory.class, false);
        // PositionManageExportImpl
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.module_boss_export.BossInteractionService.class,
                "boss_interaction_service",
                com.mitera.bosszhpin.module_boss.component.position.manage.export.PositionManageExportImpl.class, false);
    }
}
