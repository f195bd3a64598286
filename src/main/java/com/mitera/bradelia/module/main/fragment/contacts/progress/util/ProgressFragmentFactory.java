/*
 * Decides whether a progress tab appears among the contact tabs, builds the fragment that matches
 * the user's role, and stores a per-user flag for a dismissible tip in shared preferences.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.util;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.BaseProgressFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.boss.BossProgressFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.geek.GeekProgressFragment;
import com.zalsara.lbase.util.SP;

import java.util.List;

/**
 * 进度面板 Factory
 */


public class ProgressFragmentFactory {

    public static BaseProgressFragment createFragment() {
        // Any role other than BOSS gets the geek fragment.
        return UserManager.getUserRole() == ROLE.BOSS ? new BossProgressFragment() : new GeekProgressFragment();
    }

    /**
     * 把进度面板加入列表
     */
    public static void addProgressTab(List<BaseContactTabFragment> contactTabFragments) {
        // The gray feature flag controls this; when it is off, the list is left unchanged.
        if (!isProgressEnabled()) {
            return;
        }
        BaseProgressFragment testProgressFragment = createFragment();
        // A null list is ignored; otherwise the tab is appended after any tabs already present.
        if (contactTabFragments != null && testProgressFragment != null) {
            contactTabFragments.add(testProgressFragment);
        }
    }

    /**
     * 读取按用户和角色保存的“我知道了”点击标记，默认为 false
     */
    public static boolean isTipDismissed() {
        // Key is scoped per user id and role, so switching roles keeps separate flags; with
        // nothing stored the tip still shows.
        String key = "manager_progress_i_know_onclick_" + UserManager.getUid() + "_" + UserManager.getUserRole().get();
        return SP.get().getBoolean(key, false);
    }

    public static void setTipDismissed(boolean dismissed) {
        // The key must match the one in isTipDismissed exactly, or the stored flag will not be
        // read back.
        String key = "manager_progress_i_know_onclick_" + UserManager.getUid() + "_" + UserManager.getUserRole().get();
        SP.get().putBoolean(key, dismissed);
    }

    public static boolean isProgressEnabled() {
        return UserGrayFeatureManager.getInstance().isF2ShowProgressEntrance();
    }
}
