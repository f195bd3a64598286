package com.mitera.bradelia.module.videointerview.audio_new.fragment;

import androidx.fragment.app.Fragment;

/**
 * boss 端语音通话中的页面; 记下本次面试的牛人与房间
 */
public class BossInAudioFragment extends Fragment {
    private static long targetGeekId;
    private static String targetRoomId;

    public static void setInterviewTarget(long geekId, String roomId) {
        targetGeekId = geekId;
        targetRoomId = roomId;
    }
}
