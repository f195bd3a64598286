/*
 * On register(), makes four calls to d.a, each pairing an interface class with a distinct string
 * key and an implementing class, here one storage class and three fragment classes.
 */
package com.sankuai.waimai.router.generated.registry;

public class GeekInteractServiceInit {
    /**
     * SubInteractFragmentProvider appears in two calls, with GeekSubInteractFragment and
     * SubInteractChatToMeFragment; only the keys differ between them, so those two keys must stay
     * different to keep the pairs apart.
     */
    public static void register() {
        // GeekTempStorage
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.interact.Syncable.class,
                "geek_data_sync",
                com.mitera.bradelia.module_geek.storage.GeekTempStorage.class, false);
        // GeekInteractFragment
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.interact.InteractFragmentProvider.class,
                "key_get_fragment_service_interact",
                com.mitera.bradelia.module.main.fragment.contacts.GeekInteractFragment.class, false);
        // GeekSubInteractFragment
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.interact.SubInteractFragmentProvider.class,
                "key_get_fragment_service_sub_interact",
                com.mitera.bradelia.module.main.fragment.contacts.GeekSubInteractFragment.class, false);
        // SubInteractChatToMeFragment
        com.sankuai.waimai.router.g.d.a(com.mitera.bradelia.interact.SubInteractFragmentProvider.class,
                "key_get_fragment_service_sub_interact_chat_to_me",
                com.mitera.bradelia.module.main.fragment.contacts.SubInteractChatToMeFragment.class, false);
    }
}
