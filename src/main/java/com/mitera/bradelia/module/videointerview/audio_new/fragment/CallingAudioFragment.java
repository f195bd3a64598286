/*
 * Calling-side fragment that stores the bean and waiting flag as arguments and reads the flag back
 * in onCreate. It also keeps the waiting state and member name that AudioNewView callers push in.
 */
package com.mitera.bradelia.module.videointerview.audio_new.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.module.videointerview.audio_new.AudioNewView;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;

/**
 * 语音通话: 呼叫对方, 等待接听
 */
public class CallingAudioFragment extends Fragment implements AudioNewView {
    private boolean waiting;
    private String memberName;

    public static CallingAudioFragment newInstance(AVideoInterviewBean bean, boolean waiting) {
        CallingAudioFragment fragment = new CallingAudioFragment();
        Bundle args = new Bundle();
        args.putSerializable("INTERVIEW_BEAN", bean);
        args.putBoolean("WAITING", waiting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments, or no WAITING key, means not waiting.
        waiting = getArguments() != null && getArguments().getBoolean("WAITING");
    }

    @Override
    public void stopWaiting() {
        // Only clears the flag, and nothing sets it back to true after creation.
        waiting = false;
    }

    @Override
    public void refreshMember(String username) {
        memberName = username;
    }
}
