/*
 * Offers just a factory: each new fragment gets a Bundle with the interview bean under
 * INTERVIEW_BEAN and the waiting flag under WAITING. The Bundle is set before the fragment is
 * attached, so the arguments are kept across recreation.
 */
package com.mitera.bradelia.module.videointerview.audio_new.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;

/**
 * 收到 Boss 邀请 Boss 的语音通话
 */
public class ReceiveBossInviteBossAudioFragment extends Fragment {
    public static ReceiveBossInviteBossAudioFragment newInstance(AVideoInterviewBean bean, boolean waiting) {
        ReceiveBossInviteBossAudioFragment fragment = new ReceiveBossInviteBossAudioFragment();
        Bundle args = new Bundle();
        args.putSerializable("INTERVIEW_BEAN", bean);
        args.putBoolean("WAITING", waiting);
        fragment.setArguments(args);
        return fragment;
    }
}
