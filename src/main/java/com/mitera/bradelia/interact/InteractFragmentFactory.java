/*
 * Looks up fragment providers in the Router service registry by string key and asks them for
 * fragments, so this code needs no compile-time link to the module that implements them. Each
 * method returns null when no provider is registered under its key, and callers must handle that.
 */
package com.mitera.bradelia.interact;

import androidx.fragment.app.Fragment;

import com.sankuai.waimai.router.Router;

/**
 * 交互页 fragment 由牛人模块以 Router 服务注册（GeekInteractServiceInit），这里按 key 取出；
 * 未注册时为 null。
 */
public class InteractFragmentFactory {

    public static Fragment createInteractFragment() {
        InteractFragmentProvider provider = Router.getService(InteractFragmentProvider.class,
                "key_get_fragment_service_interact");
        return provider == null ? null : provider.getInteractFragmentInstance();
    }

    public static Fragment createSubFragment(int parentPageIndex, String tabName, int tabIndex, boolean convertContacts) {
        SubInteractFragmentProvider provider = Router.getService(SubInteractFragmentProvider.class,
                "key_get_fragment_service_sub_interact");
        return provider == null ? null
                : provider.getSubInteractFragmentInstance(parentPageIndex, tabName, tabIndex, convertContacts);
    }

    /** 推荐 tab（高端牛人），由 key_get_fragment_service_sub_interact_recommend 提供 */
    public static Fragment createRecommendFragment() {
        SubInteractFragmentProvider provider = Router.getService(SubInteractFragmentProvider.class,
                "key_get_fragment_service_sub_interact_recommend");
        // The recommend provider is called with fixed values: parent index 0, empty tab name, tab
        // 0 and no contact conversion.
        return provider == null ? null : provider.getSubInteractFragmentInstance(0, "", 0, false);
    }
}
