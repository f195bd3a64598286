/*
 * Stores the interview bean and waiting flag as arguments and restores the flag in onCreate. It
 * records AudioNewView updates: stopWaiting clears the flag and refreshMember keeps the latest
 * name.
 */
package com.mitera.bradelia.module.videointerview.audio_new.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.module.videointerview.audio_new.AudioNewView;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;

/**
 * 多人语音: 已确认加入, 自动进入
 */
public class NVOAutoInAudioFragment extends Fragment implements AudioNewView {
    private boolean waiting;
    private String memberName;

    public static NVOAutoInAudioFragment newInstance(AVideoInterviewBean bean, boolean waiting) {
        NVOAutoInAudioFragment fragment = new NVOAutoInAudioFragment();
        Bundle args = new Bundle();
        args.putSerializable("INTERVIEW_BEAN", bean);
        args.putBoolean("WAITING", waiting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is checked first because a fragment built without newInstance has no
        // arguments, and missing values read as not waiting.
        waiting = getArguments() != null && getArguments().getBoolean("WAITING");
    }

    @Override
    public void stopWaiting() {
        waiting = false;
    }

    @Override
    public void refreshMember(String username) {
        // Each call overwrites the previous name, and a null name is stored as it is.
        memberName = username;
    }
}
