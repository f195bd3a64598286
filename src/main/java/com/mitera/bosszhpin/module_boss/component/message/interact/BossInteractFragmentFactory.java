/*
 * Supplies a new BossInteractFragment on each request; that fragment builds its default sub-pages
 * in its own onCreate.
 */
package com.mitera.bosszhpin.module_boss.component.message.interact;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.module_boss_export.FragmentProvider;

/**
 * 经 Router 以 key_boss_interact_fragment 提供 Boss 消息页的互动Tab
 */
public class BossInteractFragmentFactory implements FragmentProvider {
    @Override
    public Fragment getFragment() {
        return new BossInteractFragment();
    }
}
