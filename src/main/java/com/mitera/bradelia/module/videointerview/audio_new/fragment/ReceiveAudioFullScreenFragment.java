/*
 * Its only member is a factory. The bean travels as a Serializable and the waiting flag as a
 * boolean, so both come back from getArguments after the fragment is recreated.
 */
package com.mitera.bradelia.module.videointerview.audio_new.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;

/**
 * 收到语音邀请 (全屏)
 */
public class ReceiveAudioFullScreenFragment extends Fragment {
    public static ReceiveAudioFullScreenFragment newInstance(AVideoInterviewBean bean, boolean waiting) {
        ReceiveAudioFullScreenFragment fragment = new ReceiveAudioFullScreenFragment();
        Bundle args = new Bundle();
        args.putSerializable("INTERVIEW_BEAN", bean);
        args.putBoolean("WAITING", waiting);
        fragment.setArguments(args);
        return fragment;
    }
}
