/*
 * Creates the boss-side in-call fragment with the interview bean and waiting flag in its
 * arguments. It also keeps the interviewed geek id and room id in static fields.
 */
package com.mitera.bradelia.module.videointerview.audio_new.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;

/**
 * boss 端语音通话中的页面; 记下本次面试的牛人与房间
 */
public class BossInAudioFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance and outlives any single fragment until
     * setInterviewTarget replaces it.
     */
    private static long targetGeekId;
    private static String targetRoomId;

    public static BossInAudioFragment newInstance(AVideoInterviewBean bean, boolean waiting) {
        BossInAudioFragment fragment = new BossInAudioFragment();
        Bundle args = new Bundle();
        args.putSerializable("INTERVIEW_BEAN", bean);
        args.putBoolean("WAITING", waiting);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 刷新成员信息; 本页尚无成员视图
     */
    public void refreshMembers() {
    }

    public static void setInterviewTarget(long geekId, String roomId) {
        targetGeekId = geekId;
        targetRoomId = roomId;
    }
}
