/*
 * Drives the call screen through a fixed sequence of fragments placed in R.id.mContainer. The
 * sequence is built once, from the bean, the first time it is needed. The calling side goes from
 * calling to in-call. The receiving side picks its stages from receive status 0 to 3, and every
 * sequence ends with the boss or geek in-call fragment chosen by UserManager.isBoss. stageIndex
 * points into that sequence: showCurrentFragment shows the fragment at that point and advanceStage
 * moves one step on. The remaining methods look at the fragment now in the container and forward
 * refresh calls only if its type matches.
 */
package com.mitera.bradelia.module.videointerview.audio_new.call;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.videointerview.audio_new.AudioNewView;
import com.mitera.bradelia.module.videointerview.audio_new.fragment.BossInAudioFragment;
import com.mitera.bradelia.module.videointerview.audio_new.fragment.CallingAudioFragment;
import com.mitera.bradelia.module.videointerview.audio_new.fragment.GeekInAudioFragment;
import com.mitera.bradelia.module.videointerview.audio_new.fragment.NVOAutoInAudioFragment;
import com.mitera.bradelia.module.videointerview.audio_new.fragment.NVOConnectingAudioFragment;
import com.mitera.bradelia.module.videointerview.audio_new.fragment.OVOConnectingAudioFragment;
import com.mitera.bradelia.module.videointerview.audio_new.fragment.ReceiveAudioDialogFragment;
import com.mitera.bradelia.module.videointerview.audio_new.fragment.ReceiveAudioFullScreenFragment;
import com.mitera.bradelia.module.videointerview.audio_new.fragment.ReceiveBossInviteBossAudioFragment;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话fragment切换管理类
 *
 */
public class CallFragmentSwitcher {
    /**
     * Filled once and reused, so each stage is always the same fragment instance.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * 0 is the first fragment of the sequence; only advanceStage changes it.
     */
    private int stageIndex = 0;
    private AVideoInterviewBean bean;
    private FragmentActivity activity;

    public CallFragmentSwitcher(FragmentActivity activity, AVideoInterviewBean bean) {
        this.bean = bean;
        this.activity = activity;
    }

    /**
     * 显示当前的fragment：队列中的获取即可
     */
    public void showCurrentFragment() {
        // If no fragment is returned for the index, the screen is left as it is.
        Fragment result = LList.getElement(buildFragmentQueue(), stageIndex);
        if (result == null) {
            return;
        }
        switchFragment(result);
    }

    /**
     * 前进一个阶段的fragment
     */
    public void advanceStage() {
        // The index grows before the lookup, even when no fragment exists there. Calls made after
        // the last stage push it further, and showCurrentFragment then shows nothing.
        stageIndex++;
        Fragment fragment = LList.getElement(buildFragmentQueue(), stageIndex);
        if (fragment == null) {
            return;
        }
        switchFragment(fragment);
    }

    /**
     * 显示fragment
     */
    private void switchFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, where a plain commit would throw.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.mContainer, fragment).commitAllowingStateLoss();
    }

    /**
     * 当前已是通话中的fragment时不再切换，否则前进一个阶段
     */
    public void advanceIfNeeded() {
        // The in-call fragments end every sequence, so the index stops there. Example: on the
        // calling side, the first call moves from calling to in-call and a second call does
        // nothing.
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.mContainer);
        if (current instanceof GeekInAudioFragment) {

        } else if (current instanceof BossInAudioFragment) {

        } else {
            advanceStage();
        }
    }

    /**
     * 刷新信息
     */
    public void refreshBossFragment() {
        // Only the boss in-call fragment receives member refreshes; any other fragment is ignored.
        Fragment result = activity.getSupportFragmentManager().
                findFragmentById(R.id.mContainer);
        if (result instanceof BossInAudioFragment) {
            ((BossInAudioFragment) result).refreshMembers();
        }
    }

    /**
     * 不再等待
     */
    public void notifyConnectingFragment() {
        Fragment result = activity.getSupportFragmentManager().
                findFragmentById(R.id.mContainer);
        // Any fragment in the container that implements AudioNewView is told to stop waiting.
        if (result instanceof AudioNewView) {
            ((AudioNewView) result).stopWaiting();
        }
    }

    /**
     * 更新成员
     */
    public void updateMember(String username) {
        Fragment result = activity.getSupportFragmentManager().
                findFragmentById(R.id.mContainer);
        if (result instanceof AudioNewView) {
            ((AudioNewView) result).refreshMember(username);
        }
    }

    /**
     * 构造不同的fragment队列类型
     * 主叫: 呼叫 -> 通话中
     * 被叫: 根据接收状态 0~3 构造不同队列，其他状态直接退出
     */
    private List<Fragment> buildFragmentQueue() {
        // The sequence is built only while the list is empty. An unrecognised status leaves it
        // empty, so every later call rebuilds, shows the toast and finishes the activity again.
        if (LList.isEmpty(fragments)) {
            // The calling side has two stages: calling at index 0 and in-call at index 1.
            if (bean.isCallingPart()) {
                //呼叫别人
                fragments.add(CallingAudioFragment.newInstance(bean, true));
                //on the phone
                Fragment inFragment = UserManager.isBoss() ?
                        BossInAudioFragment.newInstance(bean, false) :
                        GeekInAudioFragment.newInstance(bean, false);
                // Index 1, so one advanceStage from the calling screen reaches the in-call screen.
                fragments.add(inFragment);
                return fragments;
            }

            //别人呼叫自己
            int type = bean.getReceiveStatus();
            //收到receive的弹框 (非全屏的)
            if (type == 0) {
                //receive : 响应call 阶段信息
                fragments.add(ReceiveAudioDialogFragment.newInstance(bean, false));
                //连接中
                fragments.add(OVOConnectingAudioFragment.newInstance(bean, true));
                // For status 0 the sequence is dialog, connecting, in-call, with the in-call
                // fragment at index 2.
                Fragment inFragment = UserManager.isBoss() ?
                        BossInAudioFragment.newInstance(bean, false) :
                        GeekInAudioFragment.newInstance(bean, false);
                //on the phone
                fragments.add(inFragment);
                return fragments;
            }

            //收到receive 的全屏页面
            if (type == 1) {
                //receive : 响应call 阶段信息 全屏的
                fragments.add(ReceiveAudioFullScreenFragment.newInstance(bean, false));
                //连接中
                fragments.add(OVOConnectingAudioFragment.newInstance(bean, true));
                // Status 1 differs from status 0 only in its first, full-screen fragment.
                Fragment inFragment = UserManager.isBoss() ?
                        BossInAudioFragment.newInstance(bean, false) :
                        GeekInAudioFragment.newInstance(bean, false);
                //on the phone
                fragments.add(inFragment);
                return fragments;
            }

            //Boss邀请Boss
            if (type == 2) {
                //receive : 代替call 阶段信息
                fragments.add(ReceiveBossInviteBossAudioFragment.newInstance(bean, false));
                //连接中
                fragments.add(NVOConnectingAudioFragment.newInstance(bean, true));
                // Status 2 uses the NVO connecting fragment instead of the OVO one.
                Fragment inFragment = UserManager.isBoss() ?
                        BossInAudioFragment.newInstance(bean, false) :
                        GeekInAudioFragment.newInstance(bean, false);
                //on the phone
                fragments.add(inFragment);
                return fragments;
            }

            //NVO 自动进入
            if (type == 3) {
                // Status 3 skips the receive and connecting stages, so in-call is at index 1.
                fragments.add(NVOAutoInAudioFragment.newInstance(bean, true));
                Fragment inFragment = UserManager.isBoss() ?
                        BossInAudioFragment.newInstance(bean, false) :
                        GeekInAudioFragment.newInstance(bean, false);
                //on the phone
                fragments.add(inFragment);
                return fragments;
            }
            // For any other status the screen closes and an empty list is returned.
            ToastUtils.showText("");
            activity.finish();
        }
        // On later calls the cached list is returned unchanged.
        return fragments;
    }
}
