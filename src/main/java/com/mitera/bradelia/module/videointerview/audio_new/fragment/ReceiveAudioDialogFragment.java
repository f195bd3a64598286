/*
 * Holds only a factory that packs the interview bean and waiting flag into the arguments under
 * INTERVIEW_BEAN and WAITING, the same keys every voice fragment here uses.
 */
package com.mitera.bradelia.module.videointerview.audio_new.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;

/**
 * 收到语音邀请 (非全屏弹框)
 */
public class ReceiveAudioDialogFragment extends Fragment {
    public static ReceiveAudioDialogFragment newInstance(AVideoInterviewBean bean, boolean waiting) {
        ReceiveAudioDialogFragment fragment = new ReceiveAudioDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("INTERVIEW_BEAN", bean);
        args.putBoolean("WAITING", waiting);
        fragment.setArguments(args);
        return fragment;
    }
}
